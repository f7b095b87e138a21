/*
 * Lets a user pick images or videos through PictureSelector, either from the gallery or from the
 * camera. A launch method first stores the caller's options in fields and then shows a source
 * dialog or goes straight to a permission request. When the permission is granted, the gallery or
 * camera opens with request code 909. Opening the picker sets selectMode and pendingResult, and
 * the host must pass its activity results to handleResult, which checks those fields and posts a
 * PictureResult on resultLiveData. Because one instance holds this state from launch to result, a
 * second launch before the result arrives overwrites tag, crop, count and extraInt.
 */
package app.chatmedia

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.zendeto.chat.common.R
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.dialog.BasePermissionRefusedDialog
import com.zendeto.chat.common.dialog.ProtraitPicDialog
import com.zendeto.chat.common.dialog.UploadVideoDialog
import com.lxj.xpopup.XPopup
import permission.PermissionRequest

class PictureChooser {
    /**
     * Set by cacheConfig, showUploadVideoDialog or showPictureSource before any picker opens, and
     * becomes an empty string when there is no external cache directory; the gallery pickers pass
     * it as the camera output path.
     */
    private lateinit var outputPath: String

    /**
     * Stays -1 until a picker opens, then becomes 2 for either gallery or 1 for the camera, and is
     * copied into each PictureResult.
     */
    var selectMode = -1
    /**
     * Set to true when a picker opens and cleared by handleResult, so results of 909 requests that
     * this instance did not start are not accepted.
     */
    var pendingResult = false
    /**
     * A value of 1 selects single-selection mode in every picker, and any other value selects
     * multiple selection with this value as the limit.
     */
    var maxSelectNum = 1
    var cropEnabled = false
    var tag: Any? = null
    var extraInt: Int = 0

    val resultLiveData = LiveEvent<PictureResult>()

    fun launchFromFragment(
        fragment: Fragment,
        crop: Boolean = false,
        data: Any? = null,
        count: Int = 1,
        dialog: Boolean = false,
        video: Boolean = false,
        extraData: Int = 0
    ) {
        // The options are cached before the context check, so they are updated even when the
        // fragment is detached and the method returns early.
        cacheConfig(crop, data, count, extraData)
        val ctx = fragment.context ?: return
        dispatchChoice(
            ctx,
            createPermissionRequest(fragment = fragment),
            createSelector(fragment = fragment),
            dialog,
            video
        )
    }

    fun launchFromActivity(
        activity: FragmentActivity,
        crop: Boolean = false,
        data: Any? = null,
        count: Int = 1,
        dialog: Boolean = false,
        video: Boolean = false,
        extraData: Int = 0
    ) {
        cacheConfig(crop, data, count, extraData)
        dispatchChoice(
            activity,
            createPermissionRequest(activity = activity),
            createSelector(activity = activity),
            dialog,
            video
        )
    }

    /**
     * The source dialog here only leads to the camera, through requestCameraPermission.
     */
    fun launchDialog(
        activity: FragmentActivity,
        crop: Boolean = false,
        data: Any? = null,
        count: Int = 1,
        extraData: Int = 0
    ) {
        cacheConfig(crop, data, count, extraData)
        showSourceDialog(
            activity,
            createPermissionRequest(activity = activity),
            createSelector(activity = activity)
        )
    }

    /**
     * The picker's crop and count come from whatever cacheConfig last stored, and the video length
     * limits use the 5 to 15 second defaults of openVideoGallery.
     */
    fun showUploadVideoDialog(activity: FragmentActivity) {
        outputPath = activity.externalCacheDir?.absolutePath ?: ""
        UploadVideoDialog.show(activity) {
            requestStoragePermission(activity, createPermissionRequest(activity = activity), onSuccess = {
                openVideoGallery(createSelector(activity = activity))
            })
        }
    }

