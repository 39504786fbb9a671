/*
 * Reply type carrying only BaseCallback's result, message and checksum.
 */
package com.valtavo.victoryvpn.model.callbacks;

public class GetOvpnCallback extends BaseCallback {
}
