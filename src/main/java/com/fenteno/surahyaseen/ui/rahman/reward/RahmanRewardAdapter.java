/*
 * Turns an array of reward texts into RecyclerView rows. Each element becomes one row inflated
 * from reward_layout, and its holder gets both the text and the index, which it uses to add
 * headings.
 */
package com.fenteno.surahyaseen.ui.rahman.reward;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenteno.surahyaseen.R;

public final class RahmanRewardAdapter extends RecyclerView.Adapter<RahmanRewardViewHolder>{
    private final String[] rewards;

    public RahmanRewardAdapter(String[] rewards) {
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        return rewards.length;
    }

    @Override
    public RahmanRewardViewHolder onCreateViewHolder(ViewGroup parent, int i) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_layout,parent,false);
       return new RahmanRewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RahmanRewardViewHolder holder, int i) {
      // The index is passed along so the holder can tell the first two rows apart from the rest.
      holder.bindReward(rewards[i],i);
    }
}
