/*
 * Sends a version request through NetUtils with this object as its response listener, then
 * compares the server's version code with the installed one. A higher code opens a dialog that
 * cannot be cancelled. Any other response, a failure, or a choice in the dialog ends in tell. tell
 * posts the listener call to a main-looper Handler rather than calling it directly.
 */
package com.xiao.teacher.update;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.VersionUpdate;
import com.xiao.teacher.util.Constant;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * 版本检查: asks the server for the newest version code; when it is above the installed one the
 * teacher may download it (UpdateService). The listener is told once the check is over (true when
 * the download was started), always after the caller's current message.
 */
public class UpdateManager implements NetUtils.ResponseListener {

    /**
     * onSuccess compares this URL with the one it is given, to recognise the response to this
     * request.
     */
    private final String url_version = Constant.appVersion460;

    private final Context context;
    private UpdateListener updateListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(Context context) {
        // A new NetUtils is made for each check, with this object as its listener.
        NetUtils netUtils = NetUtils.newInstance();
        netUtils.setResponseListener(this);
        ContentValues list = new HttpRequestApiImpl(context).versionupdate();
        netUtils.httpRequest(context, url_version, list);
    }

    @Override
    public void onSuccess(String url, int status_code, String code, String msg, JSONObject result) {
        // Only a response for the version URL with business code "1" is examined; anything else
        // reports no update.
        if (url_version.equals(url) && "1".equals(code)) {
            VersionUpdate item = GsonTools.gson2Bean(result.toString(), VersionUpdate.class);
            // For example, a server code of 12 against an installed 11 shows the dialog, while
            // equal codes report false.
            if (item != null && Integer.parseInt(item.getVersionCode()) > Utils.getVersionCode(context)) {
                showUpdateDialog(item);
                return;
            }
        }
        tell(false);
    }

    @Override
    public void onSuccess(String url, int status_code, String code, String msg, JSONObject result, JSONArray resultArray) {
    }

    @Override
    public void onFailure(String url, HttpException error, String code) {
        // Network failures also report no update, so the caller can go on.
        tell(false);
    }

    private void showUpdateDialog(final VersionUpdate item) {
        // Not cancellable, so back or an outside touch cannot close it without a button press, and
        // each button calls tell; the context must be one that can show a dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_update_title))
                .setMessage(context.getString(R.string.dialog_update_content))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.dialog_update_btn_updatenow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, UpdateService.class);
                        // The key "downloadUrl" is the one UpdateService reads.
                        intent.putExtra("downloadUrl", item.getVersionUrl());
                        context.startService(intent);
                        // Reports true as soon as the download service is started, not when the
                        // download finishes.
                        tell(true);
                    }
                })
                .setNegativeButton(context.getString(R.string.dialog_update_btn_afterwait), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tell(false);
                    }
                })
                .show();
    }

    private void tell(final boolean isUpdate) {
        // Because the call is posted, the listener is read when the Runnable runs, so one set
        // after the check has started is still used.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.update(isUpdate);
                }
            }
        });
    }

    public interface UpdateListener {
        void update(boolean isUpdate);
    }
}
