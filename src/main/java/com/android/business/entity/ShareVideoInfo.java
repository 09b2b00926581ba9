/*
 * A shared video: real-time stream or recording, authorize or share, device code, channel sequence
 * and share id. It has getters only, so no method in this class sets these fields.
 */
package com.android.business.entity;

public class ShareVideoInfo {
    private VideoType videoType;
    private ShareType shareType;
    private String deviceCode;
    private long channelSeq;
    private String shareVideoId;

    public VideoType getVideoType() {
        return videoType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public long getChannelSeq() {
        return channelSeq;
    }

    public String getShareVideoId() {
        return shareVideoId;
    }

    public enum VideoType {
        RealStream, RecordVideo
    }

    public enum ShareType {
        Authorize, Share
    }
}
