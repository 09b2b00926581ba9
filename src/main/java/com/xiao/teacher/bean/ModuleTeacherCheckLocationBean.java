package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * Where the school lets teachers check in: the point (longitude, latitude), its name and the distance from it, in metres, that still counts as there.
 */
public class ModuleTeacherCheckLocationBean implements Serializable {

    private String longitude;
    private String latitude;
    private String locationName;
    private String validRange;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getValidRange() {
        return validRange;
    }
}
