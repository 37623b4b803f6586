/*
 * Lists other apps that MoreAppsPresenter loads, and gives toolbar buttons to share or rate this
 * app. initView shows progress, creates the presenter and starts the load. The presenter then
 * calls back showMoreApps or showError, and each of these hides the progress again. The two
 * toolbar buttons store action codes in their tags, and one shared listener dispatches on them. An
 * interstitial ad is shown on entry if one has already loaded.
 */
package com.fenteno.surahyaseen.ui.moreapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v4.app.ShareCompat
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import butterknife.ButterKnife
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.application.ISLAPP
import com.fenteno.surahyaseen.dialog.BaseFragment
import com.fenteno.surahyaseen.network.ActionCodes
import com.fenteno.surahyaseen.ui.DividerItemDecoration
import com.fenteno.surahyaseen.ui.moreapp.model.Datum
import kotlinx.android.synthetic.main.fragment_more_app.*

class MoreAppFragment : BaseFragment(), MoreAppsView {

    private var presenter: MoreAppsPresenter? = null

    // Only hides the progress indicator. The message is not displayed, and the list stays empty.
    override fun showError(message: String?) {
        dismissProgress()

    }

    // Called with the presenter's result. It sets up the list and then hides the progress
    // indicator that initPresenter showed. A result that comes after the view is gone (the screen
    // was left or turned) has no list to fill and is dropped.
    override fun showMoreApps(datumList: List<Datum>) {
        if (rcv == null) return
        rcv!!.setHasFixedSize(true)
        rcv!!.setLayoutManager(LinearLayoutManager(activity))
        rcv!!.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        rcv!!.setAdapter(MoreAppsAdapter(datumList))
        dismissProgress()
    }

    override fun getLayoutId(): Int = R.layout.fragment_more_app

    override fun onMenuItemSelected(item: MenuItem?) {
    }

    override fun initView(view: View?) {
        // Progress is shown before the load starts, so a fast callback's dismissProgress always
        // comes after the show.
        showProgress()
        presenter = MoreAppsPresenter(this, activity)
        presenter!!.loadMoreApps()
        // The ad is shown only if it has already loaded; otherwise nothing happens and nothing
        // waits for it.
        if (ISLAPP.mInterstitialAd.isLoaded) {
            ISLAPP.mInterstitialAd.show()
        }
    }

    override fun bindViews(view: View) {
        ButterKnife.bind(this, view)
    }

    override fun onContentReady(i: Int) {

    }

    override fun getMenuId(): Int = R.menu.menu_main

    // Each button's tag holds an action code that clickListener reads back to decide between
    // sharing and rating.
    override fun setupToolbar(toolbar: Toolbar) {
        val img_gift = toolbar.findViewById(R.id.app_tool_bar_img_gift) as AppCompatImageButton
        img_gift.tag = ActionCodes.share()
        val img_rate = toolbar.findViewById(R.id.app_tool_bar_img_like) as AppCompatImageButton
        img_rate.tag = ActionCodes.rate()
        img_rate.setOnClickListener(clickListener)
        img_gift.setOnClickListener(clickListener)

    }

    companion object {
        fun newInstance(): MoreAppFragment {
            return MoreAppFragment()
        }
    }

    // The tag is cast to Int and matched against the share and rate codes; a view carrying any
    // other code does nothing.
    private val clickListener = View.OnClickListener { v ->
        val actionCode = v.tag as Int
        when (actionCode) {
            ActionCodes.share() -> {
                val mBody = "Assalamu-alaikum\nI found Surah Yasin learnig or reciting app  on Google play, It help me to daily reciting and memorizing.\nIts free to download\nLink: http://play.google.com/store/apps/details?id=com.example.readerapp"
                // Opens a system chooser to send the fixed message as plain text.
                ShareCompat.IntentBuilder.from(activity).setText(mBody)
                        .setType("text/plain")
                        .setChooserTitle("Share With")
                        .startChooser()
            }

            ActionCodes.rate() -> {
                // On a device with no app that can open the store URL, the exception is caught and
                // a toast is shown instead of crashing.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)))

                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show()
                }
            }


        }


    }

    override fun onResume() {
        super.onResume()
        // The screen is reported on every resume under the fragment's simple class name.
        ISLAPP.instance.trackScreen(MoreAppFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
