package com.valtavo.victoryvpn.model.callbacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What every account server reply carries: "success" or "error", a message, and the server's
 * checksum of the reply.
 */
public class BaseCallback {
    @SerializedName("result")
    @Expose
    public String result;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("sc")
    @Expose
    public String sc;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getSc() {
        return sc;
    }
}
