/*
 * Keeps SVGA gift animations ready to play. startCaching fetches the gift list once and downloads
 * each uncached file into SVGACache on a background executor, while loadWithCallback decodes a url
 * through the parser. The downloading map links the two paths: a load for a url that is still
 * being fetched attaches to that url's CallbackHolder and decodes only after the download ends.
 * Decoded entities are kept in an in-memory LRU keyed by url. init sets up the SVGA file cache,
 * the shared parser and the HTTP response cache that the other paths use.
 */
package app.ui

import android.content.Context
import android.net.http.HttpResponseCache
import androidx.collection.LruCache
import app.chatmedia.GiftAnimator
import app.concurrent.AppExecutors
import app.log.EventReporter
import com.zendeto.chat.common.net.entity.DownloadGift
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import okio.source
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.utils.log.SVGALogger

object SvgaCache {
    //正在下载的文件
    private val downloading = ConcurrentHashMap<String, CallbackHolder>()
    /**
     * Holds at most 50 decoded entities, because the default size of each entry is 1; the least
     * recently used entry is evicted first.
     */
    private val videoCache: LruCache<String, SVGAVideoEntity> = LruCache<String, SVGAVideoEntity>(50)
    val scope = MainScope()
    /**
     * Makes startCaching a one-time call per process.
     */
    private var cacheStarted = false
    private fun download(gift: DownloadGift) {
        AppExecutors.getExecutor().execute {
            downloadToCache(gift)
        }
    }

    /**
     * Runs on the calling thread. The holder is registered before the request, so loads that
     * arrive mid-download wait on it.
     */
    fun downloadToCache(gift: DownloadGift) {
        gift.file?.run {
            val cacheKey = SVGACache.buildCacheKey(this)
            if(!SVGACache.isCached(cacheKey)){
                //文件未缓存
                val holder = CallbackHolder()
                try {
                    downloading.put(this,holder)
                    EventReporter.report("svga未缓存",gift.name + " " + this + "下载开始")
                    val cacheFile = SVGACache.buildSvgaFile(cacheKey)
                    if(!cacheFile.exists())
                        cacheFile.createNewFile()
                    val conn = URL(this).openConnection() as? HttpURLConnection
                    conn?.run {
                        // 20000 ms = 20 s to connect, and as long for each read.
                        connectTimeout = 20000
                        readTimeout = 20000
                        requestMethod = "GET"
                        connect()
                        inputStream.use { input->
                            cacheFile.sink().use { input.source().buffer().readAll(it) }
                        }
                    }
                    // The result is published before the map entry is removed. A load that saw the
                    // key just before removal still gets the result, because setCallback replays
                    // it.
                    holder.invokeCallback(true)
                    EventReporter.report("svga未缓存",gift.name + " " + this + "下载结束")
                    downloading.remove(this)
                }catch (e:Exception){
                    // Waiting loads are told false, but loadWithCallback still goes on to
                    // loadVideo for them.
                    holder.invokeCallback(false)
                    EventReporter.report("svga","文件下载失败 ${'$'}" + gift.name + " " + this)
                    downloading.remove(this)
                    e.printStackTrace()
                }
            }
        }
    }

    fun startCaching() {
        if(cacheStarted)
            return
        cacheStarted = true
        scope.launch(Dispatchers.IO) {
            val all = fetchGiftList()
            EventReporter.report("svga总数",all.size.toString() + Thread.currentThread().name)
            val noCache = arrayListOf<DownloadGift>()
            all.forEach { g ->
                if(!(g.file == null || SVGACache.isCached(SVGACache.buildCacheKey(g.file!!))))
                    noCache.add(g)
            }
            EventReporter.report("svga未缓存",noCache.size.toString())
            // Each download is handed to the executor, so downloads may run in parallel and this
            // coroutine does not wait for them.
            noCache.forEach {
                download(it)
            }
        }
    }

    /**
     * A null url returns without ever calling action.
     */
    fun SVGAParser.loadWithCallback(url:String?, action:SVGAParser.ParseCompletion){
        url?.run {
            // While a download for this url is running, loading waits for that download to finish
            // and then runs whatever the result flag downloaded is.
            if(downloading.containsKey(this)){
                EventReporter.report("svga","文件正在下载中 $this")
                // If the entry was removed between containsKey and get, the elvis branch decodes
                // at once.
                downloading.get(this)?.setCallback{ downloaded->
                    EventReporter.report("svga","文件下载完成 $downloaded $this")
                    loadVideo(this,this@loadWithCallback,true,action)
                } ?: loadVideo(this,this@loadWithCallback,true,action)
            }else{
                loadVideo(this,this@loadWithCallback,true,action)
            }
        }
    }

    private fun loadVideo(url: String, parser: SVGAParser, retry: Boolean = true, callback: SVGAParser.ParseCompletion) {
        // A cache hit completes synchronously on the caller's thread without using the parser.
        val cache = videoCache.get(url)
        if (cache != null)
            callback.onComplete(cache)
        else
            parser.decodeFromURL(
                URL(url),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        videoCache.put(url, videoItem)
                        callback.onComplete(videoItem)
                    }

                    // Allows at most two decode attempts. The first failure deletes this url's
                    // cached svga file and retries with retry false; the second failure reaches
                    // the caller.
                    override fun onError() {
                        if (retry) {
                            //清理缓存
                            EventReporter.report(
                                "svga",
                                "加载失败,将清理掉缓存后重新再试一次"
                            )
                            val cacheKey = SVGACache.buildCacheKey(url)
                            val cacheFile = SVGACache.buildSvgaFile(cacheKey)
                            if (cacheFile.exists()) cacheFile.delete()
                            loadVideo(url, parser, false, callback)
                        } else {
                            callback.onError()
                        }
                    }
                }
            )
    }

    /**
     * Suspends the caching coroutine until the gift list callback delivers its list, bridging that
     * callback API into startCaching.
     */
    private suspend fun fetchGiftList(): List<DownloadGift> = suspendCoroutine { c ->
        GiftAnimator.Companion.getInstance().loadDownloadGifts { list ->
            c.resume(list)
        }
    }

    @Throws(IOException::class)
    fun init(context: Context){
        SVGACache.onCreate(context,SVGACache.Type.FILE)
        SVGALogger.setLogEnabled(false)
        SVGAParser.shareParser().init(context)
        // 256L * 1024 * 1024 = 268,435,456 bytes, a 256 MiB HTTP cache in the svga folder of the
        // app cache dir. HttpURLConnection requests such as those in downloadToCache go through
        // it.
        HttpResponseCache.install(
            File(context.getApplicationContext().getCacheDir(), "svga"),
            256L * 1024 * 1024
        )
    }

    /**
     * Holds the callbacks of every waiting load; one set after invokeCallback runs at once with its result.
     */
    class CallbackHolder {
        private var callback:((Boolean)->Unit)? = null
        /**
         * Null until invokeCallback runs; once it is set, every later setCallback is answered at
         * once.
         */
        private var result:Boolean? = null

        @Synchronized
        fun invokeCallback(result:Boolean){
            this.result = result
            callback?.invoke(result)
        }

        fun getCallback(): ((Boolean) -> Unit)? {
            return callback
        }

        @Synchronized
        fun setCallback(value: ((Boolean) -> Unit)?) {
            val earlier = callback
            // Chains rather than replaces: setting A and then B yields a callback that runs A,
            // then B. Passing null clears the whole chain.
            callback = if (earlier == null || value == null) value else { s -> earlier(s); value(s) }
            // Only the new callback is replayed, because the earlier ones already ran inside
            // invokeCallback.
            result?.let { value?.invoke(it) }
        }

    }
}
