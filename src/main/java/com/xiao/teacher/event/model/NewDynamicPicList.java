/*
 * Pairs an int newsClassId with a list of server picture path strings, exposed through plain
 * getters and setters.
 */
package com.xiao.teacher.event.model;

import java.util.ArrayList;

public class NewDynamicPicList {
    private int newsClassId;
    private ArrayList<String> serverPicPath;

    /**
     * Keeps the given list object itself rather than a copy, so later changes the caller makes to
     * that list show through getServerPicPath.
     */
    public NewDynamicPicList(int newsClassId, ArrayList<String> serverPicPath) {
        this.newsClassId = newsClassId;
        this.serverPicPath = serverPicPath;
    }

    public int getNewsClassId() {
        return newsClassId;
    }

    public void setNewsClassId(int newsClassId) {
        this.newsClassId = newsClassId;
    }

    public ArrayList<String> getServerPicPath() {
        return serverPicPath;
    }

    public void setServerPicPath(ArrayList<String> serverPicPath) {
        this.serverPicPath = serverPicPath;
    }
}
