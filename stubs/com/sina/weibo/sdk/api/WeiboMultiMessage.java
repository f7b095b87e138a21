// Stand-in for the Weibo SDK's share message (WeiboMultiMessage): the shared link's url and title.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public String url;
    public String title;

    public WeiboMultiMessage() { }

    @Override
    public String toString() { return "WeiboMultiMessage{url=" + url + ", title=" + title + "}"; }
}
