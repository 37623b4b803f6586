package com.fenteno.surahyaseen.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Subclasses supply the layout id and the two view hooks. findView keeps looked-up views in
 * viewCache until onDestroyView() clears it.
 */
public abstract class BaseFragment extends Fragment {

    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);

        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void bindViews(View view);

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // initViews gets the result of getView(), not the view inflated in onCreateView().
        initViews(getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // Looks views up by id once and keeps them until the view is destroyed.
    public View findView(int id) {
        // A null result from findViewById is stored but reads as a miss, so that id is looked up
        // again on each call. While getView() is null, nothing is cached.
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
}
