/*
 * Holds a file path with a getter only; nothing here sets it.
 */
package com.mm.Api;

public class FileCameraParam {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
