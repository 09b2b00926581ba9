/*
 * Callback interface through which an ImageFrame is handed to a listener.
 */
package com.xiao.teacher.baiduapi.face;

import com.xiao.teacher.baiduapi.ImageFrame;

/**
 * 获取ImageFrame的回调
 */

public interface OnFrameAvailableListener {
    void onFrameAvailable(ImageFrame imageFrame);
}
