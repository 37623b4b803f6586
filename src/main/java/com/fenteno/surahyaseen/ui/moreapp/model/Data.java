package com.fenteno.surahyaseen.ui.moreapp.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

import java.util.List;

/**
 * Inner "data" object of the response; its "data" array holds the app entries.
 */
public final class Data {

    @a_2
    @c_2(a = "data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


}
