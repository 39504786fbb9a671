/*
 * Gson model holding the single "ovpn" string of a JSON object; null when that key is missing.
 */
package com.valtavo.victoryvpn.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataOvpnPojo {
    @SerializedName("ovpn")
    @Expose
    public String ovpn;

    public String getOvpn() {
        return ovpn;
    }

    public void setOvpn(String ovpn) {
        this.ovpn = ovpn;
    }
}
