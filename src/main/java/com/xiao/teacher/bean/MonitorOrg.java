package com.xiao.teacher.bean;

/**
 * One area of the school's monitor organisation, as the server lists it flat: pId is the cid of
 * its parent, depth its level, monitorCount the points it holds.
 */
public class MonitorOrg {
    private String cid;
    private String pId;
    private int depth;
    private int monitorCount;
    private String name;
    private String orgCode;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getMonitorCount() {
        return monitorCount;
    }

    public void setMonitorCount(int monitorCount) {
        this.monitorCount = monitorCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
