package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A picture of a record: its id and url on the server, or (isNet false) the path of a picture
 * picked on the phone and not sent yet.
 */
public class PicUrl implements Serializable {

    private int id;
    private String url;
    private boolean isNet;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean isNet) {
        this.isNet = isNet;
    }
}
