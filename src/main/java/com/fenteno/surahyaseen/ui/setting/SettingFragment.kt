/*
 * Drives the settings screen: it shows stored reading and notification preferences, writes changes
 * back through SurahPrefs, and offers share and rate actions from the toolbar. initView first
 * attaches listeners in setupOptions and setupFontSeekBar, then populateViews loads the stored
 * values. Because the listeners are already attached, setting each checkbox makes its listener
 * write the same value back. The font seek bar snaps to steps of progressStep and maps each step
 * to a text size, which is applied to a sample text view and saved.
 */
package com.fenteno.surahyaseen.ui.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ShareCompat
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import timber.log.Timber
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.application.ISLAPP
import com.fenteno.surahyaseen.dialog.BaseFragment
import com.fenteno.surahyaseen.network.ActionCodes

class SettingFragment : BaseFragment() {
    override fun onContentReady(stubToChoose: Int) {

    }

    /**
     * The tags carry ActionCodes codes that toolbarClickListener reads back to pick an action.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        (toolbar.findViewById<View>(R.id.app_tool_bar_img_gift) as AppCompatImageButton).tag = ActionCodes.share()
        val likeButton = toolbar.findViewById<View>(R.id.app_tool_bar_img_like) as AppCompatImageButton
        likeButton.tag = ActionCodes.rate()
        likeButton.setOnClickListener(toolbarClickListener)
        toolbar.findViewById<View>(R.id.app_tool_bar_img_gift).setOnClickListener(toolbarClickListener)
    }

    /**
     * Width of one seek bar step; progress is rounded to multiples of it, and each step adds 2 to
     * the font size.
     */
    private val progressStep = 10

    companion object factory {
        /**
         * Font size at progress 0; readFontSize returns it only for logging, while the 0 branch
         * applies the literal 25f.
         */
        private var defaultFontSize = 25

        /**
         * Creates the fragment with an empty argument bundle; nothing shown here reads the
         * arguments.
         */
        fun newInstance(): SettingFragment {
            val args = Bundle()
            val fragment = SettingFragment()
            fragment.arguments = args
            return fragment
        }

        private fun readFontSize(): Int {
            return defaultFontSize
        }
    }

