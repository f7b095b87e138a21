/*
 * Uploads local files to Alibaba Cloud OSS and reports each result as the object key, or as an
 * empty string on failure. uploadWithCallback and uploadFiles start an UploadCoroutine in the
 * activity's lifecycle scope. It fetches one STS token through the shared stsRepo, builds an OSS
 * client from the decoded token and passes each file to uploadObject. uploadObject names the
 * object, starts an asynchronous put and suspends until PutCallback resumes it. uploadWithLoading
 * wraps the callback form as a suspend function.
 */
package app.chatmedia

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import api.ApiHolder
import com.luck.picture.lib.config.PictureMimeType
import com.zendeto.chat.common.dialog.LoadingDialog
import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.AliToken
import com.zendeto.chat.common.net.entity.UploadTokenAliResponse
import com.zendeto.chat.common.util.AppToast
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import oss.OssClientFactory
import ui.ApiRepo
import app.ui.DeviceIdProvider
import app.ui.HiddenApiExemption
import util.ImageUtil
import app.ui.GsonHelper
import util.TokenDecoder
import util.VideoPathResolver

/**
 * 阿里云 OSS 上传
 */
object OssUploader {
    /**
     * Supplies the initializer for the lazy stsRepo below, so one StsRepo is created on first use
     * and shared by every upload.
     */
    class RepoFactory : () -> StsRepo {
        override fun invoke(): StsRepo {
            return StsRepo()
        }
    }

    /**
     * Suspends until the listener first fires for this single path. It returns the object key, or
     * an empty string when the upload fails.
     */
    suspend fun uploadWithLoading(
        activity: FragmentActivity,
        fileType: String,
        filePath: String,
        isShowLoading: Boolean = false
    ) =
        suspendCoroutine<String> {
            OssUploader.uploadWithCallback(
                activity, fileType, filePath, isShowLoading,
                UploadCallback(it)
            )
        }

    class UploadCallback(private val continuation: Continuation<String>) :
        (String) -> Unit {
        override fun invoke(it: String) {
            continuation.resume(it)
        }

    }

