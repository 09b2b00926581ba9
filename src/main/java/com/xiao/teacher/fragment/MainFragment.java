package com.xiao.teacher.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.squareup.picasso.Picasso;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForBannerActivity;
import com.xiao.teacher.activity.IntegralInstructionActivity;
import com.xiao.teacher.activity.ModuleAllAppActivity;
import com.xiao.teacher.activity.SchoolProfilelActivity;
import com.xiao.teacher.adapter.TabMainModuleAdapter;
import com.xiao.teacher.badger.BadgeUtil;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.FastTchCheckBean;
import com.xiao.teacher.bean.ModuleEntity;
import com.xiao.teacher.bean.NewRedPointModel;
import com.xiao.teacher.bean.TchCheckRemindTimeMapBean;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.db.ModuleDB;
import com.xiao.teacher.receiver.LocalReceiverMon;
import com.xiao.teacher.service.FastCheckService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.module.ModuleUtil;
import com.xiao.teacher.view.BannerView;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.PopupThreeOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页
 */
@ContentView(R.layout.fragment_tab_main)
public class MainFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.banner)
    private BannerView mBanner;

    @ViewInject(R.id.llIndicator)
    private LinearLayout llIndicator;

    @ViewInject(R.id.scanBtn)
    private ImageView scanBtn;

    @ViewInject(R.id.gridView)
    private MyGridView gridView;

    @ViewInject(R.id.schoolName)
    private TextView schoolName;

    @ViewInject(R.id.iv_sch_logo)
    private ImageView ivLogo;
    @ViewInject(R.id.rLayoutHomeNotice)
    RelativeLayout rLayoutHomeNotice;
    @ViewInject(R.id.lLayoutMiddle)
    LinearLayout lLayoutMiddle;

    @ViewInject(R.id.tvNoticeTitle)
    TextView tvNoticeTitle;
    @ViewInject(R.id.tvNoticeContent)
    TextView tvNoticeContent;
    @ViewInject(R.id.tvNoticeTime)
    TextView tvNoticeTime;
    @ViewInject(R.id.tvIntegral)
    private TextView tvIntegral;

    private static final int TYPE1 = 1;
    private static final int TYPE2 = 2;
    public static final int TYPE4 = 4;
    private String[] imgs;
    private String[] urls;
    private List<ModuleEntity> mList;
    TabMainModuleAdapter mAdpater;
    private PopupThreeOptions popupWindow;
    private NewRedPointModel mRedPoint;
    /**
     * Page switch interval handed to mBanner.start.
     */
    private int switchTime = 3 * 1000;// ms
    /**
     * local_imgs and local_urls share indexes: a click on image n opens local_urls[n]. Both arrays
     * must keep the same length and order.
     */
    private int[] local_imgs = {R.drawable.img_home_banner1, R.drawable.img_home_banner2, R.drawable.img_home_banner3};
    private String[] local_urls = {"/advertise/defaultAdver1.html", "/advertise/defaultAdver2.html", "/advertise/defaultAdver3.html"};
    /**
     * Each request URL doubles as the response type matched in onSuccess, so the URLs must stay
     * distinct.
     */
    private String url_banner = "/API/advertise/sysAdvertiseV460.do";
    private final String url_newPoint = "/API/teacher/teacherNewPointV460.do";
    private final String url_newNotice = "/API/teacher/tcrNewReceivedNoticeV460.do";
    private final String url_getClassIdListV460 = "/API/teacher/classMachine/getClassIdListV460.do";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    private void initView() {
        // Reminders are set only when the stored "isRemind" flag is exactly "0". A missing key
        // yields "" and skips them.
        isOpenSend = SharedPreferenceUtil.getString(getActivity(), "isRemind", "");
        if ("0".equals(isOpenSend)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // this.calendar must be assigned before setReminder runs, because setReminder
                    // reads its GMT+8 weekday to pick today's case.
                    calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    setReminder();
                }
            }).start();

        }
        // mList must be filled before the adapter is built. The adapter receives this same list
        // object, which getModuleList later refills in place.
        getModuleList();
        mAdpater = new TabMainModuleAdapter(ct, mList, gridView);
        gridView.setAdapter(mAdpater);
        gridView.setOnItemClickListener(this);
    }

    private void getClassIdName() {
        netUtils.setResponseListener(this);
        // getClassIdName is called from the new-point reply, by which time getNewPoint has
        // assigned mApiImpl.
        ContentValues list = mApiImpl.getClassIdName(teacherInfo.getTalkId());
        netUtils.httpRequest(getActivity(), url_getClassIdListV460,list);
    }

    private void getModuleList() {
        String teacherId = teacherInfo.getTeacherId();
        // Each teacher has a separate module database named after the teacher id, so changing
        // teacherInfo switches databases.
        ModuleDB moduleDB = new ModuleDB(ct, teacherId + ".db");
        // The list is cleared rather than replaced, so the adapter holding this instance sees the
        // new contents after notifyDataSetChanged.
        if (mList == null) {
            mList = new ArrayList<ModuleEntity>();
        } else {
            mList.clear();
        }
        List<ModuleEntity> tempList = moduleDB.getModuleList();
        // A missing or empty module list is seeded with the defaults and read back, so first use
        // shows the default modules.
        if (tempList == null || tempList.size() == 0) {
            moduleDB.updateModule(ModuleUtil.getDefaultModule());
            tempList = moduleDB.getModuleList();
        }
        mList.addAll(tempList);
    }

    /**
     * 获取动态最新数据
     */
    private void getNewPoint() {
        if (teacherInfo != null) {
            // The response listener is set before every request. Replies come back to onSuccess
            // and onFailure with the request URL as type.
            netUtils.setResponseListener(this);
            mApiImpl = new HttpRequestApiImpl(getActivity());
            // Sends the last stored dynamic id, or -1 when none has been saved.
            ContentValues list = mApiImpl.getNewPointV300(teacherInfo.getTalkId(), SharedPreferenceUtil.getInt(ct, "new_dynamic_id", -1));
            netUtils.httpRequest(ct, url_newPoint, list);
        }
    }

    private String url_teacherAttendanceQuick = "/API/teacher/appCheck/teacherAttendanceQuickV460.do";
    private FastTchCheckBean fastTchCheckBean = new FastTchCheckBean();

    private void getTeacherAttendanceQuick() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.teacherAttendanceQuick();
        netUtils.httpRequest(getActivity(), url_teacherAttendanceQuick, list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner starts on the bundled images. The server banner reply is ignored in dataDeal,
        // so these images stay.
        netError();
    }

    private void netError() {
        mBanner.start(getActivity(), null, local_imgs, switchTime, llIndicator, R.drawable.img_home_indactor_focus, R.drawable.img_home_indactor_normal);
        mBanner.setMyOnItemClickListener(new BannerView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                Intent intent = new Intent(getActivity(), DetailForBannerActivity.class);
                // curIndex comes from the banner built on local_imgs, so it indexes local_urls
                // directly.
                intent.putExtra("linkUrl", local_urls[curIndex]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh sits in finally, so a failing timer restart does not skip it.
        try {
            mBanner.startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // ct must be the hosting MainActivity. Modules and red points refresh only while its
            // currentTabIndex is 2.
            if (((MainActivity) ct).currentTabIndex == 2) {
                getModuleList();
                mAdpater.notifyDataSetChanged();
                getNewPoint();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            boolean isChangeSchool = SharedPreferenceUtil.getBoolean(getActivity(), "isChangeSchool", false);
            if (((MainActivity) ct).currentTabIndex == 2 && isChangeSchool) {
                // teacherInfo is reloaded before getModuleList because the module database name
                // comes from the teacher id.
                teacherInfo = (TeacherInfo) SharedPreferenceUtil.getObj(getActivity(), "userInfo");
                getModuleList();
                mAdpater.notifyDataSetChanged();
                // Clearing the flag makes the reload happen once per school change.
                SharedPreferenceUtil.saveBoolean(getActivity(), "isChangeSchool", false);
                getNewPoint();
            }

        }
    }

    /**
     * 获取广告轮播图
     */
    private void getBanner() {
        if (teacherInfo != null) {
            netUtils.setResponseListener(this);
            mApiImpl = new HttpRequestApiImpl(getActivity());
            ContentValues list = mApiImpl.banner();
            netUtils.httpRequest(ct, url_banner, list);
        }
    }

    private void getNewNotice() {
        if (teacherInfo != null) {
            netUtils.setResponseListener(this);
            mApiImpl = new HttpRequestApiImpl(getActivity());
            ContentValues list = mApiImpl.getNewNotice();
            netUtils.httpRequest(ct, url_newNotice, list);
        }
    }

    @Event({R.id.tvIntegral, R.id.scanBtn, R.id.schoolName, R.id.ivChatRecd, R.id.tvAllApp})
    private void onClick(View view) {
        if (CommonUtil.isFastDoubleClick()) {
        } else {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.scanBtn:
                    ((MainActivity) ct).goScan();
                    // The popup is built on the first click and reused afterwards.
                    if (popupWindow == null) {
                        setPopup();
                    }
                    if (popupWindow.getPopwindow() != null) {
                        popupWindow.getPopwindow().showAsDropDown(scanBtn);
                        // Dims the window behind the popup to 70% alpha.
                        ScreenTools.backgroundAlpha(getActivity(), .7f);
                    }
                    break;
                case R.id.schoolName:
                    intent.setClass(ct, SchoolProfilelActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvAllApp:
                    intent.setClass(ct, ModuleAllAppActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvIntegral:
                    intent.setClass(ct, IntegralInstructionActivity.class);
                    // mRedPoint is assigned only by the new-point reply, so this click needs that
                    // reply to have arrived. The count is passed as text.
                    if (mRedPoint == null) {
                        break;
                    }
                    intent.putExtra("CreditsCount", "" + mRedPoint.getCreditCount());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    private void setPopup() {
        popupWindow = new PopupThreeOptions(getActivity());
        popupWindow.setPopupWindowCallback(new PopupThreeOptions.PopupThreeOptionCallback() {
            @Override
            public void optionOne() {
                popupWindow.getPopwindow().dismiss();
                ((MainActivity) ct).goScan();
            }

            @Override
            public void optionTwo() {
                popupWindow.getPopwindow().dismiss();
                ((MainActivity) ct).goScanFace();
            }

            @Override
            public void optionThree() {
            }
        });
        // Labels and drawables are matched by position to optionOne through optionThree.
        // optionThree has no action.
        popupWindow.setOption("扫一扫", "人脸识别", "示例客服");
        Drawable option1 = getResources().getDrawable(R.drawable.icon_scan_code);
        Drawable option2 = getResources().getDrawable(R.drawable.icon_scan_face);
        Drawable option3 = getResources().getDrawable(R.drawable.icon_service_call_blue);
        popupWindow.setOptionDrawble(option1, option2, option3);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        // TYPE selects the handler for one reply kind. 3 is the class notice reply and has no
        // named constant.
        switch (TYPE) {
            case TYPE1:
                mRedPoint = GsonTools.gson2Bean(data.toString(), NewRedPointModel.class);
                if (mRedPoint != null) {
                    schoolName.setText(mRedPoint.getSchoolName());
                    // A credit state of 0 hides the points entry. Nothing in this class shows it
                    // again once hidden.
                    if (mRedPoint.getCreditState() == 0) {
                        tvIntegral.setVisibility(View.GONE);
                    }
                    setModuleRedPoint();
                    Picasso.with(getActivity()).load(R.drawable.img_main_head).into(ivLogo);
                }
                // Runs even when parsing fails, so every successful new-point reply is followed by
                // the class id request.
                getClassIdName();
                break;
            case TYPE2:
                // The banner reply is accepted but not used, and the local banner stays in place.
                break;
            case 3:
                /**班级通知*/
                if (data.isNull("noticeTitle")) {
                    //无通知时隐藏
                    rLayoutHomeNotice.setVisibility(View.GONE);
                    lLayoutMiddle.setVisibility(View.GONE);
                } else {
                    //显示通知
                    rLayoutHomeNotice.setVisibility(View.GONE);
                    // rLayoutHomeNotice stays hidden in both branches. The notice appears only
                    // through lLayoutMiddle.
                    lLayoutMiddle.setVisibility(View.VISIBLE);
                    // optString gives "" for a missing noticeMsg or noticeTime, so those fields
                    // show blank.
                    String noticeTitle = data.optString("noticeTitle");
                    String noticeMsg = data.optString("noticeMsg");
                    String noticeTime = data.optString("noticeTime");
                    tvNoticeContent.setText(noticeMsg);
                    tvNoticeTime.setText(noticeTime);
                    tvNoticeTitle.setText(noticeTitle);
                }
                break;
            case TYPE4:
                // Missing fields become "" and are still written, which overwrites the values
                // stored earlier.
                classId = data.optString("classId");
                className = data.optString("className");
                teacherId = data.optString("teacherId");
                talkId = data.optString("talkId");
                SharedPreferenceUtil.saveString(getActivity(), "CLASS_ID", classId);
                SharedPreferenceUtil.saveString(getActivity(), "CLASS_NAME", className);
                SharedPreferenceUtil.saveString(getActivity(), "TCH_ID", teacherId);
                SharedPreferenceUtil.saveString(getActivity(), "TALK_ID", talkId);
                break;
            default:
                break;
        }
    }

    private void setModuleRedPoint() {
        if (mList != null) {
            int mainModulePTotal = 0;
            int modulePTotal = 0;
            // modulePTotal is the server's grand total. It drives the app badge and the main tab
            // badge, and the per-module counts below are split out of it.
            modulePTotal += mRedPoint.getTotalRedPointNum();
            SharedPreferenceUtil.saveInt(ct, SharedPreferenceUtil.BADGER_COUNT, modulePTotal);
            BadgeUtil.sendBadgeNotification(null, 0, ct.getApplicationContext(), modulePTotal, modulePTotal);

            // Counts are matched by module name. A module whose name is not listed here gets no
            // count of its own.
            for (int i = 0; i < mList.size(); i++) {
                ModuleEntity item = mList.get(i);
                if (item.getName().equals("notice")) {
                    item.setRedNumber(mRedPoint.getModule().getNotice());
                    mainModulePTotal += mRedPoint.getModule().getNotice();
                } else if (item.getName().equals("salary")) {
                    item.setRedNumber(mRedPoint.getModule().getSalary());
                    mainModulePTotal += mRedPoint.getModule().getSalary();
                } else if (item.getName().equals("stuleave")) {
                    item.setRedNumber(mRedPoint.getModule().getStuleave());
                    mainModulePTotal += mRedPoint.getModule().getStuleave();
                } else if (item.getName().equals("tchleave")) {
                    item.setRedNumber(mRedPoint.getModule().getTchleave());
                    mainModulePTotal += mRedPoint.getModule().getTchleave();
                } else if (item.getName().equals("rule")) {
                    item.setRedNumber(mRedPoint.getModule().getRule());
                    mainModulePTotal += mRedPoint.getModule().getRule();
                } else if (item.getName().equals("achievements")) {
                    item.setRedNumber(mRedPoint.getModule().getAchievements());
                    mainModulePTotal += mRedPoint.getModule().getAchievements();
                } else if (item.getName().equals("myclass")) {
                    item.setRedNumber(mRedPoint.getModule().getMyclass());
                    mainModulePTotal += mRedPoint.getModule().getMyclass();
                } else if (item.getName().equals("visitor_management")) {
                    item.setRedNumber(mRedPoint.getModule().getVisitor_management());
                    mainModulePTotal += mRedPoint.getModule().getVisitor_management();
                } else if (item.getName().equals("repair_manage")) {
                    item.setRedNumber(mRedPoint.getModule().getRepair_manage());
                    mainModulePTotal += mRedPoint.getModule().getRepair_manage();
                } else if (item.getName().equals("kebiao")) {
                    item.setRedNumber(mRedPoint.getModule().getKebiao());
                    mainModulePTotal += mRedPoint.getModule().getKebiao();
                    // KEBIAO_NEW mirrors whether the timetable module has any unread count.
                    if (mRedPoint.getModule().getKebiao() > 0) {
                        SharedPreferenceUtil.saveBoolean(getActivity(), SharedPreferenceUtil.KEBIAO_NEW, true);
                    } else {
                        SharedPreferenceUtil.saveBoolean(getActivity(), SharedPreferenceUtil.KEBIAO_NEW, false);
                    }
                } else if (item.getName().equals("morality_tree_t")) {
                    item.setRedNumber(mRedPoint.getModule().getMorality_tree_t());
                    mainModulePTotal += mRedPoint.getModule().getMorality_tree_t();
                } else if (item.getName().equals("print_t")){
                    item.setRedNumber(mRedPoint.getModule().getPrint_t());
                    mainModulePTotal += mRedPoint.getModule().getPrint_t();
                }
            }
            // The last grid item gets whatever the named modules do not account for. Example: a
            // total of 10 with notice 3 and salary 2 gives the last item 5. mList must be
            // non-empty here, and if the last item is itself a named module, the remainder
            // replaces its own count.
            mList.get(mList.size() - 1).setRedNumber(modulePTotal - mainModulePTotal);
            mAdpater.notifyDataSetChanged();
            ((MainActivity) ct).setMainRedPointNumbet(modulePTotal);
            ((MainActivity) ct).setTabFourRedPointNumbet(mRedPoint.getNewsClass());
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only code "1" counts as success; any other code shows the server message as a toast.
        // type is the request URL and routes the reply.
        if (code.equals("1")) {
            if (type.equals(url_newPoint)) {
                dataDeal(TYPE1, data);
            } else if (type.equals(url_banner)) {
                dataDeal(TYPE2, data);
            } else if (type.equals(url_newNotice)) {
                dataDeal(3, data);
            } else if (type.equals(url_getClassIdListV460)) {
                dataDeal(TYPE4, data);
            }
        } else {
            CommonUtil.StartToast(ct, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String error) {
        // Only the exact net_error message restarts the local banner. Other failures change
        // nothing here.
        if (!TextUtils.isEmpty(error) && error.equals(getString(R.string.net_error))) {
            netError();
        }
    }

    @Override
    public void loadData() {
        getNewPoint();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id is used as the index into mList, so the adapter's item ids must equal list
        // positions.
        ModuleUtil.startIntent(mList.get((int) id).getName(), ct);
    }

    @Override
    public void onStop() {
        // Stops the banner timer while the fragment is stopped. onResume starts it again.
        mBanner.stopTimer();
        super.onStop();
    }


    private String isOpenSend;
    private int signOnTime;
    private int signOutTime;
    private String classId;
    private String className;
    private String teacherId;
    private String talkId;
    private Calendar calendar;
    /**
     * Both instants are taken once, when the fragment object is built. Every reminder decision in
     * setReminder compares against that moment, not against the time the background thread runs.
     */
    long firstTime = System.currentTimeMillis();
    long systemTime = System.currentTimeMillis();

    /**
     * Splits an "HH:mm" string and drops one leading zero from each part. For example, "08:05"
     * gives ["8", "5"] and "00:00" gives ["0", "0"]. The input must hold a colon with a non-empty
     * part on each side, or the indexing throws.
     */
    public String[] initSpiteTime(String splite) {
        String[] strs = splite.split(":");
        //去掉时、分前面的0
        char isZeroHour = strs[0].charAt(0);
        if (('0') == isZeroHour) {
            strs[0] = strs[0].substring(1, strs[0].length());
        }
        // The parsed value is discarded. The call only makes a non-numeric hour throw
        // NumberFormatException.
        Integer.valueOf(strs[0]);
        char isZeroMin = strs[1].charAt(0);
        if (('0') == isZeroMin) {
            strs[1] = strs[1].substring(1, strs[1].length());
        }
        // Same as for the hour: this only rejects a non-numeric minute.
        Integer.valueOf(strs[1]);
        return strs;
    }

    /**
     * 设置考勤提醒
     */
    public void setReminder() {
        // start_time and end_time hold the lead minutes subtracted from on-duty and off-duty
        // times. Both must be stored as integer text, because parseInt throws
        // NumberFormatException on the empty default.
        signOnTime = Integer.parseInt(SharedPreferenceUtil.getString(getActivity(), "start_time", ""));
        signOutTime = Integer.parseInt(SharedPreferenceUtil.getString(getActivity(), "end_time", ""));

        // The stored "ontime" object must be present. Every case dereferences it without a null
        // check.
        TchCheckRemindTimeMapBean tchCheckRemindTimeMapBean = (TchCheckRemindTimeMapBean) SharedPreferenceUtil.getObj(getActivity(), "ontime");
        //从周一到周日遍历出GsonBean中的时间，为上班打卡和下班打卡分别设置提前提醒，提醒是重复的
        for (int i = 1; i <= 7; i++) {
            Calendar calendar = Calendar.getInstance();
            // temp counts how far weekday i (1 is Monday) lies from today, with i + 1 compared as
            // a DAY_OF_WEEK value (1 is Sunday), and is wrapped into 1..7. Example: i = 1 on a
            // Wednesday (DAY_OF_WEEK 4) gives -2, so days = 5.
            int temp = i + 1 - calendar.get(Calendar.DAY_OF_WEEK);
            int days;
            if (temp > 0) {
                days = temp;
            } else {
                days = temp + 7;
            }
            // Case i covers Monday for i = 1 through Sunday for i = 7. A case acts only when
            // this.calendar, set to GMT+8 in initView, says today is that weekday, so one run
            // schedules only today's reminders. In any branch that runs, today's DAY_OF_WEEK is i
            // + 1 (1 for i = 7). When the default-zone and GMT+8 dates agree, days comes to 7 and
            // the repeat interval is 7 x 86,400,000 = 604,800,000 ms.
            switch (i) {
                case 1:
                    //day_of_week==2是周一
                    if (Calendar.MONDAY == this.calendar.get(Calendar.DAY_OF_WEEK)) {
                        if (tchCheckRemindTimeMapBean.getMon() != null) {
                            //星期一的下班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getMon().getOff() != null && tchCheckRemindTimeMapBean.getMon().getOff().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getMon().getOff().size(); j++) {
                                    String offTime = tchCheckRemindTimeMapBean.getMon().getOff().get(j);
                                    String[] offlist = initSpiteTime(offTime);
                                    Calendar calendarOff = Calendar.getInstance();
                                    calendarOff.set(calendarOff.get(Calendar.YEAR), calendarOff.get(Calendar.MONTH),
                                            calendarOff.get(Calendar.DAY_OF_MONTH), Integer.valueOf(offlist[0]), Integer.valueOf(offlist[1]));
                                    // Calendar.getInstance keeps the current seconds and
                                    // milliseconds. Zeroing them makes workSelectTime the same
                                    // value on every run, which isDouble needs because it uses
                                    // that value as its preference key.
                                    calendarOff.set(Calendar.SECOND, 0);
                                    calendarOff.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOff.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOff.add(Calendar.MINUTE, -signOutTime);
                                    long selectTime = calendarOff.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    // Past the window check, selectTime <= systemTime, so time is
                                    // zero or negative. Example: an off time of 17:30 with
                                    // end_time 10 gives a reminder at 17:20, and only a fragment
                                    // created between 17:20 and 17:30 gets here.
                                    long time = selectTime - systemTime;
                                    // firstTime is never reset, so each reminder scheduled during
                                    // this fragment's life adds its own offset on top of the
                                    // earlier ones.
                                    firstTime += time;
                                    // Monday's off-duty reminders use request code 0 and bypass
                                    // isDouble. Each one replaces the previous alarm with the same
                                    // intent, so only the last time that passes the window stays
                                    // scheduled.
                                    Intent intent = new Intent(getActivity(), LocalReceiverMon.class);
                                    AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                                    PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
                                    //重复提醒
                                    am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 86400000 * days, pi);
                                }
                            }
                            //星期一的上班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getMon().getOn() != null && tchCheckRemindTimeMapBean.getMon().getOn().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getMon().getOn().size(); j++) {
                                    String onTime = tchCheckRemindTimeMapBean.getMon().getOn().get(j);
                                    String[] onlist = initSpiteTime(onTime);
                                    Calendar calendarOn = Calendar.getInstance();
                                    calendarOn.set(calendarOn.get(Calendar.YEAR), calendarOn.get(Calendar.MONTH),
                                            calendarOn.get(Calendar.DAY_OF_MONTH), Integer.valueOf(onlist[0]), Integer.valueOf(onlist[1]));
                                    calendarOn.set(Calendar.SECOND, 0);
                                    calendarOn.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOn.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOn.add(Calendar.MINUTE, -signOnTime);
                                    long selectTime = calendarOn.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                        }

                    }
                    break;
                case 2:
                    if (Calendar.TUESDAY == this.calendar.get(Calendar.DAY_OF_WEEK)) {
                        if (tchCheckRemindTimeMapBean.getTues() != null) {
                            //星期二的下班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getTues().getOff() != null && tchCheckRemindTimeMapBean.getTues().getOff().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getTues().getOff().size(); j++) {

                                    String offTime = tchCheckRemindTimeMapBean.getTues().getOff().get(j);
                                    String[] offlist = initSpiteTime(offTime);
                                    Calendar calendarOff = Calendar.getInstance();
                                    calendarOff.set(calendarOff.get(Calendar.YEAR), calendarOff.get(Calendar.MONTH),
                                            calendarOff.get(Calendar.DAY_OF_MONTH), Integer.valueOf(offlist[0]), Integer.valueOf(offlist[1]));
                                    calendarOff.set(Calendar.SECOND, 0);
                                    calendarOff.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOff.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOff.add(Calendar.MINUTE, -signOutTime);
                                    long selectTime = calendarOff.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                            //星期二的上班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getTues().getOn() != null && tchCheckRemindTimeMapBean.getTues().getOn().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getTues().getOn().size(); j++) {
                                    String onTime = tchCheckRemindTimeMapBean.getTues().getOn().get(j);
                                    String[] onlist = initSpiteTime(onTime);
                                    Calendar calendarOn = Calendar.getInstance();
                                    calendarOn.set(calendarOn.get(Calendar.YEAR), calendarOn.get(Calendar.MONTH),
                                            calendarOn.get(Calendar.DAY_OF_MONTH), Integer.valueOf(onlist[0]), Integer.valueOf(onlist[1]));
                                    calendarOn.set(Calendar.SECOND, 0);
                                    calendarOn.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOn.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOn.add(Calendar.MINUTE, -signOnTime);
                                    long selectTime = calendarOn.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    if (Calendar.WEDNESDAY == this.calendar.get(Calendar.DAY_OF_WEEK)) {
                        if (tchCheckRemindTimeMapBean.getWed() != null) {
                            //星期三的下班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getWed().getOff() != null && tchCheckRemindTimeMapBean.getWed().getOff().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getWed().getOff().size(); j++) {
                                    String offTime = tchCheckRemindTimeMapBean.getWed().getOff().get(j);
                                    String[] offlist = initSpiteTime(offTime);
                                    Calendar calendarOff = Calendar.getInstance();
                                    calendarOff.setTimeInMillis(System.currentTimeMillis());
                                    // Only this block switches to GMT+8 before setting hour and
                                    // minute. Wednesday's off-duty times are therefore read as
                                    // GMT+8 wall-clock time, while the other blocks use the
                                    // device's default zone.
                                    calendarOff.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                    calendarOff.set(calendarOff.get(Calendar.YEAR), calendarOff.get(Calendar.MONTH),
                                            calendarOff.get(Calendar.DAY_OF_MONTH), Integer.valueOf(offlist[0]), Integer.valueOf(offlist[1]));
                                    calendarOff.set(Calendar.SECOND, 0);
                                    calendarOff.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOff.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOff.add(Calendar.MINUTE, -signOutTime);
                                    long selectTime = calendarOff.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                            //星期三的上班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getWed().getOn() != null && tchCheckRemindTimeMapBean.getWed().getOn().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getWed().getOn().size(); j++) {
                                    String onTime = tchCheckRemindTimeMapBean.getWed().getOn().get(j);
                                    String[] onlist = initSpiteTime(onTime);
                                    Calendar calendarOn = Calendar.getInstance();
                                    calendarOn.set(calendarOn.get(Calendar.YEAR), calendarOn.get(Calendar.MONTH),
                                            calendarOn.get(Calendar.DAY_OF_MONTH), Integer.valueOf(onlist[0]), Integer.valueOf(onlist[1]));
                                    calendarOn.set(Calendar.SECOND, 0);
                                    calendarOn.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOn.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOn.add(Calendar.MINUTE, -signOnTime);
                                    long selectTime = calendarOn.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    if (Calendar.THURSDAY == this.calendar.get(Calendar.DAY_OF_WEEK)) {
                        if (tchCheckRemindTimeMapBean.getThur() != null) {
                            //星期四的下班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getThur().getOff() != null && tchCheckRemindTimeMapBean.getThur().getOff().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getThur().getOff().size(); j++) {
                                    String offTime = tchCheckRemindTimeMapBean.getThur().getOff().get(j);
                                    String[] offlist = initSpiteTime(offTime);
                                    Calendar calendarOff = Calendar.getInstance();
                                    calendarOff.set(calendarOff.get(Calendar.YEAR), calendarOff.get(Calendar.MONTH),
                                            calendarOff.get(Calendar.DAY_OF_MONTH), Integer.valueOf(offlist[0]), Integer.valueOf(offlist[1]));
                                    calendarOff.set(Calendar.SECOND, 0);
                                    calendarOff.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOff.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOff.add(Calendar.MINUTE, -signOutTime);
                                    long selectTime = calendarOff.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                            //星期四的上班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getThur().getOn() != null && tchCheckRemindTimeMapBean.getThur().getOn().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getThur().getOn().size(); j++) {
                                    String onTime = tchCheckRemindTimeMapBean.getThur().getOn().get(j);
                                    String[] onlist = initSpiteTime(onTime);
                                    Calendar calendarOn = Calendar.getInstance();
                                    calendarOn.set(calendarOn.get(Calendar.YEAR), calendarOn.get(Calendar.MONTH),
                                            calendarOn.get(Calendar.DAY_OF_MONTH), Integer.valueOf(onlist[0]), Integer.valueOf(onlist[1]));
                                    calendarOn.set(Calendar.SECOND, 0);
                                    calendarOn.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOn.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOn.add(Calendar.MINUTE, -signOnTime);
                                    long selectTime = calendarOn.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    if (Calendar.FRIDAY == this.calendar.get(Calendar.DAY_OF_WEEK)) {
                        if (tchCheckRemindTimeMapBean.getFri() != null) {
                            //星期五的下班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getFri().getOff() != null && tchCheckRemindTimeMapBean.getFri().getOff().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getFri().getOff().size(); j++) {
                                    String offTime = tchCheckRemindTimeMapBean.getFri().getOff().get(j);
                                    String[] offlist = initSpiteTime(offTime);
                                    Calendar calendarOff = Calendar.getInstance();
                                    calendarOff.set(calendarOff.get(Calendar.YEAR), calendarOff.get(Calendar.MONTH),
                                            calendarOff.get(Calendar.DAY_OF_MONTH), Integer.valueOf(offlist[0]), Integer.valueOf(offlist[1]));
                                    calendarOff.set(Calendar.SECOND, 0);
                                    calendarOff.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOff.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOff.add(Calendar.MINUTE, -signOutTime);
                                    long selectTime = calendarOff.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                            //星期五的上班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getFri().getOn() != null && tchCheckRemindTimeMapBean.getFri().getOn().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getFri().getOn().size(); j++) {
                                    String onTime = tchCheckRemindTimeMapBean.getFri().getOn().get(j);
                                    String[] onlist = initSpiteTime(onTime);
                                    Calendar calendarOn = Calendar.getInstance();
                                    calendarOn.set(calendarOn.get(Calendar.YEAR), calendarOn.get(Calendar.MONTH),
                                            calendarOn.get(Calendar.DAY_OF_MONTH), Integer.valueOf(onlist[0]), Integer.valueOf(onlist[1]));
                                    calendarOn.set(Calendar.SECOND, 0);
                                    calendarOn.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOn.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOn.add(Calendar.MINUTE, -signOnTime);
                                    long selectTime = calendarOn.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                        }
                    }
                    break;
                case 6:
                    if (Calendar.SATURDAY == this.calendar.get(Calendar.DAY_OF_WEEK)) {
                        if (tchCheckRemindTimeMapBean.getSat() != null) {
                            //星期六的下班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getSat().getOff() != null && tchCheckRemindTimeMapBean.getSat().getOff().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getSat().getOff().size(); j++) {
                                    String offTime = tchCheckRemindTimeMapBean.getSat().getOff().get(j);
                                    String[] offlist = initSpiteTime(offTime);
                                    Calendar calendarOff = Calendar.getInstance();
                                    calendarOff.set(calendarOff.get(Calendar.YEAR), calendarOff.get(Calendar.MONTH),
                                            calendarOff.get(Calendar.DAY_OF_MONTH), Integer.valueOf(offlist[0]), Integer.valueOf(offlist[1]));
                                    calendarOff.set(Calendar.SECOND, 0);
                                    calendarOff.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOff.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOff.add(Calendar.MINUTE, -signOutTime);
                                    long selectTime = calendarOff.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                            //星期六的上班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getSat().getOn() != null && tchCheckRemindTimeMapBean.getSat().getOn().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getSat().getOn().size(); j++) {
                                    String onTime = tchCheckRemindTimeMapBean.getSat().getOn().get(j);
                                    String[] onlist = initSpiteTime(onTime);
                                    Calendar calendarOn = Calendar.getInstance();
                                    calendarOn.set(calendarOn.get(Calendar.YEAR), calendarOn.get(Calendar.MONTH),
                                            calendarOn.get(Calendar.DAY_OF_MONTH), Integer.valueOf(onlist[0]), Integer.valueOf(onlist[1]));
                                    calendarOn.set(Calendar.SECOND, 0);
                                    calendarOn.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOn.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOn.add(Calendar.MINUTE, -signOnTime);
                                    long selectTime = calendarOn.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                        }
                    }
                    break;
                case 7:
                    if (Calendar.SUNDAY == this.calendar.get(Calendar.DAY_OF_WEEK)) {
                        if (tchCheckRemindTimeMapBean.getSun() != null) {
                            //星期日的下班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getSun().getOff() != null && tchCheckRemindTimeMapBean.getSun().getOff().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getSun().getOff().size(); j++) {
                                    String offTime = tchCheckRemindTimeMapBean.getSun().getOff().get(j);
                                    String[] offlist = initSpiteTime(offTime);
                                    Calendar calendarOff = Calendar.getInstance();
                                    calendarOff.set(calendarOff.get(Calendar.YEAR), calendarOff.get(Calendar.MONTH),
                                            calendarOff.get(Calendar.DAY_OF_MONTH), Integer.valueOf(offlist[0]), Integer.valueOf(offlist[1]));
                                    calendarOff.set(Calendar.SECOND, 0);
                                    calendarOff.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOff.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOff.add(Calendar.MINUTE, -signOutTime);
                                    long selectTime = calendarOff.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                            //星期日的上班考勤提醒,遍历从GsonBean中过来的时间
                            if (tchCheckRemindTimeMapBean.getSun().getOn() != null && tchCheckRemindTimeMapBean.getSun().getOn().size() > 0) {
                                for (int j = 0; j < tchCheckRemindTimeMapBean.getSun().getOn().size(); j++) {
                                    String onTime = tchCheckRemindTimeMapBean.getSun().getOn().get(j);
                                    String[] onlist = initSpiteTime(onTime);
                                    Calendar calendarOn = Calendar.getInstance();
                                    calendarOn.set(calendarOn.get(Calendar.YEAR), calendarOn.get(Calendar.MONTH),
                                            calendarOn.get(Calendar.DAY_OF_MONTH), Integer.valueOf(onlist[0]), Integer.valueOf(onlist[1]));
                                    calendarOn.set(Calendar.SECOND, 0);
                                    calendarOn.set(Calendar.MILLISECOND, 0);
                                    //设置考勤时间
                                    long workSelectTime = calendarOn.getTimeInMillis();
                                    //设置提醒时间
                                    calendarOn.add(Calendar.MINUTE, -signOnTime);
                                    long selectTime = calendarOn.getTimeInMillis();
                                    //当前时间在提醒时间与考勤时间之间才设置闹钟
                                    if (systemTime < selectTime || systemTime > workSelectTime) {
                                        continue;
                                    }
                                    long time = selectTime - systemTime;
                                    firstTime += time;
                                    isDouble(workSelectTime, selectTime, days);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /*
          判断该考勤时间是否已设置过提醒
    * */
    public void isDouble(long workSelectTime, long selectTime, int days) {
        // 86400000 * days is int arithmetic. It stays below 2^31 only for days up to 24, and days
        // here is at most 7.
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        //根据考勤时间取出已保存的请求码
        int monRequest = SharedPreferenceUtil.getInt(getActivity(), "" + workSelectTime, -1);
        // The key is the attendance time in epoch milliseconds as text, and the value is the
        // request code of the alarm last set for it, so each attendance time keeps one stored
        // entry across runs. A stored -1 means no entry, so a selectTime whose low 32 bits are -1
        // would look the same as a new one.
        if (-1 == monRequest) {
            // The request code is selectTime cut to its low 32 bits. It only has to differ between
            // reminder times, not to read as a time.
            SharedPreferenceUtil.saveInt(getActivity(), "" + workSelectTime, (int) selectTime);
            PendingIntent pi = PendingIntent.getBroadcast(getActivity(), (int) selectTime, new Intent(getActivity(), LocalReceiverMon.class), 0);
            //重复提醒
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 86400000 * days, pi);
        } else if (((int) selectTime) == monRequest) {
            // This is the same reminder time as the last run. A PendingIntent with the same
            // request code and intent matches the earlier one, so setRepeating replaces that alarm
            // instead of adding a second.
            SharedPreferenceUtil.saveInt(getActivity(), "" + workSelectTime, (int) selectTime);
            PendingIntent pi = PendingIntent.getBroadcast(getActivity(), (int) selectTime, new Intent(getActivity(), LocalReceiverMon.class), 0);
            //重复提醒
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 86400000 * days, pi);
        } else {
            //请求码不同时取消旧的提醒
            PendingIntent pi = PendingIntent.getBroadcast(getActivity(), monRequest, new Intent(getActivity(), LocalReceiverMon.class), 0);
            pi.cancel();
            // Reached when the lead minutes changed for the same attendance time. The old alarm is
            // cancelled above, and the new code is saved so the next run takes one of the first
            // two branches.
            PendingIntent pi2 = PendingIntent.getBroadcast(getActivity(), (int) selectTime, new Intent(getActivity(), LocalReceiverMon.class), 0);
            SharedPreferenceUtil.saveInt(getActivity(), "" + workSelectTime, (int) selectTime);
            //重复提醒
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 86400000 * days, pi2);
        }

    }

    private void checkDate() {
        fastTchCheckBean2 = (FastTchCheckBean) SharedPreferenceUtil.getObj(getActivity(), "fastQuick");
        //判断是不是新的一天
        if (DateUtil.nowDate().equals(SharedPreferenceUtil.getString(getActivity(), "recordDate", ""))) {
            //判断fastQuick是否是空值
            if (fastTchCheckBean2 != null && fastTchCheckBean2.getList() != null && fastTchCheckBean2.getList().size() > 0) {
                //判断老师是否关闭快捷打卡
                if ("1".equals(fastTchCheckBean2.getUseLocationFlag()) && !"2".equals(fastTchCheckBean2.getType())) {
                    //初始化定位
                    initLocation();
                    //开始定位
                    startLocation();
                }
            }
        } else {
            fastTchCheckBean2 = new FastTchCheckBean();
            SharedPreferenceUtil.saveObj(getActivity(), "fastQuick", fastTchCheckBean2);
            SharedPreferenceUtil.saveString(getActivity(), "recordDate", "");
            SharedPreferenceUtil.saveBoolean(getActivity(), "isOpen", true);
            getTeacherAttendanceQuick();
        }
    }

    FastTchCheckBean fastTchCheckBean2 = new FastTchCheckBean();
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    if (location.getLongitude() != 0) {
                        longitude = String.valueOf(location.getLongitude());
                    } else {
                        CommonUtil.StartToast(getActivity(), "获取位置失败,请退出重试");
                    }
                    if (location.getLatitude() != 0) {
                        latitude = String.valueOf(location.getLatitude());
                    } else {
                        CommonUtil.StartToast(getActivity(), "获取位置失败,请退出重试");
                    }
                    //获取定位点的经纬度
                    double distance = Utils.getDistance(
                            Double.valueOf(longitude),
                            Double.valueOf(latitude),
                            //签到点的经纬度
                            Double.valueOf(fastTchCheckBean2.getCheckLocation().getLongitude()),
                            (Double.valueOf(fastTchCheckBean2.getCheckLocation().getLatitude())));
                    //获取有效范围
                    double validRange = Double.valueOf(fastTchCheckBean2.getCheckLocation().getValidRange());
                    if (distance < validRange) {
                        Calendar calendarM = Calendar.getInstance();
                        long nowTime = calendarM.getTimeInMillis();
                        //在有效范围内启动快捷打卡服务
                        Intent intent = new Intent(getActivity(), FastCheckService.class);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        getActivity().startService(intent);
                        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                        PendingIntent pi = PendingIntent.getService(getActivity(), 0, intent, 0);
                        //间隔排期
                        am.setRepeating(AlarmManager.RTC_WAKEUP, nowTime, 60 * 1000L, pi);
                    }
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS状态：").append(getGPSStatusString(location.getLocationQualityReport().getGPSStatus())).append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("****************").append("\n");

                String result = sb.toString();

            }
        }

    };
    private String latitude;
    private String longitude;

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(60000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 获取当前的定位模式的情况
     */
    private String getGPSStatusString(int statusCode) {
        String str = "";
        switch (statusCode) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                str = "GPS状态正常";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Does nothing when location was never started. Nulling the client also turns a second
        // call into a no-op.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位
        destroyLocation();
    }

}
