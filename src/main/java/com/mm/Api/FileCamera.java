/*
 * Wraps a FileCameraParam as a Camera tagged "FileCamera". toJsonString emits the parameter nested
 * under the key fileCamera, next to className.
 */
package com.mm.Api;

import com.google.gson.Gson;

/**
 * A local record file as a play source.
 */
public class FileCamera extends Camera {
    private FileCameraParam fileCamera;

    public FileCamera(FileCameraParam param) {
        this.className = "FileCamera";
        this.fileCamera = param;
    }

    public FileCameraParam getFileCameraParam() {
        return fileCamera;
    }

    @Override
    public String toJsonString() {
        return new Gson().toJson(this, this.getClass());
    }
}
