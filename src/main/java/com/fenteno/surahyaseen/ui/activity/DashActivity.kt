/*
 * Hosts the app's main screen: a bottom navigation bar that swaps fragments in one container, a
 * banner ad, the storage-permission prompt, a daily reminder alarm and a rate-us dialog.
 * initActivity chooses between the permission dialog and setupDashboard, and setupDashboard wires
 * navigation, loads the slide animations, schedules the first-run reminder and updates the rate
 * counter. The back key and toggleBottomNavigation hide or show the bar with those animations, so
 * both need setupDashboard to have run first. The banner AdView is kept in a field so that the
 * lifecycle callbacks can pause, resume and destroy it.
 */
package com.fenteno.surahyaseen.ui.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.application.ISLAPP
import com.fenteno.surahyaseen.event.EventBusHelper
import com.fenteno.surahyaseen.event.Events
import com.fenteno.surahyaseen.dialog.BaseActivity
import com.fenteno.surahyaseen.network.AppSettings
import com.fenteno.surahyaseen.network.PermissionPrefs
import com.fenteno.surahyaseen.ui.about.AboutFragment
import com.fenteno.surahyaseen.ui.home.HomeFragment
import com.fenteno.surahyaseen.ui.moreapp.MoreAppFragment
import com.fenteno.surahyaseen.ui.setting.DailyNotificationService
import com.fenteno.surahyaseen.ui.setting.SettingFragment
import com.fenteno.surahyaseen.ui.setting.SurahPrefs
import com.fenteno.surahyaseen.ui.surahlearn.SurahLearnFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_dash.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class DashActivity : BaseActivity() {
    private var adView: AdView? = null
    private var slideUpAnimation: Animation? = null
    private var slideDownAnimation: Animation? = null
    private var activityContext: Context? = null

    /**
     * The one permission checked at startup; the same array is passed to every request so the
     * result callback can match it.
     */
    private val requiredPermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * Counts how many permissions are granted and returns true only when that count equals the
     * array size. Otherwise it shows an indefinite Snackbar whose Allow action requests the
     * permissions, and it returns false, so callers get this prompt as a side effect.
     */
    fun hasPermissions(context: Activity, permissions: Array<String>): Boolean {
        var result: Int =
            permissions.count { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        return if (result == permissions.size) true
        else {
            Snackbar.make(findViewById(android.R.id.content), "Please allow storage permission", Snackbar.LENGTH_INDEFINITE).setAction("Allow") {
                ActivityCompat.requestPermissions(this, requiredPermissions, getRequestCode())
            }.also {
                // The cast assumes the Snackbar view sits in a FrameLayout; the 80-pixel top
                // margin moves the bar down from the top edge of that frame.
                val snackBar = it.view.layoutParams as FrameLayout.LayoutParams
                snackBar.topMargin = 80
                it.view.layoutParams = snackBar
            }.run { show() }
            return false
        }
    }

    fun toggleBottomNavigation(isVisible: Boolean) {
        if (isVisible) {
            showBottomNavigation()
        } else {
            hideBottomNavigation()
        }
    }

    /**
     * Turns 24-hour input into 12-hour text. For example, (21, 5) gives "9:05 PM" and (12, 30)
     * gives "12:30 PM", because h runs 1-12. If parsing fails, the raw "hour:min" string is
     * returned.
     */
    private fun formatTime(hour: Int, min: Int): String {
        val date = "$hour:$min"
        return try {
            var dateFormat: SimpleDateFormat = SimpleDateFormat("H:mm")
            val dateObj = dateFormat.parse(date)
            dateFormat = SimpleDateFormat("h:mm a")
            dateFormat.format(dateObj)
        } catch (e: ParseException) {
            e.printStackTrace()
            date
        }
    }

    /**
     * Sets a repeating daily alarm for the given hour and minute and saves the 12-hour label for
     * the settings screen. Because the PendingIntent always uses request code 0 with
     * FLAG_UPDATE_CURRENT, a new call replaces the earlier alarm rather than adding a second one.
     */
    fun scheduleDailyNotification(hour: Int, min: Int) {

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val alarmIntent = Intent(this, DailyNotificationService::class.java).let { intent ->
            PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val calendar: Calendar = Calendar.getInstance()
        val setCalender = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Only the hour and minute are replaced, so the seconds and milliseconds of the current
        // time stay in the trigger time.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        // A time that has already passed today moves to tomorrow: at 10:00 a request for (9, 0)
        // gives today 09:00 plus 86,400,001 ms, so the alarm first fires tomorrow just after
        // 09:00.
        val calendarWithHour: Long = if (calendar.timeInMillis <= setCalender.timeInMillis) {
            calendar.timeInMillis + 1 * 24 * 60 * 60 * 1000 + 1
        } else {
            calendar.timeInMillis
        }
        SurahPrefs.instance.setDailyNotifyText(this, formatTime(hour, min))
        // RTC does not wake the device, and inexact repeating lets the system shift each daily
        // firing to batch alarms.
        alarmManager?.setInexactRepeating(
            AlarmManager.RTC,
            calendarWithHour,
            AlarmManager.INTERVAL_DAY,
            alarmIntent
        )

    }


    override fun getLayoutResId(): Int = R.layout.activity_dash

    override fun getMenuResId(): Int = R.menu.menu_main

    /**
     * The permission dialog appears only when storage is not granted and the saved flag is not
     * set; otherwise the dashboard loads. hasPermissions runs first in every case, so the Snackbar
     * can still appear on the dashboard path.
     */
    override fun initActivity() {
        activityContext = this
        if (!hasPermissions(this, requiredPermissions) && !PermissionPrefs.instance.isPermissionGranted(this)) {
            showPermissionDialog()
        } else {
            setupDashboard()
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
        ISLAPP.instance?.trackScreen(DashActivity::class.java.simpleName)
    }

    /**
     * Any result for this request code restarts the app through SplahActivity, whether or not the
     * permission was granted; the length check only filters out a mismatched callback.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == getRequestCode() && permissions.size == grantResults.size) {
            finish()
            startActivity(Intent(this, SplahActivity::class.java))
        }
    }

    /**
     * When SurahLearnFragment is shown, back posts a handled ActivityBackEvent, shows the
     * navigation bar again, pops that fragment, shows the interstitial if it has loaded and logs
     * the event. From HomeFragment it finishes the activity; any other fragment falls through to
     * the default back handling.
     */
    override fun onBackPressed() {

        val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
        if (fragment is SurahLearnFragment) {
            val event = Events.ActivityBackEvent()
            event.setHandled(true)
            EventBusHelper.getBus().post(event)
            toggleBottomNavigation(true)
            supportFragmentManager.popBackStack()
            if (ISLAPP.mInterstitialAd!!.isLoaded) {
                ISLAPP.mInterstitialAd!!.show()
            }
            ISLAPP.instance!!.trackEvent("Surah Yaseen", "OnBackPress", "Android")
        } else {
            if (fragment is HomeFragment) {
                finish()
            }
            super.onBackPressed()

        }
    }

    override fun onMenuItemSelected(item: MenuItem) {

    }

    /**
     * Only runs once permissions are settled; it adds the home fragment first, and each navigation
     * tap replaces the container with a new fragment instance and returns true so the tapped item
     * becomes selected.
     */
    private fun setupDashboard() {
        loadBannerAd()
        navigation.run {
            addFragment(R.id.frame_container, HomeFragment.factory.newInstance())
            setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.action_home -> {
                        replaceFragment(R.id.frame_container, HomeFragment.factory.newInstance())
                    }
                    R.id.action_more_app -> {
                        replaceFragment(R.id.frame_container, MoreAppFragment.newInstance())
                    }
                    R.id.action_settings -> {
                        replaceFragment(R.id.frame_container, SettingFragment.factory.newInstance())
                    }
                    R.id.action_help -> {
                        replaceFragment(R.id.frame_container, AboutFragment.newInstance())
                    }
                }
                true
            }
        }
        // The animations are loaded here, and hideBottomNavigation and showBottomNavigation
        // dereference them with !!, so they need this method to have run.
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        handleFirstRunSetup()
        // Rates us dialog
        var counter = AppSettings.instance.getRateCounter(this)
        if (AppSettings.instance.shouldRateUs(this) && counter > -1) {
            showRateDialog()
        }
        // The increment runs right after the dialog is shown, because the dialog does not block;
        // pressing Later then overwrites the value with -2.
        if (AppSettings.instance.shouldRateUs(this)) {
            counter += 1
            AppSettings.instance.setRateCounter(this, counter)
        }
        /**
         * Load the shared interstitial ad
         */
        ISLAPP.Companion.loadInterstitialAd(this)

    }

    /**
     * MobileAds is initialised with the app id before the request; the AdView stays in a field for
     * the pause, resume and destroy calls.
     */
    private fun loadBannerAd() {
        MobileAds.initialize(applicationContext, getString(R.string.admob_app_id))

        adView = findViewById<View>(R.id.adView) as AdView
        adView!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * Tapping Ok both requests the permission and stores the granted flag, so initActivity does
     * not show this dialog again even if the user then denies the request.
     */
    private fun showPermissionDialog() {
        val spannableText = SpannableStringBuilder()
        spannableText.append("PERMISSIONS REQUIRED")
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(buildPermissionMessage())
        alertDialog.setPositiveButton("Ok") { _, _ ->
            ActivityCompat.requestPermissions(this, requiredPermissions, getRequestCode())
            PermissionPrefs.instance.setPermissionGranted(activityContext!!, true)
        }
        val alert = alertDialog.create()
        alert.show()
        alert.setCancelable(false)
        // The message is set again on the dialog's own TextView with LinkMovementMethod so that
        // the Privacy Policy URLSpan can be tapped; the builder message alone is not clickable.
        val textView = alert.findViewById<View>(android.R.id.message) as TextView?
        textView?.movementMethod = LinkMovementMethod.getInstance()
        textView?.setText(buildPermissionMessage(), TextView.BufferType.SPANNABLE)

    }

    /**
     * Builds a bold heading, a bold-italic section title and a linked policy line. Each span
     * covers the text just appended, using the current length minus the length of that text as the
     * start.
     */
    private fun buildPermissionMessage(): SpannableStringBuilder {
        val spanText = SpannableStringBuilder()
        spanText.append("PERMISSIONS REQUIRED")
        spanText.setSpan(StyleSpan(Typeface.BOLD), 0, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.append("\n")
        spanText.append("Surah Yasin access to the following.")
        spanText.append("\n")
        spanText.append("\n")
        spanText.append("Media & Storage")
        spanText.setSpan(StyleSpan(Typeface.BOLD_ITALIC), spanText.length - "Media & Storage".length, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.append("\n")
        spanText.append("Allowing Surah Yasin to access your SD Card to save downloaded Surah Mulk, Surah Rahman and Surah Kahf.")
        spanText.append("\n")
        spanText.append("\n")
        spanText.append("Privacy Policy")
        spanText.setSpan(
            URLSpan("http://www.appmaker.example/privacy/surahyasin.html"), spanText.length - "Privacy Policy".length, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanText
    }

    /**
     * The listener is attached to the shared Animation object, so it replaces the one set on the
     * last hide; at the end the bar is set to GONE so it no longer takes layout space.
     */
    private fun hideBottomNavigation() {
        navigation.startAnimation(slideDownAnimation)
        slideDownAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                navigation.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * The bar is made visible before the slide starts so that the slide-up can be seen.
     */
    private fun showBottomNavigation() {
        navigation.visibility = View.VISIBLE
        navigation.startAnimation(slideUpAnimation)

        slideUpAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                navigation.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Schedules the reminder for 09:00 only on the first launch, then clears the flag so later
     * launches keep whatever time the user has set.
     */
    private fun handleFirstRunSetup() {
        if (SurahPrefs.instance.isFirstLaunch(this)) {
            scheduleDailyNotification(9, 0)
            SurahPrefs.instance.setFirstLaunch(this, false)
        }
    }

    /**
     * Rate Now clears the rate-us setting read by setupDashboard and opens the store page; Later
     * resets the counter to -2 so the prompt returns a few launches later. The dialog cannot be
     * cancelled with back or outside taps.
     */
    private fun showRateDialog() {
        AlertDialog.Builder(this)
            .setTitle("Rate us")
            .setMessage("Please give stars and write a valuable feedback on Google Play.")
            .setPositiveButton("Rate Now") { dialog: DialogInterface, _: Int ->
                AppSettings.instance.setRateUs(this, false)
                dialog.dismiss()
                openPlayStorePage()
            }.setNegativeButton("Later") { dialog, _ ->
                AppSettings.instance.setRateCounter(this, -2)
                dialog.dismiss()
            }.setCancelable(false)
            .create()
            .show()
    }

    /**
     * If no installed app can handle the store link, the ActivityNotFoundException is caught and a
     * toast is shown.
     */
    private fun openPlayStorePage() {
        val appPackageName: String = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Fixed at 100 and used both when requesting permissions and when matching the result.
         */
        private var permissionRequestCode = 100

        private fun getRequestCode(): Int {
            return permissionRequestCode
        }
    }
}
