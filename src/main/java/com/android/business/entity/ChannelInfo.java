/*
 * Channel entity: DeviceTreeChannel.getChannelInfo fills its uuid, name and rights, and the other
 * fields are set one by one through setters, few of which have getters. DataInfo supplies the
 * extra named values. The nested enums give stream, category, kind and camera type, and
 * ChannelCategory turns the tree's numeric unit type into a constant.
 */
package com.android.business.entity;

/**
 * A channel of a device: a camera, an alarm input or output, or a door.
 */
public class ChannelInfo extends DataInfo {
    private String uuid;
    private String name;
    private String deviceUuid;
    private String sn;
    /**
     * A bit set of permissions. For example, DeviceTreeChannel.getChannelInfo reads the binary
     * text "101" as 5, and a voice grant ORs in 3, which gives 7.
     */
    private long rights;
    private int state;
    private ChannelStreamType streamType;
    private ChannelCategory category;
    private ChannelType type;
    private ChannelVideoInputInfo videoInputInfo;
    private ChannelPartInfo channelPartInfo;

    public ChannelInfo() {
    }

    /**
     * Leaves rights and state at 0 and every other field null; only uuid, name and part info are
     * set.
     */
    public ChannelInfo(String uuid, String name, ChannelPartInfo channelPartInfo) {
        this.uuid = uuid;
        this.name = name;
        this.channelPartInfo = channelPartInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getRights() {
        return rights;
    }

    public void setRights(long rights) {
        this.rights = rights;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStreamType(ChannelStreamType streamType) {
        this.streamType = streamType;
    }

    public void setCategory(ChannelCategory category) {
        this.category = category;
    }

    public ChannelType getType() {
        return type;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }

    public void setVideoInputInfo(ChannelVideoInputInfo videoInputInfo) {
        this.videoInputInfo = videoInputInfo;
    }

    public enum ChannelStreamType {
        Main, Assistant, Third
    }

    /**
     * The unit node types of the device tree: 1 video, 3 alarm input, 4 alarm output, 7 door.
     */
    public enum ChannelCategory {
        Unknown(0), Video(1), AlarmIn(3), AlarmOut(4), Door(7);

        private final int value;

        ChannelCategory(int value) {
            this.value = value;
        }

        /**
         * Searches the constants linearly by numeric value, so 1 gives Video and 7 gives Door. Any
         * unlisted number, such as 2 or 5, gives Unknown instead of throwing, unlike the generated
         * valueOf(String).
         */
        public static ChannelCategory valueOf(int value) {
            for (ChannelCategory category : values()) {
                if (category.value == value) {
                    return category;
                }
            }
            return Unknown;
        }
    }

    public enum ChannelType {
        Camera, PtzCamera, AlarmIn, AlarmOut, Door
    }

    public enum CameraType {
        Normal, CameraPtz
    }

    public enum FormatSdcardResult {
        SdcardError
    }

    /**
     * Declares no constants, so PtzManager.operatePTZ can only ever be given null here.
     */
    public enum PtzOperation {
    }
}
