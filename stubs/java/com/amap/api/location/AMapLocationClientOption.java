/*
 * Stand-in for the AMap location SDK: the settings of a location client. The stand-in uses the
 * mode (which of the device's providers to read), gpsFirst (which to read first), the interval
 * and onceLocation; the other settings concern AMap's network service and have no effect here.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    public enum AMapLocationProtocol {
        HTTP, HTTPS
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long interval = 2000;
    private boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** No effect: there is no AMap server. */
    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        return this;
    }

    /** No effect: no address is looked up. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    /** No effect: there is no Wi-Fi refresh to wait for. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    /** No effect: there is no AMap server. */
    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    /** No effect: sensors are not read. */
    public AMapLocationClientOption setSensorEnable(boolean enable) {
        return this;
    }

    /** No effect: Wi-Fi is not scanned. */
    public AMapLocationClientOption setWifiScan(boolean scan) {
        return this;
    }

    /** No effect: the device's last known location is always read. */
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
