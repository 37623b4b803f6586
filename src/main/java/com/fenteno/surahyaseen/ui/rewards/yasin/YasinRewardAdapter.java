/*
 * Turns an array of reward texts into RecyclerView rows. Each element becomes one row inflated
 * from reward_layout, and its holder gets both the text and the index, which it uses to add
 * headings.
 */
package com.fenteno.surahyaseen.ui.rewards.yasin;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenteno.surahyaseen.R;

public final class YasinRewardAdapter extends RecyclerView.Adapter<YasinRewardViewHolder>{
    private final String[] rewards;

    public YasinRewardAdapter(String[] rewards) {
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        return rewards.length;
    }

    @Override
    public YasinRewardViewHolder onCreateViewHolder(ViewGroup parent, int i) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_layout,parent,false);
       return new YasinRewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YasinRewardViewHolder holder, int i) {
      // The index is passed along so the holder can tell the first two rows apart from the rest.
      holder.bindReward(rewards[i],i);
    }
}
