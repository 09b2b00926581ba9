package com.xiao.teacher.baiduapi.camera;

/**
 * The return value tells the caller whether to go on once permission has been asked for.
 */
public interface PermissionCallback {
    /**
     * @return return true if you want to continue. return false stop or you can stop it immediately.
     */
    boolean onRequestPermission();
}
