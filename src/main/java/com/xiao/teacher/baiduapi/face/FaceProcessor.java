/*
 * Callback contract: process receives a FaceDetectManager and ImageFrame, returns boolean.
 */
package com.xiao.teacher.baiduapi.face;

import com.xiao.teacher.baiduapi.ImageFrame;

public interface FaceProcessor {
    boolean process(FaceDetectManager faceDetectManager, ImageFrame imageFrame);

}
