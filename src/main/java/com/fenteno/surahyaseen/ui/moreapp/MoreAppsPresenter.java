package com.fenteno.surahyaseen.ui.moreapp;

import android.content.Context;
import android.widget.Toast;

import com.a.a.a.h;
import com.a.a.a.k;
import com.a.a.p;
import com.a.a.u;
import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.network.NetworkChecker;
import com.fenteno.surahyaseen.ui.moreapp.model.Data;
import com.fenteno.surahyaseen.ui.moreapp.model.Datum;
import com.fenteno.surahyaseen.ui.moreapp.model.MoreApps;

import java.util.List;

import org.json.JSONObject;

public final class MoreAppsPresenter {


    private final MoreAppsView view;
    private final Context context;

    public MoreAppsPresenter(MoreAppsView maMvpView, Context mContext) {
        this.view = maMvpView;
        this.context = mContext;

    }

    /**
     * Fetches the app list from url_more_apps and hands it to the view. Offline, no request is
     * sent; the view gets an error and a toast is shown.
     */
    public final void loadMoreApps(){
        if (NetworkChecker.instance.isOnline(context)) {
            String url = context.getString(R.string.url_more_apps);
            h request = new h(0, url, new p.b_2<JSONObject>() {
                @Override
                public final void a(JSONObject s) {
                    c.a.a_2.a(s.toString());
                    // The response nests the list twice: an object "data" holding an array "data",
                    // as in {"data":{"data":[...]}}.
                    Data data = new com.google.a.e().a(s.toString(), MoreApps.class).getData();
                    List<Datum> datumList = data.getData();

                    view.showMoreApps(datumList);
                }
            }, new p.a_2() {
                @Override
                public final void a(u volleyError) {
                    c.a.a_2.a(volleyError.toString());
                    String message = volleyError.getMessage();
                    view.showError(message);
                }
            });


            k.a(this.context).a(request);
        } else {
            view.showError("No internet access.");
            String msg = "No internet access.";
            Toast.makeText(context, msg, 1).show();
        }
    }
    }
