/*
 * One recording of a camera: file name, start and end time, length, source, event type and stream
 * type, plus ssId, diskId and fileHandle, which mirror QueryRecordResp.DSSRecordInfo. Values go in
 * through setters, and getStartTime is the only one read back.
 */
package com.android.business.entity;

public class RecordInfo {
    private String cameraId;
    private String fileName;
    private long startTime;
    private long endTime;
    private long fileLength;
    private RecordResource recordResource;
    private RecordEventType eventType;
    private StreamType streamType;
    private int ssId;
    private int diskId;
    private int fileHandle;

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setRecordResource(RecordResource recordResource) {
        this.recordResource = recordResource;
    }

    public void setEventType(RecordEventType eventType) {
        this.eventType = eventType;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public void setSsId(int ssId) {
        this.ssId = ssId;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public void setFileHandle(int fileHandle) {
        this.fileHandle = fileHandle;
    }

    /**
     * These three enums are the choice types RecordAdapterInterface takes when querying
     * recordings.
     */
    public enum RecordResource {
        All, Device, Platform
    }

    public enum RecordEventType {
        All, Manual, Alarm, Motion_Detect, Video_Lost, Video_Shelter, Timer, All_Day
    }

    /**
     * Uses its own constant names, separate from ChannelInfo.ChannelStreamType's Main, Assistant
     * and Third.
     */
    public enum StreamType {
        All_Type, Main_Type, Assist_Type
    }
}
