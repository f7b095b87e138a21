// Stand-in for the Umeng share SDK's media marker interface (UMediaObject).
package com.umeng.socialize.media;

public interface UMediaObject {
}
