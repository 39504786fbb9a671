/*
 * Device-removal reply with only BaseCallback's fields; it reaches UserListener.onDeviceRemoved.
 */
package com.valtavo.victoryvpn.model.callbacks;

public class GetRemovedDeviceCallback extends BaseCallback {
}
