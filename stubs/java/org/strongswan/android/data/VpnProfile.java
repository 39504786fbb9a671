/*
 * Stand-in for strongSwan's VpnProfile: one IKEv2 VPN profile, with only the fields the app sets
 * (the gateway, the login, and the apps kept out of the tunnel). Stored by VpnProfileDataSource.
 */
package org.strongswan.android.data;

import java.util.SortedSet;
import java.util.TreeSet;

public class VpnProfile {
    private long id = -1;
    private String name, gateway, username, password;
    private SortedSet<String> selectedApps = new TreeSet<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The packages whose traffic bypasses the VPN. */
    public SortedSet<String> getSelectedApps() {
        return selectedApps;
    }

    public void setSelectedApps(SortedSet<String> selectedApps) {
        this.selectedApps = selectedApps;
    }
}
