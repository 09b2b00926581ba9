package com.example.dhcommonlib.util;

import android.os.Environment;

import java.io.File;

public class FileStorageUtil {

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Path of fileName in the project's folder on external storage; the folder is created if
     * needed.
     */
    public static String getCommonPath(String projectName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), projectName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
