/*
 * Shows a surah as swipeable page images stored under the app's external files folder, and offers
 * to download them when that folder is missing or short of files. initActivity takes the second
 * word of the surah name extra, picks a folder and compares its file count with a string-array
 * resource, then either fills the pager or opens the download dialog. Choosing Download starts
 * ImageDownloadService and a spinner. The DownloadCompleteEvent that arrives through the event bus
 * registered in onStart then reruns initActivity to show the pages. onDestroy posts a cancel event
 * and unregisters.
 */
package com.fenteno.surahyaseen.ui.imagereading

import android.app.ProgressDialog
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import butterknife.ButterKnife
import timber.log.Timber
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.dialog.BaseActivity
import com.fenteno.surahyaseen.downloadservice.ImageDownloadService
import com.fenteno.surahyaseen.event.EventBusHelper
import com.fenteno.surahyaseen.event.Events.DownloadCancelEvent
import com.fenteno.surahyaseen.event.Events.DownloadCompleteEvent
import com.fenteno.surahyaseen.ui.setting.AppConstants
import kotlinx.android.synthetic.main.activity_surah_image_reading.*
import org.greenrobot.eventbus.Subscribe
import java.io.File

class SurahImageReadingActivity : BaseActivity(), View.OnClickListener {
    private var surahName: String = ""
    private var progressDialog: ProgressDialog? = null
    private var adapter: ImagePagerAdapter? = null
    /**
     * Number of entries in the surah's folder, set in initActivity and read by the page listener
     * to build "page N of M".
     */
    private var pageCount = 0
    private lateinit var toast: Toast
    override fun getLayoutResId(): Int = R.layout.activity_surah_image_reading

    override fun onMenuItemSelected(item: MenuItem) {

    }

    override fun getMenuResId(): Int = R.menu.image_reading

    override fun initActivity() {
        // Starts true, and each of the four known short names sets it from its folder check.
        var isDownloaded = true
        toast = Toast(this)
        val surahName = intent.getStringExtra(AppConstants.BUNDLE_EXTRA_SURAH_NAME)
        // The second whitespace-separated word of the name picks the folder, the array and the
        // name sent to the service, e.g. "Surah Mulk" gives "Mulk".
        val shortName = surahName.split("\\s+".toRegex())[1]
        val path = getExternalFilesDir(null)!!.toString()
        var url: File? = null
        if (shortName == "Yasin") {
            val totalImage = resources.getStringArray(R.array.yaseen_image_name).size
            url = File("$path/image/yasin")
            // The folder counts as complete when it exists and holds at least as many entries as
            // the array names. For example, 40 names and 38 files opens the dialog, while extra
            // files still pass.
            isDownloaded = if (url.isDirectory && url.list().size >= totalImage) {
                true
            } else {
                showDownloadDialog(shortName)
                false
            }
        } else if (shortName == "Mulk") {
            val totalImage = resources.getStringArray(R.array.mulk_image_name).size
            url = File("$path/image/mulk")
            if (url.isDirectory && url.list().size >= totalImage) {
                isDownloaded = true
            } else {
                showDownloadDialog(shortName)
                isDownloaded = false
            }
        } else if (shortName == "Rahman") {
            val totalImage = resources.getStringArray(R.array.rahman_image_name).size
            url = File("$path/image/rahman")
            if (url.isDirectory && url.list().size >= totalImage) {
                isDownloaded = true
            } else {
                showDownloadDialog(shortName)
                isDownloaded = false
            }
        } else if (shortName == "Kahf") {
            val totalImage = resources.getStringArray(R.array.kahf_image_name).size
            url = File("$path/image/kahf")
            if (url.isDirectory && url.list().size >= totalImage) {
                isDownloaded = true
            } else {
                showDownloadDialog(shortName)
                isDownloaded = false
            }
        }
        // The field keeps the full name for the toolbar title, because the local surahName above
        // shadows it.
        this.surahName = intent.getStringExtra(AppConstants.BUNDLE_EXTRA_SURAH_NAME)
        if (isDownloaded) {
            loadPages(url)
            // The page total is the folder's entry count, not the array size, so extra files raise
            // it.
            pageCount = url!!.list().size
            tvPageNumber.visibility = View.VISIBLE
            tvPageNumber.text = "page 1 of $pageCount"

        }
        setupToolbar()


    }

