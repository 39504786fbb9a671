/*
 * Gson model for a JSON object whose "customfield" key holds an array of CustomfieldPojo; the list
 * stays null when that key is absent or null.
 */
package com.valtavo.victoryvpn.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomfieldsPojo {

    @SerializedName("customfield")
    @Expose
    public List<CustomfieldPojo> customfield = null;

    public List<CustomfieldPojo> getCustomfield() {
        return customfield;
    }

    public void setCustomfield(List<CustomfieldPojo> customfield) {
        this.customfield = customfield;
    }

}
