/*
 * Callback for the server list's raw JSON text; UserListener extends it, and
 * ApiService.getServerList calls it on the main thread.
 */
package com.valtavo.victoryvpn.ui.listeners;

public interface ServerListListener {
    void onServerListReceived(String serverList);
}
