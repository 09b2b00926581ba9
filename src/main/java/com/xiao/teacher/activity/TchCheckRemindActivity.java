/*
 * Manages the attendance reminder settings, which are kept in SharedPreferences under three keys.
 * "isRemind" is set to "0" for on, "1" for off, or emptied when the permission dialog is declined;
 * "start_time" and "end_time" hold a lead time of 0, 5, 10, 15 or 20 minutes. initView restores
 * both toggles and both labels from these keys before attaching the listeners, so restoring fires
 * no listener. Reminders turn on only when both toggles are on, and that resets both lead times to
 * 10 minutes. Switching the second toggle on also shows a dialog asking for autostart and
 * background permission. Separately, onCreate fetches a server time map, which dataDeal keeps in a
 * static field and persists under "ontime".
 */
package com.xiao.teacher.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TchCheckRemindTimeMapBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.MobileInfoUtils;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.view.loopview.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 考勤提醒设置
 */
@ContentView(R.layout.tch_check_remind)
public class TchCheckRemindActivity extends BaseActivity {

    /**
     * Public static copy of the last fetched time map, set in dataDeal. Being static, it outlives
     * this activity instance.
     */
    public static TchCheckRemindTimeMapBean tchCheckRemindTimeMapBean;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.linearLayout_isShow)
    private LinearLayout linearLayout_isShow;
    @ViewInject(R.id.toggleButton_check_remind)
    private ToggleButton toggleButton_check_remind;
    @ViewInject(R.id.toggleButton_check_inform)
    private ToggleButton toggleButton_check_inform;
    @ViewInject(R.id.textView_remind_signIn)
    private TextView textView_remind_signIn;
    @ViewInject(R.id.textView_remind_signOut)
    private TextView textView_remind_signOut;
    /**
     * signOnTime and signOutTime hold the minutes last picked in the wheels. tSignOnTime and
     * tSignOutTime hold the values read back from preferences at start.
     */
    private String signOnTime;
    private String signOutTime;
    private String tSignOnTime;
    private String tSignOutTime;
    /**
     * Wheel labels. Index i stands for the minute value at the same position in 0, 5, 10, 15, 20,
     * an order that both the restore switches and the wheel callbacks rely on.
     */
    private List<String> timeList;
    /**
     * Each wheel dialog is built on first use and then reused, so it keeps a single callback.
     */
    private WheelViewDialog wheelViewDialogSignIn;
    private WheelViewDialog wheelViewDialogSignOut;
    private String workday;
    private String isOpenRemind;
    private String url_checkRemind = "/API/teacher/appCheck/checkRemindV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        tvTitle.setText("考勤提醒");
        timeList = new ArrayList<>();
        timeList.add("准时提醒");
        timeList.add("提前5分钟");
        timeList.add("提前10分钟");
        timeList.add("提前15分钟");
        timeList.add("提前20分钟");
        // Both toggles are set from the stored flag before their listeners are attached below, so
        // restoring writes nothing back and opens no permission dialog.
        isOpenRemind = SharedPreferenceUtil.getString(this, "isRemind", "");
        if ("0".equals(isOpenRemind)) {
            toggleButton_check_remind.setChecked(true);
            toggleButton_check_inform.setChecked(true);
            linearLayout_isShow.setVisibility(View.VISIBLE);
        } else {
            linearLayout_isShow.setVisibility(View.GONE);
            toggleButton_check_remind.setChecked(false);
            toggleButton_check_inform.setChecked(false);
        }
        tSignOnTime = SharedPreferenceUtil.getString(this, "start_time", "");
        tSignOutTime = SharedPreferenceUtil.getString(this, "end_time", "");
        // Maps the stored minute string to its label; for example, "15" shows the label at index
        // 3. A value that matches no case leaves the layout's text.
        switch (tSignOnTime) {
            case "0":
                textView_remind_signIn.setText(timeList.get(0));
                break;
            case "5":
                textView_remind_signIn.setText(timeList.get(1));
                break;
            case "10":
                textView_remind_signIn.setText(timeList.get(2));
                break;
            case "15":
                textView_remind_signIn.setText(timeList.get(3));
                break;

            case "20":
                textView_remind_signIn.setText(timeList.get(4));
                break;
        }
        switch (tSignOutTime) {
            case "0":
                textView_remind_signOut.setText(timeList.get(0));
                break;
            case "5":
                textView_remind_signOut.setText(timeList.get(1));
                break;
            case "10":
                textView_remind_signOut.setText(timeList.get(2));
                break;
            case "15":

                textView_remind_signOut.setText(timeList.get(3));
                break;

            case "20":

                textView_remind_signOut.setText(timeList.get(4));
                break;

        }
        // Switching this toggle on enables reminders only if the other toggle is already on. In
        // that case it writes isRemind "0", resets both lead times to "10" and shows the index-2
        // label. Switching it off hides the time rows and writes "1".
        toggleButton_check_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (toggleButton_check_inform.isChecked()) {
                        SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "isRemind", "0");
                        linearLayout_isShow.setVisibility(View.VISIBLE);
                        SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "start_time", "10");
                        SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "end_time", "10");
                        textView_remind_signIn.setText(timeList.get(2));
                        textView_remind_signOut.setText(timeList.get(2));
                    }
                } else {
                    linearLayout_isShow.setVisibility(View.GONE);
                    SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "isRemind", "1");
                }
            }
        });
        toggleButton_check_inform.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The permission dialog opens on every switch-on but does not block, so the
                    // writes below run at once. Declining later unchecks this toggle again.
                    jumpStartInterface();
                    if (toggleButton_check_remind.isChecked()) {
                        linearLayout_isShow.setVisibility(View.VISIBLE);
                        SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "isRemind", "0");
                        SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "start_time", "10");
                        SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "end_time", "10");
                        textView_remind_signIn.setText(timeList.get(2));
                        textView_remind_signOut.setText(timeList.get(2));
                    }
                } else {
                    linearLayout_isShow.setVisibility(View.GONE);
                    SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "isRemind", "1");
                }
            }
        });
    }

    private void getData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.checkRemind();
        netUtils.httpRequest(this, url_checkRemind, values);
    }


    @Event({R.id.tvBack, R.id.relative_signIn, R.id.relative_signOut})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.relative_signIn:
                // Passing false means the wheel is shown, not only built.
                wheelViewSelectTchSignIn(false);
                break;
            case R.id.relative_signOut:
                wheelViewSelectTchSignOut(false);
                break;
        }
    }

    @Override
    public void onSuccess(String type, int TYPE, String arg1, String info, JSONObject data) {
        closeProgressDialog();
        // Status "1" with the matching URL passes the reply to dataDeal. Other statuses toast the
        // server's info text.
        if (arg1.equals("1")) {
            if (type.equals(url_checkRemind)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, info);
        }
    }

    @Override
    public void onFailure(String arg0, HttpException arg1, String arg2) {
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONObject jsonObject = data.optJSONObject("timeMap");
                workday = data.optString("workday");
                // The parsed time map is stored in the static field and also persisted under
                // "ontime". The workday value from the same reply is kept in a field.
                tchCheckRemindTimeMapBean = GsonTools.gson2Bean(jsonObject.toString(), TchCheckRemindTimeMapBean.class);
                SharedPreferenceUtil.saveObj(this, "ontime", tchCheckRemindTimeMapBean);
                break;
        }
    }

    /**
     * Builds the sign-in wheel once. Its callback maps the picked index to minutes and saves them
     * as "start_time": picking index 3 stores "15" and shows timeList.get(3).
     */
    private void wheelViewSelectTchSignIn(boolean selectDefault) {
        if (wheelViewDialogSignIn == null) {
            wheelViewDialogSignIn = new WheelViewDialog(this, timeList);
            wheelViewDialogSignIn.setCanceledOnTouchOutside();
            wheelViewDialogSignIn.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int id) {
                    switch (id) {
                        case 0:
                            signOnTime = "0";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "start_time", signOnTime);
                            textView_remind_signIn.setText(timeList.get(0));
                            break;
                        case 1:
                            signOnTime = "5";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "start_time", signOnTime);
                            textView_remind_signIn.setText(timeList.get(1));
                            break;
                        case 2:
                            signOnTime = "10";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "start_time", signOnTime);
                            textView_remind_signIn.setText(timeList.get(2));
                            break;
                        case 3:
                            signOnTime = "15";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "start_time", signOnTime);
                            textView_remind_signIn.setText(timeList.get(3));
                            break;
                        case 4:

                            signOnTime = "20";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "start_time", signOnTime);
                            textView_remind_signIn.setText(timeList.get(4));
                            break;
                    }
                }
            });
        }
        // With selectDefault true the wheel is only built. onClick, the only caller shown, always
        // passes false.
        if (!selectDefault)
            wheelViewDialogSignIn.showDialog();
    }

    /**
     * Sign-out counterpart of the sign-in wheel, with the same index-to-minutes mapping, saving
     * the chosen minutes under "end_time".
     */
    private void wheelViewSelectTchSignOut(boolean selectDefault) {
        if (wheelViewDialogSignOut == null) {
            wheelViewDialogSignOut = new WheelViewDialog(this, timeList);
            wheelViewDialogSignOut.setCanceledOnTouchOutside();
            wheelViewDialogSignOut.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int id) {
                    switch (id) {
                        case 0:
                            signOutTime = "0";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "end_time", signOutTime);
                            textView_remind_signOut.setText(timeList.get(0));
                            break;
                        case 1:
                            signOutTime = "5";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "end_time", signOutTime);
                            textView_remind_signOut.setText(timeList.get(1));
                            break;
                        case 2:
                            signOutTime = "10";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "end_time", signOutTime);
                            textView_remind_signOut.setText(timeList.get(2));
                            break;
                        case 3:
                            signOutTime = "15";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "end_time", signOutTime);
                            textView_remind_signOut.setText(timeList.get(3));
                            break;
                        case 4:
                            signOutTime = "20";
                            SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "end_time", signOutTime);
                            textView_remind_signOut.setText(timeList.get(4));
                            break;
                    }
                }
            });
        }
        if (!selectDefault) {
            wheelViewDialogSignOut.showDialog();
        }
    }


    /**
     * Asks the user to allow autostart and background running. The positive button hands off to
     * MobileInfoUtils.jumpStartInterface. The negative button unchecks the second toggle, whose
     * listener hides the time rows and writes "1"; isRemind is then overwritten with an empty
     * value, so the next start shows both toggles off. setCancelable(false) means only a button
     * closes the dialog, and any exception while building it is caught and ignored.
     */
    private void jumpStartInterface() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("为保证考勤提醒功能正常运行，请您手动开启软件自启动权限，并将此软件设置为受保护应用以及允许后台运行。");
            builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobileInfoUtils.jumpStartInterface(TchCheckRemindActivity.this);
                }
            });
            builder.setNegativeButton("暂时不设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    toggleButton_check_inform.setChecked(false);
                    SharedPreferenceUtil.saveString(TchCheckRemindActivity.this, "isRemind", "");
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {

        }
    }
}
