// Stand-in for the Umeng share SDK's image media (UMImage): an image given by its url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    private final String url;

    /** The context is not kept, so an activity passed here is not leaked. */
    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() { return url; }

    @Override
    public String toString() { return "UMImage{" + url + "}"; }
}
