package com.fenteno.surahyaseen.ui.imagereading;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenteno.surahyaseen.R;

import java.util.HashMap;

import timber.log.Timber;

/**
 * A simple fragment subclass showing one page image.
 * Use the {@link Factory#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class ImageReadingFragment extends Fragment {

    /**
     * Shared factory instance; Factory.keyOf(factory) uses it to get the Bundle key for the image
     * path.
     */
    public static final Factory factory = new Factory();
    /**
     * Bundle key for the image path. newInstance writes under it and onCreate(Bundle) reads it back, so
     * both must use this same key.
     */
    private static String argResId = "arg_res_id";
    /**
     * Stays empty when the fragment has no arguments, and that empty path is then passed to the
     * loader.
     */
    private String imagePath = "";
    private HashMap viewCache;


    public static final String getArgResId(){
        return argResId;
    }


    public static final class Factory {


        private Factory() {
        }

        public static final String keyOf(ImageReadingFragment.Factory factory) {
            return factory.getArgResIdKey();
        }

        private final String getArgResIdKey() {
            return ImageReadingFragment.getArgResId();
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment ImageReadingFragment.
         */
        public final ImageReadingFragment newInstance(String path) {
            ImageReadingFragment fragment = new ImageReadingFragment();
            Bundle args = new Bundle();
            // The path goes in the Bundle given to setArguments; onCreate(Bundle) later reads it
            // with the same key.
            args.putString(this.getArgResIdKey(), path);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, imagePath keeps its empty default.
        if (getArguments() != null) {
            String path = getArguments().getString(Factory.keyOf(factory));
            this.imagePath = path;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("", imagePath);

        final ImageView imageView = (ImageView) view.findViewById(R.id.imgRead);
        Glide.with(this).load(imagePath)
                .placeholder(R.drawable.ic_read)
                .error(R.drawable.ic_error)
                .into(imageView);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView() has finished.
        clearViewCache();
    }

    /**
     * Does nothing while viewCache is null.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
