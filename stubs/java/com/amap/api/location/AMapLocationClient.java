/*
 * Stand-in for the AMap location SDK: a device stand-in. Once started it reports, on the main
 * thread, the location Android's LocationManager knows (last known location of the GPS and/or
 * network provider, per the option's mode and gpsFirst), at once and then every interval unless
 * onceLocation is set; while started it keeps those providers updating. Without a location
 * permission, or with no location known, it reports an error code instead.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK, which also locates through AMap's own network service, this client only
 * reads the LocationManager's last known fix, so a result comes back only when some allowed
 * provider already holds one.
 */
public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    /** Keeps the providers updating their last known location while started. */
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                stopLocation();
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            for (String provider : providers()) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
                }
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean hasPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The providers the mode allows, in the order they are read; GPS needs the fine permission. */
    private List<String> providers() {
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        boolean gps = mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean network = mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        List<String> providers = new ArrayList<>();
        if (network) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (gps) {
            providers.add(option.isGpsFirst() ? 0 : providers.size(), LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    private AMapLocation locate() {
        AMapLocation result;
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            result = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "缺少定位权限", "请在设置中允许应用使用位置信息");
        } else {
            Location found = null;
            for (String provider : providers()) {
                if (locationManager.getAllProviders().contains(provider)) {
                    found = locationManager.getLastKnownLocation(provider);
                    if (found != null) {
                        break;
                    }
                }
            }
            result = found != null ? new AMapLocation(found)
                    : new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION,
                    "定位失败", "设备暂时没有可用的位置信息，请打开GPS或网络定位后重试");
        }
        result.setLocationQualityReport(qualityReport(result));
        return result;
    }

    private AMapLocationQualityReport qualityReport(AMapLocation location) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int gpsStatus;
        if (!locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER;
        } else if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION;
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_OFF;
        } else if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_MODE_SAVING;
        } else {
            gpsStatus = AMapLocationQualityReport.GPS_STATUS_OK;
        }
        int satellites = location.getLocationType() == AMapLocation.LOCATION_TYPE_GPS && location.getExtras() != null
                ? location.getExtras().getInt("satellites", 0) : 0;
        return new AMapLocationQualityReport(wifi != null && wifi.isWifiEnabled(), gpsStatus, satellites);
    }
}
