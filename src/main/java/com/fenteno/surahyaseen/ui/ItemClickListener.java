/*
 * Receives tap and long-press events for a list item view, together with its position.
 */
package com.fenteno.surahyaseen.ui;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
