/*
 * Shows one promoted app in a list row. bind fills in the name, info and icon from a Datum and
 * wires a download button that logs an install event and opens the app's link. The last bound
 * Datum is kept in a field, so the button acts on the current item after the holder is reused.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.ResourceIds;
import com.fenteno.surahyaseen.application.ISLAPP;
import com.fenteno.surahyaseen.ui.moreapp.model.Datum;

public final class MoreAppViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private Datum datum;

    public MoreAppViewHolder(View itemView, Context mContext) {
        super(itemView);
        context = mContext;
        ButterKnife.bind(this, itemView);

    }

    public final void bind(Datum datum) {
        TextView nameView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvName);
        nameView.setText(datum.getAppName());
        TextView infoView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tvInfo);
        infoView.setText(datum.getAppInfo());
        ImageView iconView = (ImageView) itemView.findViewById(ResourceIds.ViewIds.imgIcon);

        // The icon is loaded with the constructor's context and center-cropped, with a placeholder
        // shown until it arrives.
        Glide.with(this.context).load(datum.getAppIconLink()).bitmapTransform(new CenterCrop(this.context)).placeholder(R.drawable.rect).into(iconView);
        this.datum = datum;
        Button downloadButton = (Button) itemView.findViewById(ResourceIds.ViewIds.btnDownload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                // Read at click time, not bind time, so a recycled row acts on its latest item.
                Datum current = MoreAppViewHolder.this.datum;

                // Only the exact string "0" counts as Android; for example "1" or a missing value
                // gives "iOS".
                String source = "0".equals(current.getStoreType()) ? "Android" : "iOS";
                ISLAPP.Companion.getInstance().trackEvent(MoreAppViewHolder.this.datum.getAppName(), "Install", source);

                Uri uri = Uri.parse(MoreAppViewHolder.this.datum.getAppLink());
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }
}
