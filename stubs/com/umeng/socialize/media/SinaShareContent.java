// Stand-in for the Umeng share SDK's Weibo content adapter (SinaShareContent): turns share content into a Weibo message.
package com.umeng.socialize.media;

import android.app.Activity;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.umeng.socialize.ShareContent;

public class SinaShareContent {
    private final UMediaObject media;

    public SinaShareContent(ShareContent content) {
        this.media = content == null ? null : content.mMedia;
    }

    /** A message carrying the media's url and title (an image has a url only); empty for other media. */
    public WeiboMultiMessage getMessage(Activity activity, boolean clientOnly, String authority) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (media instanceof UMWeb) {
            message.url = ((UMWeb) media).getUrl();
            message.title = ((UMWeb) media).getTitle();
        } else if (media instanceof UMImage) {
            message.url = ((UMImage) media).getUrl();
        }
        return message;
    }
}
