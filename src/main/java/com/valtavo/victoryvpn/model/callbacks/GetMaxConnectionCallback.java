/*
 * Device-limit reply: BaseCallback's fields plus the reply's data object, parsed by Gson into
 * MaxConnectionPojo and null when absent.
 */
package com.valtavo.victoryvpn.model.callbacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtavo.victoryvpn.model.pojo.MaxConnectionPojo;

public class GetMaxConnectionCallback extends BaseCallback {
    @SerializedName("data")
    @Expose
    public MaxConnectionPojo data;

    public MaxConnectionPojo getData() {
        return data;
    }
}
