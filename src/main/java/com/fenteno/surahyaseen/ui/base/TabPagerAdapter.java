package com.fenteno.surahyaseen.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * fragments and titles are parallel lists. addFragment is their only writer and keeps them the
 * same length, so a position valid for getItem(int) is valid for getPageTitle(int).
 */
public final class TabPagerAdapter
        extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList();

    private final ArrayList<String> titles = new ArrayList();

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    public final void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public TabPagerAdapter(FragmentManager manager) {
        super(manager);
    }

}
