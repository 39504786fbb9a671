/*
 * Service-details reply: BaseCallback's fields plus the data object, parsed by Gson into
 * GetValidateUserPojo and null when absent.
 */
package com.valtavo.victoryvpn.model.callbacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtavo.victoryvpn.model.pojo.GetValidateUserPojo;

public class GetServiceDetailsCallback extends BaseCallback {
    @SerializedName("data")
    @Expose
    public GetValidateUserPojo data;

    public GetValidateUserPojo getData() {
        return data;
    }
}
