// Stand-in for the Umeng share SDK's share request (ShareAction): records each share instead of opening a platform.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private static final String TAG = "ShareAction";
    private static final List<String> SHARED = Collections.synchronizedList(new ArrayList<>());

    private SHARE_MEDIA platform;
    private UMediaObject media;

    /** The activity is not kept: nothing is opened on it. */
    public ShareAction(Activity activity) { }

    public ShareAction withMedia(UMWeb web) { media = web; return this; }

    public ShareAction withMedia(UMImage image) { media = image; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    /**
     * Records "platform:what" in {@link #shared()}: a web page's title (its url when it has no title),
     * or an image's url; an empty "what" when no media was attached. Without a platform nothing is recorded.
     */
    public void share() {
        if (platform == null) {
            Log.w(TAG, "share() without a platform; nothing shared");
            return;
        }
        String what = "";
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            String title = web.getTitle();
            what = title != null && !title.isEmpty() ? title : String.valueOf(web.getUrl());
        } else if (media instanceof UMImage) {
            what = String.valueOf(((UMImage) media).getUrl());
        }
        String entry = platform.name() + ":" + what;
        SHARED.add(entry);
        Log.d(TAG, "shared " + entry);
    }

    /** Every share recorded so far, oldest first (the live list; tests may clear it). */
    public static List<String> shared() { return SHARED; }
}
