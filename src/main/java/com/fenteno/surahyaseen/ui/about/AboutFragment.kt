/*
 * Shows the About screen within BaseFragment, supplying its layout and menu ids and wiring its
 * buttons. setupToolbar tags the toolbar's share and rate buttons with action codes and gives both
 * buttons one listener, which branches on that tag. initView makes links in a text view clickable
 * and shows the app's interstitial ad if one has loaded. It also points three social buttons at
 * fixed profile pages through one reused view intent.
 */
package com.fenteno.surahyaseen.ui.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ShareCompat
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.Toolbar
import android.text.util.Linkify
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.ResourceIds
import com.fenteno.surahyaseen.application.ISLAPP
import com.fenteno.surahyaseen.network.ActionCodes
import com.fenteno.surahyaseen.dialog.BaseFragment

class AboutFragment : BaseFragment() {


    /**
     * Both toolbar buttons share this listener. The tag set in setupToolbar must be an Int, and
     * any tag other than the share or rate code does nothing.
     */
    private val toolbarClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val tag = v.getTag() as Int
            if (tag == ActionCodes.share()) {
                // Opens the system chooser with a fixed plain-text recommendation message.
                ShareCompat.IntentBuilder.from(activity).setText("Assalamu-alaikum\nI found Surah Yasin learnig or reciting app  on Google play, It help me to daily reciting and memorizing.\nIts free to download\nLink: http://play.google.com/store/apps/details?id=com.example.app").setType("text/plain").setChooserTitle("Share With").startChooser()
            } else if (tag == ActionCodes.rate()) {

                // Opens the store page for this app's own package name. If no installed app can
                // handle the URL, a short toast is shown instead.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        val img_share = toolbar.findViewById(R.id.app_tool_bar_img_gift) as AppCompatImageButton
        img_share.setTag(ActionCodes.share())

        val img_rate = toolbar.findViewById(R.id.app_tool_bar_img_like) as AppCompatImageButton
        img_rate.setTag(ActionCodes.rate())
        img_rate.setOnClickListener(toolbarClickListener)
        img_share.setOnClickListener(toolbarClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun getMenuId(): Int {
        return R.menu.about
    }

    /**
     * Neither content-ready nor menu selections trigger any work here; the toolbar buttons act
     * through toolbarClickListener.
     */
    override fun onContentReady(menuId: Int) {

    }

    override fun onMenuItemSelected(item: MenuItem?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View?) {


        // The view parameter is not used, so getView() must already be non-null at this point.
        // Linkify then turns web, email, phone and map addresses in this text into clickable
        // spans.
        val textViewWebLink = getView()!!.findViewById(ResourceIds.ViewIds.textViewWebLink) as TextView?

        Linkify.addLinks(textViewWebLink!!, Linkify.WEB_URLS or
                Linkify.EMAIL_ADDRESSES or
                Linkify.PHONE_NUMBERS or
                Linkify.MAP_ADDRESSES)


        // The ad is shown only after it has finished loading; otherwise the screen opens without
        // it.
        if (ISLAPP.mInterstitialAd.isLoaded) {
            ISLAPP.mInterstitialAd.show()
        }

        // Each social button opens its link through the shared intent
        val intent = Intent(Intent.ACTION_VIEW)

        (getView()!!.findViewById(ResourceIds.ViewIds.imgInsta) as AppCompatImageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // setData replaces whatever URI an earlier click left on the shared intent, so
                // each button opens only its own page.
                intent.setData(Uri.parse("https://twitter.com/example_account"))
                startActivity(intent)
            }
        })

        (getView()!!.findViewById(ResourceIds.ViewIds.imgFb) as AppCompatImageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                intent.setData(Uri.parse("https://www.facebook.com/profile.php?id=100000000000000"))
                startActivity(intent)
            }
        })

        (getView()!!.findViewById(ResourceIds.ViewIds.imgGooglePlus) as AppCompatImageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                intent.setData(Uri.parse("https://plus.google.com/100000000000000000000"))
                startActivity(intent)
            }
        })

    }

    /**
     * Binds any ButterKnife-annotated members of this fragment to views inside the given root.
     */
    override fun bindViews(view: View) {


        ButterKnife.bind(this, view)
    }


    companion object {

        /**
         * The arguments start as an empty bundle, and the framework keeps them when it recreates
         * the fragment through its no-arg constructor.
         */
        fun newInstance(): AboutFragment {
            val bundle = Bundle()
            val fragment = AboutFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
