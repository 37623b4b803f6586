package com.fenteno.surahyaseen.ui.base;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.s;

import java.util.ArrayList;

/**
 * fragments and titles are parallel lists. addFragment is their only writer and keeps them the
 * same length, so a position valid for a(int) is valid for b(int).
 */
public final class TabPagerAdapter
        extends s {

    private final ArrayList<i> fragments = new ArrayList();

    private final ArrayList<String> titles = new ArrayList();

    @Override
    public i a(int position) {
        Object fragment = fragments.get(position);

        return (i) fragment;
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence b(int position) {
        Object title = titles.get(position);
        return (CharSequence) title;
    }


    public final void addFragment(i fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public TabPagerAdapter(n manager) {
        super(manager);
    }

}