    /**
     * Builds absolute paths for every folder entry and hands them to the adapter. Paths are sorted
     * as plain strings, so page order follows file names compared character by character.
     */
    private fun loadPages(url: File?) {
        tvPageNumber.visibility = View.VISIBLE
        val imagesList = ArrayList<String>()
        for (imagePath in url!!.list()) {
            val fullPath = url.absolutePath + "/" + imagePath
            imagesList.add(fullPath)
        }
        imagesList.sort()
        // Mirror the pager so pages turn from right to left
        pager!!.rotationY = 180f
        adapter = ImagePagerAdapter(supportFragmentManager, imagesList)
        pager!!.adapter = adapter
        pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Position is zero-based and the label is one-based, so position 4 of 20 shows
                // "page 5 of 20".
                tvPageNumber.text = "page ${position + 1} of $pageCount"
                Timber.d("$position")
            }


        })
    }

    override fun bindViews() {
        ButterKnife.bind(this)
    }

    /**
     * The extra sent under the surah-name key holds only the short name, e.g. "Kahf", not the full
     * title read in initActivity.
     */
    private fun startDownloadService(file: String) {
        val intent = Intent(this@SurahImageReadingActivity, ImageDownloadService::class.java)
        intent.putExtra(AppConstants.BUNDLE_EXTRA_SURAH_NAME, file)
        startService(intent)

    }

    /**
     * The back arrow reuses the like-button id, whose image and listener setupToolbar replaces.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.app_tool_bar_img_like -> finish()

        }
    }

    /**
     * Cancel only closes the dialog and leaves the pager empty. Download starts the service first
     * and then the spinner, which onMessageEvent later dismisses.
     */
    private fun showDownloadDialog(fName: String) {
        val builder = AlertDialog.Builder(this)
        val alertDialog = builder.setTitle("Download $fName")
                .setMessage("Please wait it will take some time to download.")
                .setNegativeButton("Cancel") { _, _ ->
                }
                .setPositiveButton("Download") { _, _ ->
                    startDownloadService(fName)
                    showProgressDialog()

                }.create()
        // The positive button is fetched in the show listener, because AlertDialog creates its
        // buttons only when the dialog is shown.
        alertDialog.setOnShowListener {
            val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) as AppCompatButton
            positiveButton.setTextColor(ContextCompat.getColor(this@SurahImageReadingActivity, R.color.ferozi))
        }
        alertDialog.show()
    }

    private fun setupToolbar() {
        app_tool_bar_tv_title.text = surahName
        app_tool_bar_img_gift.visibility = View.GONE
        app_tool_bar_img_like.setImageResource(R.drawable.ic_action_back_arrow)
        app_tool_bar_img_like.setOnClickListener(this)
    }

    /**
     * The spinner cannot be cancelled by the user, so it stays up until onMessageEvent dismisses
     * it.
     */
    private fun showProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog!!.isIndeterminate = true
        progressDialog!!.setTitle("Downloading please wait")
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The cancel event goes out so a running download can stop once the screen is gone.
        // Unregistering afterwards keeps later completion events from reaching this destroyed
        // activity.
        val cancelEvent = DownloadCancelEvent()
        cancelEvent.setCancelled(true)
        EventBusHelper.getBus().post(cancelEvent)
        EventBusHelper.getBus().unregister(this)
    }

    /**
     * On success, initActivity runs again to recheck the folder and show the pages. On failure, only
     * the spinner closes.
     */
    @Subscribe
    fun onMessageEvent(download: DownloadCompleteEvent) {
        if (download.isSuccess()) {
            Timber.d("Downloaded successfully.")
            initActivity()
        }
        progressDialog!!.dismiss()

    }

    /**
     * Registers on the first start so DownloadCompleteEvent reaches onMessageEvent; onDestroy
     * unregisters, so a later start finds it registered already.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.getBus().register(this)
        }
    }
}
