/*
 * Draws a divider drawable, read from the theme's android:listDivider attribute, after each item
 * of a RecyclerView and reserves room for it. The constructor reads the drawable and checks the
 * orientation. getItemOffsets then adds the divider's intrinsic size below or to the right of
 * every item, and onDraw paints the divider into that gap through drawVertical or drawHorizontal.
 * Every path dereferences divider with !!, so the theme must supply a listDivider drawable.
 */
package com.fenteno.surahyaseen.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

class DividerItemDecoration : RecyclerView.ItemDecoration {

    private val divider: Drawable?
    private var orientation: Int = 0

    companion object {
        /**
         * This array has a single entry, so index 0 of the styled attributes is listDivider.
         */
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
        private val horizontal: Int = LinearLayout.HORIZONTAL

        private var vertical = LinearLayout.VERTICAL

        private fun getAttrs(): IntArray {
            return ATTRS
        }

        fun getHorizontal(): Int {
            return horizontal
        }

        fun getVertical(): Int {
            return vertical
        }
    }

    constructor(context: Context,
                orientation: Int) {
        val attrs = DividerItemDecoration.getAttrs()
        val a = context.obtainStyledAttributes(attrs)
        divider = a.getDrawable(0)
        // The TypedArray goes back to the framework pool here, so it must not be read after this
        // call.
        a.recycle()
        setOrientation(orientation)
    }

    /**
     * Accepts only LinearLayout.HORIZONTAL or VERTICAL. Any other value throws before the field is
     * touched, so the current orientation stays as it was.
     */
    fun setOrientation(orientation: Int) {
        if (orientation != DividerItemDecoration.getHorizontal() && orientation != DividerItemDecoration.getVertical()) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }

    /**
     * A vertical list gets a bottom inset equal to the divider's intrinsic height, and a
     * horizontal list gets a right inset equal to its width. For example, a 2px-high divider
     * pushes each following item down by 2px.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        if (orientation == DividerItemDecoration.getVertical()) {
            outRect.set(0, 0, 0, divider!!.getIntrinsicHeight())
        } else {
            outRect.set(0, 0, divider!!.getIntrinsicWidth(), 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {


        if (orientation == DividerItemDecoration.getVertical()) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }

    }

    /**
     * Paints a horizontal bar under every visible child, including the last one, spanning the
     * parent's width inside its padding. For example, a child bottom of 300 with bottomMargin 8
     * and an intrinsic height of 2 gives bounds from top 308 to bottom 310.
     */
    fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.getPaddingLeft()
        val right = parent.getWidth() - parent.getPaddingRight()


        val childCount = parent.getChildCount()
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            val top = child.getBottom() + params.bottomMargin


            val bottom = top + divider!!.getIntrinsicHeight()
            divider!!.setBounds(left, top, right, bottom)


            divider!!.draw(c)
        }
    }


    /**
     * Mirrors drawVertical with a vertical bar to the right of each child. The bar starts at the
     * child's right edge plus rightMargin and runs between the parent's top and bottom padding.
     */
    fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.getPaddingTop()
        val bottom = parent.getHeight() - parent.getPaddingBottom()


        val childCount = parent.getChildCount()
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            val left = child.getRight() + params.rightMargin


            val right = left + divider!!.getIntrinsicWidth()
            divider!!.setBounds(left, top, right, bottom)


            divider!!.draw(c)
        }
    }
}
