/*
 * Stand-in for the native DPSDK library behind com.android.business.dpsdk's native methods and
 * for the Dahua platform (DSS) it connects to: one server address, its users and the devices and
 * channels it is given. It keeps the DPSDK entity, the login session, the streams and talks the
 * players open, and answers with the DSSErrorCode values the platform would. The Robolectric
 * shadows of the native entry points (test side) and the player stand-in
 * com.lorreno.common.play.PlayManager answer through it.
 */
package com.android.business.dpsdk;

import com.android.business.callback.IMessageCallback;
import com.android.business.common.DSSErrorCode;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DpsdkStandIn {

    /** A channel of a device: channelId is "deviceId$1$0$number" as the platform writes it. */
    public static class Channel {
        public final String channelId;
        public final String name;

        Channel(String channelId, String name) {
            this.channelId = channelId;
            this.name = name;
        }
    }

    public static class Device {
        public final String deviceId;
        public final String name;
        public boolean online;
        public final List<Channel> channels = new ArrayList<>();

        Device(String deviceId, String name, boolean online) {
            this.deviceId = deviceId;
            this.name = name;
            this.online = online;
        }
    }

    /** A stream a player holds open. */
    public static class Stream {
        public final String channelId;
        public final int streamType;
        public boolean audio;

        Stream(String channelId, int streamType) {
            this.channelId = channelId;
            this.streamType = streamType;
        }

        @Override
        public String toString() {
            return channelId + " stream " + streamType + (audio ? " with sound" : "");
        }
    }

    private static DpsdkStandIn instance = new DpsdkStandIn();

    private String serverIp;
    private int serverPort;
    private int webPort = 80;
    private final Map<String, String> users = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Stream> streams = new ArrayList<>();
    private final List<String> talks = new ArrayList<>();
    private final List<LoginParam> logins = new ArrayList<>();
    private final List<IMessageCallback> callbacks = new ArrayList<>();
    /** The DPSDK entity lives as long as the process, like the native library's. */
    private static long entity = -1;
    private String sessionUser;
    private int compressType;

    public static synchronized DpsdkStandIn get() {
        return instance;
    }

    /**
     * Forgets the platform: a run or test starts with no server, users, devices or session. The
     * DPSDK entity stays, as it does in a process.
     */
    public static synchronized void reset() {
        instance = new DpsdkStandIn();
    }

    // ------------------------------------------------------------------ what a run gives it

    public synchronized DpsdkStandIn setServer(String ip, int port) {
        serverIp = ip;
        serverPort = port;
        return this;
    }

    public synchronized DpsdkStandIn addUser(String name, String password) {
        users.put(name, password);
        return this;
    }

    public synchronized DpsdkStandIn addDevice(String deviceId, String name, boolean online) {
        devices.put(deviceId, new Device(deviceId, name, online));
        return this;
    }

    /** Adds channel number `number` to the device; returns its channel id. */
    public synchronized String addChannel(String deviceId, int number, String name) {
        Device device = devices.get(deviceId);
        String channelId = deviceId + "$1$0$" + number;
        device.channels.add(new Channel(channelId, name));
        return channelId;
    }

    // ------------------------------------------------------------------ what a run reads back

    public synchronized List<Stream> openStreams() {
        return new ArrayList<>(streams);
    }

    public synchronized List<LoginParam> logins() {
        return new ArrayList<>(logins);
    }

    public synchronized String sessionUser() {
        return sessionUser;
    }

    public synchronized List<String> openTalks() {
        return Collections.unmodifiableList(new ArrayList<>(talks));
    }

    // ------------------------------------------------------------------ GlobalManager

    public int globalInit() {
        synchronized (DpsdkStandIn.class) {
            if (entity == -1) {
                entity = 1;
            }
        }
        return 0;
    }

    public long getDPSDKEntity() {
        synchronized (DpsdkStandIn.class) {
            return entity;
        }
    }

    public synchronized int addMsgCallback(IMessageCallback callback) {
        callbacks.add(callback);
        return 0;
    }

    public synchronized int setDeviceCompressType(int type) {
        compressType = type;
        return 0;
    }

    // ------------------------------------------------------------------ GeneralManager

    public synchronized LoginResp login(LoginParam param) {
        logins.add(param);
        LoginResp resp = new LoginResp();
        if (entity == -1 || serverIp == null || !serverIp.equals(param.ip) || serverPort != param.port) {
            resp.result = DSSErrorCode.DPSDK_RET_NET_CONNECT_FAILED.getValue();
            return resp;
        }
        if (sessionUser != null && !sessionUser.equals(param.userName)) {
            resp.result = DSSErrorCode.DPSDK_RET_ALREADY_LOGIN.getValue();
            return resp;
        }
        if (!users.containsKey(param.userName)) {
            resp.result = DSSErrorCode.SERVER_RET_CMS_ERR_NO_USER_NAME.getValue();
            return resp;
        }
        if (!users.get(param.userName).equals(param.passWord)) {
            resp.result = DSSErrorCode.SERVER_RET_CMS_ERR_PASSWORD_INVALID.getValue();
            return resp;
        }
        sessionUser = param.userName;
        resp.result = 0;
        resp.userId = new ArrayList<>(users.keySet()).indexOf(param.userName) + 1;
        resp.userName = param.userName;
        resp.webPort = webPort;
        return resp;
    }

    public synchronized int logout() {
        if (sessionUser == null) {
            return DSSErrorCode.DPSDK_RET_ALREADY_LOGOUT.getValue();
        }
        sessionUser = null;
        streams.clear();
        talks.clear();
        return 0;
    }

    /** The device tree of every device of the platform, as the platform sends it. */
    public synchronized LoadDevicesResp getDevicesInfoXML(String pageFrom) {
        LoadDevicesResp resp = new LoadDevicesResp();
        if (sessionUser == null) {
            resp.result = DSSErrorCode.DPSDK_RET_UNKNOWN_SESSION.getValue();
            return resp;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Organization>\n<Devices>\n");
        for (Device device : devices.values()) {
            xml.append("<Device id=\"").append(escape(device.deviceId)).append("\" name=\"").append(escape(device.name))
                    .append("\" type=\"2\" status=\"").append(device.online ? 1 : 0).append("\">\n")
                    .append("<UnitNodes index=\"0\" type=\"1\" channelnum=\"").append(device.channels.size()).append("\">\n");
            for (Channel channel : device.channels) {
                xml.append("<channel id=\"").append(escape(channel.channelId)).append("\" name=\"").append(escape(channel.name))
                        .append("\" channelType=\"1\" cameraType=\"1\" Status=\"").append(device.online ? 1 : 0).append("\"/>\n");
            }
            xml.append("</UnitNodes>\n</Device>\n");
        }
        xml.append("</Devices>\n</Organization>\n");
        resp.result = 0;
        resp.xml = xml.toString();
        return resp;
    }

    /** One department, coding "001", holding every device and channel; null without a session. */
    public synchronized String getOrgTreeXML(String pageFrom, int pageNum, int pageCount) {
        if (sessionUser == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Organization>\n");
        xml.append("<Department coding=\"001\" name=\"").append(escape(serverIp)).append("\">\n");
        for (Device device : devices.values()) {
            xml.append("<Device id=\"").append(escape(device.deviceId)).append("\"/>\n");
            for (Channel channel : device.channels) {
                xml.append("<Channel id=\"").append(escape(channel.channelId)).append("\"/>\n");
            }
        }
        xml.append("</Department>\n</Organization>\n");
        return xml.toString();
    }

    // ------------------------------------------------------------------ players and talkers

    /** Opens a live stream of a channel for the holder of the entity handle; 0 or a DSSErrorCode value. */
    public synchronized int openStream(String dpHandle, String channelId, int streamType) {
        int check = checkChannel(dpHandle, channelId);
        if (check != 0) {
            return check;
        }
        streams.add(new Stream(channelId, streamType));
        return 0;
    }

    public synchronized void closeStream(String channelId) {
        for (int i = streams.size() - 1; i >= 0; i--) {
            if (streams.get(i).channelId.equals(channelId)) {
                streams.remove(i);
                return;
            }
        }
    }

    /** Sound goes with an open stream; -1 when the channel has none. */
    public synchronized int setStreamAudio(String channelId, boolean on) {
        for (Stream stream : streams) {
            if (stream.channelId.equals(channelId)) {
                stream.audio = on;
                return 0;
            }
        }
        return -1;
    }

    public synchronized int openTalk(String dpHandle, String channelId) {
        int check = checkChannel(dpHandle, channelId);
        if (check != 0) {
            return check;
        }
        talks.add(channelId);
        return 0;
    }

    public synchronized void closeTalk(String channelId) {
        talks.remove(channelId);
    }

    private int checkChannel(String dpHandle, String channelId) {
        if (sessionUser == null || dpHandle == null || !dpHandle.equals(String.valueOf(entity))) {
            return DSSErrorCode.DPSDK_RET_UNKNOWN_SESSION.getValue();
        }
        for (Device device : devices.values()) {
            for (Channel channel : device.channels) {
                if (channel.channelId.equals(channelId)) {
                    return device.online ? 0 : DSSErrorCode.DPSDK_RET_DEVICE_OFFLINE.getValue();
                }
            }
        }
        return DSSErrorCode.DPSDK_RET_UNKNOW_CHANNEL.getValue();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
