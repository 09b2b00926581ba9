package com.xiao.teacher.bean;

/**
 * 版本更新 (classAppVerson): the newest build's version code and its download address.
 */
public class VersionUpdate {

    private String versionCode;
    private String versionUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionUrl() {
        return versionUrl;
    }
}
