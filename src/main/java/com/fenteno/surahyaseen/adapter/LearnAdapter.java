/*
 * Shows one row per verse in a RecyclerView, drawing each row from three parallel string lists and
 * the reader settings in SurahPrefs (font, size, and whether transliteration and translation are
 * shown). A per-row flag list marks at most one verse as read: markRowRead clears every flag
 * through reset, sets the one chosen by the event's index, and the row is redrawn with a light
 * green background. onCreateViewHolder and onBindViewHolder pass straight to createHolder and
 * bind.
 */
package com.fenteno.surahyaseen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.event.Events;
import com.fenteno.surahyaseen.ui.setting.SurahPrefs;

import java.util.ArrayList;
import java.util.List;

public final class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.LearnHolder> {


    /**
     * Only this list's size sets the item count, so the other two lists must be at least as long
     * wherever their line is switched on.
     */
    private final List<String> ayatList;
    private final List<String> transliterationList;
    private final List<String> translationList;
    private final Context context;
    /**
     * Holds one flag per verse, indexed the same as ayatList; true paints that row green.
     */
    private final List<Boolean> checkedRows;

    public LearnAdapter(List<String> mAyatList, List<String> mTransliterationList, List<String> mTranslation, Context context) {
        this.ayatList = mAyatList;
        this.transliterationList = mTransliterationList;
        this.translationList = mTranslation;
        this.context = context;

        checkedRows = new ArrayList<>();
        // Starts with every row unmarked, so nothing is highlighted until markRowRead runs.
        for (int i = 0; i < ayatList.size(); i++) {
            checkedRows.add(i, false);
        }
    }

    @Override
    public LearnHolder onCreateViewHolder(final ViewGroup parent,
                                          final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final LearnHolder holder,
                                 final int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return ayatList.size();
    }

    public void bind(LearnHolder learnHolder, int position) {
        // The font file path comes from the settings and is loaded from assets on every bind, so a
        // font change shows on the next redraw without rebuilding the adapter.
        Typeface tvAyatTypeFace = Typeface.createFromAsset(context.getAssets(), SurahPrefs.instance.getFontStyle(context));
        ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvAyat)).setTypeface(tvAyatTypeFace);
        ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvAyat)).setText(ayatList.get(position));
        ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvAyat)).setTextSize(SurahPrefs.instance.getFontSize(context));

        // Each branch sets visibility both ways because row views are recycled; without the GONE
        // branch a reused row could keep text from an earlier verse.
        if (SurahPrefs.instance.isSurahTransli(context)) {
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvTransli)).setText(transliterationList.get(position));
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvTransli)).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvTransli)).setVisibility(View.GONE);
        }

        if (SurahPrefs.instance.isSurahTrans(context)) {
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvTransla)).setText(translationList.get(position));
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvTransla)).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvTransla)).setVisibility(View.GONE);
        }


        // for special case 1st Count's TextView will be 0 visibility
        if (position == 0) {
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvCount)).setVisibility(View.INVISIBLE);
        } else {
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvCount)).setText(String.valueOf(position));
            ((AppCompatTextView) learnHolder.itemView.findViewById(R.id.tvCount)).setVisibility(View.VISIBLE);
        }

        // White must be set explicitly for unmarked rows, or a recycled row would keep the green
        // from its last bind.
        if (checkedRows.get(position))
            ((RelativeLayout) learnHolder.itemView.findViewById(R.id.row)).setBackgroundColor(ContextCompat.getColor(context, R.color.lt_green));
        else
            ((RelativeLayout) learnHolder.itemView.findViewById(R.id.row)).setBackgroundColor(Color.WHITE);


    }

    public final void markRowRead(Events.LearnRow row) {
        // Remove current Ayah
        reset();
        checkedRows.set(row.getIndex(), true);
    }

    public LearnAdapter.LearnHolder createHolder(
            final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surah_learn, parent, false);
        return new LearnAdapter.LearnHolder(view);
    }

    /**
     * Caches no child views, so bind looks up each TextView by id on every call.
     */
    public static final class LearnHolder extends RecyclerView.ViewHolder {
        public LearnHolder(View itemView) {
            super(itemView);
        }
    }

    public final void reset() {
        // The list is rebuilt rather than refilled, so its length follows ayatList's current size.
        checkedRows.clear();
        for (int i = 0; i < ayatList.size(); i++) {
            checkedRows.add(false);
        }
        notifyDataSetChanged();
    }

}
