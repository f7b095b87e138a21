// Stand-in for the Umeng share SDK's share content holder (ShareContent).
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

public class ShareContent {
    public UMediaObject mMedia;

    public ShareContent() { }
}
