/*
 * Hosts the main screen as a BaseActivity that supplies its layout and menu resources, and on init
 * places a new HomeFragment in frame_container. getViewById caches findViewById results by id, so
 * repeated lookups skip searching the view tree. Back finishes the activity when the back stack
 * holds exactly one entry, and otherwise uses the default handling.
 */
package com.fenteno.surahyaseen.ui.activity;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.dialog.BaseActivity;
import com.fenteno.surahyaseen.ui.home.HomeFragment;

import java.util.HashMap;

public final class MainActivity extends BaseActivity
{
    private HashMap viewCache;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_main;
    }

    @Override
    protected void onMenuItemSelected(MenuItem item) {
        item.getItemId();
    }

    @Override
    protected void initActivity() {
        this.replaceFragment(R.id.frame_container, HomeFragment.factory.newInstance());
    }

    @Override
    protected void bindViews() {
    }

    @Override
    public View getViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache =  new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            // Null results are stored as well, but the null check above treats them as misses, so
            // an id that is not found is searched for again on every call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void replaceFragment(int id, Fragment fragment) {
        super.replaceFragment(id, fragment);
    }

    @Override
    protected void addFragment(int id, Fragment fragment) {
        super.addFragment(id, fragment);
    }

    @Override
    public void onBackPressed() {
        if(this.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            this.finish();
        } else {
            super.onBackPressed();
        }

    }
}
