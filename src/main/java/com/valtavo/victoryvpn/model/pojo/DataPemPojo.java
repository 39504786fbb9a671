package com.valtavo.victoryvpn.model.pojo;

import c.d.c.v.Expose;
import c.d.c.v.SerializedName;

public class DataPemPojo {
    /**
     * Holds the "pem" value exactly as sent; null when the key is absent.
     */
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
