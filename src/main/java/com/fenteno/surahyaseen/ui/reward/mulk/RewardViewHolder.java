/*
 * Fills one row of the reward list: the reward string goes into tv_benefits, and tv_prface serves
 * as a heading that only rows 0 and 1 show. RewardAdapter inflates reward_layout for each holder
 * and calls bind with the row's position, so one holder can be bound to many positions in turn.
 */
package com.fenteno.surahyaseen.ui.reward.mulk;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenteno.surahyaseen.ResourceIds;

public final class RewardViewHolder
        extends RecyclerView.ViewHolder {

    /**
     * Views are looked up by id on each call. A negative position matches no branch, so the
     * heading keeps whatever the previous bind left.
     */
    public final void bind(String reward, int position) {
        TextView textView;


        // Holders are reused across positions, so rows 0 and 1 make the heading visible again
        // after a later row hid it.
        if (position == 0) {
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            textView.setText("Preface");
            TextView shownView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            shownView.setVisibility(View.VISIBLE);
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            TextView flagsView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            // OR-ing keeps the other paint flags and changes nothing if the underline bit is
            // already set from an earlier bind.
            int flags = flagsView.getPaintFlags();
            textView.setPaintFlags(flags | Paint.UNDERLINE_TEXT_FLAG);
        } else if (position == 1) {
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            textView.setText("Surah Al-Mulk recitings rewards are:");
            TextView shownView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            shownView.setVisibility(View.VISIBLE);
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            TextView flagsView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            int flags = flagsView.getPaintFlags();
            textView.setPaintFlags(flags | Paint.UNDERLINE_TEXT_FLAG);
        } else if (position > 1) {
            // A hidden heading keeps its underline bit; GONE also removes it from the layout.
            textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_prface);

            textView.setVisibility(View.GONE);
        }

        textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.tv_benefits);

        textView.setText(reward);
    }

    public RewardViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
