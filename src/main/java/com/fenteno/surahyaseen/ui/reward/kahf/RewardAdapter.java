package com.fenteno.surahyaseen.ui.reward.kahf;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenteno.surahyaseen.R;

/**
 * One row per entry of rewards. The array is kept as passed, not copied, and must not be null
 * because getItemCount() reads its length.
 */
public final class RewardAdapter
        extends RecyclerView.Adapter {

    private final String[] rewards;

    @Override
    public int getItemCount() {
        return rewards.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReward((RewardViewHolder) holder, position);
    }

    public void bindReward(RewardViewHolder holder, int position) {
        holder.bind(rewards[position], position);
    }

    public RewardViewHolder createHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, parent only supplies layout params and the list adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_layout, parent, false);


        return new RewardViewHolder(view);
    }

    public RewardAdapter(String[] rewards) {

        this.rewards = rewards;
    }
}
