/*
 * Started service that parses a contact and group JSON payload, writes it to the local database on
 * a worker thread, and then stops itself. onStartCommand parses the list and account into fields
 * that the worker reads. The worker inserts them through PhoneDBManger and sends message 1 to a
 * Handler, and that handler stops the service. If the input is missing, empty or malformed, the
 * service stops at once.
 */
package com.xiao.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.xiao.teacher.bean.GroupDetail;
import com.xiao.teacher.constant.Constants;
import com.xiao.teacher.db.PhoneDBManger;
import com.xiao.teacher.util.GsonTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将群组/聊天联系人信息插入数据库: the group reply's "list" (talkId, name, headUrl, ttype) comes in the
 * "data" extra, or else in Constants.LINKMAN; "account" names the teacher.
 */
public class InsertGroupDetailInfo extends Service {

    /**
     * Set in onStartCommand and read by the worker thread.
     */
    private String account;
    private List<GroupDetail> groupList;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String data = intent.getStringExtra("data");
            // A missing or empty extra falls back to Constants.LINKMAN.
            if (TextUtils.isEmpty(data)) {
                data = Constants.LINKMAN;
            }
            account = intent.getStringExtra("account");
            try {
                // A malformed data string throws JSONException, which is caught below and ends in
                // stopSelf.
                groupList = GsonTools.jsonArray2List(new JSONObject(data).optJSONArray("list"), GroupDetail.class);
                // An empty list starts no worker and falls through to stopSelf.
                if (groupList.size() > 0) {
                    // Each start with data creates its own single-thread executor.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute(new InsertGroupThread());
                    // Returns without stopping, because the worker stops the service once the
                    // insert is done.
                    return super.onStartCommand(intent, flags, startId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private class InsertGroupThread implements Runnable {
        @Override
        public void run() {
            new PhoneDBManger(InsertGroupDetailInfo.this).insertInfo(groupList, account);
            // Sent only after insertInfo returns, so the service is not stopped while rows are
            // being written.
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Created with the no-argument constructor while the service is being built, so it uses the
     * looper of that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                InsertGroupDetailInfo.this.stopSelf();
            }
        }
    };
}
