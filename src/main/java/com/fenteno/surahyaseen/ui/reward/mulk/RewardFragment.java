package com.fenteno.surahyaseen.ui.reward.mulk;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import butterknife.ButterKnife;

import java.util.HashMap;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.ResourceIds;
import com.fenteno.surahyaseen.ui.base.BaseFragment;

/**
 * Keeps its own view cache in viewCache. findView and clearViewCache are overridden, so the cache
 * in BaseFragment is never filled here.
 */
public final class RewardFragment
        extends BaseFragment
        implements RewardView {

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mulk;
    }

    @Override
    protected void initViews(View view) {
        // A new presenter is made on every initViews call.
        new MulkRewardPresenter(this).showRewards();
    }

    @Override
    public void showMessage(String mssg) {
        // Messages are not shown on this screen.
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void showRewards(final String[] rewards) {
        // Without a view (the screen was left before the rewards came) findView gives null, and
        // there is no list to set up.
        RecyclerView recyclerView = (RecyclerView) findView(ResourceIds.ViewIds.rcv);
        if (recyclerView == null) return;


        // Setup runs later through post, after the current pass, so rewards is captured as final
        // for the runnable.
        recyclerView.post(new Runnable() {
            public final void run() {
                RecyclerView list = (RecyclerView) RewardFragment.this.findView(ResourceIds.ViewIds.rcv);
                // The view can also be gone by the time this runs.
                if (list == null) return;


                list.setHasFixedSize(true);
                Context context = RewardFragment.this.getActivity();
                LinearLayoutManager mlayoutManager = new LinearLayoutManager(context);

                // The layout manager is set before the adapter, and its orientation is passed to
                // the divider.
                list.setLayoutManager(mlayoutManager);

                int orientation = mlayoutManager.getOrientation();
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(list.getContext(), orientation);

                list.addItemDecoration(dividerItemDecoration);
                list.addItemDecoration(dividerItemDecoration);

                list.setAdapter(new RewardAdapter(rewards));
            }
        });

    }

    private HashMap viewCache;

    @Override
    public View findView(int id) {
        // Works like BaseFragment.findView: a null result is stored but reads as a miss, and
        // nothing is cached while getView() is null.
        if (viewCache == null) viewCache = new HashMap();
        View fromCache = (View) viewCache.get(id);
        View bind;

        if (fromCache == null) {
            View view = getView();
            if (view == null) {
                bind = null;
            } else {
                bind = view.findViewById(id);
                viewCache.put(id, bind);
            }
        } else {
            bind = fromCache;
        }

        return bind;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView() already reaches this class's clearViewCache, so both calls clear viewCache.
        super.onDestroyView();
        clearViewCache();
    }


    public static final class Companion {
        public static RewardFragment create() {
            // Each fragment gets a fresh empty Bundle through setArguments, and nothing in this class reads
            // it.
            Bundle bundle = (new Bundle());
            RewardFragment fragment = new RewardFragment();
            fragment.setArguments(bundle);


            return fragment;
        }

        private Companion() {

        }
    }

    public static final Companion Companion = new Companion();
}
