/*
 * Shows one day of a teacher's attendance, signs the teacher in or out on the server and offers a
 * month calendar of attendance states. Startup threads fetch the server date and time and pass
 * them to the main thread through handler; the date starts the day request, and dataDeal turns
 * that reply into the list, the sign area and a restarted location client. Location fixes and time
 * windows decide whether signing is enabled, and every reply reaches onSuccess or onFailure, which
 * route by request path. A successful save, or a return from any child screen, reloads the day.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleTchCheckLeaveAdapter;
import com.xiao.teacher.adapter.ModuleTeacherCheckAdapter;
import com.xiao.teacher.adapter.OnMultipleViewItemClickListener;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ModuelTeacherCheckGoOrBackWorkBean;
import com.xiao.teacher.bean.ModuleTeacherCheckBean;
import com.xiao.teacher.bean.ModuleTeacherCheckLeave;
import com.xiao.teacher.calendar.component.MonthView;
import com.xiao.teacher.calendar.entity.CalendarState;
import com.xiao.teacher.calendar.views.CirclePointCalendarView;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.widget.BaseDialogTeacherClose;
import com.xiao.teacher.widget.BaseDialogTeacherEdit;
import com.xiao.teacher.widget.BaseDialogTeacherUpdateSign;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as the response listener for its own requests through the onSuccess and onFailure
 * overrides. It keeps the day's data in fields that click handlers, list callbacks and the
 * location listener all read, so each new day reply changes what all of them act on.
 */
@ContentView(R.layout.activity_model_teacher_check)
public class ModuleTeacherCheckActivity extends BaseActivity {

    @ViewInject(R.id.textView_Name_tch_check)    //姓名
    private TextView textView_Name_tch_check;
    @ViewInject(R.id.textView_Team_tch_check)    //打卡组
    private TextView textView_Team_tch_check;
    @ViewInject(R.id.textView_date_tch_check)    //当前日期
    private TextView textView_date_tch_check;
    @ViewInject(R.id.myListView_tch_check)    //打卡列表
    private MyListView myListView_tch_check;
    @ViewInject(R.id.button_sign_tch_check)    //底部签到
    private Button button_sign_tch_check;
    /**
     * This icon, textView_no_sign and textView_refresh_sign form the status line of the sign area.
     * The location listener, the refresh click and the time-window-only branch of the sign button
     * rewrite them, together with the button's enabled state and background.
     */
    @ViewInject(R.id.imageView_no_sign)    //位置范围
    private ImageView imageView_no_sign;
    @ViewInject(R.id.textView_no_sign)
    private TextView textView_no_sign;
    @ViewInject(R.id.textView_refresh_sign)
    private TextView textView_refresh_sign;
    @ViewInject(R.id.relativeLayout_tch_check_bottom)
    private RelativeLayout relativeLayout_tch_check_bottom;    //底部签到部分大布局
    /**
     * Hidden by onFailure and by any reply whose code is not "1", a failed save included. dataDeal
     * shows it again when a day reply has rows, or when the type falls into its quick-mode branch.
     */
    @ViewInject(R.id.linearlayout_bottom_tch_check)
    private LinearLayout linearly_bottom_tech_check;
    @ViewInject(R.id.myListView_tch_leave)
    private MyListView myListView_tch_leave;
    @ViewInject(R.id.imageView_down_tch_check)
    private ImageView imageView_down_tch_check;    //签到日期向下图标
    @ViewInject(R.id.textView_work_describtion)
    private TextView textView_work_description;    //工作时长描述
    @ViewInject(R.id.textView_work_time)
    private TextView textView_work_time;    //工作时长时间
    @ViewInject(R.id.tvText)    //签到记录
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;


    /**
     * The dialogs are kept in fields so that their own button listeners can dismiss them. Each
     * show builds a new instance and overwrites the field.
     */
    private BaseDialogTeacherClose dialogShow;    //查看备注
    private BaseDialogTeacherEdit dialogEdit;    //迟到或早退备注
    private BaseDialogTeacherUpdateSign dialogUpdate;    //更新签到


    /**
     * Rebuilt on every tap of imageView_select, so its item listeners always refer to the newest
     * window.
     */
    private PopupWindow popSel;

    /**
     * Created in initView on the main thread. Message 0 carries the server date and message 1 the
     * server hour and minute, so the worker threads hand their results over through it instead of
     * touching views.
     */
    private Handler handler;
    private PopupWindow popupWindow;

    /**
     * Used only to delay and merge the month requests that come from the calendar's month change
     * listener.
     */
    private Handler mHandler = new Handler();

    /**
     * Replaced by initLocation and set back to null by destroyLocation, so every restart runs
     * destroy, then init, then start.
     */
    private AMapLocationClient locationClient = null;
    /**
     * initLocation overwrites this initial value with getDefaultOption, and destroyLocation sets
     * it to null. startLocation therefore depends on initLocation having run first.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Device id from Utils.getid. Every save sends it together with talkId.
     */
    private String uuid;
    private String talkId;
    /**
     * Set by each day reply. The sign button treats "2" as quick mode, "0" as normal mode and
     * every other value as time-window-only. dataDeal sends every value other than "0" and "1"
     * into its quick-mode branch.
     */
    private String type;    //模块类型 ：0 普通教师考勤模块，1 教师考勤机签到模式
    private String allowedValue; //早退等时分钟数
    private String checkId;

    // 请求路径
    private String url_teacherAttendanceAppInDay = "/API/teacher/appCheck/teacherAttendanceAppInDayV460.do";    //获取某日教师的考勤签到信息
    /**
     * These paths, and the day path declared with them, are both the request URLs and the tags
     * that onSuccess compares its type argument against. Renaming one changes how its replies are
     * routed.
     */
    private String url_saveTeacherAttendance = "/API/teacher/appCheck/saveTeacherAttendanceV460.do";    //教师签到或签退
    private String url_teacher_att_month = "/API/teacher/teacherAttInMonthNewV460.do";    //教师月考勤数据接口

    /**
     * Holds an empty bean until the first day reply, which replaces it. The location listener, the
     * sign button and the row callbacks read its list and its checkLocation.
     */
    private ModuleTeacherCheckBean moduleTeacherCheckBean = new ModuleTeacherCheckBean();
    /**
     * After a day reply this is the same list object as moduleTeacherCheckBean.getList(), so index
     * flg or position names the same row in both. The quick-mode code treats a null list as having
     * no records.
     */
    private List<ModuelTeacherCheckGoOrBackWorkBean> moduleTeacherCheckGoOrBackWorkBeanList = new ArrayList<ModuelTeacherCheckGoOrBackWorkBean>();
    /**
     * Raw states from the last month reply. calendarStates2 holds the copies that actually reach
     * the calendar.
     */
    private List<CalendarState> calendarStates = new ArrayList<>();
    private List<ModuleTeacherCheckLeave> moduleTeacherCheckLeaveList = new ArrayList<>();

    /**
     * Index of the row that the bottom sign button acts on. dataDeal sets it to the first row
     * whose endFlag is "2", and to 0 when the value would be at or past the end of the list. If no
     * row matches, it keeps its value from the previous reply, subject to the same reset. Example:
     * endFlags "1","2","2" give flg 1.
     */
    private int flg;    //需要进行打卡的标识

