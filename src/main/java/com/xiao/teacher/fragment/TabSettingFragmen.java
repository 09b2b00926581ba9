/*
 * Builds the settings tab, where each tapped row opens a settings screen, logs out, offers a
 * service-phone call, or starts a school switch. A school switch runs as a chain: the chosen
 * TeacherInfo is stored in shared preferences and the teacher list is requested. That reply's
 * success requests the group list, whose success stores the group data, rebinds the push alias and
 * logs in to chat with the new talk id. Both requests share netUtils with this fragment as
 * listener, so onSuccess tells them apart by URL. The feedback red dot is refreshed from a
 * per-teacher preference count when the tab is resumed or shown again.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.xiao.teacher.CommApplication;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.SettingAboutActivity;
import com.xiao.teacher.activity.SettingFeedbackActivity;
import com.xiao.teacher.activity.SettingMessageActivity;
import com.xiao.teacher.activity.SettingPersonalInformationActivity;
import com.xiao.teacher.activity.SettingVersionUpdateActivity;
import com.xiao.teacher.activity.SysFindPasswordActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.chat.ChatManager;
import com.xiao.teacher.jpush.JPushManager;
import com.xiao.teacher.service.InsertGroupDetailInfo;
import com.xiao.teacher.service.InsertTeacherLitInfo;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.MesssageUtil;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.StringUtil;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_tab_setting)
public class TabSettingFragmen extends BaseFragment {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvPersonalInformation)
    private TextView tvPersonalInformation;

    @ViewInject(R.id.tvModifyPassword)
    private TextView tvModifyPassword;

    @ViewInject(R.id.tvAboutUs)
    private TextView tvAboutUs;

    @ViewInject(R.id.tvVersionInfo)
    private TextView tvVersionInfo;

    @ViewInject(R.id.tvFeedBack)
    private TextView tvFeedBack;

    @ViewInject(R.id.tvMsgSetting)
    private TextView tvMsgSetting;

    @ViewInject(R.id.btn)
    private Button btn;
    @ViewInject(R.id.icRedDotFeedBack)
    private ImageView icRedDotFeedBack;
    /**
     * Number shown in the service-call sheet and handed to the dialer when that sheet item is
     * tapped.
     */
    private final String phone = "400-000-0000";

    /**
     * Sent as the third argument of each teacher-list request; no code here assigns it, so it goes
     * out empty.
     */
    private String key = "";
    /**
     * Relative paths of the two switch-school requests; onSuccess compares the response URL
     * against these to route each reply.
     */
    private final String url_teacher_list = "/API/teacher/teacherListV460.do";
    private final String url_group = "/API/parent/huanxinguserimageurlforteacherV460.do";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        tvTitle.setText(getString(R.string.title_fragment_tabsetting));

        tvText.setText(getString(R.string.btn_switch));

        // Hidden on creation even though its text was just set; onClick still treats this view as
        // the switch-school trigger.
        tvText.setVisibility(View.GONE);
        return view;
    }

    @Event(value = {
            R.id.btn,
            R.id.tvPersonalInformation,
            R.id.tvModifyPassword,
            R.id.tvMsgSetting,
            R.id.tvServiceCall,
            R.id.tvAboutUs,
            R.id.rlFeedBack,
            R.id.tvVersionInfo,
            R.id.tvText
    })

    //处理view点击事件
    private void onClick(View view) {
        // Taps that come too soon after the previous one are dropped, so one tap cannot open two
        // screens or fire two requests.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btn:
                    CommApplication.getInstance().exitLogin(getActivity());
                    break;
                case R.id.tvText:
                    // Records the current account's talk id before the sheet opens; each choice is
                    // compared against it to detect the school already in use.
                    talkId = teacherInfo.getTalkId();
                    actionSheetDialogSwitchStudent();
                    break;
                case R.id.tvPersonalInformation:
                    startActivity(new Intent(getActivity(), SettingPersonalInformationActivity.class));
                    break;
                case R.id.tvModifyPassword:

                    intent.setClass(getActivity(), SysFindPasswordActivity.class);
                    intent.putExtra("title", getString(R.string.title_modify_password));
                    startActivity(intent);
                    break;
                case R.id.tvMsgSetting:
                    startActivity(new Intent(getActivity(), SettingMessageActivity.class));
                    break;
                case R.id.tvVersionInfo://版本信息
                    startActivity(new Intent(ct, SettingVersionUpdateActivity.class));
                    break;
                case R.id.rlFeedBack:
                    startActivity(new Intent(getActivity(), SettingFeedbackActivity.class));
                    break;
                case R.id.tvServiceCall:
                    actionSheetDialog();
                    break;
                case R.id.tvAboutUs:
                    startActivity(new Intent(getActivity(), SettingAboutActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    //切换学校
    private String talkId = "";

    //动画滑出窗口 切换学校
    private void actionSheetDialogSwitchStudent() {
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(getActivity()).builder();
        mSheetDialog.setTitle("请选择登陆的老师账号");
        mSheetDialog.setCancelable(true);
        mSheetDialog.setCanceledOnTouchOutside(true);
        // One sheet row is added per entry of mSchoolList, in list order, labelled with that
        // entry's school name.
        for (final TeacherInfo item0 : mSchoolList) {
            mSheetDialog.addSheetItem(item0.getSchoolName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // The sheet's positions run one ahead of the list indexes, so position
                            // 1 maps to mSchoolList index 0.
                            int pos = position - 1;
                            if (mSchoolList.get(pos).getTalkId().equals(talkId))
                                CommonUtil.StartToast(getActivity(), "当前已是该学校的账号");
                            else {
                                // teacherInfo and talkId are replaced first because the later
                                // request callbacks read the talk id and school id from
                                // teacherInfo.
                                teacherInfo = mSchoolList.get(pos);
                                talkId = teacherInfo.getTalkId();

                                SharedPreferenceUtil.saveObj(getActivity(), "userInfo",
                                        teacherInfo);//存储对象
                                SharedPreferenceUtil.saveString(getActivity(),
                                        "teacherId", teacherInfo.getTeacherId());
                                // The isChangeSchool flag is set true here and nothing in this
                                // file sets it back.
                                SharedPreferenceUtil.saveBoolean(getActivity(), "isChangeSchool", true);

                                getTeacherList(teacherInfo.getTeacherId(), teacherInfo.getSchoolId());//切换学校，必须获得头像、姓名
                            }
                        }
                    });
        }
        mSheetDialog.show();
    }

    //获的所以班级，教师，个人信息
    private void getTeacherList(String teacherId, String schoolId) {

        netUtils.setResponseListener(this);/*网络回调接口*/

        // The progress dialog opened here is closed at the start of onSuccess or in onFailure.
        showProgressDialog();
        ContentValues list = mApiImpl.getteacherlist(teacherId, schoolId, key);
        netUtils.httpRequest(getActivity(), url_teacher_list, list);
    }

    private void initGroupData(String talkId) {
        netUtils.setResponseListener(this);/*网络回调接口*/
        // The request is built from teacherInfo rather than the talkId argument, so teacherInfo
        // must already hold the newly chosen school.
        ContentValues list = mApiImpl.getgrouplist(teacherInfo.getTalkId(), teacherInfo.getSchoolId());
        netUtils.httpRequest(getActivity(), url_group, list);
    }

    /*客服电话弹窗*/
    private void actionSheetDialog() {

        // Single-item sheet; tapping the item dials the service number through MesssageUtil.
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(getActivity()).builder();

        mSheetDialog.addSheetItem("客服电话\t" + phone, ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        String strCall = phone;
                        if (strCall.contains("-"))
                            ;
                        strCall.replace("-", "");
                        MesssageUtil.call(getActivity(), strCall);//打电话
                    }
                });
        mSheetDialog.show();
    }

    /*获取网络返回数据*/
    @Override
    public void onSuccess(String url, int statusCode, String result_code, String result_msg, JSONObject data) {
        // Closed for every reply, whichever of the two requests it answers.
        closeProgressDialog();

        /*切换老师*/
        if (url_teacher_list.equals(url)) {
            if ("1".equals(result_code)) {
                // The group request is chained only after the teacher list succeeds, and the
                // InsertTeacherLitInfo service receives the raw JSON and the new talk id to store
                // the list locally.
                initGroupData(teacherInfo.getTalkId());//调用获得群接口
                Intent intent5 = new Intent(getActivity(), InsertTeacherLitInfo.class);//本地保存teacherlist
                intent5.putExtra("data", data.toString());
                intent5.putExtra("account", teacherInfo.getTalkId());
                intent5.putExtra("isTeacherInfo", true);
                getActivity().startService(intent5);
            } else {
                CommonUtil.StartToast(getActivity(), result_msg);
                // On a failed switch step tvText is re-enabled so the switch can be tried again.
                tvText.setEnabled(true);
            }
        }/*获得群*/ else if (url_group.equals(url)) {
            if ("1".equals(result_code)) {
                Intent intent1 = new Intent(getActivity(), InsertGroupDetailInfo.class);
                intent1.putExtra("data", data.toString());
                intent1.putExtra("account", teacherInfo.getTalkId());
                getActivity().startService(intent1);

                //切换账号，绑定设备登录账号，让用户以后可以接受到自己账号的推送消息
                try {
                    // Local notifications are cleared before the alias is set to the new talk id,
                    // so later pushes address the new account.
                    JPushInterface.clearLocalNotifications(CommApplication.context);
                    JPushManager jPushManager = JPushManager.newInstence(getActivity());
                    jPushManager.initJPush();
                    jPushManager.setAlias(String.valueOf(teacherInfo.getTalkId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferenceUtil.saveBoolean(getActivity(), "user_in_line", true);


                /*
                *切换学校登陆融云
                * */
                ChatManager.switchSchoolLogin(getActivity(), teacherInfo.getTalkId(), StringUtil.digest("123456"), tvText);

            } else {
                CommonUtil.StartToast(getActivity(), result_msg);
                tvText.setEnabled(true);
            }
        }
        // Applies to any URL, including one that matches neither request: a result code other than
        // "1" closes the dialog and re-enables tvText.
        if (!result_code.equals("1")) {
            closeProgressDialog();
            tvText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String url, HttpException error, String msg) {
        // A network failure only closes the dialog; tvText and the school choice already saved in
        // preferences stay as they are.
        closeProgressDialog();
    }

    /**
     * 重写基类方法  不需要加载网络数据
     */
    @Override
    public void loadData() {
    }

    /*功能描述:打开fregment时刷新小红点*/
    @Override
    public void onResume() {
        super.onResume();
        // The red dot is recomputed from the stored count on every resume.
        icRedDotShowControl();
    }

    /*功能描述:fregment重新显示时刷新小红点*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the tab becomes shown; hiding it leaves the dot as it is.
        if (!hidden) {
            icRedDotShowControl();
        }
    }

    /*功能描述:控制小红点的显示隐藏*/
    private void icRedDotShowControl() {
        // The key is the teacher id followed by SharedPreferenceUtil.FEEDBACK, so each account
        // keeps its own count, and a missing key reads as 0.
        int feedBackNum = SharedPreferenceUtil.getInt(
                getActivity(), teacherInfo.getTeacherId() + SharedPreferenceUtil.FEEDBACK, 0);
        // Example: a stored count of 3 shows the dot and passes 3 to the fifth tab's badge, while
        // 0 or a negative count hides it; ct must be a MainActivity for the cast below.
        if (feedBackNum <= 0) {
            icRedDotFeedBack.setVisibility(View.GONE);
        } else {
            icRedDotFeedBack.setVisibility(View.VISIBLE);
        }
        ((MainActivity) ct).setTabFiveRedPointNumbet(feedBackNum);
    }
}
