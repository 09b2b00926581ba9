/*
 * Stand-in for the Hikvision media client SDK's RTSP engine callback.
 */
package com.hik.mcrsdk.rtsp;

public interface RtspClientCallback {
    /** dataType is RtspClient.DATATYPE_HEADER for the stream header, DATATYPE_STREAM for media. */
    void onDataCallBack(int engineId, int dataType, byte[] data, int length);

    /** message is RtspClient.MSG_DISCONNECTED when the server drops the stream. */
    void onMessageCallBack(int engineId, int message);
}
