package com.xiao.teacher.util.vedio;

/**
 * What LiveControl reports about a live stream: one of LiveControl's MSG_ codes.
 */
public interface LiveCallBack {
    void onMessageCallback(int message);
}