    /**
     * Opens the camera when [cameraOnly] is set; otherwise opens the gallery:
     * [mode] 0 shows images and videos, 1 images only, anything else videos only.
     */
    fun showPictureSource(
        activity: FragmentActivity,
        cameraOnly: Boolean,
        mode: Int,
        cancelAction: () -> Unit
    ) {
        // This path calls no cacheConfig, so cropEnabled, maxSelectNum, tag and extraInt keep the
        // values from the previous launch.
        outputPath = BaseApplication.instance.externalCacheDir?.absolutePath ?: ""
        val request = createPermissionRequest(activity = activity)
        val selector = createSelector(activity = activity)
        if (cameraOnly) {
            // cancelAction runs only when the camera or storage permissions are refused.
            requestCameraPermission(activity, request, selector) { cancelAction() }
        } else {
            requestStoragePermission(activity, request, {
                if (mode == 0) {
                    // The limits of 0 and 214748 seconds replace the 5 to 15 second defaults for
                    // videos in this mixed picker.
                    openGallery(selector, true, 0, 214748)
                } else if (mode == 1) {
                    openGallery(selector, false)
                } else {
                    openVideoGallery(selector, 0, 214748)
                }
            }, cancelAction)
        }
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // For example, a cancelled picker gives a result code other than RESULT_OK, so the method
        // returns false and leaves pendingResult unchanged.
        if (!pendingResult || requestCode != 909 || resultCode != Activity.RESULT_OK) {
            return false
        }
        // The flag is cleared before the selections are read, so a second delivery of the same
        // result is rejected even if this one is empty.
        pendingResult = false
        val selections = PictureSelector.obtainMultipleResult(data)
        if (selections.isNullOrEmpty()) return false
        // Only the first selection is checked; an empty name on it discards the whole batch.
        if (selections[0].fileName.isNullOrEmpty()) return false
        // The video flag comes from the first file name alone, so a mixed multi-selection is
        // classed by its first item.
        val hasVideo = PictureMimeType.isUrlHasVideo(selections[0].fileName)
        resultLiveData.setValue(
            PictureResult(
                selectMode,
                selections,
                tag,
                hasVideo,
                extraInt
            )
        )
        return true
    }

