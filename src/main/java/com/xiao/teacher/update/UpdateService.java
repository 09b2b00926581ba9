/*
 * Started service that downloads the new apk with NetUtils to a fixed file under Constant.apkPath.
 * When the download finishes it opens the package installer on that file through a FileProvider
 * URI. The service stops after success, after failure, and at once when no URL is given.
 */
package com.xiao.teacher.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.xiao.teacher.R;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Constant;
import com.xiao.teacher.util.NetUtils;

import org.xutils.ex.HttpException;

import java.io.File;

/**
 * 下载新版本: downloads the apk named by the "downloadUrl" extra and opens the installer on it.
 */
public class UpdateService extends Service {

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
     * authority is set up to cover the apk's folder.
     */
    public static final String FILE_PROVIDER = "com.xiao.teacher.fileprovider";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like a missing URL.
        String downloadUrl = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (TextUtils.isEmpty(downloadUrl)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        CommonUtil.StartToast(this, getString(R.string.toast_update_downloading));
        // The file name is fixed, so every download targets the same path.
        String path = Constant.apkPath(this) + "teacher.apk";
        NetUtils netUtils = NetUtils.newInstance();
        netUtils.setDownloadListener(new NetUtils.DownloadListener() {
            @Override
            public void onSuccess(File result) {
                install(result);
                // The installer runs as its own activity, so the service can stop as soon as it
                // has been launched.
                stopSelf();
            }

            @Override
            public void onFailure(HttpException error, String code) {
                CommonUtil.StartToast(UpdateService.this, getString(R.string.toast_update_download_fail));
                stopSelf();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }
        });
        netUtils.httpRequestDownload(this, downloadUrl, path);
        // Not sticky, so if the system kills the service it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    private void install(File apk) {
        // A content URI is used because a file URI handed to another app throws
        // FileUriExposedException on Android 7 and later.
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
