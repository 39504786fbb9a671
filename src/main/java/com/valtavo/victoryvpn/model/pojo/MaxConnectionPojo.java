package com.valtavo.victoryvpn.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaxConnectionPojo {
    /**
     * Both counts are strings, so parse them before comparing: as text, "10" sorts before "9".
     */
    @SerializedName("active")
    @Expose
    public String active;
    @SerializedName("max")
    @Expose
    public String max;

    public String getActive() {
        return active;
    }

    public String getMax() {
        return max;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
