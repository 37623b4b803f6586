package com.fenteno.surahyaseen.ui.imagereading;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.s;

import java.util.ArrayList;

public final class ImagePagerAdapter extends s {

    private final ArrayList<String> imageFiles;

    public ImagePagerAdapter(n fm, ArrayList<String> files) {
        super(fm);
        imageFiles = files;
    }

    @Override
    public int b() {
        // The list is held as given, not copied, so the page count follows later changes to it.
        return imageFiles.size();
    }


    @Override
    public i a(int position) {
        ImageReadingFragment.Factory factory = ImageReadingFragment.factory;
        // Each page gets a new fragment for the path at this position.
        String file = this.imageFiles.get(position);
        return factory.newInstance(file);
    }


}
