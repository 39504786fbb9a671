/*
 * Device-registration reply; LoginActivity.onUserRegistered checks only its result before fetching
 * servers.
 */
package com.valtavo.victoryvpn.model.callbacks;

public class GetRegisteredUserCallback extends BaseCallback {
}
