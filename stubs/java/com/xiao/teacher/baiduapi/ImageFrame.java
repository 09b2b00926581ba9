/*
 * Stand-in for Baidu's face detector (its sample layer, which this app keeps under
 * com.xiao.teacher.baiduapi): one camera frame as ARGB pixels, row by row.
 */
package com.xiao.teacher.baiduapi;

public class ImageFrame {

    private final int[] argb;
    private final int width;
    private final int height;

    public ImageFrame(int[] argb, int width, int height) {
        this.argb = argb;
        this.width = width;
        this.height = height;
    }

    public int[] getArgb() {
        return argb;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
