/*
 * Loads the surah at the list position given in the arguments and shows its ayat with
 * transliteration and the translation in the saved language. Playback runs over the shared bus:
 * play and stop post sticky MediaEvents built on one DurationQueue, and row taps and go-to post
 * SeekEvents. LearnRow, PauseEvent, MediaStopEvent and DownloadEvent come back to update the list
 * and the play button. The fragment stays registered on the bus from initView until onDestroyView.
 */
package com.fenteno.surahyaseen.ui.surahlearn

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.adapter.LearnAdapter
import com.fenteno.surahyaseen.callback.TextCallback
import com.fenteno.surahyaseen.dialog.BaseFragment
import com.fenteno.surahyaseen.downloadservice.DownloadDataService
import com.fenteno.surahyaseen.event.EventBusHelper
import com.fenteno.surahyaseen.event.Events
import com.fenteno.surahyaseen.mediaservice.DurationQueue
import com.fenteno.surahyaseen.mediaservice.MediaPlayService
import com.fenteno.surahyaseen.model.SurahContent
import com.fenteno.surahyaseen.network.AudioFiles
import com.fenteno.surahyaseen.network.ExtraKeys
import com.fenteno.surahyaseen.ui.ItemClickListener
import com.fenteno.surahyaseen.ui.RecyclerTouchListener
import com.fenteno.surahyaseen.ui.setting.SurahPrefs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists one surah's ayat and recites it through MediaPlayService, marking the ayah being read.
 * A recitation that is not on the device is downloaded first.
 */
class SurahLearnFragment : BaseFragment(), SurahView, TextCallback {

    /**
     * Null until showSurahs gets a non-empty list; while it is null, play, download and seekTo do
     * nothing.
     */
    private var surah: SurahContent? = null
    private var adapter: LearnAdapter? = null
    // Kept for the screen's life, so a pause and the next play work on the same timings.
    private var queue: DurationQueue? = null

    override fun getLayoutId(): Int = R.layout.fragment_surah_learn

    override fun getMenuId(): Int = R.menu.menu_main

    override fun onMenuItemSelected(item: MenuItem?) {
    }

    override fun bindViews(view: View) {
    }

    override fun setupToolbar(toolbar: Toolbar) {
        val title = toolbar.findViewById<TextView>(R.id.app_tool_bar_tv_title)
        // The title is the surah_list entry at the position stored by newInstance; arguments!!
        // throws if the fragment was created without them.
        title.text = resources.getStringArray(R.array.surah_list)[arguments!!.getInt(positionKey)]
    }

    override fun initView(view: View?) {
        EventBusHelper.getBus().register(this)
        view!!.findViewById<View>(R.id.btnPlayy).setOnClickListener { play() }
        view.findViewById<View>(R.id.btnStop).setOnClickListener { stop() }
        view.findViewById<View>(R.id.btnDownload).setOnClickListener { download() }
        view.findViewById<View>(R.id.btnGoTo).setOnClickListener {
            // The dialog gets the row count, which is 0 before loading, and this fragment is set
            // as its target for the answer.
            val dialog = GotoSurahDialog.factory.newInstance(adapter?.itemCount ?: 0)
            dialog.setTargetFragment(this, 0)
            dialog.show(fragmentManager, "goto")
        }
        SurahPresenter(this, arguments!!.getInt(positionKey)).load(activity)
    }

