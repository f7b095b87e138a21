// Stand-in for the image picker library's option builder: stores options and starts the device's picker intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

import java.io.File;

public final class PictureSelectionModel {
    public static final String EXTRA_MAX_SELECT_NUM = "max_select_num";
    public static final String EXTRA_VIDEO_MIN_SECOND = "video_min_second";
    public static final String EXTRA_VIDEO_MAX_SECOND = "video_max_second";
    public static final String EXTRA_ENABLE_CROP = "enable_crop";
    public static final String EXTRA_COMPRESS = "compress";

    private final Activity activity;
    private final Fragment fragment;
    private final int mimeType;
    private final boolean cameraMode;

    private boolean isCamera = true;
    private int theme;
    private boolean isCompress;
    private int compressQuality;
    private int minimumCompressSize;
    private boolean isEnableCrop;
    private boolean isGif;
    private String outputCameraPath;
    private boolean rotateEnabled;
    private int selectionMode;
    private boolean isSingleDirectReturn;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean isDragFrame;
    private ImageEngine imageEngine;
    private int maxSelectNum = 1;
    private int videoMinSecond;
    private int videoMaxSecond;
    private boolean isShowAll;

    PictureSelectionModel(Activity activity, Fragment fragment, int mimeType, boolean cameraMode) {
        this.activity = activity;
        this.fragment = fragment;
        this.mimeType = mimeType;
        this.cameraMode = cameraMode;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel theme(int theme) {
        this.theme = theme;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel compressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean isEnableCrop) {
        this.isEnableCrop = isEnableCrop;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean isSingleDirectReturn) {
        this.isSingleDirectReturn = isSingleDirectReturn;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        this.isDragFrame = isDragFrame;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        this.videoMinSecond = videoMinSecond;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel isShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
        return this;
    }

    /**
     * Starts the device's own camera or picker instead of the library's picker screen. So theme,
     * isCamera, compression, crop, GIF, rotation, aspect ratio, drag frame, selection mode,
     * isSingleDirectReturn, isShowAll and the image engine are stored here but have no effect; the
     * library applies them in its own screen.
     */
    public void forResult(int requestCode) {
        Intent intent;
        Context context = fragment != null ? fragment.requireContext() : activity;
        PictureSelector.context = context.getApplicationContext();
        PictureSelector.cameraOutput = null;
        if (cameraMode) {
            // The shot always goes to the app's cache, and setOutputCameraPath is ignored here;
            // the library saves camera shots under that path.
            File output = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            PictureSelector.cameraOutput = output;
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", output))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            String mime;
            if (mimeType == PictureMimeType.ofImage()) {
                mime = "image/*";
            } else if (mimeType == PictureMimeType.ofVideo()) {
                mime = "video/*";
            } else {
                mime = "*/*";
            }
            intent = new Intent(Intent.ACTION_PICK).setType(mime);
            if (maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_VIDEO_MIN_SECOND, videoMinSecond);
        intent.putExtra(EXTRA_VIDEO_MAX_SECOND, videoMaxSecond);
        intent.putExtra(EXTRA_ENABLE_CROP, isEnableCrop);
        intent.putExtra(EXTRA_COMPRESS, isCompress);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