    /**
     * Coordinates of the last fix whose values were non-zero, stored as strings. Both stay null
     * until such a fix arrives, and until then the bottom sign button only shows a
     * location-failure toast.
     */
    private String longitude;
    private String latitude;
    /**
     * Comes from the checkLocation of the day reply, not from the device fix, and is sent with
     * every save.
     */
    private String locationName;

    /**
     * Dot-separated date of the day being shown. It is set from server time at startup and from
     * calendar clicks, and both the day request and the resignDay extra use it. Saves carry no
     * date of their own.
     */
    private String toDayTime;    //获取当前时间
    /**
     * Server hour and minute, used by every late, early and time-window check. It is fetched on a
     * worker thread around each sign action and set on the main thread when the fetch succeeds.
     */
    private String toDayTimeHourMin;
    /**
     * Filled from a dialog's text box just before the save that follows. saveTeacherAttendance
     * reads this field rather than taking the remark as a parameter.
     */
    private String remark;
    /**
     * "0" means sign-in and any other value means sign-out. setViews labels the button from it,
     * and a successful save picks its toast from it. dataDeal, the quick-mode click and the row
     * update dialog assign it.
     */
    private String inOrOut;

    /**
     * "0" makes setViews hide the sign button. Any other value leaves the decision to the
     * type-specific rules.
     */
    private String useLocationFlag;
    /**
     * Year and month for the calendar request, set from the startup date and from month changes.
     * monthFlg is kept at two digits: month 3 is stored as "03", and Integer.valueOf later turns
     * it back into 3.
     */
    private String monthFlg;
    private String yearFlg;

