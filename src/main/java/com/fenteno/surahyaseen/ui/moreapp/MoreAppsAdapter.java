/*
 * Binds a list of promoted apps to a RecyclerView, one MoreAppViewHolder row per entry; the list
 * is held as given, so its size and items are read at each call.
 */
package com.fenteno.surahyaseen.ui.moreapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.ui.moreapp.model.Datum;

import java.util.List;

public final class MoreAppsAdapter  extends RecyclerView.Adapter {

    private final List<Datum> datums;

    public MoreAppsAdapter(List<Datum> list) {
        datums  = list;
    }

    @Override
    public int getItemCount() {
        return this.datums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from createHolder through onCreateViewHolder, so this cast matches.
        bindItem((MoreAppViewHolder) holder, position);
    }

    public MoreAppViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_apps, parent, false);
        // The parent's context goes to the holder, which uses it to load the icon and to start the
        // link's activity.
        Context parentContext = parent.getContext();
        return new MoreAppViewHolder(view, parentContext);
    }

    public void bindItem(MoreAppViewHolder holder, int position) {
        holder.bind(datums.get(position));
    }
}