    /**
     * Runs one batch. A single STS token and OSS client serve every path. On success the listener
     * receives each file's object key, in list order.
     */
    class UploadCoroutine(
        private val showLoading: Boolean,
        private val activity: FragmentActivity,
        private val filePaths: List<String>,
        private val listener: (String) -> Unit,
        private val fileType: String
    ) {
        private var dialog: LoadingDialog? = null

        private lateinit var ossClient: OSS

        private lateinit var tokenResponse: UploadTokenAliResponse

        private lateinit var fileIterator: Iterator<String>

        /**
         * Files upload one after another, and each waits for its put to finish. If a put fails,
         * its exception leaves the loop, the remaining files are skipped and the catch reports one
         * empty string. The dialog is dismissed on both paths.
         */
        suspend fun upload() {
            try {
                // 显示进度条
                dialog = if (showLoading) LoadingDialog(activity) else null
                dialog?.show()

                // Works on a copy, so replacing the video path leaves the caller's list unchanged.
                // An empty list makes cloneList[0] throw, which ends in the catch.
                val cloneList = ArrayList<String>()
                cloneList.addAll(filePaths)

                // 是否是视频，视频路径单独处理下
                if (PictureMimeType.isUrlHasVideo(cloneList[0])) {
                    HiddenApiExemption.exempt()
                    val path = VideoPathResolver.getPath(cloneList[0])
                    if (null != path) {
                        cloneList[0] = path
                    }
                }

                // 只申请一次sts
                val msg = OssUploader.stsRepo.requestAliUploadToken()
                // A failed token request reports one empty string and uploads nothing. It shows
                // none of the toast used for exceptions.
                if (!msg.isSuccess) {
                    listener("")
                } else {
                    msg.data?.let {
                        // The token string is decoded and then parsed as JSON into the endpoint,
                        // credentials, security token and bucket used below.
                        tokenResponse =
                            GsonHelper.get().fromJson(
                                TokenDecoder.decode(it.token),
                                UploadTokenAliResponse::class.java
                            )

                        // 创建OSSClient实例。
                        val client = OssClientFactory.instance
                            .createClient(
                                tokenResponse.endpoint,
                                tokenResponse.accessKeyId,
                                tokenResponse.accessKeySecret,
                                tokenResponse.securityToken
                            )
                        if (null != client) {
                            ossClient = client
                            fileIterator = cloneList.iterator()
                            while (fileIterator.hasNext()) {
                                val path = fileIterator.next()
                                val bucketName = tokenResponse.bucket
                                // 上传文件到服务器。
                                OssUploader.uploadObject(ossClient, bucketName, fileType, path)
                                    .let(listener)
                            }
                        } else {
                            listener("")
                        }
                    } ?: listener("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppToast.show("上传失败")
                listener("")
            }
            dialog?.dismiss()
        }
    }

    /**
     * Builds a key for each upload, then suspends until PutCallback resumes with that key or with
     * an exception.
     */
    private suspend fun uploadObject(
        client: OSS,
        bucketName: String,
        fileType: String,
        filePath: String,
    ) =
        suspendCoroutine<String> { continuation ->
            // 构造上传请求。
            val file = File(filePath).toString()
            val objectName: String
            var lastFileName = filePath
            val imagePrefix = "aliyun-"
            val random = StringBuilder()
            // Six calls to nextInt(9) give a six-digit nonce whose digits run from 0 to 8.
            for (i in 0..5) {
                random.append(Random.nextInt(9))
            }
            val nonce = random.toString()
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val uid = UserInfoStore.instance.userInfo?.uid ?: 0
            // Falls back to uid, and uid falls back to 0 when no user info is stored.
            val userId = UserInfoStore.instance.userInfo?.ttno ?: uid
            // Signs the string timestamp_uid_nonce. For example, timestamp 1000, uid 42 and nonce
            // 123456 sign "1000_42_123456".
            val uniqueSign = DeviceIdProvider.sign("${timestamp}_${uid}_${nonce}")
            objectName = try {
                // For live, width and height come from the image's bitmap options. With sign S,
                // size 100x200, user 42 and "/x/a.jpg", the key is
                // app/android/live/42/aliyun-S_100_200_.jpg. Other types give
                // app/android/<type>/42/aliyun-S.jpg.
                if ("live" == fileType) {
                    val options = ImageUtil.getBitmapOptions(file)
                    val width = options.outWidth
                    val height = options.outHeight
                    // This keeps the extension from the last dot of the path onward, so
                    // "/x/a.jpg" gives ".jpg". A path with no dot makes substring(-1) throw, which
                    // produces "" below.
                    lastFileName = lastFileName.substring(lastFileName.lastIndexOf("."))
                    "app/android/$fileType/$userId/$imagePrefix${uniqueSign}_${width}_${height}_${lastFileName}"
                } else {
                    lastFileName = lastFileName.substring(lastFileName.lastIndexOf("."))
                    "app/android/$fileType/$userId/$imagePrefix${uniqueSign}${lastFileName}"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // An empty key, caused by any exception above, fails the upload through the
            // continuation, and upload() catches that.
            if (objectName.isEmpty()) {
                continuation.resumeWithException(NullPointerException())
                return@suspendCoroutine
            }
            // Sets a Base64 MD5 of the file's bytes on the metadata. If computing it throws, the
            // request is sent without it.
            val metadata = ObjectMetadata().apply {
                try {
                    setContentMD5(BinaryUtil.calculateBase64Md5(file))
                } catch (e: Exception) {
                    // 无法识别类型时不设置 contentType
                }
            }
            val putRequest = PutObjectRequest(bucketName, objectName, file, metadata).apply {
                setProgressCallback(PutProgressListener())// 设置上传过程回调。
            }
            // Returns at once. The coroutine stays suspended until one of PutCallback's methods
            // resumes it.
            client.asyncPutObject(
                putRequest,
                PutCallback(
                    continuation,
                    objectName
                )
            )// 异步调用上传。
        }

    /**
     * Only logs byte progress and does not update the loading dialog.
     */
    class PutProgressListener : OSSProgressCallback<PutObjectRequest> {

        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
        }
    }

    /**
     * onFailure resumes with the client exception first, then the service exception. It falls back
     * to NullPointerException when both are null.
     */
    class PutCallback(private val continuation: Continuation<String>, private val objectName: String) :
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
            // 请求异常。
            clientException?.printStackTrace()
            serviceException?.let {
                // 服务异常。
                Log.e("ErrorCode", it.errorCode)
                Log.e("RequestId", it.requestId)
                Log.e("HostId", it.hostId)
                Log.e("RawMessage", it.rawMessage)
            }
            continuation.resumeWithException(
                clientException ?: serviceException ?: NullPointerException()
            )
        }

        /**
         * The caller receives the object key built in uploadObject, not a URL.
         */
        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
            Log.d("PutObject", "UploadSuccess")

            continuation.resume(objectName)
        }

    }

    class StsRepo : ApiRepo() {

        suspend fun requestAliUploadToken(): ApiResponse<AliToken> =
            request(false) {
                ApiHolder.userApi().getAliToken()
            }

    }

    fun uploadWithCallback(
        activity: FragmentActivity,
        fileType: String,
        filePath: String,
        isShowLoading: Boolean = false,
        onUploadListener: (String) -> Unit
    ) {
        // Wraps the single path in a list, so it runs the same batch flow as uploadFiles.
        uploadFiles(activity, fileType, listOf(filePath), isShowLoading, onUploadListener)
    }

    fun uploadFiles(
        activity: FragmentActivity,
        fileType: String,
        filePath: List<String>,
        isShowLoading: Boolean = false,
        onUploadListener: (String) -> Unit
    ) {
        // Runs in the activity's lifecycleScope, so an upload in progress is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            UploadCoroutine(
                isShowLoading, activity, filePath, onUploadListener, fileType
            ).upload()
        }
    }

    /**
     * Built lazily on the first upload, and the default lazy mode synchronizes that first
     * creation.
     */
    val stsRepo: StsRepo by lazy(RepoFactory())
}
