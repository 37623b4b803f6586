/*
 * Feeds a view pager one page per image path: the page count is the list's size, and each page is
 * a fragment built for the path at that position.
 */
package com.fenteno.surahyaseen.ui.imagereading;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class ImagePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<String> imageFiles;

    public ImagePagerAdapter(FragmentManager fm, ArrayList<String> files) {
        super(fm);
        imageFiles = files;
    }

    @Override
    public int getCount() {
        return imageFiles.size();
    }


    /**
     * Builds a new fragment carrying the path found at this index.
     */
    @Override
    public Fragment getItem(int position) {
        ImageReadingFragment.Factory factory = ImageReadingFragment.factory;
        String file = this.imageFiles.get(position);
        return factory.newInstance(file);
    }


}