    /**
     * Shared by all three checkboxes; it tells them apart by comparing the sender with each
     * checkbox looked up in the current view, then saves the new state to the matching preference.
     * If the view is gone, every lookup gives null, no branch matches and nothing is saved.
     */
    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            var chk = buttonView as CheckBox
            when {
                chk == view?.findViewById<AppCompatCheckBox>(R.id.chk_transla) -> {
                    SurahPrefs.instance.setSurahTrans(activity, isChecked)
                }

                chk == view?.findViewById<AppCompatCheckBox>(R.id.chk_transli) -> {
                    SurahPrefs.instance.setSurahTransli(activity, isChecked)
                }

                chk == view?.findViewById<AppCompatCheckBox>(R.id.chk_daily_noti) -> {
                    SurahPrefs.instance.setDailyNoti(activity, isChecked)
                }
            }
        }
    }

    /**
     * Picks the action from the Int tag that setupToolbar stored on the clicked button; a tag that
     * is neither the share code nor the rate code does nothing, and a button with no tag would
     * fail the cast.
     */
    private val toolbarClickListener = View.OnClickListener { view ->
        val actionCode = (view.tag as Int)
        if (actionCode == ActionCodes.share()) {
            ShareCompat.IntentBuilder.from(activity)
                    .setText("Assalamu-alaikum\nI found Surah Yasin learnig or reciting app  on Google play, It help me to daily reciting and memorizing.\nIts free to download\nLink: http://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE")
                    .setType("text/plain")
                    .setChooserTitle("Share With")
                    .startChooser()
        } else if (actionCode == ActionCodes.rate()) {
            // Opens the store page for this app's own package name; if no installed app can handle
            // the link, the exception is caught and a toast is shown instead.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)))
            } catch (anf: ActivityNotFoundException) {
                Toast.makeText(activity, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Sets the sample text size in sp and saves the same value; size must not be null, since the
     * !! would throw.
     */
    private fun applyFontSize(size: Float?) {
        view!!.findViewById<TextView>(R.id.tv_sample_text).textSize = size!!
        SurahPrefs.instance.setFontSize(activity, size)
    }

    /**
     * Hooks the three checkboxes to checkedChangeListener and styles the sample text with the
     * typeface whose asset path is stored in preferences; createFromAsset fails if that path names
     * no asset.
     */
    private fun setupOptions() {
        (view!!.findViewById<View>(R.id.chk_transla) as AppCompatCheckBox).setOnCheckedChangeListener(checkedChangeListener)
        (view!!.findViewById<View>(R.id.chk_transli) as AppCompatCheckBox).setOnCheckedChangeListener(checkedChangeListener)
        (view!!.findViewById<View>(R.id.chk_daily_noti) as AppCompatCheckBox).setOnCheckedChangeListener(checkedChangeListener)
        (view!!.findViewById<View>(R.id.tv_trans_lang_) as TextView).text = SurahPrefs.instance.getSurahTransLang(activity)
        val typeface = Typeface.createFromAsset(context.assets, SurahPrefs.instance.getFontStyle(activity))
        (view!!.findViewById<View>(R.id.tv_sample_text) as TextView).typeface = typeface
    }

    private fun setupFontSeekBar() {
        (view!!.findViewById<View>(R.id.pb_font_size) as SeekBar).setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progressValue: Int, fromUser: Boolean) {

                        // Snap the progress to the nearest step
                        seekBar.progress = Math.round(progressValue.toFloat() / progressStep) * progressStep
                        val progress = seekBar.progress
                        // Progress 0 gives size 25; otherwise the size is 25 + 2 * (progress /
                        // progressStep), so progress 30 gives increment 3 and size 31. Increments
                        // above 10 match no branch and leave the size as it was.
                        if (progress == 0) {
                            Timber.d("Progress: " + readFontSize())
                            applyFontSize(25f)
                        } else {
                            val increment = progress / progressStep
                            Timber.d("Increment: " + increment)
                            if (increment == 1) {
                                Timber.d("Progress: 27")
                                applyFontSize(27f)
                            } else if (increment == 2) {
                                Timber.d("Progress: 29")
                                applyFontSize(29f)
                            } else if (increment == 3) {
                                Timber.d("Progress: 31")
                                applyFontSize(31f)
                            } else if (increment == 4) {
                                Timber.d("Progress: 33")
                                applyFontSize(33f)
                            } else if (increment == 5) {
                                Timber.d("Progress: 35")
                                applyFontSize(35f)
                            } else if (increment == 6) {
                                Timber.d("Progress: 37")
                                applyFontSize(37f)
                            } else if (increment == 7) {
                                Timber.d("Progress: 39")
                                applyFontSize(39f)
                            } else if (increment == 8) {
                                Timber.d("Progress: 41")
                                applyFontSize(41f)
                            } else if (increment == 9) {
                                Timber.d("Progress: 43")
                                applyFontSize(43f)
                            } else if (increment == 10) {
                                Timber.d("Progress: 45")
                                applyFontSize(45f)
                            }
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }
                })
    }

    /**
     * Copies stored values into the views. It must run after setupOptions, and setting the
     * checkboxes fires their listeners, which save again the values just read.
     */
    private fun populateViews() {
        view!!.findViewById<TextView>(R.id.tv_surah_name).text = SurahPrefs.instance.getSurahName(activity)
        view!!.findViewById<TextView>(R.id.tv_reciter_name_value).text = SurahPrefs.instance.getReciter(activity)
        view!!.findViewById<AppCompatCheckBox>(R.id.chk_transla).isChecked = SurahPrefs.instance.isSurahTrans(activity)
        view!!.findViewById<AppCompatCheckBox>(R.id.chk_transli).isChecked = SurahPrefs.instance.isSurahTransli(activity)
        view!!.findViewById<AppCompatCheckBox>(R.id.chk_daily_noti).isChecked = SurahPrefs.instance.isDailyNoti(activity)
        view!!.findViewById<Button>(R.id.btnNotfyTime).text = SurahPrefs.instance.getDailyNotifyText(activity)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 1 refreshes the notification-time label; any other code leaves it
        // unchanged.
        if (resultCode == 1) {
            view!!.findViewById<Button>(R.id.btnNotfyTime).text = SurahPrefs.instance.getDailyNotifyText(activity)
        }
    }

    override fun getMenuId(): Int {
        return R.menu.menu_setting
    }

    /**
     * Order matters: listeners are attached before values are loaded. The interstitial ad is shown
     * only if it has already loaded; otherwise no ad is shown.
     */
    override fun initView(view: View?) {
        setupOptions()
        setupFontSeekBar()
        populateViews()
        if (ISLAPP.mInterstitialAd.isLoaded) {
            ISLAPP.mInterstitialAd.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting

    }

    override fun bindViews(view: View) {
        ButterKnife.bind(this, view)
    }

    override fun onMenuItemSelected(selectedMenuItem: MenuItem?) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen under the fragment's simple class name each time it resumes.
        ISLAPP.instance.trackScreen(SettingFragment::class.java.simpleName)
    }
}
