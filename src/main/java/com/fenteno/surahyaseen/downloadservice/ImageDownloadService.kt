/*
 * Downloads the page images of one surah through the system DownloadManager into a per-surah
 * folder. onStartCommand picks paired name and URL arrays for the requested surah, sets
 * currentIndex to their length and starts the chain. Each completion broadcast triggers the next
 * enqueue, from the end of the arrays toward index 0. When the cursor reaches -1 the receiver is
 * unregistered, a successful DownloadCompleteEvent is posted on the event bus and the service
 * stops itself. imageUrls, imageNames, folderName and currentIndex are the state these steps
 * share.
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
import android.util.Log
import timber.log.Timber
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.event.EventBusHelper
import com.fenteno.surahyaseen.event.Events
import com.fenteno.surahyaseen.ui.setting.SurahPrefs
import java.io.File

class ImageDownloadService : Service() {
    private var imageUrls: Array<String>? = null
    private var imageNames: Array<String>? = null
    private var folderName: String? = null
    // Counts down through imageUrls; -1 means all images have been downloaded.
    private var currentIndex: Int = -1

    private val completionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Completions that arrive after the cursor reached -1 are ignored, and a failed
            // download still moves on to the next image.
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE &&
                    currentIndex > -1) {
                handleDownloadComplete(intent)
                downloadNext()
            }
        }
    }

    // A download still under way keeps the receiver registered until here.
    override fun onDestroy() {
        super.onDestroy()
        // Once downloadNext reaches -1 it has unregistered already; a second unregister would
        // throw IllegalArgumentException.
        if (currentIndex > -1) unregisterReceiver(completionReceiver)
    }

    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val surahName = intent!!.getStringExtra(SurahPrefs.instance.surahNameKeyCopy)
        Log.d("Download", "downloading service..")
        // The receiver is registered before anything is enqueued, so the first completion is not
        // missed.
        registerReceiver(completionReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        // The names and URLs arrays are read as pairs, so index i of one must describe index i of
        // the other.
        if(surahName == "Yasin"){
            imageNames = resources.getStringArray(R.array.yaseen_image_name)
            imageUrls = resources.getStringArray(R.array.yaseen_image_urls)
        }else if(surahName == "Mulk"){
            imageNames = resources.getStringArray(R.array.mulk_image_name)
            imageUrls = resources.getStringArray(R.array.mulk_image_urls)
        }else if(surahName == "Rahman"){
            imageNames = resources.getStringArray(R.array.rahman_image_name)
            imageUrls = resources.getStringArray(R.array.rahman_image_urls)
        }else if(surahName == "Kahf"){
            imageNames = resources.getStringArray(R.array.kahf_image_name)
            imageUrls = resources.getStringArray(R.array.kahf_image_urls)
        }
        currentIndex = imageUrls?.size!!
        folderName = toFolderName(surahName!!)
        if(folderName?.isNotEmpty()!!)
            downloadNext()

        return Service.START_STICKY
    }

    private fun downloadNext(){
        if (imageUrls != null) {
            currentIndex--
            if (currentIndex == -1) {
                unregisterReceiver(completionReceiver)
                Timber.d("Unregister receiver successfully")
                // One event covers the whole set, posted only after the last image's completion
                // has arrived.
                val event = Events.DownloadCompleteEvent()
                event.setSuccess(true)
                EventBusHelper.getBus().post(event)
                stopSelf()
            } else {
                val mediaUrl = imageUrls!![currentIndex]
                val appDir = getExternalFilesDir(null)!!.toString()
                Timber.d("AppDirectiry $appDir")
                val downloadManager: DownloadManager =
                    getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val uri = Uri.parse(mediaUrl)
                val request = DownloadManager.Request(uri)
                val imageFile = File("$appDir/image/$folderName")
                if(!imageFile.exists()){
                    imageFile.mkdirs()
                    Timber.d("AppDirectiry "+imageFile.absolutePath)
                }
                val file = File(imageFile.absolutePath + "/" + imageNames!![currentIndex])
                Timber.d("File Name " + file.absolutePath)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                request.setMimeType("image/png")
                request.setTitle("Surah "+file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                request.setDescription("Downlading...")
                // The saved name keeps the part before the first dot and always ends in .png, e.g.
                // page.jpg would be stored as page.png.
                val path = file.name.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[0] +".png"
                Timber.d("Audio Path  "+imageFile.absolutePath)
                // The destination matches the image/folderName directory created above under the
                // app's external files directory.
                request.setDestinationInExternalFilesDir(this,"/image/$folderName", path)
                downloadManager.enqueue(request)
            }
        }
    }

    /**
     * Maps the four accepted surah names to the lower-case folder names used under image/.
     */
    fun toFolderName(name: String): String{
        var folderName: String? = null
        if(name == "Yasin"){
            folderName = "yasin"
        }else if(name == "Mulk"){
            folderName = "mulk"
        }else if(name == "Rahman"){
            folderName = "rahman"
        }else if(name == "Kahf"){
            folderName = "kahf"
        }
        return folderName!!
    }

    private fun handleDownloadComplete(intent: Intent) {
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val manager: DownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The finished download is looked up by the id carried in the broadcast, and the cursor is
        // closed afterwards.
        val cursor: Cursor = manager.query(query)

        if (cursor.moveToFirst() && cursor.count > 0) {
            cursor.getInt(
                cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
        }
        cursor.close()
    }
}
