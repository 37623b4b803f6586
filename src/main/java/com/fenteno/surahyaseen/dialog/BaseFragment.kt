/*
 * Gives fragments a shared lifecycle: onCreateView turns on the options menu, inflates the
 * subclass layout and binds views. Once the activity exists, the activity's toolbar_player toolbar
 * is passed to setupToolbar and initView gets the root view. Menu items are inflated from
 * getMenuId and routed to onMenuItemSelected. A blocking loading dialog and a view lookup cache
 * keyed by id sit beside these, and the cache is emptied when the view is destroyed so no views
 * from an old layout are returned.
 */
package com.fenteno.surahyaseen.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.fenteno.surahyaseen.R

abstract class BaseFragment : Fragment() {

    private var viewCache: HashMap<Int, View?>? = null
    private var progressDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setHasOptionsMenu(true)
        // Passing false attaches nothing here; the fragment manager adds the returned view to the
        // container itself.
        val view = inflater!!.inflate(getLayoutId(), container, false)
        bindViews(view)
        return view
    }
    protected abstract fun getLayoutId(): Int
    protected abstract fun getMenuId(): Int
    protected abstract fun onMenuItemSelected(item: MenuItem?)
    protected abstract fun bindViews(view: View)
    protected open fun onContentReady(i: Int) {}
    protected abstract fun setupToolbar(toolbar: Toolbar)
    protected abstract fun initView(view: View?)

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu,inflater)
        inflater!!.inflate(getMenuId(),menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        onMenuItemSelected(item)
        return true
    }

     override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar belongs to the activity's layout, not this fragment's, so it is looked up
        // only after the activity is created.
        val toolbar = activity!!.findViewById<View>(R.id.toolbar_player) as Toolbar
         setupToolbar(toolbar)
        initView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    protected fun showProgress(){

        val context = activity as Context
        // Each call creates a new dialog and replaces the reference, so one still showing is
        // dismissed first and dismissProgress reaches the only one.
        this.progressDialog?.dismiss()
        this.progressDialog = LoadingDialog(context)
        // Back and outside touches cannot close the dialog; it stays until dismissProgress or the
        // next showProgress.
        this.progressDialog!!.setCancelable(false)
        this.progressDialog!!.setCanceledOnTouchOutside(false)
        this.progressDialog!!.show()

    }

    protected fun dismissProgress(){

        this.progressDialog!!.dismiss()
    }

    // Looks up a view inside the fragment's root view and remembers the result.
    fun findViewCached(resId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var view = this.viewCache!![resId]
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(resId)
            this.viewCache!![resId] = view
        }
        return view
    }

    fun clearViewCache() {
        this.viewCache?.clear()
    }
}
