/*
 * Checks the server for a newer app build and, when one exists, offers to download it. onCreate
 * shows the installed version name and sends one version request. onSuccess parses the reply into
 * VersionUpdate and compares its numeric code with the installed version code. A higher server
 * code opens a two-button dialog whose confirm button starts UpdateService with the download
 * address; otherwise the screen shows that the app is up to date.
 */
package com.xiao.teacher.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.VersionUpdate;
import com.xiao.teacher.update.UpdateService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_version_update)
public class SettingVersionUpdateActivity extends BaseActivity {

    /**
     * Selector passed to dataDeal; it is the only value dataDeal handles.
     */
    private static final int TYPE0 = 0;

    private String url_versionupdate = "/API/teacher/classAppVersonV460.do";//版本更新

    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private AlertDialog dialog;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvVesionName)
    private TextView tvVesionName;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvAppName)
    private TextView tvAppName;
    @ViewInject(R.id.tvResult)
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getVersion();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_version_update));
        tvAppName.setText(getString(R.string.app_name));
        tvVesionName.setText("当前版本" + Utils.getVersionName(SettingVersionUpdateActivity.this));
    }

    /**
     * 获取版本相关信息
     */
    private void getVersion() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.versionupdate();
        netUtils.httpRequest(SettingVersionUpdateActivity.this, url_versionupdate, list);
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();

        // Only code "1" is parsed; other codes show the server's message and leave tvResult
        // unchanged.
        if (code.equals("1")) {
            dataDeal(TYPE0, data);
        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // A failed request only closes the progress dialog, with no toast and no result text.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // Turns the JSON object back into text so Gson can map it onto VersionUpdate; a
                // null result leaves the screen as it was.
                VersionUpdate item = GsonTools.gson2Bean(data.toString(), VersionUpdate.class);
                if (item != null) {
                    // versionCode arrives as a string and is parsed as a decimal int. For example,
                    // a server value of "12" against an installed 11 opens the update dialog,
                    // while "11" or lower shows the latest-version label.
                    int v_get = Integer.parseInt(item.getVersionCode());
                    int v_local = Utils.getVersionCode(SettingVersionUpdateActivity.this);
                    if (v_get > v_local) {
                        update(item);
                    } else {
                        tvResult.setText(getString(R.string.lable_is_the_latest));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * item is final so the anonymous listener can read its download URL when the button is
     * pressed.
     */
    private void update(final VersionUpdate item) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Closes the prompt before the download service is started.
                dialog.dismiss();
                Intent intent = new Intent(SettingVersionUpdateActivity.this, UpdateService.class);
                intent.putExtra("downloadUrl", item.getVersionUrl());   //自己的下载地址
                startService(intent);
            }

        };

        // Only the confirm button gets a listener; the label for the later option is passed
        // without one.
        dialog = CommonUtil.alertMsgShow(SettingVersionUpdateActivity.this, getString(R.string.dialog_update_title), getString(R.string.dialog_update_content)
                , getString(R.string.dialog_update_btn_updatenow), okListener, getString(R.string.dialog_update_btn_afterwait));
    }

}
