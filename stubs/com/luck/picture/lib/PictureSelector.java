// Stand-in for the image picker library's entry point: launches the device's gallery/camera and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The app, for the cache that picked files are copied into, and the camera's output of the last request (none for the gallery). */
    static Context context;
    static File cameraOutput;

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

    /** The picked files as readable paths: the camera's photo, or the gallery's answer in the clip data or the data Uri. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike the library, which reads back the list its own picker screen put into the intent,
        // this builds the list from the device picker's Uris, or from the camera file left by the
        // last forResult, copying content Uris into the cache first.
        List<LocalMedia> result = new ArrayList<>();
        File shot = cameraOutput;
        cameraOutput = null;
        if (shot != null) {
            if (shot.length() > 0) {
                add(result, shot.getPath());
            }
            return result;
        }
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(result, readablePath(clip.getItemAt(i).getUri()));
            }
            return result;
        }
        add(result, readablePath(data.getData()));
        return result;
    }

    /** A file Uri's own path, or a content Uri's bytes copied into a file of the app's cache. */
    private static String readablePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        File copy = new File(context.getCacheDir(), "picked_" + System.nanoTime() + (type != null && type.startsWith("video/") ? ".mp4" : ".jpg"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return copy.getPath();
    }

    private static void add(List<LocalMedia> out, String path) {
        if (path == null) {
            return;
        }
        String mime = PictureMimeType.isUrlHasVideo(path) ? "video/*" : "image/*";
        out.add(new LocalMedia(path, mime));
    }
}
