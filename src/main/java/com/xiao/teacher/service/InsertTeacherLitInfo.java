/*
 * onStartCommand reads the JSON "list" array and builds teacherList, either straight from
 * TeacherInfo or by mapping ContactModel fields. A worker on a single-thread executor then either
 * inserts the list with account or updates it through PhoneDBManger. The worker then sends message
 * 2 to mHandler, which stops the service. teacherList, account and isTeacherInfo are fields that
 * hand the parsed data from the start call to the worker.
 */
package com.xiao.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.db.PhoneDBManger;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.LargeDataForTchContact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//将teacherInfo表和联系人插入数据库
public class InsertTeacherLitInfo extends Service {
    private String account;
    private List<TeacherInfo> teacherList;
    private boolean isTeacherInfo;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
             // The JSON comes in the "data" extra (teacher list at login) or else from the
             // LargeDataForTchContact holder (contact list).
             String teacherData = intent.hasExtra("data") ? intent.getStringExtra("data") : LargeDataForTchContact.getInstance().getData();
            account = intent.getStringExtra("account");
            // Defaults to true when the extra is absent, which selects the TeacherInfo parse and
            // the insert path.
            isTeacherInfo = intent.getBooleanExtra("isTeacherInfo",true);
            if(!TextUtils.isEmpty(teacherData)){
                try {
                    JSONObject jsonObject = new JSONObject(teacherData);
                    JSONArray array = jsonObject.optJSONArray("list");
                    if(isTeacherInfo){
                        teacherList = GsonTools.jsonArray2List(array, TeacherInfo.class);
                    }else{
                        teacherList = new ArrayList<>();
                        List<ContactModel> tempList = GsonTools.jsonArray2List(array, ContactModel.class);
                        if(tempList != null && tempList.size()>0){
                            // Each contact copies five fields; for example, roleName is stored as
                            // departmentName and headImg as headUrl.
                            for(int i=0;i<tempList.size();i++){
                                ContactModel contact = tempList.get(i);
                                TeacherInfo teacher = new TeacherInfo();
                                teacher.setTalkId(contact.getTalkId());
                                teacher.setTeacherId(contact.getTeacherId());
                                teacher.setName(contact.getTeacherName());
                                teacher.setHeadUrl(contact.getHeadImg());
                                teacher.setDepartmentName(contact.getRoleName());
                                teacherList.add(teacher);
                            }
                        }

                    }
                    // When the JSON is empty, fails to parse, or yields no rows, no worker starts,
                    // and nothing here stops the service.
                    if(teacherList != null && teacherList.size() > 0){
                        // The database write runs on one background thread, so it does not block
                        // the main thread.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.execute(new InsertTeacherInfoThead());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads teacherList, account and isTeacherInfo when it runs, using whatever values the latest
     * start call assigned.
     */
    private class InsertTeacherInfoThead implements Runnable{
        @Override
        public void run() {
            if(isTeacherInfo){
                new PhoneDBManger(InsertTeacherLitInfo.this).insertTeacherInfoInfo(teacherList,account);
            }else{
                new PhoneDBManger(InsertTeacherLitInfo.this).updateTeacherInfoInfo(teacherList);
            }
            Message msg = new Message();
            msg.what = 2;
            // The stop request goes through mHandler, so stopSelf runs on the thread that owns the
            // handler and not on the worker.
            mHandler.sendMessage(msg);
        }
    }


    /**
     * A Handler built without a Looper binds to the creating thread's looper; the field is set
     * while the service is constructed, which happens on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 2){
                InsertTeacherLitInfo.this.stopSelf();
            }
        }
    };
}
