package com.fenteno.surahyaseen.ui.reward.mulk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenteno.surahyaseen.ResourceIds;

/**
 * Row 0 shows a "Preface" heading and row 1 the intro heading. Later rows hide the heading, and
 * every row shows its reward text.
 */
public final class RewardViewHolder
        extends RecyclerView.ViewHolder {

    public final void bind(String reward, int position) {
        TextView textView;


        // Holders are reused across positions, so rows 0 and 1 make the heading visible again
        // after a later row hid it with 8.
        if (position == 0) {
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            textView.setText((CharSequence) "Preface");
            TextView shownView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            shownView.setVisibility(0);
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            TextView flagsView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            int flags = flagsView.getPaintFlags();
            // 8 underlines the heading
            textView.setPaintFlags(flags | 8);
        } else if (position == 1) {
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            textView.setText((CharSequence) "Surah Al-Mulk recitings rewards are:");
            TextView shownView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            shownView.setVisibility(0);
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            TextView flagsView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            int flags = flagsView.getPaintFlags();
            textView.setPaintFlags(flags | 8);
        } else if (position > 1) {
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            textView.setVisibility(8);
        }

        textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_benefits);

        textView.setText((CharSequence) reward);
    }

    public RewardViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind((Object) this, itemView);
    }
}
