package com.android.dahua.playmanager;

/**
 * PTZ commands the user gives by gestures on a window.
 */
public interface IPTZListener {
    enum PtzOperation {
        up, down, left, right, leftUp, leftDown, rightUp, rightDown, zoomin, zoomout, deFault
    }

    enum PtzZoomState {
        zoomBegin, zooming, zoomEnd
    }

    /**
     * winIndex -1 means the selected window; isStop ends the move, isLongPress tells a long press
     * from a slide.
     */
    void onPTZControl(int winIndex, PtzOperation operation, boolean isStop, boolean isLongPress);

    void onPTZZooming(int winIndex, float scale, PtzOperation operation, PtzZoomState state);
}
