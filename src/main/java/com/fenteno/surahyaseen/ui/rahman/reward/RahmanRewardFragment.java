/*
 * Hosts the Surah Ar-Rahman reward list. When initViews runs, a presenter is built around this
 * fragment and asked for the rewards. The array that arrives in showRewards becomes a vertical
 * list with dividers, set up in a posted task. Every view lookup goes through findView, which
 * keeps found views in a per-fragment map until onDestroyView empties it, so a recreated view
 * hierarchy is searched afresh.
 */
package com.fenteno.surahyaseen.ui.rahman.reward;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import java.util.HashMap;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.ResourceIds;
import com.fenteno.surahyaseen.ui.base.BaseFragment;

public final class RahmanRewardFragment extends BaseFragment implements RahmanRewardView {


    /**
     * Shared entry point for building instances; the private Creator constructor keeps this the
     * only Creator.
     */
    public static final Creator factory = new Creator();


    public static final
    class Creator {
        private Creator() {}

        public final RahmanRewardFragment create(){
            // The bundle stays empty because the screen reads no arguments, but the fragment still
            // gets an arguments bundle.
            Bundle bundle = new Bundle();
            RahmanRewardFragment fragment = new RahmanRewardFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rahman_reward;
    }

    @Override
    protected void initViews(View view) {
          RahmanRewardPresenter presenter = new RahmanRewardPresenter(this);
          presenter.showRewards();
    }

    @Override
    protected void bindViews(View view) {
       ButterKnife.bind(this,view);
    }

    @Override
    public void showMessage(String mssg) {
        // Messages are not shown on this screen.
    }

    @Override
    public void showRewards(final String[] rewards) {
        // findView returns null when the fragment has no view (the screen was left before the
        // rewards came); there is no list to set up then.
        RecyclerView rcv = (RecyclerView) findView(ResourceIds.ViewIds.rcv);
        if (rcv == null) return;
        // The list setup is posted to the RecyclerView's queue, so it runs on the UI thread after
        // the current pass; that delay is why the view is looked up again inside.
        rcv.post(new Runnable() {
            @Override
            public final void run() {
                RecyclerView rcv = (RecyclerView) findView(ResourceIds.ViewIds.rcv);
                // The view can also be gone by the time this runs.
                if (rcv == null) return;
                rcv.setHasFixedSize(true);
                Context context = getActivity();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                rcv.setLayoutManager(linearLayoutManager);
                int orientation = linearLayoutManager.getOrientation();
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcv.getContext(),
                        orientation);
                rcv.addItemDecoration(dividerItemDecoration);
                rcv.addItemDecoration(dividerItemDecoration);
                RahmanRewardAdapter rahmanRewardAdapter = new RahmanRewardAdapter(rewards);
                rcv.setAdapter(rahmanRewardAdapter);

            }
        });
    }
    /**
     * Maps a view id, boxed as an Integer, to the View found for it; findView creates it on first
     * use.
     */
    private HashMap viewCache;

    @Override public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override public View findView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v =  (View) viewCache.get(resId);
        // A null entry, whether never looked up or stored because findViewById found nothing,
        // makes findView search the root again.
        if (v == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            v = root.findViewById(resId);
            viewCache.put(resId, v);
        }
        return v;
    } @Override public void onDestroyView() {
        // Emptying the cache drops the destroyed views, so findView cannot hand them out once a
        // new view exists.
        super.onDestroyView();
        clearViewCache();
    }
}
