// Stand-in for the Tencent Cloud IM SDK offline push settings (V2TIMOfflinePushInfo) of the in-process message service.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private byte[] ext;
    private String androidOPPOChannelID;

    public byte[] getExt() { return ext == null ? null : ext.clone(); }

    public void setExt(byte[] ext) { this.ext = ext == null ? null : ext.clone(); }

    public String getAndroidOPPOChannelID() { return androidOPPOChannelID; }

    public void setAndroidOPPOChannelID(String androidOPPOChannelID) { this.androidOPPOChannelID = androidOPPOChannelID; }
}
