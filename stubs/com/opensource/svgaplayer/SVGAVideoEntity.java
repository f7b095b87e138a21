// Stand-in for the SVGA animation player's parsed animation (SVGAVideoEntity): here just the raw file bytes and source URL.
package com.opensource.svgaplayer;

import java.net.URL;

public class SVGAVideoEntity {
    private final URL url;
    private final byte[] bytes;

    public SVGAVideoEntity(URL url, byte[] bytes) {
        this.url = url;
        this.bytes = bytes;
    }

    public byte[] getBytes() { return bytes; }

    public URL getUrl() { return url; }
}
