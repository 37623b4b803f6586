package com.fenteno.surahyaseen.ui.moreapp.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * Top-level response. Status and status_message are parsed, but MoreAppsPresenter reads only data.
 */
public final class MoreApps {

    @a_2
    @c_2(a = "data")
    private Data data;

    @a_2
    @c_2(a = "status")
    private Integer status;

    @a_2
    @c_2(a = "status_message")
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
