// Stand-in for the image picker library's entry point: launches the device's gallery/camera and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Extra the device picker (or a test) may set with the picked file paths. */
    public static final String EXTRA_PICKED_PATHS = "picked_paths";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PICKED_PATHS);
        if (paths != null) {
            for (String path : paths) {
                add(result, path);
            }
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    add(result, uri.toString());
                }
            }
            return result;
        }
        Uri uri = data.getData();
        if (uri != null) {
            add(result, uri.toString());
        }
        return result;
    }

    private static void add(List<LocalMedia> out, String path) {
        if (path == null) {
            return;
        }
        String mime = PictureMimeType.isUrlHasVideo(path) ? "video/*" : "image/*";
        out.add(new LocalMedia(path, mime));
    }
}
