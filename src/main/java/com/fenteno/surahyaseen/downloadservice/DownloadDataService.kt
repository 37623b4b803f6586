/*
 * Downloads surah audio through the system DownloadManager, one file at a time. onStartCommand
 * turns the requested surah title into a URL keyword, picks the matching URL from the media_urls
 * array, registers a completion receiver and enqueues the first download. Each completion
 * broadcast is reported as a DownloadEvent on the event bus and triggers the next download.
 * currentIndex is the shared cursor: resolveUrls sets it to the URL count, downloadNext decrements
 * it before each enqueue, and reaching -1 unregisters the receiver.
 */
package com.fenteno.surahyaseen.downloadservice

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.IBinder
import timber.log.Timber
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.event.EventBusHelper
import com.fenteno.surahyaseen.event.Events
import com.fenteno.surahyaseen.network.ExtraKeys
import java.io.File

class DownloadDataService  : Service() {
    private var mediaUrls: Array<String>? = null
    // Counts down through mediaUrls; -1 means nothing is left to download.
    private var currentIndex: Int = -1

    private val completionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts arriving after the last file, when currentIndex is already -1, are
            // ignored; otherwise the next file is enqueued whatever status the finished one had.
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE &&
                    currentIndex > -1) {
                handleDownloadComplete(intent)
                downloadNext()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    // A download still under way keeps the receiver registered until here.
    override fun onDestroy() {
        super.onDestroy()
        // At -1 downloadNext has already unregistered the receiver, and unregistering it a second
        // time would throw IllegalArgumentException.
        if (currentIndex > -1) unregisterReceiver(completionReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With START_STICKY the system may restart the service with a null intent, which starts no
        // download here.
        if(intent != null) {
            val surahName = intent.getStringExtra(ExtraKeys.instance.surahNameKey)
            if (surahName != null) {
                // Registered before the first enqueue so that download's completion broadcast
                // cannot be missed.
                registerReceiver(completionReceiver,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                // resolveUrls sets currentIndex to the number of URLs it returns: on a match 1,
                // and the decrement in downloadNext then gives 0, so the single URL is fetched.
                mediaUrls = resolveUrls(surahName)
                downloadNext()
            }
        }
        return Service.START_STICKY
    }

    private fun downloadNext() {
        if (mediaUrls != null) {
            currentIndex--
            if (currentIndex == -1) {
                unregisterReceiver(completionReceiver)
                Timber.d("Unregister receiver successfully")
            } else {
                // Files are fetched from the end of the array toward index 0.
                val mediaUrl = mediaUrls!![currentIndex]
                val appDir = getExternalFilesDir(null)!!.toString()
                Timber.d("AppDirectiry $appDir")
                val downloadManager: DownloadManager =
                        getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val uri = Uri.parse(mediaUrl)
                val request = DownloadManager.Request(uri)
                val audioFile = File("$appDir/audio")
                if(!audioFile.exists()){
                    audioFile.mkdirs()
                    Timber.d("AppDirectiry "+audioFile.absolutePath)
                }
                // The file name comes from the first keyword the URL contains, checked in this
                // order, so a URL holding both rahman and mulk is saved as rahman.mp3.
                val file = when {
                    mediaUrl.contains("rahman") -> {
                        File(audioFile.absolutePath + "/rahman.mp3")
                    }
                    mediaUrl.contains("mulk") -> {
                        File(audioFile.absolutePath + "/mulk.mp3")
                    }
                    mediaUrl.contains("yaseen") -> {
                        File(audioFile.absolutePath +"/yaseen.mp3")
                    }
                    mediaUrl.contains("kahf") -> {
                        File(audioFile.absolutePath + "/kahf.mp3")
                    }
                    else -> {
                        null
                    }
                }
                Timber.d("File Name "+(file!!).absolutePath)

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                request.setMimeType("audio")
                // The title is the file name up to its first dot: yaseen.mp3 gives Surah yaseen.
                request.setTitle("Surah "+file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                request.setDescription("Downlading...")
                val path = file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[0] +".mp3"

                Timber.d("Audio Path  "+audioFile.absolutePath)
                // The download lands in the audio folder of the app's external files directory,
                // the same folder created above.
                request.setDestinationInExternalFilesDir(this,"/audio", path)
                downloadManager.enqueue(request)
            }
        }
    }

    private fun handleDownloadComplete(intent: Intent) {
        val event = Events.DownloadEvent()
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val manager: DownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor: Cursor = manager.query(query)

        // Only successful and failed downloads post an event; pending, running or paused states
        // post nothing.
        if (cursor.moveToFirst() && cursor.count > 0) {
            val status = cursor.getInt(
                    cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                event.setSuccess(true)
                EventBusHelper.getBus().post(event)
            }
            else if (status == DownloadManager.STATUS_FAILED) {
                Timber.d("Path Downloading failed...")
                event.setSuccess(false)
                EventBusHelper.getBus().post(event)
            }
        }
        cursor.close()
    }

    // Returns only the URL matching the given surah, or all URLs, fetched last first, if none
    // matches.
    private fun resolveUrls(surahName: String): Array<String> {
        // The four display titles map to URL keywords; any other name is searched for as given.
        var surah = surahName
        surah = if(surahName == SurahNames.yasinTitle){
            "yaseen"
        }else if(surahName == SurahNames.mulkTitle){
            "mulk"
        }else if(surahName == SurahNames.rahmanTitle){
            "rahman"
        }else if(surahName == SurahNames.kahfTitle){
            "kahf"
        } else {
            surahName
        }
        val mediaUrls: Array<String> = resources.getStringArray(R.array.media_urls)
        for (str in mediaUrls) {
            // The first URL containing the keyword wins, and currentIndex 1 makes downloadNext
            // fetch exactly that one.
            if (str.contains(surah)) {
                currentIndex = 1
                return arrayOf(str)
            }
        }
        // With no match every URL is downloaded, e.g. three URLs give indices 2, 1, 0 in turn.
        currentIndex = mediaUrls.size
        return mediaUrls
    }

    /**
     * resolveUrls compares the incoming name against these exact titles.
     */
    interface SurahNames {
        companion object {
            val yasinTitle = "Surah Yasin"
            val mulkTitle = "Surah Mulk"
            val rahmanTitle = "Surah Rahman"
            val kahfTitle = "Surah Kahf"
        }
    }
}