    /**
     * Storage access is requested together with the camera, and all three permissions must be
     * granted before the camera opens.
     */
    private fun requestCameraPermission(
        activity: Context,
        request: PermissionRequest,
        selector: PictureSelector,
        onFailed: (() -> Unit)? = null
    ) {
        (
            request.permission(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ).onPermissionResult { _, allGranted ->
            if (allGranted) {
                openCamera(selector)
            } else {
                // The caller's failure callback runs before the refusal dialog is shown.
                onFailed?.invoke()
                BasePermissionRefusedDialog.show(
                    activity,
                    R.string.request_take_photo_refuse_hint,
                    R.mipmap.ic_take_pic_permission
                )
            }
        }
    }

    /**
     * Both storage permissions must be granted; when onSuccess is null, a grant does nothing.
     */
    private fun requestStoragePermission(
        activity: Context,
        request: PermissionRequest,
        onSuccess: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null
    ) {
        (
            request.permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ).onPermissionResult { _, allGranted ->
            if (allGranted) {
                // The gallery or video picker opens only from inside this callback, so no picker
                // opens before the permissions are granted.
                onSuccess?.invoke()
            } else {
                onFailed?.invoke()
                BasePermissionRefusedDialog.show(
                    activity,
                    R.string.request_album_refuse_hint,
                    R.mipmap.ic_file_permission
                )
            }
        }
    }

    /**
     * When withVideo is false, only images are shown and the duration limits have no effect on the
     * choices.
     */
    private fun openGallery(
        selector: PictureSelector,
        withVideo: Boolean = false,
        minVideoSeconds: Int = 5,
        maxVideoSeconds: Int = 15,
    ) {
        val types = if (withVideo) PictureMimeType.ofAll() else PictureMimeType.ofImage()
        // The flags are set before the picker opens, so handleResult accepts the 909 result that
        // follows.
        selectMode = 2
        pendingResult = true

        selector
            .openGallery(types)
            .isCamera(false)
            .theme(R.style.picture_default_style_liaoya)
            .isCompress(true)
            .compressQuality(90)
            .minimumCompressSize(500)
            .isEnableCrop(cropEnabled)
            .isGif(true)
            .setOutputCameraPath(outputPath)
            .rotateEnabled(false)
            // 1: single selection, 2: multiple selection
            .selectionMode(if (maxSelectNum == 1) 1 else 2)
            .isSingleDirectReturn(true)
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .imageEngine(ImageEngines.getEngine())
            .maxSelectNum(maxSelectNum)
            .videoMinSecond(minVideoSeconds)
            .videoMaxSecond(maxVideoSeconds)
            .isShowAll(true)
            .forResult(909)
    }

    /**
     * This uses the same settings as openGallery, but the picker shows videos only.
     */
    private fun openVideoGallery(
        selector: PictureSelector,
        minVideoSeconds: Int = 5,
        maxVideoSeconds: Int = 15,
    ) {
        selectMode = 2
        pendingResult = true

        selector
            .openGallery(PictureMimeType.ofVideo())
            .isCamera(false)
            .theme(R.style.picture_default_style_liaoya)
            .isCompress(true)
            .compressQuality(90)
            .minimumCompressSize(500)
            .isEnableCrop(cropEnabled)
            .isGif(true)
            .setOutputCameraPath(outputPath)
            .rotateEnabled(false)
            .selectionMode(if (maxSelectNum == 1) 1 else 2)
            .isSingleDirectReturn(true)
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .imageEngine(ImageEngines.getEngine())
            .maxSelectNum(maxSelectNum)
            .videoMinSecond(minVideoSeconds)
            .videoMaxSecond(maxVideoSeconds)
            .isShowAll(true)
            .forResult(909)
    }

    /**
     * Camera results set selectMode to 1, and this builder sets neither an output path nor video
     * limits.
     */
    private fun openCamera(selector: PictureSelector) {
        selectMode = 1
        pendingResult = true
        selector
            .openCamera(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style_liaoya)
            .isCompress(true)
            .compressQuality(90)
            .minimumCompressSize(500)
            .isEnableCrop(cropEnabled)
            .rotateEnabled(false)
            .selectionMode(if (maxSelectNum == 1) 1 else 2)
            .isSingleDirectReturn(true)
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .imageEngine(ImageEngines.getEngine())
            .maxSelectNum(maxSelectNum)
            .forResult(909)
    }

    private fun showSourceDialog(
        activity: Context,
        request: PermissionRequest,
        selector: PictureSelector
    ) {
        DialogUtils.showTakePhotoDialog(activity) {
            // A tap is ignored while ActionGuard reports that it is busy.
            if (ActionGuard.getInstance().isBusy()) return@showTakePhotoDialog
            requestCameraPermission(activity, request, selector)
        }
    }

    private fun dispatchChoice(
        activity: Context,
        request: PermissionRequest,
        selector: PictureSelector,
        dialog: Boolean,
        video: Boolean = false
    ) {
        // A dialog value of true shows a custom popup with a camera action and a gallery action;
        // otherwise a list dialog is shown and its index picks the action.
        if (dialog) {
            XPopup
                .Builder(activity)
                .asCustom(
                    ProtraitPicDialog(activity, {
                        // Only the camera action checks the busy guard; the gallery action below
                        // goes straight to the storage permission.
                        if (ActionGuard.getInstance().isBusy()) return@ProtraitPicDialog
                        requestCameraPermission(activity, request, selector)
                    }) {
                        requestStoragePermission(activity, request, onSuccess = {
                            openGallery(selector, video)
                        })
                    }
                )
                .show()
            return
        }

        // index 0 takes a photo, any other index picks from the gallery
        DialogUtils.showPictureSourceDialog(activity) {
            if (it == 0) {
                if (ActionGuard.getInstance().isBusy()) return@showPictureSourceDialog
                requestCameraPermission(activity, request, selector)
            } else {
                // The video flag decides whether the gallery shows videos alongside images.
                requestStoragePermission(activity, request, onSuccess = { openGallery(selector, video) })
            }
        }
    }

    /**
     * Called at the start of every launch method so that the pickers and handleResult read the
     * options of the latest launch.
     */
    private fun cacheConfig(crop: Boolean, data: Any?, count: Int, extra: Int) {
        cropEnabled = crop
        tag = data
        maxSelectNum = count
        extraInt = extra
        outputPath = BaseApplication.instance.externalCacheDir?.absolutePath ?: ""
    }

    private fun createPermissionRequest(
        activity: FragmentActivity? = null,
        fragment: Fragment? = null
    ): PermissionRequest {
        // An activity takes priority. Without one, the fragment must be non-null and attached,
        // because fragment!! or requireActivity throws otherwise.
        return when {
            activity != null -> PermissionRequest.with(activity)
            else -> PermissionRequest.with(fragment!!.requireActivity())
        }
    }

    private fun createSelector(
        activity: FragmentActivity? = null,
        fragment: Fragment? = null
    ): PictureSelector {
        // When no activity is given, the fragment is passed to PictureSelector itself, unlike the
        // permission request, which uses the fragment's host activity.
        return when {
            activity != null -> PictureSelector.create(activity)
            else -> PictureSelector.create(fragment)
        }
    }
}
