/*
 * Plain holder of one server entry filled by parseServers. Only name, IP, ovpn, group name and
 * latency have getters; the other fields are stored but not read back.
 */
package com.valtavo.victoryvpn.model;

import org.json.JSONArray;

/**
 * One server of the server list, as ServerListHolder.parseServers reads it.
 */
public class ServerListModel {
    /**
     * serverIP is trimmed. ovpn is what VpnManager.connect hands to VPNLaunchHelper.startOpenVpn,
     * and groupName is the JSON key the entry was listed under.
     */
    private String serverName, flagURL, serverIP, serverPort_OpenVPN, type, ovpn, pem, groupName;
    /**
     * Counts are kept as received strings. maxConnection and onlineUsers stay null when the entry
     * lacks them.
     */
    private String maxConnection, onlineUsers, connectedUsers;
    private JSONArray lb;
    /**
     * 0 until setLatency runs, the same value a failed ping stores.
     */
    private float latency;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setFlagURL(String flagURL) {
        this.flagURL = flagURL;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort_OpenVPN(String serverPort_OpenVPN) {
        this.serverPort_OpenVPN = serverPort_OpenVPN;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOVPN() {
        return ovpn;
    }

    public void setOVPN(String ovpn) {
        this.ovpn = ovpn;
    }

    public void setPem(String pem) {
        this.pem = pem;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMaxConnection(String maxConnection) {
        this.maxConnection = maxConnection;
    }

    public void setOnlineUsers(String onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public void setConnectedUsers(String connectedUsers) {
        this.connectedUsers = connectedUsers;
    }

    /**
     * The load-balancing servers behind this one, as the server sent them.
     */
    public void setLB(JSONArray lb) {
        this.lb = lb;
    }

    /**
     * Ping time in milliseconds; 0 when the server did not answer.
     */
    public float getLatency() {
        return latency;
    }

    public void setLatency(float latency) {
        this.latency = latency;
    }
}