    /**
     * Month states rebuilt for each reply, with yearFlg and monthFlg attached. This is the list
     * the calendar popup receives.
     */
    private List<CalendarState> calendarStates2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets only fixed text and starts the time fetches. The day request waits for the server
        // date to arrive in handler message 0.
        initView();
    }


    private void initView(){
        tvTitle.setText(getString(R.string.tch_check));
        tvText.setText(getString(R.string.tch_check_count));
        // uuid and talkId are read once here and reused by every save.
        uuid = Utils.getid(this);
        talkId = teacherInfo.getTalkId();// 教师的关联用户Id
        textView_Name_tch_check.setText(teacherInfo.getName());

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread. handleMessage can therefore update views and start requests directly.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The server date has arrived: show it, load that day, and split it on
                        // dots into yearFlg and monthFlg for the first month request. The split
                        // needs at least a year part and a month part.
                        textView_date_tch_check.setText(String.valueOf(msg.obj));
                        teacherAttendanceAppInDay();
                        String[] arrStr = String.valueOf(msg.obj).split("\\.");
                        yearFlg = arrStr[0];
                        monthFlg  = arrStr[1];
                        break;
                    case 1:
                        toDayTimeHourMin = String.valueOf(msg.obj);
                        break;
                }
            }
        };

        // The time fetches run on plain threads off the main thread. An empty result posts
        // nothing, so the date label stays blank and no day request is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                toDayTime = Utils.getWebsiteDatetime();
                if(!TextUtils.isEmpty(toDayTime)){
                    // Dashes become dots so that the label matches the format of calendar clicks
                    // and message 0 can split on '.'.
                    toDayTime = toDayTime.replace("-",".");
                    Message message = Message.obtain(handler, 0, toDayTime);
                    handler.sendMessage(message);
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This thread writes the field directly and then also posts the same value through
                // message 1. The later fetches in the click handlers only post.
                toDayTimeHourMin = Utils.getWebsiteDatetimeHourMin();
                if(!TextUtils.isEmpty(toDayTimeHourMin)){
                    Message message = Message.obtain(handler, 1, toDayTimeHourMin);
                    handler.sendMessage(message);
                }
            }
        }).start();
    }



    /**
     * 获取某日教师的考勤签到信息
     */
    private void teacherAttendanceAppInDay(){
        // The activity registers itself as listener again before each request, so the reply
        // reaches onSuccess or onFailure. The progress dialog is skipped while the activity is
        // finishing, and both callbacks close it.
        netUtils.setResponseListener(this);
        if(!isFinishing()){
            showProgressDialog();
        }
        // Requests the day named by toDayTime. The reply is handled by dataDeal case 0.
        ContentValues list = mApiImpl.teacherAttendanceAppInDay(toDayTime);
        netUtils.httpRequest(this,url_teacherAttendanceAppInDay,list);
    }

    /**
     * 教师签到或签退
     * @param checkId
     * @param inOrOut
     */
    private void saveTeacherAttendance(String checkId,String inOrOut){
        netUtils.setResponseListener(this);
        if(!isFinishing()){
            showProgressDialog();
        }
        // Along with the chosen row and direction, the request carries talkId, type, the last fix
        // coordinates, locationName from the day reply, the device uuid and the remark field. The
        // final argument is a constant empty string.
        ContentValues list = mApiImpl.saveTeacherAttendance(talkId,type,checkId,inOrOut,longitude,latitude,locationName,uuid,remark,"");
        netUtils.httpRequest(this,url_saveTeacherAttendance,list);
    }

    /**
     * 教师月考勤数据接口
     * @param date
     */
    private void getTeacherAttOfMonth(String date){
        netUtils.setResponseListener(this);

        if(!isFinishing()){
            showProgressDialog();
        }
        // date is the year and two-digit month joined by a dash, as built in onClick and in the
        // month runnable. The reply goes to dataDeal case 2, which opens the calendar.
        ContentValues list = mApiImpl.oateacherattinmonth(date);
        netUtils.httpRequest(this,url_teacher_att_month,list);
    }


    /**
     * Handles the back button, the month-info link, the more-menu, the calendar toggle, the
     * location refresh and the bottom sign button. The sign button is where a normal sign action
     * starts.
     */
    @Event({R.id.tvBack,R.id.tvText,R.id.imageView_select,R.id.linearlayout_calendar,R.id.textView_refresh_sign,R.id.button_sign_tch_check})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Child screens open for a result so that onActivityResult reloads the day.
                // Location is stopped now and restarted by the dataDeal call that this reload
                // produces.
                Intent intent = new Intent(ModuleTeacherCheckActivity.this,TeacherCheckMonthInfoActivity.class);
                startActivityForResult(intent,0);
                destroyLocation();
                break;
            case R.id.imageView_select:    //弹窗选择
                showPopupWindow();
                break;
            case R.id.linearlayout_calendar:    //弹出日历界面
                // Nothing is shown yet. The calendar opens only when the month reply reaches
                // dataDeal case 2.
                getTeacherAttOfMonth(yearFlg+"-"+monthFlg);
                break;
            case R.id.textView_refresh_sign:    //刷新定位
                // Replaces the running location client with a new one and refreshes server time;
                // the next fix updates the sign area.
                textView_no_sign.setText("刷新中......");
                imageView_no_sign.setVisibility(View.GONE);
                destroyLocation();
                initLocation();
                startLocation();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String hourMin = Utils.getWebsiteDatetimeHourMin();
                        if(!TextUtils.isEmpty(hourMin)){
                            Message message = Message.obtain(handler, 1, hourMin);
                            handler.sendMessage(message);
                        }
                    }
                }).start();
                break;
            case R.id.button_sign_tch_check:
                // CommonUtil.isFastDoubleClick drops a second tap that follows too quickly. No
                // action runs until a fix has supplied both coordinates.
                if (!CommonUtil.isFastDoubleClick()) {// 防止快速点击
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        // The fresh server time arrives through handler message 1 only after this
                        // click handler returns. Every check below therefore uses the
                        // toDayTimeHourMin from the previous fetch, and the new value serves the
                        // next tap.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String hourMin = Utils.getWebsiteDatetimeHourMin();
                                if(!TextUtils.isEmpty(hourMin)){
                                    Message message = Message.obtain(handler, 1, hourMin);
                                    handler.sendMessage(message);
                                }
                            }
                        }).start();

                        // Quick mode: an even record count signs in and an odd one signs out; no
                        // list counts as none. With 3 records, 3 % 2 == 1, so this sends "1".
                        // checkId is empty because no existing row is targeted.
                        if("2".equals(type)){    //按照已有记录条数决定签到或签退
                            if(moduleTeacherCheckGoOrBackWorkBeanList == null || moduleTeacherCheckGoOrBackWorkBeanList.size() %2 == 0){
                                button_sign_tch_check.setText("签到");
                                inOrOut = "0";
                            }else {
                                button_sign_tch_check.setText("签退");
                                inOrOut = "1";
                            }
                            saveTeacherAttendance("",inOrOut);
                        }else if("0".equals(type)){    //普通考勤模式
                            // Normal mode acts on row flg. Its inOrOut selects the late check for
                            // a sign-in or the early-leave check for a sign-out, and an
                            // allowedValue of "0" selects the plain window instead of a shifted
                            // one.
                            if("0".equals(moduleTeacherCheckBean.getList().get(flg).getInOrOut())){    //签到
                                // With no allowance, signing in between workTime and signEnd
                                // counts as late and asks for a remark. At any other time the row
                                // is saved at once.
                                if("0".equals(moduleTeacherCheckBean.getList().get(flg).getAllowedValue())){    //允许时间为0，工作时间至签到截止时间内签到为迟到
                                    if(Utils.belongCalendar(Utils.getDate(toDayTimeHourMin),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getWorkTime()),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignEnd()))){  //迟到
                                        // The late dialog puts cancel on the left and save on the
                                        // right. The early-leave dialogs below reverse that order.
                                        View view = getLayoutInflater().inflate(R.layout.layoutedittext,null);
                                        final EditText editText_signOut = (EditText)view.findViewById(R.id.editText_signOut);
                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                .setTitle("你迟到了")
                                                .setTitleTime("当前时间"+toDayTimeHourMin)
                                                .setLeftButton("不签了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        dialogEdit.dismiss();
                                                    }
                                                })
                                                .setRightButton("签到", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The remark is read before the dialog is dismissed.
                                                        // The save then sends row flg's own checkId and
                                                        // inOrOut.
                                                        remark = editText_signOut.getText().toString();

                                                        dialogEdit.dismiss();
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                                    }
                                                })
                                                .setView(view)
                                                .create();
                                        dialogEdit.show();
                                    }else {
                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                    }
                                }else {    //允许时间不为0，工作时间加允许时间至签到截止时间内签到为迟到
                                    // The late window starts at the time
                                    // DateUtil.getMinLastOrBefore derives from workTime and
                                    // allowedValue. The sign-out branch passes the same value with
                                    // a '-' prefix, so allowedValue "10" is passed as "10" here
                                    // and as "-10" there.
                                    if(Utils.belongCalendar(Utils.getDate(toDayTimeHourMin),Utils.getDate(DateUtil.getMinLastOrBefore(moduleTeacherCheckBean.getList().get(flg).getWorkTime(),moduleTeacherCheckBean.getList().get(flg).getAllowedValue())),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignEnd()))){
                                        View view = getLayoutInflater().inflate(R.layout.layoutedittext,null);
                                        final EditText editText_signOut = (EditText)view.findViewById(R.id.editText_signOut);
                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                .setTitle("你迟到了")
                                                .setTitleTime("当前时间"+toDayTimeHourMin)
                                                .setLeftButton("不签了", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogEdit.dismiss();
                                                    }
                                                })
                                                .setRightButton("签到", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        remark = editText_signOut.getText().toString();
                                                        dialogEdit.dismiss();
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                                    }
                                                })
                                                .setView(view)
                                                .create();
                                        dialogEdit.show();
                                    }else {
                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                    }
                                }
                            }else {    //签退
                                if("0".equals(moduleTeacherCheckBean.getList().get(flg).getAllowedValue())){    //允许时间为0，签到开始时间至工作时间内签退为早退
                                    // With no allowance, a sign-out between signStart and workTime
                                    // counts as leaving early. It needs confirmation and accepts
                                    // an optional remark.
                                    if(Utils.belongCalendar(Utils.getDate(toDayTimeHourMin),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignStart()),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getWorkTime()))){    //早退
                                        View view = getLayoutInflater().inflate(R.layout.layoutedittext,null);
                                        final EditText editText_signOut = (EditText)view.findViewById(R.id.editText_signOut);
                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                .setTitle("确定早退吗")
                                                .setTitleTime("当前时间"+toDayTimeHourMin)
                                                .setLeftButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        remark = editText_signOut.getText().toString();
                                                        dialogEdit.dismiss();
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                                    }
                                                })
                                                .setRightButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogEdit.dismiss();
                                                    }
                                                })
                                                .setView(view)
                                                .create();
                                        dialogEdit.show();
                                    }else {
                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                    }
                                }else {    //允许时间不为0，签到开始时间至工作时间减允许时间内签退为早退
                                    // The early window ends at workTime shifted by the negated
                                    // allowedValue, the mirror of the sign-in case.
                                    if(Utils.belongCalendar(Utils.getDate(toDayTimeHourMin),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignStart()),Utils.getDate(DateUtil.getMinLastOrBefore(moduleTeacherCheckBean.getList().get(flg).getWorkTime(),"-"+moduleTeacherCheckBean.getList().get(flg).getAllowedValue())))){
                                        View view = getLayoutInflater().inflate(R.layout.layoutedittext,null);
                                        final EditText editText_signOut = (EditText)view.findViewById(R.id.editText_signOut);
                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                .setTitle("确定早退吗")
                                                .setTitleTime("当前时间"+toDayTimeHourMin)
                                                .setLeftButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        remark = editText_signOut.getText().toString();
                                                        dialogEdit.dismiss();
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                                    }
                                                })
                                                .setRightButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogEdit.dismiss();
                                                    }
                                                })
                                                .setView(view)
                                                .create();
                                        dialogEdit.show();
                                    }else {
                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut());
                                    }
                                }
                            }
                        }else {    //其他模式，仅在考勤时间范围内签到
                            // Every other type checks only the current time against row flg's
                            // signStart..signEnd. Inside that window the sign area is marked as in
                            // range and the row is saved with the direction fixed at "0". Outside
                            // it the button is disabled.
                            if(Utils.belongCalendar(Utils.getDate(toDayTimeHourMin),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignStart()),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignEnd()))){
                                imageView_no_sign.setImageResource(R.drawable.icon_kq_gps_yes);
                                textView_no_sign.setText("已进入考勤范围");
                                textView_refresh_sign.setVisibility(View.GONE);
                                button_sign_tch_check.setEnabled(true);
                                button_sign_tch_check.setBackgroundResource(R.drawable.icon_kq_click_yes);
                                saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId(),"0");
                            }else {
                                imageView_no_sign.setImageResource(R.drawable.icon_kq_no_place);
                                textView_no_sign.setText("未在考勤时间范围");
                                textView_refresh_sign.setVisibility(View.VISIBLE);
                                button_sign_tch_check.setEnabled(false);
                                button_sign_tch_check.setBackgroundResource(R.drawable.icon_kq_click_no);
                            }
                        }
                    }else {
                        // Reached when no fix with non-zero coordinates has arrived yet.
                        CommonUtil.StartToast(this, "位置获取失败");
                    }
                }
                break;
        }
    }


    /**
     * 弹窗选择更多功能
     */
    private void showPopupWindow(){
        // A new popup is built on each call. The window is dimmed to alpha 0.7 while the popup
        // shows, and the dismiss listener restores alpha 1.
        View contentView = LayoutInflater.from(ModuleTeacherCheckActivity.this).inflate(R.layout.pop_tch_check,null);
        popSel = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popSel.setContentView(contentView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popSel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        TextView textView_pop_count = (TextView)contentView.findViewById(R.id.textView_pop_count);
        TextView textView_pop_remind = (TextView)contentView.findViewById(R.id.textView_pop_remind);
        TextView textView_pop_question = (TextView)contentView.findViewById(R.id.textView_pop_question);
        TextView textView_pop_cancel = (TextView)contentView.findViewById(R.id.textView_pop_cancel);

        // 这里是位置显示方式,在屏幕的底部
        View rootview = getWindow().getDecorView();
        // Anchored to the decor view at the bottom of the screen, at full width and with wrapped
        // height.
        popSel.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        /**
         * 监听事件
         */
        textView_pop_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu item closes the popup first, which also restores the window alpha
                // through the dismiss listener. It then opens its screen for a result and stops
                // location until the reload restarts it.
                if (popSel.isShowing()) {
                    popSel.dismiss();
                }
                Intent intent = new Intent(ModuleTeacherCheckActivity.this,TeacherCheckMonthInfoActivity.class);
                startActivityForResult(intent,0);
                destroyLocation();

            }
        });
        textView_pop_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popSel.isShowing()) {
                    popSel.dismiss();
                }
                Intent intent = new Intent(ModuleTeacherCheckActivity.this,TchCheckRemindActivity.class);
                startActivityForResult(intent,0);
                destroyLocation();
            }
        });
        textView_pop_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popSel.isShowing()) {
                    popSel.dismiss();
                }
                Intent intent = new Intent(ModuleTeacherCheckActivity.this,TchCheckQuestionActivity.class);
                startActivityForResult(intent,0);
                destroyLocation();
            }
        });
        textView_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup.
                if (popSel.isShowing()) {
                    popSel.dismiss();
                }
            }
        });
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The progress dialog is closed on every reply before routing.
        closeProgressDialog();

        // Code "1" means success. The type argument is the request path, and matching it against
        // the three path fields selects the dataDeal case. Any other code hides the bottom sign
        // layout and shows the server message, whichever request it answers.
        if(code.equals("1")){
            if(type.equals(url_teacherAttendanceAppInDay)){
                dataDeal(0, data);
            } else if(type.equals(url_saveTeacherAttendance)){
                dataDeal(1, data);
            }else if(type.equals(url_teacher_att_month)){
                dataDeal(2, data);
            }
        }else {
            linearly_bottom_tech_check.setVisibility(View.GONE);
            CommonUtil.StartToast(this, msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // A failure of any request, a save included, hides the bottom sign layout and shows the
        // message. The next successful day reply can show the layout again.
        closeProgressDialog();
        linearly_bottom_tech_check.setVisibility(View.GONE);
        CommonUtil.StartToast(this, message);
    }



    /**
     * TYPE 0 rebuilds the day screen, 1 confirms a save and reloads, and 2 prepares month states
     * for the calendar.
     */
    private void dataDeal(int TYPE, JSONObject data){
        switch (TYPE){
            case 0:    //teacherAttendanceAppInDay
                // The whole day state is replaced from the reply: list, type, location name,
                // location flag and leave infos all come from this bean.
                moduleTeacherCheckBean = GsonTools.gson2Bean(data.toString(), ModuleTeacherCheckBean.class);
                moduleTeacherCheckGoOrBackWorkBeanList = moduleTeacherCheckBean.getList();
                type = moduleTeacherCheckBean.getType();
                locationName = moduleTeacherCheckBean.getCheckLocation().getLocationName();
                useLocationFlag = moduleTeacherCheckBean.getUseLocationFlag();
                moduleTeacherCheckLeaveList = moduleTeacherCheckBean.getLeaveInfos();
                // Leave entries have a list of their own. Tapping one opens the leave detail with
                // its leaveId and a fixed approval-status text.
                if(moduleTeacherCheckLeaveList!= null && moduleTeacherCheckLeaveList.size()>0){
                    myListView_tch_leave.setVisibility(View.VISIBLE);
                    ModuleTchCheckLeaveAdapter moduleTchCheckLeaveAdapter = new ModuleTchCheckLeaveAdapter(ModuleTeacherCheckActivity.this,moduleTeacherCheckLeaveList);
                    myListView_tch_leave.setAdapter(moduleTchCheckLeaveAdapter);
                    moduleTchCheckLeaveAdapter.notifyDataSetChanged();
                    myListView_tch_leave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ModuleTeacherCheckActivity.this, TeacherLeaveMyLeaveDetailActivity.class);
                            intent.putExtra("leaveId",moduleTeacherCheckLeaveList.get(position).getLeaveId());
                            intent.putExtra("approveStatus","已批准");
                            startActivity(intent);
                        }
                    });
                }else {
                    myListView_tch_leave.setVisibility(View.GONE);
                }
                // Normal mode picks row flg, takes its checkId and direction, and builds the list
                // with row callbacks. An empty or missing list hides the bottom layout and uses a
                // plain adapter without callbacks.
                if("0".equals(type)){    //普通考勤模式
                    if(moduleTeacherCheckGoOrBackWorkBeanList!= null && moduleTeacherCheckGoOrBackWorkBeanList.size()>0){
                        linearly_bottom_tech_check.setVisibility(View.VISIBLE);
                        // Example: with endFlags "1","1","2" the loop stops at i = 2, so flg
                        // becomes 2.
                        for (int i=0; i<moduleTeacherCheckGoOrBackWorkBeanList.size();i++){
                            String endFig = moduleTeacherCheckGoOrBackWorkBeanList.get(i).getEndFlag();
                            if("2".equals(endFig)){
                                flg = i;
                                break;
                            }
                        }
                        // A flg at or past the list size falls back to 0. For example, a previous
                        // flg of 3 becomes 0 against a new list of 3 rows.
                        if(flg>moduleTeacherCheckGoOrBackWorkBeanList.size() || flg==moduleTeacherCheckGoOrBackWorkBeanList.size()){    //防止所有签到均已完成，基数为0
                            flg =0;
                        }
                        checkId = moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId();
                        inOrOut = moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getInOrOut();
                        initAdapter();
                    }else {
                        linearly_bottom_tech_check.setVisibility(View.GONE);
                        ModuleTeacherCheckAdapter moduleTeacherCheckAdapter = new ModuleTeacherCheckAdapter(ModuleTeacherCheckActivity.this,moduleTeacherCheckGoOrBackWorkBeanList,type,moduleTeacherCheckBean.getCheckLocation(),moduleTeacherCheckBean.getUseLocationFlag());
                        myListView_tch_check.setAdapter(moduleTeacherCheckAdapter);
                        moduleTeacherCheckAdapter.notifyDataSetChanged();
                    }
                }else if("1".equals(type)){    //教师考勤机模式
                    if(moduleTeacherCheckGoOrBackWorkBeanList!=null && moduleTeacherCheckGoOrBackWorkBeanList.size()>0){
                        linearly_bottom_tech_check.setVisibility(View.VISIBLE);
                        for (int i=0; i<moduleTeacherCheckGoOrBackWorkBeanList.size();i++){
                            String endFig = moduleTeacherCheckGoOrBackWorkBeanList.get(i).getEndFlag();
                            if("2".equals(endFig)){
                                flg = i;
                                break;
                            }
                        }
                        if(flg>moduleTeacherCheckGoOrBackWorkBeanList.size() || flg==moduleTeacherCheckGoOrBackWorkBeanList.size()){    //防止所有签到均已完成，基数为0
                            flg = 0;
                        }
                        checkId = moduleTeacherCheckGoOrBackWorkBeanList.get(flg).getCheckId();
                        inOrOut = "0";
                        initAdapter();
                    }else {
                        linearly_bottom_tech_check.setVisibility(View.GONE);
                        ModuleTeacherCheckAdapter moduleTeacherCheckAdapter = new ModuleTeacherCheckAdapter(ModuleTeacherCheckActivity.this,moduleTeacherCheckGoOrBackWorkBeanList,type,moduleTeacherCheckBean.getCheckLocation(),moduleTeacherCheckBean.getUseLocationFlag());
                        myListView_tch_check.setAdapter(moduleTeacherCheckAdapter);
                        moduleTeacherCheckAdapter.notifyDataSetChanged();
                    }
                }else{    //快速打卡模式
                    linearly_bottom_tech_check.setVisibility(View.VISIBLE);
                    checkId = "";
                    if("0".equals(moduleTeacherCheckBean.getShowTimeFlag())){
                        if(moduleTeacherCheckGoOrBackWorkBeanList==null){
                            button_sign_tch_check.setText("签到");
                        }else {
                            if(moduleTeacherCheckGoOrBackWorkBeanList.size() %2 == 0){
                                button_sign_tch_check.setText("签到");
                                inOrOut = "0";
                            }else {
                                button_sign_tch_check.setText("签退");
                                inOrOut = "1";
                            }
                        }
                    }
                    // This adapter's callback handles only which 0 (leave) and which 2 (remark).
                    // Re-signing a single row through which 1 exists only in initAdapter.
                    ModuleTeacherCheckAdapter moduleTeacherCheckAdapter = new ModuleTeacherCheckAdapter(ModuleTeacherCheckActivity.this,moduleTeacherCheckGoOrBackWorkBeanList,type,moduleTeacherCheckBean.getCheckLocation(),moduleTeacherCheckBean.getUseLocationFlag());
                    myListView_tch_check.setAdapter(moduleTeacherCheckAdapter);
                    moduleTeacherCheckAdapter.notifyDataSetChanged();
                    moduleTeacherCheckAdapter.setItemClickListener(new OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>>() {
                        @Override
                        public void onItemClick(int position, int which, View view, List<ModuelTeacherCheckGoOrBackWorkBean> data) {
                            super.onItemClick(position, which, view, data);
                            // A row with resignType "1" opens the add-leave screen with the row's
                            // times and the shown day as resignDay. Other rows open the leave
                            // detail by resignId. Both stop location until the reload that follows
                            // their return.
                            if(which==0){    //打开请假界面
                                if("1".equals(data.get(position).getResignType())){    //请假界面
                                    Intent intent = new Intent(ModuleTeacherCheckActivity.this, AddOrEditResignActivity.class);
                                    intent.putExtra("checkId", data.get(position).getCheckId());    //记录Id
                                    intent.putExtra("workTime", data.get(position).getWorkTime());    //上班时间
                                    intent.putExtra("type", type);    //模块类型 ：0 普通教师考勤模块，1 教师考勤机签到模式
                                    intent.putExtra("resignDay", toDayTime);    //请假日期
                                    intent.putExtra("groupName", moduleTeacherCheckBean.getGroupName());    //打卡组名字
                                    intent.putExtra("signStart",data.get(position).getSignStart());    //签到开始时间
                                    intent.putExtra("signEnd",data.get(position).getSignEnd());   //签到结束时间
                                    intent.putExtra("week",moduleTeacherCheckBean.getWeek());    //提交日期是星期几
                                    intent.putExtra("isAdd",true);    //是否启动添加请假界面
                                    startActivityForResult(intent,0);
                                    destroyLocation();
                                }else {    //请假详情界面
                                    Intent intent = new Intent(ModuleTeacherCheckActivity.this, DetailForTeacherResignActivity.class);
                                    intent.putExtra("resignId",data.get(position).getResignId());    //请假记录Id
                                    startActivityForResult(intent,1);
                                    destroyLocation();
                                }
                            }else if(which==2){    //考勤详情中查看备注按钮
                                // The title follows the row's inOrOut, and the dialog shows the
                                // row's check time and remark with a close button.
                                View view2 = getLayoutInflater().inflate(R.layout.dialog_model_tch_check_signout_remarks,null);
                                String dialogTitle;
                                if("0".equals(data.get(position).getInOrOut())){
                                    dialogTitle = "签到备注";
                                }else {
                                    dialogTitle = "签退备注";
                                }
                                dialogShow = new BaseDialogTeacherClose.Builder(ModuleTeacherCheckActivity.this)
                                        .setTitle(dialogTitle)
                                        .setTitleTime("时间"+data.get(position).getCheckTime())
                                        .setMessage(data.get(position).getRemark())
                                        .setCloseButton("关闭", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogShow.dismiss();
                                            }
                                        })
                                        .setView(view2)
                                        .create();
                                dialogShow.show();
                            }
                        }
                    });
                }
                // setViews runs after type, inOrOut and the bean are set, because it reads all
                // three. Location restarts last, so the listener compares fixes against this
                // reply's checkLocation and flg.
                setViews();
                destroyLocation();
                initLocation();
                startLocation();
                break;
            case 1:    //saveTeacherAttendance
                // The toast reads the inOrOut field, not the value just sent. The day is then
                // reloaded so that the list and flg reflect the new record.
                if("0".equals(inOrOut)){
                    Toast.makeText(ModuleTeacherCheckActivity.this,"签到成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ModuleTeacherCheckActivity.this,"签退成功",Toast.LENGTH_SHORT).show();
                }
                teacherAttendanceAppInDay();
                break;
            case 2:    //获取某一个月教师的考勤签到信息
                // Each state in the reply is copied with the current yearFlg and monthFlg;
                // Integer.valueOf turns monthFlg "05" into month 5. showWindow then hands the
                // copies to the calendar.
                JSONArray jsonArray = data.optJSONArray("list");
                calendarStates = GsonTools.jsonArray2List(jsonArray, CalendarState.class);
                calendarStates2 = new ArrayList<>();

                int listLeg = calendarStates.size();
                for (int i=0; i<listLeg; i++){
                    calendarStates2.add(new CalendarState(calendarStates.get(i).state,Integer.valueOf(yearFlg),Integer.valueOf(monthFlg)));
                }

                showWindow();
                break;
        }
    }


    /**
     * 展示数据
     */
    private void setViews(){
        // Sets the group label. A useLocationFlag of "0" then hides only the button and skips
        // every other visibility change, so the rest stays as earlier replies left it.
        textView_Team_tch_check.setText("考勤组: "+moduleTeacherCheckBean.getGroupName());
        if("0".equals(useLocationFlag)){
            button_sign_tch_check.setVisibility(View.GONE);
        }else {
            button_sign_tch_check.setVisibility(View.VISIBLE);
            // Quick mode is skipped here because dataDeal has already labelled the button from
            // record parity.
            if(!"2".equals(type)){
                if("0".equals(inOrOut)){
                    button_sign_tch_check.setText("签到");
                }else {
                    button_sign_tch_check.setText("签退");
                }
            }
            // Machine mode: a showTimeFlag of "0" shows the sign area, and any other value makes
            // it INVISIBLE, which keeps its space.
            if("1".equals(type)){
                if("0".equals(moduleTeacherCheckBean.getShowTimeFlag())){
                    relativeLayout_tch_check_bottom.setVisibility(View.VISIBLE);
                    button_sign_tch_check.setVisibility(View.VISIBLE);
                }else {
                    relativeLayout_tch_check_bottom.setVisibility(View.INVISIBLE);
                    button_sign_tch_check.setVisibility(View.INVISIBLE);
                }
            }else {
                // Other types: a showTimeFlag of "1" replaces the sign area with the working-time
                // text. Hours 7 and minutes 30 read "7小时30分钟". Otherwise the sign area shows and
                // the time text hides.
                if("1".equals(moduleTeacherCheckBean.getShowTimeFlag())){
                    textView_work_description.setVisibility(View.VISIBLE);
                    textView_work_time.setVisibility(View.VISIBLE);
                    relativeLayout_tch_check_bottom.setVisibility(View.GONE);
                    button_sign_tch_check.setVisibility(View.GONE);
                    textView_work_time.setText(moduleTeacherCheckBean.getInSchoolHours()+"小时"+moduleTeacherCheckBean.getInSchoolMinutes()+"分钟");
                }else {
                    textView_work_description.setVisibility(View.GONE);
                    textView_work_time.setVisibility(View.GONE);
                    relativeLayout_tch_check_bottom.setVisibility(View.VISIBLE);
                    button_sign_tch_check.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Builds the list adapter for normal and machine modes. Its callback covers leave (which 0),
     * re-signing one row (which 1) and viewing a remark (which 2).
     */
    private void initAdapter(){
        ModuleTeacherCheckAdapter moduleTeacherCheckAdapter = new ModuleTeacherCheckAdapter(ModuleTeacherCheckActivity.this, moduleTeacherCheckGoOrBackWorkBeanList, type, moduleTeacherCheckBean.getCheckLocation(), moduleTeacherCheckBean.getUseLocationFlag());
        myListView_tch_check.setAdapter(moduleTeacherCheckAdapter);
        moduleTeacherCheckAdapter.notifyDataSetChanged();
        moduleTeacherCheckAdapter.setItemClickListener(new OnMultipleViewItemClickListener<List<ModuelTeacherCheckGoOrBackWorkBean>>() {
            @Override
            public void onItemClick(final int position, int which, View view, List<ModuelTeacherCheckGoOrBackWorkBean> data) {
                super.onItemClick(position, which, view, data);
                if (which == 0) {    //打开请假界面
                    if ("1".equals(data.get(position).getResignType())) {    //请假界面
                        Intent intent = new Intent(ModuleTeacherCheckActivity.this, AddOrEditResignActivity.class);
                        intent.putExtra("checkId", data.get(position).getCheckId());    //记录Id
                        intent.putExtra("workTime", data.get(position).getWorkTime());    //上班时间
                        intent.putExtra("type", type);    //模块类型 ：0 普通教师考勤模块，1 教师考勤机签到模式
                        intent.putExtra("resignDay", toDayTime);    //请假日期
                        intent.putExtra("groupName", moduleTeacherCheckBean.getGroupName());    //打卡组名字
                        intent.putExtra("signStart", data.get(position).getSignStart());    //签到开始时间
                        intent.putExtra("signEnd", data.get(position).getSignEnd());   //签到结束时间
                        intent.putExtra("week", moduleTeacherCheckBean.getWeek());    //提交日期是星期几
                        intent.putExtra("isAdd", true);    //是否启动添加请假界面
                        startActivityForResult(intent, 0);
                        destroyLocation();
                    } else {    //请假详情界面
                        Intent intent = new Intent(ModuleTeacherCheckActivity.this, DetailForTeacherResignActivity.class);
                        intent.putExtra("resignId", data.get(position).getResignId());    //请假记录Id
                        startActivityForResult(intent, 1);
                        destroyLocation();
                    }
                } else if (which == 1) {    //普通考勤模式进行回调签到或签退
                    // As with the bottom button, the fresh time arrives after this callback
                    // returns, so the checks below use the previous value.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String hourMin = Utils.getWebsiteDatetimeHourMin();
                            if(!TextUtils.isEmpty(hourMin)){
                                Message message = Message.obtain(handler, 1, hourMin);
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
                    // This branch runs when either coordinate is present. The fix must lie within
                    // checkLocation's validRange of the check point, and the time must fall inside
                    // row position's signStart..signEnd, before the confirmation dialog opens.
                    if (!(CheckEmptyUtil.isEmpty(longitude)) || !(CheckEmptyUtil.isEmpty(latitude))) {
                        double validRange = Utils.getDistance(Double.valueOf(longitude), Double.valueOf(latitude), Double.valueOf(moduleTeacherCheckBean.getCheckLocation().getLongitude()), Double.valueOf(moduleTeacherCheckBean.getCheckLocation().getLatitude()));
                        if (validRange > Double.valueOf(moduleTeacherCheckBean.getCheckLocation().getValidRange())) {
                            Toast.makeText(ModuleTeacherCheckActivity.this, "未在考勤地点范围内", Toast.LENGTH_SHORT).show();
                        } else if (!Utils.belongCalendar(Utils.getDate(toDayTimeHourMin), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getSignStart()), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getSignEnd()))) {
                            Toast.makeText(ModuleTeacherCheckActivity.this, "未在考勤时间范围内", Toast.LENGTH_SHORT).show();
                        } else {
                            View viewUpdateSign = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);
                            String dialogTitle;
                            // inOrOut is taken from the tapped row so that the success toast
                            // matches the direction sent.
                            if ("0".equals(data.get(position).getInOrOut())) {
                                dialogTitle = "确定要更新此次签到记录吗";
                                inOrOut = "0";
                            } else {
                                dialogTitle = "确定要更新此次签退记录吗";
                                inOrOut = "1";
                            }
                            dialogUpdate = new BaseDialogTeacherUpdateSign.Builder(ModuleTeacherCheckActivity.this)
                                    .setMessage(dialogTitle)
                                    .setLeftButton(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUpdate.dismiss();


                                            if ("0".equals(moduleTeacherCheckBean.getList().get(position).getInOrOut())) {

                                                if ("0".equals(moduleTeacherCheckBean.getList().get(position).getAllowedValue())) {    //允许时间为0，工作时间至签到截止时间内签到为迟到
                                                    if (Utils.belongCalendar(Utils.getDate(toDayTimeHourMin), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getWorkTime()), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getSignEnd()))) {  //迟到
                                                        // These late dialogs inflate
                                                        // dialog_model_tch_check_sign, which must also
                                                        // contain editText_signOut. Their save button does
                                                        // not dismiss the dialog itself.
                                                        View view = getLayoutInflater().inflate(R.layout.dialog_model_tch_check_sign, null);
                                                        final EditText editText_signOut = (EditText) view.findViewById(R.id.editText_signOut);
                                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                                .setTitle("你迟到了")
                                                                .setTitleTime("当前时间" + toDayTimeHourMin)
                                                                .setLeftButton("不签了", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {

                                                                        dialogEdit.dismiss();
                                                                    }
                                                                })
                                                                .setRightButton("签到", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        remark = editText_signOut.getText().toString();
                                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                                    }
                                                                })
                                                                .setView(view)
                                                                .create();
                                                        dialogEdit.show();
                                                    } else {
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                    }

                                                } else {    //允许时间不为0，工作时间加允许时间至签到截止时间内签到为迟到
                                                    if (Utils.belongCalendar(Utils.getDate(toDayTimeHourMin), Utils.getDate(DateUtil.getMinLastOrBefore(moduleTeacherCheckBean.getList().get(position).getWorkTime(), moduleTeacherCheckBean.getList().get(position).getAllowedValue())), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getSignEnd()))) {
                                                        View view = getLayoutInflater().inflate(R.layout.dialog_model_tch_check_sign, null);
                                                        final EditText editText_signOut = (EditText) view.findViewById(R.id.editText_signOut);
                                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                                .setTitle("你迟到了")
                                                                .setTitleTime("当前时间" + toDayTimeHourMin)
                                                                .setLeftButton("不签了", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialogEdit.dismiss();
                                                                    }
                                                                })
                                                                .setRightButton("签到", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        remark = editText_signOut.getText().toString();
                                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                                    }
                                                                })
                                                                .setView(view)
                                                                .create();
                                                        dialogEdit.show();
                                                    } else {
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                    }
                                                }
                                            } else {    //签退
                                                if ("0".equals(moduleTeacherCheckBean.getList().get(position).getAllowedValue())) {    //允许时间为0，签到开始时间至工作时间内签退为早退
                                                    if (Utils.belongCalendar(Utils.getDate(toDayTimeHourMin), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getSignStart()), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getWorkTime()))) {    //早退
                                                        View view = getLayoutInflater().inflate(R.layout.layoutedittext, null);
                                                        final EditText editText_signOut = (EditText) view.findViewById(R.id.editText_signOut);
                                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                                .setTitle("确定早退吗")
                                                                .setTitleTime("当前时间" + toDayTimeHourMin)
                                                                .setLeftButton("确定", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        remark = editText_signOut.getText().toString();
                                                                        dialogEdit.dismiss();
                                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                                    }
                                                                })
                                                                .setRightButton("取消", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialogEdit.dismiss();
                                                                    }
                                                                })
                                                                .setView(view)
                                                                .create();
                                                        dialogEdit.show();
                                                    } else {
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                    }
                                                } else {    //允许时间不为0，签到开始时间至工作时间减允许时间内签退为早退
                                                    if (Utils.belongCalendar(Utils.getDate(toDayTimeHourMin), Utils.getDate(moduleTeacherCheckBean.getList().get(position).getSignStart()), Utils.getDate(DateUtil.getMinLastOrBefore(moduleTeacherCheckBean.getList().get(position).getWorkTime(), "-" + moduleTeacherCheckBean.getList().get(position).getAllowedValue())))) {
                                                        View view = getLayoutInflater().inflate(R.layout.layoutedittext, null);
                                                        final EditText editText_signOut = (EditText) view.findViewById(R.id.editText_signOut);
                                                        dialogEdit = new BaseDialogTeacherEdit.Builder(ModuleTeacherCheckActivity.this)
                                                                .setTitle("确定早退吗")
                                                                .setTitleTime("当前时间" + toDayTimeHourMin)
                                                                .setLeftButton("确定", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        remark = editText_signOut.getText().toString();
                                                                        dialogEdit.dismiss();
                                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                                    }
                                                                })
                                                                .setRightButton("取消", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialogEdit.dismiss();
                                                                    }
                                                                })
                                                                .setView(view)
                                                                .create();
                                                        dialogEdit.show();
                                                    } else {
                                                        saveTeacherAttendance(moduleTeacherCheckGoOrBackWorkBeanList.get(position).getCheckId(), moduleTeacherCheckGoOrBackWorkBeanList.get(position).getInOrOut());
                                                    }
                                                }
                                            }
                                        }
                                    })
                                    .setRightButton(new View.OnClickListener() {
                                        // Cancel closes the update dialog without saving.
                                        @Override
                                        public void onClick(View v) {
                                            dialogUpdate.dismiss();
                                        }
                                    })
                                    .setView(viewUpdateSign)
                                    .create();
                            dialogUpdate.show();
                        }
                    }
                } else if (which == 2) {    //考勤详情中查看备注按钮
                    View view2 = getLayoutInflater().inflate(R.layout.dialog_model_tch_check_signout_remarks, null);
                    String dialogTitle;
                    // Same remark view as in quick mode: the title follows the row's direction,
                    // and the body is the row's check time and remark.
                    if ("0".equals(data.get(position).getInOrOut())) {
                        dialogTitle = "签到备注";
                    } else {
                        dialogTitle = "签退备注";
                    }
                    dialogShow = new BaseDialogTeacherClose.Builder(ModuleTeacherCheckActivity.this)
                            .setTitle(dialogTitle)
                            .setTitleTime("时间" + data.get(position).getCheckTime())
                            .setMessage(data.get(position).getRemark())
                            .setCloseButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogShow.dismiss();
                                }
                            })
                            .setView(view2)
                            .create();
                    dialogShow.show();
                }
            }
        });
    }


    //==================================================================================================================
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Runs for each fix at the interval set in getDefaultOption. Error code 0 means
            // success: each non-zero coordinate then replaces the stored one, and the distance to
            // checkLocation decides whether the sign button is enabled.
            if (location != null) {
                imageView_no_sign.setVisibility(View.VISIBLE);
                textView_no_sign.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");

                    // A zero coordinate keeps the previously stored value and only shows a toast.
                    // The range check below still uses the raw fix.
                    if(location.getLongitude() != 0d){
                        longitude = String.valueOf(location.getLongitude());
                    }else {
                        CommonUtil.StartToast(ModuleTeacherCheckActivity.this, "获取位置失败,请退出重试");
                    }

                    if(location.getLatitude() != 0d){
                        latitude = String.valueOf(location.getLatitude());
                    }else {
                        CommonUtil.StartToast(ModuleTeacherCheckActivity.this, "获取位置失败,请退出重试");
                    }
                    // Utils.getDistance takes longitude before latitude for both points. The
                    // result is compared with checkLocation's validRange, which is parsed from a
                    // string.
                    double validRange = Utils.getDistance(location.getLongitude(),location.getLatitude(),Double.valueOf(moduleTeacherCheckBean.getCheckLocation().getLongitude()),Double.valueOf(moduleTeacherCheckBean.getCheckLocation().getLatitude()));

                    // Quick mode checks distance only. Other types also need a row flg, so a day
                    // without rows is outside the time window, and the current time inside its
                    // signStart..signEnd.
                    if("2".equals(type)){    //只判断定位范围
                        if(validRange > Double.valueOf(moduleTeacherCheckBean.getCheckLocation().getValidRange())){
                            imageView_no_sign.setImageResource(R.drawable.icon_kq_no_place);
                            textView_no_sign.setText("未在考勤地点范围");
                            textView_refresh_sign.setVisibility(View.VISIBLE);
                            button_sign_tch_check.setEnabled(false);
                            button_sign_tch_check.setBackgroundResource(R.drawable.icon_kq_click_no);
                        }else {
                            imageView_no_sign.setImageResource(R.drawable.icon_kq_gps_yes);
                            textView_no_sign.setText("已进入考勤范围");
                            textView_refresh_sign.setVisibility(View.GONE);
                            button_sign_tch_check.setEnabled(true);
                            button_sign_tch_check.setBackgroundResource(R.drawable.icon_kq_click_yes);
                        }
                    }else {
                        if(validRange > Double.valueOf(moduleTeacherCheckBean.getCheckLocation().getValidRange())){    //不在定位范围内
                            imageView_no_sign.setImageResource(R.drawable.icon_kq_no_place);
                            textView_no_sign.setText("未在考勤地点范围");
                            textView_refresh_sign.setVisibility(View.VISIBLE);
                            button_sign_tch_check.setEnabled(false);
                            button_sign_tch_check.setBackgroundResource(R.drawable.icon_kq_click_no);
                        }else if(moduleTeacherCheckGoOrBackWorkBeanList == null || moduleTeacherCheckGoOrBackWorkBeanList.size() == 0 || !Utils.belongCalendar(Utils.getDate(toDayTimeHourMin),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignStart()),Utils.getDate(moduleTeacherCheckBean.getList().get(flg).getSignEnd()))){    //不在考勤打卡范围内
                            imageView_no_sign.setImageResource(R.drawable.icon_kq_no_place);
                            textView_no_sign.setText("未在考勤时间范围");
                            textView_refresh_sign.setVisibility(View.VISIBLE);
                            button_sign_tch_check.setEnabled(false);
                            button_sign_tch_check.setBackgroundResource(R.drawable.icon_kq_click_no);
                        }else {
                            imageView_no_sign.setImageResource(R.drawable.icon_kq_gps_yes);
                            textView_no_sign.setText("已进入考勤范围");
                            textView_refresh_sign.setVisibility(View.GONE);
                            button_sign_tch_check.setEnabled(true);
                            button_sign_tch_check.setBackgroundResource(R.drawable.icon_kq_click_yes);
                        }
                    }

                } else {
                    // A failed fix disables the button and offers refresh, but keeps the last
                    // stored coordinates.
                    imageView_no_sign.setImageResource(R.drawable.icon_kq_gps_no);
                    textView_no_sign.setText("正在定位中....");
                    textView_refresh_sign.setVisibility(View.VISIBLE);
                    button_sign_tch_check.setEnabled(false);
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启":"关闭").append("\n");
                sb.append("* GPS状态：").append(getGPSStatusString(location.getLocationQualityReport().getGPSStatus())).append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("****************").append("\n");
                sb.toString();
            } else {
                // A null fix is only logged.
                Log.e("MLT","onLocationChanged:定位失败");
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation(){
        // Built with the application context. Each restart creates a new client wired to the same
        // locationListener.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // Continuous high-accuracy updates every 2000 ms, with GPS preferred and a 30000 ms
        // network timeout, so the sign area keeps refreshing while the screen is open.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is a static call on the option class, not a setting stored in
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }


    /**
     * 获取GPS状态的字符串
     * @param statusCode GPS状态码
     * @return
     */
    private String getGPSStatusString(int statusCode){
        // Codes 0 to 4 map to messages. Any other code yields an empty string.
        String str = "";
        switch(statusCode){
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

    /**
     * 开始定位
     *
     */
    private void startLocation(){
        // Applies locationOption again before starting. Both fields must come from initLocation,
        // because destroyLocation sets them to null.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // The null check lets this run repeatedly, as onDestroy and the child-screen launches do.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    //================================================================================================================

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still open from a pending request, then stops location
        // updates.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Log.e("MLT","onDestroy:销毁定位===================================================");
        destroyLocation();
    }

    private void showWindow(){
        // The popup and its calendar are built only on the first call. Later calls re-show the
        // same window, so its listeners come from that first build, and hand it the new month
        // states.
        if (popupWindow == null) {
            LayoutInflater layoutInflater
                    = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            LinearLayout view = (LinearLayout) layoutInflater
                    .inflate(R.layout.popupwindow_model_tch_check_calender, null);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            // 设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            CirclePointCalendarView tchChecircleCalendarView = (CirclePointCalendarView)view.findViewById(R.id.tch_check_circleMonthView);
            // Today is marked from the device clock. Calendar.MONTH is zero-based, hence the +1.
            Calendar calendar = Calendar.getInstance();
            int currYear = calendar.get(Calendar.YEAR);
            int currMonth = calendar.get(Calendar.MONTH)+1;
            int mMonthDays = calendar.get(Calendar.DATE);
            tchChecircleCalendarView.setCurrentDate(currYear,currMonth,mMonthDays);
            tchChecircleCalendarView.setDateClick(new MonthView.IDateClick() {
                @Override
                public void onClickOnDate(int year, int month, int day) {
                    // Month and day are padded to two digits, so month 3 and day 9 become "03" and
                    // "09". The shown date changes, the day reloads and the popup closes. A day of
                    // 0 clears the label but still sends the request.
                    int dayFlg = day;
                    String year0 = String.valueOf(year);
                    String month0 = String.valueOf(month);
                    String day0 = String.valueOf(day);
                    if(month0.length()==1){
                        month0 = "0"+month0;
                    }
                    if(day0.length()==1){
                        day0 = "0"+day0;
                    }
                    toDayTime = year0+"."+month0+"."+day0;

                    if(dayFlg ==0){
                        textView_date_tch_check.setText("");
                    }else {
                        textView_date_tch_check.setText(toDayTime);
                    }
                    teacherAttendanceAppInDay();
                    popupWindow.dismiss();
                }
            });
            tchChecircleCalendarView.setMonthChangeListener(new CirclePointCalendarView.MonthChangeListener() {
                @Override
                public void setMonthChangeListener(int year, int month) {

                    // Each change cancels the pending month request and schedules a new one 1000
                    // ms later, so flipping through several months sends one request, for the
                    // last. yearFlg and monthFlg are set here before the runnable reads them.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable,1000);

                    yearFlg = String.valueOf(year);
                    monthFlg = String.valueOf(month);
                    monthFlg = monthFlg.length()==2?monthFlg:"0"+monthFlg;
                }
            });
            // The first build receives the month states that triggered it. Later replies take the
            // other branch.
            tchChecircleCalendarView.setCalendarState(calendarStates2);

        }else {
            // A later month reply goes to the calendar already built.
            ((CirclePointCalendarView) popupWindow.getContentView().findViewById(R.id.tch_check_circleMonthView)).setCalendarState(calendarStates2);
        }

        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Dropped below the arrow icon at fixed offsets. Focusable and outside-touchable let a tap
        // outside close it.
        popupWindow.showAsDropDown(imageView_down_tch_check,-800,60);

    }
    /**
     * Reads yearFlg and monthFlg when it runs, not when it is posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getTeacherAttOfMonth(yearFlg+"-"+monthFlg);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from a child screen reloads the day, whatever the request and result codes.
        // The reload also restarts location.
        teacherAttendanceAppInDay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads "refresh" from getIntent() with true as the default, so an intent without the
        // extra also reloads.
        if(getIntent().getBooleanExtra("refresh",true)){
            teacherAttendanceAppInDay();
        }
    }
}
