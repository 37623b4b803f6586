/*
 * Fetches the promoted-app list over the network and hands it to a MoreAppsView. loadMoreApps
 * first checks connectivity. When online, it sends a GET to a URL taken from string resources and
 * reports either the parsed list or the error message. When offline, it reports an error and also
 * shows a toast.
 */
package com.fenteno.surahyaseen.ui.moreapp;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.network.NetworkChecker;
import com.fenteno.surahyaseen.ui.moreapp.model.Data;
import com.fenteno.surahyaseen.ui.moreapp.model.Datum;
import com.fenteno.surahyaseen.ui.moreapp.model.MoreApps;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public final class MoreAppsPresenter {


    private final MoreAppsView view;
    private final Context context;

    public MoreAppsPresenter(MoreAppsView maMvpView, Context mContext) {
        this.view = maMvpView;
        this.context = mContext;

    }

    public final void loadMoreApps(){
        if (NetworkChecker.INSTANCE.isOnline(context)) {
            String url = context.getString(R.string.url_more_apps);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public final void onResponse(JSONObject s) {
                    Timber.d(s.toString());
                    // The body is turned back into text and parsed as {"data": {"data": [...]}},
                    // so the outer data holds a Data whose own data field is the list.
                    Data data = new Gson().fromJson(s.toString(), MoreApps.class).getData();
                    List<Datum> datumList = data.getData();

                    view.showMoreApps(datumList);
                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError volleyError) {
                    Timber.d(volleyError.toString());
                    String message = volleyError.getMessage();
                    view.showError(message);
                }
            });


            // A new request queue is made for each load; the request runs asynchronously and ends
            // in one of the two listeners.
            Volley.newRequestQueue(this.context).add(request);
        } else {
            view.showError("No internet access.");
            String msg = "No internet access.";
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
    }
