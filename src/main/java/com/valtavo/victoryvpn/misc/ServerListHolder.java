/*
 * Holds one process-wide server list and turns server-list JSON into ServerListModel objects.
 * LoginActivity parses the reply's data.Servers with parseServers and stores the result through
 * the singleton's setter, and Utils.resetSession replaces it with an empty list. The getter and
 * setter hand over the list itself, not a copy, so callers share one mutable list.
 */
package com.valtavo.victoryvpn.misc;

import com.network.ping.PingResult;
import com.network.ping.Pinger;
import com.valtavo.victoryvpn.misc.common.AppConst;
import com.valtavo.victoryvpn.model.ServerListModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The servers of the signed-in user, kept for the main screen.
 */
public class ServerListHolder {
    /**
     * Eager singleton, created when the class loads.
     */
    private static final ServerListHolder instance = new ServerListHolder();
    private ArrayList<ServerListModel> serverList = new ArrayList<>();

    public static ServerListHolder getInstance() {
        return instance;
    }

    public ArrayList<ServerListModel> getServerList() {
        return serverList;
    }

    public void setServerList(ArrayList<ServerListModel> serverList) {
        this.serverList = serverList;
    }

    /**
     * Turns a server list's data.Servers, server groups by name, into one list of servers, each
     * pinged for its latency.
     */
    public static ArrayList<ServerListModel> parseServers(JSONObject serverList) throws JSONException {
        ArrayList<ServerListModel> serverListModelArrayList = new ArrayList<>();
        // Each key is a group name and must map to an array. A key whose value is not an array
        // makes getJSONArray throw JSONException out of the whole parse.
        for (Iterator<String> it = serverList.keys(); it.hasNext(); ) {
            String keyName = it.next();
            JSONArray jsonarray = serverList.getJSONArray(keyName);
            // An empty group adds no servers.
            if (jsonarray != null && jsonarray.length() != 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    ServerListModel serverListModel = new ServerListModel();
                    // A missing required field (Name, Flag, IP, openvpnPort, type, ovpn, pem,
                    // connected, LB) throws here and the catch below swallows it. The model is
                    // still added, with only the fields set before the failure. For example, an
                    // entry lacking "pem" keeps name, flag, IP, port, type and ovpn, but has no
                    // group name and latency 0.
                    try {
                        serverListModel.setServerName(String.valueOf(jsonarray.getJSONObject(i).get("Name")));
                        serverListModel.setFlagURL(String.valueOf(jsonarray.getJSONObject(i).get("Flag")));
                        serverListModel.setServerIP(jsonarray.getJSONObject(i).get("IP").toString().trim());
                        serverListModel.setServerPort_OpenVPN(String.valueOf(jsonarray.getJSONObject(i).get("openvpnPort")));
                        serverListModel.setType(String.valueOf(jsonarray.getJSONObject(i).get("type")));
                        serverListModel.setOVPN(String.valueOf(jsonarray.getJSONObject(i).get("ovpn")));
                        serverListModel.setPem(String.valueOf(jsonarray.getJSONObject(i).get("pem")));
                        serverListModel.setGroupName(keyName);
                        // max_con and onlineusers are optional and stay null when absent.
                        if (jsonarray.getJSONObject(i).has("max_con")) {
                            serverListModel.setMaxConnection(String.valueOf(jsonarray.getJSONObject(i).get("max_con")));
                        }
                        if (jsonarray.getJSONObject(i).has("onlineusers")) {
                            serverListModel.setOnlineUsers(String.valueOf(jsonarray.getJSONObject(i).get("onlineusers")));
                        }
                        serverListModel.setConnectedUsers(String.valueOf(jsonarray.getJSONObject(i).get("connected")));
                        // LB must be a JSON array, or the entry stops here.
                        serverListModel.setLB(jsonarray.getJSONObject(i).getJSONArray("LB"));
                        try {
                            // Servers are pinged one at a time as they are parsed, each with the
                            // timeout from AppConst.PING_TIMEOUT. This uses the untrimmed IP
                            // value, unlike serverIP above.
                            Pinger pinger = Pinger.forHost(String.valueOf(jsonarray.getJSONObject(i).get("IP")));
                            pinger.setTimeout(AppConst.PING_TIMEOUT);
                            PingResult pingResult = pinger.ping();
                            serverListModel.setLatency(pingResult.getLatency());
                        } catch (Exception e) {
                            serverListModel.setLatency(0);
                        }
                    } catch (Exception e) {
                    }
                    // Added even when a field read failed above.
                    serverListModelArrayList.add(serverListModel);
                }
            }
        }
        return serverListModelArrayList;
    }
}
