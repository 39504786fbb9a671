/*
 * Gson model holding the single "pem" string of a JSON object; null when that key is missing.
 */
package com.valtavo.victoryvpn.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataPemPojo {
    @SerializedName("pem")
    @Expose
    public String pem;

    public String getPem() {
        return pem;
    }

    public void setPem(String pem) {
        this.pem = pem;
    }
}
