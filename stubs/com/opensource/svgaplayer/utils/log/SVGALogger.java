// Stand-in for the SVGA animation player's log switch (SVGALogger).
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    private static volatile boolean logEnabled;

    private SVGALogger() { }

    public static void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public static boolean isLogEnabled() { return logEnabled; }
}
