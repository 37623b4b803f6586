/*
 * Plays a recitation and keeps a list of text rows in step with it, announcing over the event bus
 * which row is current. A sticky MediaEvent hands over a DurationQueue of millisecond timestamps
 * and a source. playSource builds a MediaPlayer, and then startPlayback or resumePlayback arms a
 * Handler whose progressRunnable dequeues the next timestamp, posts a LearnRow and reschedules
 * itself for the gap to that timestamp. A play request while audio runs pauses instead, and the
 * companion flag makes the next request resume. A -1 timestamp ends playback, releasing the player
 * and wake lock and posting a MediaStopEvent.
 */
package com.fenteno.surahyaseen.mediaservice

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import timber.log.Timber
import com.fenteno.surahyaseen.event.EventBusHelper
import com.fenteno.surahyaseen.event.Events.LearnRow
import com.fenteno.surahyaseen.event.Events.MediaEvent
import com.fenteno.surahyaseen.event.Events.MediaStopEvent
import com.fenteno.surahyaseen.event.Events.PauseEvent
import com.fenteno.surahyaseen.event.Events.SeekEvent
import com.fenteno.surahyaseen.network.AudioFiles
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class MediaPlayService : Service(), AudioManager.OnAudioFocusChangeListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Handler and runnable are rebuilt by initHandlers on every start, resume and seek.
     */
    private var handler: Handler? = null
    private var progressRunnable: Runnable? = null

    //state of MediaPlayer
    private var position = 0
    /**
     * Timestamp in ms of the row most recently scheduled; -1 means none yet, which makes the
     * runnable use the next timestamp itself as the delay.
     */
    private var resumePosition: Long = -1
    /**
     * Last value the runnable took from the queue; -1 there means the queue is exhausted.
     */
    var elapsedTime: Long = 0
    /**
     * Set by each starting MediaEvent; the !! uses elsewhere assume a start event has already
     * arrived.
     */
    private var playbackInfo: DurationQueue? = null

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Rows go out as a start and end index; equal values mark only one row.
     */
    private fun postProgressFor(from: Int, to: Int) {
        val rowEvent = LearnRow()
        rowEvent.start = from
        rowEvent.end = to
        EventBusHelper.getBus().post(rowEvent)
    }

    /**
     * A path containing "yaseen" plays the bundled raw resource; any other path is resolved
     * through AudioFiles, and a null result does nothing.
     */
    private fun playSource(path: String?) {
        if (path!!.contains("yaseen")) {

            // Toggle: a request while audio plays pauses rather than restarting.
            if (mediaPlayer != null && isMediaPlaying()) {
                pausePlayback()
                return
            }

            val id = resources.getIdentifier("yaseen", "raw", packageName)
            // The player a pause stopped is released before the new one replaces it.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(this, id)
            try {
                // MediaPlayer.create returns an already prepared player, so start can follow
                // directly.
                mediaPlayer!!.start()

                // Set by pausePlayback; when true the new player seeks back instead of starting
                // from the first row.
                val isResuming = readResumeFlag()
                if (isResuming) {
                    resumePlayback()
                    return
                }
                startPlayback()
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var realPath = AudioFiles.instance.getAudioPath(this, path)
        realPath?.let {
            try {

                if (mediaPlayer != null && isMediaPlaying()) {
                    pausePlayback()
                    return
                } else {
                    mediaPlayer?.release()
                    mediaPlayer = MediaPlayer()
                    mediaPlayer!!.setDataSource(it)
                    // prepare blocks until the file is ready.
                    mediaPlayer!!.prepare()
                    mediaPlayer!!.start()

                    val isResuming = readResumeFlag()
                    if (isResuming) {
                        resumePlayback()
                        return
                    }
                }

            } catch (e: IOException) {
                e.printStackTrace()
                // Without audio there is nothing to follow, so no rows are marked.
                return
            }
            startPlayback()

        }
    }

    private fun isMediaPlaying(): Boolean {
        var status = false
        try {
            // isPlaying throws IllegalStateException on a released player; that case counts as not
            // playing.
            status = mediaPlayer!!.isPlaying

        } catch (e: IllegalStateException) {
        }

        return status
    }

    private fun stopPlayback() {
        mediaPlayer?.let {
            it.release()

            resetPlayState()
            // Clearing the flag makes the next play request start from the first row.
            writeResumeFlag(false)

            val stopEvent = MediaStopEvent()
            stopEvent.setStopped(true)
            EventBusHelper.getBus().post(stopEvent)

            releaseWakeLock()
        }

    }

    private fun pausePlayback() {

        // Stops row updates at once so the display stays on the current row.
        handler!!.removeCallbacksAndMessages(null)
        // A stopped player cannot simply restart, so playSource builds a new one when play is
        // requested again.
        mediaPlayer!!.stop()
        writeResumeFlag(true)
        // Held again when playback resumes.
        releaseWakeLock()

        val held = PauseEvent()
        held.setPaused(true)
        // Sticky, so a subscriber registering later still sees the paused state.
        EventBusHelper.getBus().postSticky(held)
    }

    private fun resumePlayback() {

        // The value at the back is used as the seek target in ms for the new player.
        val peekBack = playbackInfo!!.peekBack()

        val stopPosition = peekBack.toInt()
        Timber.d("Stop Play: $stopPosition")
        mediaPlayer!!.seekTo(stopPosition)

        initHandlers()

        val startPosition = playbackInfo!!.retreat()
        // Delay until the next row, e.g. retreat giving 12000 and peekBack 9000 posts the runnable
        // after 3000 ms; resumePosition is then set back to 12000 so the following gap is measured
        // from that timestamp.
        resumePosition = startPosition - peekBack
        handler!!.postDelayed(progressRunnable, resumePosition)
        postProgressFor(position, position)

        //remove item at front of queue
        playbackInfo!!.dequeue()

        writeResumeFlag(false)
        resumePosition = startPosition
        acquireWakeLock()

        val onEvent = PauseEvent()
        onEvent.setPaused(false)
        EventBusHelper.getBus().postSticky(onEvent)
    }

    private fun startPlayback() {
        initHandlers()
        // E.g. a queue of 3000, 7500, -1: the first row is marked now, the runnable fires at 3000
        // ms, dequeues 7500, waits 4500 ms, posts rows 0 to 1, then dequeues -1 and stops.
        resumePosition = playbackInfo!!.dequeue()

        handler!!.postDelayed(progressRunnable, resumePosition)
        postProgressFor(position, position) //set first row same as played
        acquireWakeLock()
    }

    private fun resumeFromSeek() {
        initHandlers()

        val prevPos = playbackInfo!!.peekPrevious()

        resumePosition = playbackInfo!!.dequeue()
        // After a seek, e.g. peekPrevious 4000 and dequeue 6500, the first delay is 2500 ms.
        val interval = resumePosition - prevPos
        handler!!.postDelayed(progressRunnable, interval)
        postProgressFor(position, position)
        acquireWakeLock()
    }

    private fun initHandlers() {
        handler = Handler()
        progressRunnable = Runnable {

            elapsedTime = playbackInfo!!.dequeue()

            // -1 is the queue's end marker.
            if (elapsedTime.toInt() == -1) {//end of queue marker
                resetPlayState()
                stopPlayback()

            } else {
                val interval: Long
                if (resumePosition.toInt() == -1) {
                    resumePosition = elapsedTime
                    interval = resumePosition //first item in queue
                } else {
                    val prev = resumePosition
                    resumePosition = elapsedTime
                    interval = resumePosition - prev
                }
                handler!!.postDelayed(progressRunnable, interval)

                // position counts rows reached; the event names the row left and the row entered.
                position++
                postProgressFor(position - 1, position)
            }
        }
    }

    private fun acquireWakeLock() {
        if (wakeLock == null) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KeepPlay")
            // Not reference counted, so one release undoes any acquires; the isHeld check below
            // keeps it to one.
            wakeLock!!.setReferenceCounted(false)
        }

        if (!wakeLock!!.isHeld) {
            wakeLock!!.acquire()
        }
    }

    private fun releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
        }
    }

    private fun resetPlayState() {

        position = 0
        resumePosition = -1
        // The queue front goes back to 0 so the next start reads from the first timestamp.
        playbackInfo!!.setFront(0)
        handler!!.removeCallbacksAndMessages(null)
    }

    override fun onAudioFocusChange(focusChange: Int) {}//not used

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The natural end of the audio stops everything even if timestamps remain.
     */
    override fun onCompletion(mp: MediaPlayer) {
        stopPlayback()
    }


    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Stops row updates and frees the player and wake lock so none outlive the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
        releaseWakeLock()

        EventBusHelper.getBus().unregister(this)
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * No thread mode is given, so this runs on the posting thread.
     */
    @Subscribe
    fun onMessageEvent(ln: SeekEvent) {

        if (handler != null) {
            handler!!.removeCallbacks(progressRunnable)
        }

        // The queue front and row counter move to the new row even when nothing plays; only a
        // playing player is seeked and rescheduled.
        val offset = ln.position()
        playbackInfo!!.setFront(offset)
        position = offset

        if (isMediaPlaying()) {
            mediaPlayer!!.seekTo(ln.seekTime())
            resumeFromSeek()
        }
    }

    /**
     * Sticky on the main thread, so the latest start or stop request is delivered even if posted
     * before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(mediaEvent: MediaEvent) {

        if (mediaEvent.isStart()) {
            playbackInfo = mediaEvent.queue()
            playSource(mediaEvent.source())
        } else if (mediaEvent.isStop()) {
            stopPlayback()
        }
    }

    override fun onPrepared(mp: MediaPlayer) {


    }

    /**
     * Registration happens here rather than in onCreate; START_STICKY asks the system to recreate
     * the service after it is killed.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        EventBusHelper.getBus().register(this)
        return Service.START_STICKY
    }

    companion object MediaPlayCompanion {

        private val TAG = "MediaPlayService"

        /**
         * Kept in the companion, so it is shared by every instance in the process and survives the
         * service being recreated.
         */
        private var resumeOnPlay = false

        private fun readResumeFlag():Boolean {
            return resumeOnPlay
        }

        private fun writeResumeFlag(isPaused:Boolean) {
            resumeOnPlay = isPaused
        }
    }
}
