/*
 * Fills one reward row. The body text view always shows the given reward. A heading view above it
 * is shown and underlined only for the first two positions: it reads "Preface" at position 0 and a
 * line introducing the Surah Ar-Rahman rewards at position 1, and it is hidden from position 2 on.
 */
package com.fenteno.surahyaseen.ui.rahman.reward;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenteno.surahyaseen.ResourceIds;

public final class RahmanRewardViewHolder extends RecyclerView.ViewHolder {
    public RahmanRewardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
    public final  void bindReward(String reward,int position){
        if(position == 0){
            TextView prface = itemView.findViewById(ResourceIds.ViewIds.tv_prface);
            prface.setText("Preface");
            itemView.findViewById(ResourceIds.ViewIds.tv_prface).setVisibility(View.VISIBLE);
            TextView  prfacse = itemView.findViewById(ResourceIds.ViewIds.tv_prface);
            prfacse.setPaintFlags(prfacse.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        } else if (position == 1){
            TextView prface = itemView.findViewById(ResourceIds.ViewIds.tv_prface);
            prface.setText("Surah Ar-Rahman recitings rewards are:");
            itemView.findViewById(ResourceIds.ViewIds.tv_prface).setVisibility(View.VISIBLE);
            TextView  prfacse = itemView.findViewById(ResourceIds.ViewIds.tv_prface);
            prfacse.setPaintFlags(prfacse.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        } else if (position >1){
            TextView  prfacse = itemView.findViewById(ResourceIds.ViewIds.tv_prface);
            prfacse.setVisibility(View.GONE);
        }

      TextView rewardText = itemView.findViewById(ResourceIds.ViewIds.tv_benefits);
      rewardText.setText(reward);
    }
}
