/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks on an
 * ItemClickListener. Each intercepted event goes to a GestureDetector. A completed single tap
 * makes onInterceptTouchEvent report the child under the touch, by its adapter position. A long
 * press is reported from the detector's callback, by layout position.
 */
package com.fenteno.surahyaseen.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{
    private final GestureDetector gestureDetector;
    private final ItemClickListener listener;

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if(child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }

        // Returning false leaves the touch to the RecyclerView and its children, so scrolling and
        // child clicks still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.listener = listener;
        GestureDetector.SimpleOnGestureListener gestureListener =  new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // that ends a tap, which is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
                }

            }
        };
        this.gestureDetector = new GestureDetector(context, gestureListener);
    }
}
