/*
 * Stand-in for a Hikvision VMS platform, which can't be had: one server address, its users, the
 * devices (with their login) and cameras it is given, and one media gateway (MAG) that serves
 * live streams. VMSNetSDK logs in and reads cameras and devices from it; RtspClient opens streams
 * on it with the play tokens it issued. A run or test reads the streams it holds open.
 */
package com.hikvision.vmsnetsdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VmsStandIn {

    public static class Camera {
        public final String cameraId;
        public final String name;
        public final String deviceId;

        Camera(String cameraId, String name, String deviceId) {
            this.cameraId = cameraId;
            this.name = name;
            this.deviceId = deviceId;
        }
    }

    public static class Device {
        public final String deviceId;
        public final String name;
        public final String loginName;
        public final String loginPsw;
        public boolean online = true;

        Device(String deviceId, String name, String loginName, String loginPsw) {
            this.deviceId = deviceId;
            this.name = name;
            this.loginName = loginName;
            this.loginPsw = loginPsw;
        }
    }

    /** A live stream the gateway serves. */
    public static class Live {
        public final String cameraId;
        public final int streamType;

        Live(String cameraId, int streamType) {
            this.cameraId = cameraId;
            this.streamType = streamType;
        }

        @Override
        public String toString() {
            return cameraId + " stream " + streamType;
        }
    }

    private static VmsStandIn instance = new VmsStandIn();

    private String serverAddress;
    private String magIp = "127.0.0.1";
    private int magPort = 554;
    private boolean internet;
    private final Map<String, String> users = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private final List<Live> lives = new ArrayList<>();

    public static synchronized VmsStandIn get() {
        return instance;
    }

    public static synchronized void reset() {
        instance = new VmsStandIn();
    }

    // ------------------------------------------------------------------ what a run gives it

    /** The address the platform answers on, as the app writes it: "http://host" or "https://host". */
    public synchronized VmsStandIn setServer(String address) {
        serverAddress = address;
        return this;
    }

    public synchronized VmsStandIn setMagServer(String ip, int port, boolean internet) {
        magIp = ip;
        magPort = port;
        this.internet = internet;
        return this;
    }

    public synchronized VmsStandIn addUser(String name, String password) {
        users.put(name, password);
        return this;
    }

    public synchronized VmsStandIn addDevice(String deviceId, String name, String loginName, String loginPsw) {
        devices.put(deviceId, new Device(deviceId, name, loginName, loginPsw));
        return this;
    }

    public synchronized VmsStandIn addCamera(String cameraId, String name, String deviceId) {
        cameras.put(cameraId, new Camera(cameraId, name, deviceId));
        return this;
    }

    // ------------------------------------------------------------------ what a run reads back

    public synchronized List<Live> openLives() {
        return new ArrayList<>(lives);
    }

    // ------------------------------------------------------------------ platform

    /** A session id, or null when the address or the user is wrong. */
    synchronized String login(String address, String name, String password) {
        if (serverAddress == null || !serverAddress.equals(address) || password == null
                || !password.equals(users.get(name))) {
            return null;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, name);
        return session;
    }

    synchronized boolean isSession(String address, String session) {
        return serverAddress != null && serverAddress.equals(address) && sessions.containsKey(session);
    }

    synchronized String issueToken(String session) {
        if (!sessions.containsKey(session)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    synchronized Camera camera(String cameraId) {
        return cameras.get(cameraId);
    }

    synchronized Device device(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized String magIp() {
        return magIp;
    }

    public synchronized int magPort() {
        return magPort;
    }

    synchronized boolean isInternet() {
        return internet;
    }

    /** Opens a live stream on the gateway at ip:port with a token this platform issued. */
    public synchronized boolean openLive(String ip, int port, String token, String cameraId, int streamType) {
        if (!magIp.equals(ip) || magPort != port || !tokens.contains(token)) {
            return false;
        }
        Camera camera = cameras.get(cameraId);
        if (camera == null) {
            return false;
        }
        Device device = devices.get(camera.deviceId);
        if (device != null && !device.online) {
            return false;
        }
        lives.add(new Live(cameraId, streamType));
        return true;
    }

    public synchronized void closeLive(String cameraId) {
        for (int i = lives.size() - 1; i >= 0; i--) {
            if (lives.get(i).cameraId.equals(cameraId)) {
                lives.remove(i);
                return;
            }
        }
    }
}