    override fun showSurahs(surahs: List<SurahContent>) {
        // Only the first surah is used; an empty list ends in the error toast.
        val loaded = surahs.firstOrNull()
        if (loaded == null) {
            showError()
            return
        }
        surah = loaded
        // translation is null when the saved language has no key in translations, and it goes to
        // the adapter as it is.
        val translation = loaded.translations[SurahPrefs.instance.getSurahTransLang(activity)]
        adapter = LearnAdapter(loaded.ayat, loaded.transliteration, translation, activity)
        val list = view!!.findViewById<RecyclerView>(R.id.rcv)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        list.addOnItemTouchListener(RecyclerTouchListener(activity, list, object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                seekTo(position)
            }

            override fun onItemLongClick(view: View, position: Int) {
            }
        }))
    }

    override fun showError() {
        Toast.makeText(activity, "The surah could not be loaded.", Toast.LENGTH_SHORT).show()
    }

    /**
     * The ayah number from GotoSurahDialog; anything outside 1 to the last ayah is ignored.
     */
    override fun onText(ans: String) {
        val ayah = ans.trim().toIntOrNull() ?: return
        // With 84 rows, input " 7 " trims to 7 and is used, while 0, 84 and non-numbers return
        // here. The value serves as the row index for both the scroll and the seek.
        if (ayah < 1 || ayah >= (adapter?.itemCount ?: 0)) return
        view!!.findViewById<RecyclerView>(R.id.rcv).scrollToPosition(ayah)
        seekTo(ayah)
    }

    private fun reciter(): String = SurahPrefs.instance.getReciter(activity)

    private fun play() {
        val surah = surah ?: return
        val file = surah.reciterFiles[reciter()]!!
        // Yasin is bundled; the others play once their file is in <external files>/audio.
        if (!file.contains("yaseen") && AudioFiles.instance.getAudioPath(activity, file) == null) {
            // This call only downloads; the DownloadEvent handler calls play again when the
            // download reports success.
            download()
            return
        }
        // The service is started only while nothing on the bus subscribes to MediaEvent, so a
        // later tap does not start it again once a subscriber is registered.
        if (!EventBusHelper.getBus().hasSubscriberForEvent(Events.MediaEvent::class.java)) {
            activity!!.startService(Intent(activity, MediaPlayService::class.java))
        }
        // Built at the first play from the reciter selected at that moment, with one duration per
        // ayah, and reused by every later play and stop.
        if (queue == null) {
            val durations = surah.reciterAyat[reciter()]!!
            queue = DurationQueue(durations.size, durations)
        }
        // Sticky, so a subscriber that registers after this post still receives the latest
        // MediaEvent.
        EventBusHelper.getBus().postSticky(Events.MediaEvent(true, queue, file))
    }

    private fun stop() {
        // Before the first play there is no queue, so stop posts nothing; the stop event carries
        // no source.
        if (queue != null) {
            EventBusHelper.getBus().postSticky(Events.MediaEvent(false, queue, null))
        }
    }

    private fun download() {
        val surah = surah ?: return
        val intent = Intent(activity, DownloadDataService::class.java)
        // The service learns which surah to fetch from this extra; this fragment reacts to the
        // outcome only through its DownloadEvent subscriber.
        intent.putExtra(ExtraKeys.instance.surahNameKey, surah.surahName)
        activity!!.startService(intent)
        Toast.makeText(activity, "Downloading " + surah.surahName, Toast.LENGTH_SHORT).show()
    }

    // Ayah 0 starts at 0 ms and every later one where the one before it ends.
    private fun seekTo(position: Int) {
        val durations = surah?.reciterAyat?.get(reciter()) ?: return
        // With end times ["4000", "9500", ...], row 0 seeks to 0 ms and row 2 to 9500 ms. This is
        // a plain post, unlike play's, so it reaches only subscribers registered at that moment.
        val start = if (position == 0) 0 else durations[position - 1].toInt()
        EventBusHelper.getBus().post(Events.SeekEvent(position, start))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(row: Events.LearnRow) {
        // row.index is the row now being read, and the list scrolls to it.
        adapter?.markRowRead(row)
        view?.findViewById<RecyclerView>(R.id.rcv)?.scrollToPosition(row.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pause: Events.PauseEvent) {
        view?.findViewById<ImageButton>(R.id.btnPlayy)?.setImageResource(
                if (pause.isPaused) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(stopped: Events.MediaStopEvent) {
        adapter?.reset()
        view?.findViewById<ImageButton>(R.id.btnPlayy)?.setImageResource(android.R.drawable.ic_media_play)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(download: Events.DownloadEvent) {
        // A successful download retries play, which checks for the file again before posting.
        if (download.isSuccess) {
            play()
        } else {
            Toast.makeText(activity, "The download failed.", Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(back: Events.ActivityBackEvent) {
        stop()
    }

    override fun onDestroyView() {
        // Pairs with the register in initView, so the bus stops holding and calling this fragment
        // once its view is gone.
        EventBusHelper.getBus().unregister(this)
        super.onDestroyView()
    }

    companion object {
        private const val positionKey = "position"

        /**
         * The position stored here picks both the toolbar title and the surah the presenter loads.
         */
        fun newInstance(position: Int): SurahLearnFragment {
            val fragment = SurahLearnFragment()
            val bundle = Bundle()
            bundle.putInt(positionKey, position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
