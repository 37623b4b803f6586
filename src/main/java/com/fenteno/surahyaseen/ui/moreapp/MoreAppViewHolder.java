package com.fenteno.surahyaseen.ui.moreapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.b.a.d.g;
import com.b.a.e_2;
import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.ResourceIds;
import com.fenteno.surahyaseen.application.ISLAPP;
import com.fenteno.surahyaseen.ui.moreapp.model.Datum;

public final class MoreAppViewHolder extends RecyclerView.w {

    private final Context context;
    private Datum datum;

    public MoreAppViewHolder(View itemView, Context mContext) {
        super(itemView);
        context = mContext;
        ButterKnife.a(this, itemView);

    }

    /**
     * Fills name, info and icon from datum and sets the download button's listener; views are
     * looked up again on every call.
     */
    public final void bind(Datum datum) {
        TextView nameView = (TextView) a_5.findViewById(ResourceIds.ViewIds.tvName);
        nameView.setText(datum.getAppName());
        TextView infoView = (TextView) a_5.findViewById(ResourceIds.ViewIds.tvInfo);
        infoView.setText(datum.getAppInfo());
        ImageView iconView = (ImageView) a_5.findViewById(ResourceIds.ViewIds.imgIcon);

        e_2.b(this.context).a(datum.getAppIconLink()).a(new g[]{new com.b.a.d.d.a.e(this.context)}).a(R.drawable.rect).a(iconView);
        // The listener reads this field, so a click always uses the datum from the latest bind.
        this.datum = datum;
        Button downloadButton = (Button) a_5.findViewById(ResourceIds.ViewIds.btnDownload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                Datum current = MoreAppViewHolder.this.datum;

                // A store type of "0" is reported as Android; any other value, null included, is
                // reported as iOS.
                String source = "0".equals(current.getStoreType()) ? "Android" : "iOS";
                ISLAPP.Companion.getInstance().trackEvent(MoreAppViewHolder.this.datum.getAppName(), "Install", source);

                Uri uri = Uri.parse(MoreAppViewHolder.this.datum.getAppLink());
                // The install event is tracked first, then the app link opens through a VIEW
                // intent.
                context.startActivity(new Intent("android.intent.action.VIEW", uri));
            }
        });
    }
}
