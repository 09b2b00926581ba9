package com.xiao.teacher.bean;

/**
 * A monitor point (camera) of the school. monitorSys tells its video system: "1" Hikvision,
 * "3" Dahua; monitorCode is the camera's id in that system.
 */
public class MonitorPoint {
    private String monitorCode;
    private String monitorName;
    private String monitorSys;

    public String getMonitorCode() {
        return monitorCode;
    }

    public void setMonitorCode(String monitorCode) {
        this.monitorCode = monitorCode;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getMonitorSys() {
        return monitorSys;
    }

    public void setMonitorSys(String monitorSys) {
        this.monitorSys = monitorSys;
    }
}
