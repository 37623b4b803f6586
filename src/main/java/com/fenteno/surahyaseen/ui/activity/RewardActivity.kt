/*
 * Shows the reward pages for four surahs as tabs over a ViewPager, with a banner ad and a toolbar
 * whose title follows the selected tab. initActivity sets the pager adapter before linking the
 * TabLayout, then registers this activity as the tab listener. The shared interstitial is shown
 * when the screen opens if it has already loaded, and the toolbar's back arrow finishes the
 * activity.
 */
package com.fenteno.surahyaseen.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.View
import butterknife.ButterKnife
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.application.ISLAPP
import com.fenteno.surahyaseen.dialog.BaseActivity
import com.fenteno.surahyaseen.ui.base.TabPagerAdapter
import com.fenteno.surahyaseen.ui.rahman.reward.RahmanRewardFragment
import com.fenteno.surahyaseen.ui.rewards.yasin.YasinRewardFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_reward.*

class RewardActivity : BaseActivity(), TabLayout.OnTabSelectedListener {
    private var adView: AdView? = null

    // The tab order follows the order of the addFragment calls: Yasin, Mulk, Rahman, Kahf.
    private fun setupViewPager(pager: ViewPager) {
        val adapter = TabPagerAdapter(supportFragmentManager).apply {
            addFragment(YasinRewardFragment.factory.create(), "Yasin")
            addFragment(com.fenteno.surahyaseen.ui.reward.mulk.RewardFragment.Companion.create(), "Mulk")
            addFragment(RahmanRewardFragment.factory.create(), "Rahman")
            addFragment(com.fenteno.surahyaseen.ui.reward.kahf.RewardFragment.Companion.create(), "Kahf")
        }

        pager.adapter = adapter
    }

    private fun loadBannerAd() {
        MobileAds.initialize(
            this, getString(R.string.admob_app_id)
        )
        adView = findViewById<View>(R.id.adView) as AdView
        adView!!.loadAd(AdRequest.Builder().build())
    }

    override fun getLayoutResId(): Int = R.layout.activity_reward

    override fun getMenuResId(): Int = R.menu.reward

    override fun initActivity() {
        val viewPager = pager!!
        setupViewPager(viewPager)
        // The adapter must already be set here so that setupWithViewPager can build one tab per
        // page.
        tabLayout!!.setupWithViewPager(pager)
        tabLayout!!.addOnTabSelectedListener(this)
        loadBannerAd()
        setupToolbar()
        if (ISLAPP.mInterstitialAd!=null &&  ISLAPP.mInterstitialAd!!.isLoaded) {
            ISLAPP.mInterstitialAd?.show()
        }
    }

    override fun bindViews() {
        ButterKnife.bind(this)
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onMenuItemSelected(item: MenuItem) {
    }

    private fun setupToolbar() {
        // The first title says Yasin, matching the first tab, because onTabSelected only runs when
        // the user changes tabs.
        app_tool_bar_tv_title!!.text = "Yasin " + getString(R.string.surah_rewards)
        app_tool_bar_img_gift!!.visibility = View.GONE
        // The like icon is reused as a back arrow that closes the screen.
        app_tool_bar_img_like!!.setImageResource(R.drawable.ic_action_back_arrow)
        app_tool_bar_img_like.setOnClickListener { finish() }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        pager!!.currentItem = tab.position
         // Builds the title from the tab label, so choosing the "Mulk" tab gives "Mulk " followed
         // by the rewards string.
         app_tool_bar_tv_title!!.text  = tab.text.toString() + " " + getString(R.string.surah_rewards)

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
