/*
 * Top level of the more-apps response: a status code, a status message and the Data wrapper, of
 * which MoreAppsPresenter reads only the wrapper. Missing keys leave fields null, and status is an
 * Integer so it can hold null.
 */
package com.fenteno.surahyaseen.ui.moreapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MoreApps {

    @Expose
    @SerializedName(value = "data")
    private Data data;

    @Expose
    @SerializedName(value = "status")
    private Integer status;

    @Expose
    @SerializedName(value = "status_message")
    private String statusMessage;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
