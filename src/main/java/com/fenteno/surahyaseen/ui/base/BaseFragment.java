package com.fenteno.surahyaseen.ui.base;

import android.os.Bundle;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Subclasses supply the layout id and the two view hooks. findView keeps looked-up views in
 * viewCache until f() clears it.
 */
public abstract class BaseFragment extends i {

    private HashMap viewCache;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        d(true);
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
    public void d(Bundle bundle) {
        super.d(bundle);

        // initViews gets the result of s(), not the view inflated in a().
        initViews(s());
    }

    @Override
    public void f() {
        super.f();
        clearViewCache();
    }

    // Looks views up by id once and keeps them until the view is destroyed.
    public View findView(int id) {
        // A null result from findViewById is stored but reads as a miss, so that id is looked up
        // again on each call. While s() is null, nothing is cached.
        if (viewCache == null) viewCache = new HashMap();
        View fromCache = (View) viewCache.get(id);
        View bind;

        if (fromCache == null) {
            View view = s();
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
