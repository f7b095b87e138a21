// Stand-in for the Tencent Cloud IM SDK sound element (V2TIMSoundElem) of the in-process message service.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    private String path;
    private int duration;

    public V2TIMSoundElem() { }

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() { return path; }

    public int getDuration() { return duration; }
}
