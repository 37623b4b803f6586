/*
 * Lists surahs in a RecyclerView, each row showing a name and a verse line built from a SurahInfo
 * entry. The row's two icons call back into the HomeFragment passed in: the read icon calls
 * openSurahIntent and the audio icon calls openLearnScreen, each with the row's position. Binding
 * does all the work; the holder only wraps the inflated row view.
 */
package com.fenteno.surahyaseen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.model.SurahInfo;
import com.fenteno.surahyaseen.ui.home.HomeFragment;

import java.util.List;

public final class SurahInfoAdapter extends RecyclerView.Adapter<SurahInfoAdapter.SurahInfoHolder> {

    private final List<SurahInfo> surahInfoList;
    private final Context context;
    private final HomeFragment listener;

    public SurahInfoAdapter(final List<SurahInfo> mSurahInfoList, Context context, final HomeFragment hg) {
        surahInfoList = mSurahInfoList;
        this.context = context;
        listener = hg;

    }

    @Override
    public SurahInfoHolder onCreateViewHolder(final ViewGroup parent,
                                              final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final SurahInfoHolder holder,
                                 final int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return surahInfoList.size();
    }

    /**
     * Runs for every bind and sets new click listeners each time, so a recycled row never keeps
     * the callbacks of the row it showed before.
     */
    public void bind(SurahInfoHolder holder, final int position) {
        TextView surahName = (TextView) holder.itemView.findViewById(R.id.row_surah_info_tv_title);
        TextView surahVerse = (TextView) holder.itemView.findViewById(R.id.row_surah_info_tv_verse);

        ImageView surahRead = (ImageView) holder.itemView.findViewById(R.id.row_surah_img_read);
        ImageView surahAudio = (ImageView) holder.itemView.findViewById(R.id.row_surah_img_audio);

        surahName.setText(surahInfoList.get(position).getName());
        // The text is the localized verse string, a space, then the entry's verse value.
        surahVerse.setText(this.context.getString(R.string.verse) + " " + surahInfoList.get(position).getVerse());

        surahRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open Surah
                listener.openSurahIntent(position);
            }
        });

        surahAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open Learn screen
                listener.openLearnScreen(position);
            }
        });
    }

    public SurahInfoAdapter.SurahInfoHolder createHolder(
            final ViewGroup parent, final int viewType) {
        // Inflates row_surah_info without attaching it, leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surah_info, parent, false);
        return new SurahInfoHolder(view);
    }

    public static final class SurahInfoHolder extends RecyclerView.ViewHolder {
        public SurahInfoHolder(View itemView) {
            super(itemView);
        }
    }
}
