/*
 * Logged-user check reply, carrying only BaseCallback's result, message and checksum; it reaches
 * UserListener.onLoggedUserChecked.
 */
package com.valtavo.victoryvpn.model.callbacks;

public class GetCheckedLoggedUserCallback extends BaseCallback {
}
