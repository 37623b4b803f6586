/*
 * Object under the response's top-level "data" key; its own "data" key holds the app entries.
 */
package com.fenteno.surahyaseen.ui.moreapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Data {

    @Expose
    @SerializedName(value = "data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


}
