/*
 * Gives activities a shared setup: onCreate inflates the layout a subclass names, runs its init
 * hook, installs the toolbar_player toolbar as the action bar, then binds views. Menus come from
 * the subclass's menu resource and every selection is handed to onMenuItemSelected. Fragment
 * helpers and a per-activity view lookup cache serve the subclasses.
 */
package com.fenteno.surahyaseen.dialog

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.fenteno.surahyaseen.R

abstract class BaseActivity : AppCompatActivity() {


    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view has to be set first, since the toolbar lookup below and bindViews
        // search it; a layout without R.id.toolbar_player fails the Toolbar cast.
        setContentView(getLayoutResId())
        initActivity()
        setSupportActionBar(findViewById<View>(R.id.toolbar_player) as Toolbar)
        bindViews()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(getMenuResId(), menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        onMenuItemSelected(item)

        // Every item counts as handled, whatever onMenuItemSelected did with it.
        return true
    }

    protected abstract fun bindViews()
    protected abstract fun initActivity()
    protected open fun replaceFragment(id: Int,fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(id,fragment).commit()
    }
    protected open fun addFragment(id: Int, fragment: Fragment) {
        // Unlike replaceFragment, the added fragment goes on the back stack, so Back removes it
        // again.
        supportFragmentManager.beginTransaction().add(id,fragment).addToBackStack(null).commit()
    }
    protected abstract fun onMenuItemSelected(item: MenuItem)
    protected abstract fun getLayoutResId():Int
    protected abstract fun getMenuResId():Int

    // Looks up a view by id once and remembers the result, including misses.
    open fun getViewById(resId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        // A stored null is treated as absent, so an id that was not found is looked up again on
        // the next call.
        var view = this.viewCache!![resId]
        if (view == null) {
            view = findViewById<View>(resId)
            this.viewCache!![resId] = view
        }
        return view
    }
}
