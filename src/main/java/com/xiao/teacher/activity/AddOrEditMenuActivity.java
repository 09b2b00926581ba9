/*
 * Drives one screen for creating or editing a menu over a date range, with a deadline for placing
 * orders. It loads the server's day and time-slot structure and flattens it into rows for the
 * expandable list. Each row's dishes are edited in a child screen. Before publishing or leaving, a
 * background thread runs checkData to build the JSON payload and find empty slots. The result is
 * posted to MyHandler on the main thread, which either submits directly or shows a dialog whose
 * buttons set the save mode sent to the server. Both the load and create calls go to the same
 * endpoint, and onSuccess sends their replies to dataDeal.
 */
package com.xiao.teacher.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MenuContentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ContentList;
import com.xiao.teacher.bean.DialogNoMenuBean;
import com.xiao.teacher.bean.MenuContent;
import com.xiao.teacher.bean.MyMenuContent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogCommonTwoBtn;
import com.xiao.teacher.view.DialogHaveMenuNoSet;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimePicker;
import com.xiao.teacher.view.rangedate.CalendarPickerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新建/修改菜谱
 */
@ContentView(R.layout.activity_add_or_edit_menu)
public class AddOrEditMenuActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, MenuContentAdapter.MenuOnClickListner, DialogHaveMenuNoSet.DialogHaveMenuNoSetConfirmCallback, DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback {
    /**发布*/
    private static int BTN_SUBMIT = 0;
    /**返回*/
    private static int BTN_BACK = 1;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * The list never pulls to refresh: initViews sets its mode to DISABLED, and onSuccess only
     * calls onRefreshComplete.
     */
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    private ExpandableListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    //新建时间段
    @ViewInject(R.id.lLayoutRangedateClick)
    private LinearLayout lLayoutRangedateClick;
    @ViewInject(R.id.lLayoutDeadTime)
    private LinearLayout lLayoutDeadTime;

    //有时间段后显示的内容
    @ViewInject(R.id.lLayoutRangeDate)
    private LinearLayout lLayoutRangeDate;
    @ViewInject(R.id.tvBeginWeek)
    private TextView tvBeginWeek;
    @ViewInject(R.id.tvBeginDate)
    private TextView tvBeginDate;
    @ViewInject(R.id.tvEndWeek)
    private TextView tvEndWeek;
    @ViewInject(R.id.tvEndDate)
    private TextView tvEndDate;
    @ViewInject(R.id.tvDeadTime)
    private TextView tvDeadTime;

    @ViewInject(R.id.ivRangeDate)
    private ImageView ivRangeDate;
    @ViewInject(R.id.ivDeadTime)
    private ImageView ivDeadTime;

    private MenuContentAdapter mAdapter;
    /**
     * Flat rows built by exchangeData: a type "0" header for each day, then a type "1" row for
     * each time slot. Adapter group positions index into this list.
     */
    private List<MyMenuContent> mList;
    /**
     * Raw day list from the last url_create response. It is kept for the empty-state check in
     * dataDeal.
     */
    private List<MenuContent.DayList> dayLists;

    /**
     * Request payload of the form {"menuData":[...]}. It is rebuilt by checkData, and submit sends
     * it as text, so checkData must have run first.
     */
    private JSONObject data;
    /**
     * Loading an existing menu and creating a range both post here, so onSuccess cannot tell the
     * two replies apart and handles both through dataDeal.
     */
    private String url_create = "/API/teacher/tchManagerMakeMenuTimeV460.do";
    private String url_submit = "/API/teacher/tchManagerOpenMenuV460.do";

    private String menuId;
    private boolean isAdd = true;
    /**
     * Set true by checkData when at least one time slot has no content. MyHandler reads it to
     * choose the dialog text and button modes.
     */
    private boolean haceNull = true;

    private DialogHaveMenuNoSet hintDialog;
    private List<DialogNoMenuBean> dialogList;

    private int currentGroupPosition;
    private String beginTime;
    private String endTime;
    private String deadTime;
    /**
     * Sent to the server as "true" or "false"; computed in createMenu.
     */
    private String changeDate;

    /**
     * Last MenuContent parsed from the server. onSuccess uses it to restore the display when the
     * server rejects a range.
     */
    private MenuContent contentBean;

    private Handler handler;

    /**
     * Save modes tied to the two buttons of whichever dialog MyHandler last showed. The confirm
     * callbacks copy one of them into saveMode.
     */
    private String leftMode = "";
    private String rightMode = "";
    private String saveMode = "";
    /**
     * Range most recently returned or accepted by the server. onSuccess rolls beginTime and
     * endTime back to it after a conflict, and setDatePicker checks against rightBegin in edit
     * mode.
     */
    private String rightBegin = "";
    private String rightEnd = "";
    private DialogCommonTwoBtn backHintDialog;

    private static final int REQUEST_SET_MENU = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any click can start the background check, because that
        // thread posts its result through it.
        handler = new MyHandler(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_menu_add));
        beginTime = "";
        endTime = "";
        deadTime = "";
        changeDate = "";

        mList = new ArrayList<>();
        dayLists = new ArrayList<>();
        dialogList = new ArrayList<>();

        listview = mPullToRefresh.getRefreshableView();
        mAdapter = new MenuContentAdapter(this, mList, this);
        listview.setAdapter(mAdapter);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);

        // Without the extra, the screen starts in add mode.
        isAdd = getIntent().getBooleanExtra("isAdd", true);

        // Edit mode shows the range and deadline text instead of the picker icons, then fetches
        // the stored menu. Add mode leaves menuId empty until a range is created.
        if (!isAdd) {
            menuId = this.getIntent().getStringExtra("menuId");
            lLayoutRangeDate.setVisibility(View.VISIBLE);
            tvDeadTime.setVisibility(View.VISIBLE);
            ivRangeDate.setVisibility(View.GONE);
            ivDeadTime.setVisibility(View.GONE);

            getMenuData();
        } else {
            menuId = "";
            lLayoutRangeDate.setVisibility(View.GONE);
            tvDeadTime.setVisibility(View.GONE);
            ivRangeDate.setVisibility(View.VISIBLE);
            ivDeadTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取菜谱列表
     */
    private void getMenuData() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMenu(menuId);
        // The reply comes back through onSuccess with type url_create and is parsed by dataDeal.
        netUtils.httpRequest(this, url_create, list);
    }

    /**
     * 创建菜谱
     */
    protected void createMenu() {
        // In add mode changeDate is always "true". In edit mode it is "false" only when both
        // chosen strings equal the start and end dates in the loaded contentBean.
        if (isAdd) {
            changeDate = "true";
        } else {
            if (beginTime.equals(contentBean.getStartDate()) && endTime.equals(contentBean.getEndDate())) {
                changeDate = "false";
            } else {
                changeDate = "true";
            }
        }
        netUtils.setResponseListener(this);
        // beginTime and endTime must already be filled in by setData; the tvCompleteDate click
        // handler calls setData just before this method.
        ContentValues list = mApiImpl.createMenu(menuId, beginTime, endTime, changeDate);
        netUtils.httpRequest(this, url_create, list);
    }

    /**
     * 提交菜谱
     */
    private void submit() {
        // haceNull is cleared here even though checkData has already set it.
        this.haceNull = false;

        deadTime = tvDeadTime.getText().toString().trim();

        // Nothing is sent unless the deadline's day comes before beginTime and a save mode has
        // been chosen. An empty saveMode makes this a silent no-op.
        if (checkDeadTimeAndBeginTime(beginTime, deadTime)) {
            if (!TextUtils.isEmpty(saveMode)) {
                netUtils.setResponseListener(this);
                // data.toString() carries the menuData built by the most recent checkData run.
                ContentValues list = mApiImpl.submitMenu(menuId, beginTime, endTime, deadTime, saveMode, data.toString());
                netUtils.httpRequest(this, url_submit, list);
            }
        }
    }

    /**
     * 检查截止时间和日期
     */
    private boolean checkDateIsNull() {
        // Returns true only when a range has been chosen and the deadline label holds text, and
        // shows a toast for the first missing value. It also copies the untrimmed label into
        // deadTime; submit later trims it.
        boolean flag = false;

        if (TextUtils.isEmpty(beginTime)) {
            CommonUtil.StartToast(this, "请选择菜谱日期");
        } else {
            deadTime = tvDeadTime.getText().toString();
            if (TextUtils.isEmpty(deadTime)) {
                CommonUtil.StartToast(this, "请选择点餐截止时间");
            } else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 比较字符串大小
     *
     * @param start 开始时间
     * @param dead  截止时间
     *              默认开始时间>截止时间 说明没问题
     */
    private boolean checkDeadTimeAndBeginTime(String start, String dead) {
        // Compares the two values as integers after dropping every "." and keeping only the part
        // of dead before the first space. For example, if start strips to 102 and dead to 101, the
        // difference is 1 and the check passes; equal values give 0 and fail. Integer.parseInt
        // throws NumberFormatException if either stripped string is not a plain integer.
        boolean flag = false;
        String startTimes = start.replace(".", "").trim();
        String deadTimes = dead.split(" ")[0].replace(".", "").trim();
        int currentDecreese = Integer.parseInt(startTimes) - Integer.parseInt(deadTimes);
        // A deadline on the same day as the start counts as too late, not only one after it.
        if (currentDecreese <= 0) {
            LogUtil.e(startTimes + "===" + deadTimes);
            CommonUtil.StartToast(this, "截止时间必须早于菜谱开始时间");
        } else {
            flag = true;//没问题
        }
        return flag;
    }

    /**
     * Both Date objects are changed in place by the calendar listener, then formatted by setData.
     */
    private Date beginDate = new Date();
    private Date endDate = new Date();

    @Event(value = {R.id.lLayoutRangedateClick, R.id.lLayoutDeadTime, R.id.tvSubmitMenuList, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.lLayoutRangedateClick:
                // The range dialog is built once and reused, so the calendar's selection state and
                // the isFirst and isComplete flags carry over between openings.
                if (theDialog == null) {
                    initDialog();
                }
                theDialog.show();
                break;
            case R.id.lLayoutDeadTime:
                setDatePicker(this, tvDeadTime);
                break;
            case R.id.tvSubmitMenuList:
                // With an empty row list, the tap does nothing after the date checks pass.
                if (checkDateIsNull()) {//当菜谱日期和点餐时间都选定以后，才可以提交菜谱
                    if (mList != null && mList.size() > 0) {
                        showProgressDialog("正在检查菜谱数据..");
                        // checkData runs off the main thread, and its results reach the UI only
                        // through the BTN_SUBMIT message, which MyHandler handles after closing
                        // the progress dialog.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                checkData();
                                Message msg = new Message();
                                msg.what = BTN_SUBMIT;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }
                break;
            case R.id.tvBack:
                back();
                break;
        }
    }

    /**
     * 选择点餐截止时间
     */
    private void setDatePicker(final Context context, final TextView textView) {
        // The cast assumes the context is a FragmentActivity; this activity always passes itself.
        new SlideDateTimePicker.Builder(((FragmentActivity) context).getSupportFragmentManager()).setInitialDate(new Date())
                .setIs24HourTime(true).setTheme(2)
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // Only moments after now are accepted; past or current times just show a
                        // toast.
                        if ((date.getTime() - (new Date()).getTime()) > 0) {
                            String deadTime = DateUtil.sf.format(date);
                            // In add mode the deadline is checked against the range the user
                            // picked. In edit mode it is checked against the range the server last
                            // returned.
                            String strs = isAdd ? beginTime : rightBegin;
                            // With no start chosen yet, any future deadline is accepted; submit
                            // checks it again against beginTime later.
                            if (!TextUtils.isEmpty(strs)) {

                                boolean vflag = checkDeadTimeAndBeginTime(isAdd ? beginTime : rightBegin, deadTime);
                                if (vflag) {
                                    tvDeadTime.setVisibility(View.VISIBLE);
                                    ivDeadTime.setVisibility(View.GONE);
                                    textView.setText(deadTime);
                                }
                            } else {
                                tvDeadTime.setVisibility(View.VISIBLE);
                                ivDeadTime.setVisibility(View.GONE);
                                textView.setText(deadTime);
                            }
                        } else {
                            CommonUtil.StartToast(AddOrEditMenuActivity.this, "截止时间应该大于当前时间哦");
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {

                    }
                }).build().show();

    }

    /**
     * 检查菜谱内容设置有无空缺提示
     */
    private void checkData() {
        // Resets the output state on each run, so repeated checks do not pile up stale dialog
        // entries or JSON.
        haceNull = false;
        data = new JSONObject();
        dialogList.clear();
        try {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < mList.size(); i++) {

                // Only time-slot rows (type "1") carry dishes; day header rows are skipped.
                if (mList.get(i).getType().equals("1")) {
                    List<ContentList> contentLists = mList.get(i).getContentList();

                    if (contentLists != null && contentLists.size() != 0) {
                        StringBuilder idsSingle = new StringBuilder();
                        String menuTypeIdSingle = "";
                        //检查菜单是否有空缺
                        for (int j = 0; j < contentLists.size(); j++) {
                            // Items flagged "0" are merged into one entry per slot. Their ids are
                            // joined with trailing commas, so ids 5 and 7 give "5,7,". The
                            // menuTypeId comes from the last such item.
                            if (contentLists.get(j).getFlag().equals("0")) {
                                idsSingle.append(contentLists.get(j).getId() + ",");
                                menuTypeIdSingle = contentLists.get(j).getMenuTypeId();
                            } else if (contentLists.get(j).getFlag().equals("1")) {
                                JSONObject jsonObject = new JSONObject();
                                JSONObject jObjectGroup = new JSONObject();

                                jObjectGroup.put("dishIds", contentLists.get(j).getIds());
                                jObjectGroup.put("price", contentLists.get(j).getPrice());

                                jsonObject.put(mList.get(i).getDayId() + "@" + mList.get(i).getTimeId() + "@" + contentLists.get(j).getMenuTypeId(), jObjectGroup);
                                jsonArray.put(jsonObject);
                            }
                        }
                        if (idsSingle.toString().length() > 0) {
                            JSONObject jsonObject = new JSONObject();
                            JSONObject jObjectSingle = new JSONObject();
                            jObjectSingle.put("dishIds", idsSingle.toString());
                            jsonObject.put(mList.get(i).getDayId() + "@" + mList.get(i).getTimeId() + "@" + menuTypeIdSingle, jObjectSingle);
                            jsonArray.put(jsonObject);
                        }
                    } else {
                        haceNull = true;
                        DialogNoMenuBean bean = new DialogNoMenuBean(mList.get(i).getDayDate(), mList.get(i).getName(), "未设置菜单");
                        dialogList.add(bean);
                    }
                }
            }
            data.putOpt("menuData", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list handle the tap, so groups still expand and collapse
        // normally.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Code "1" means success. Replies are told apart by comparing type with the request path.
        if (code.equals("1")) {
            if (type.equals(url_create)) {
                dataDeal(0, data);
            }
            if (type.equals(url_submit)) {

                String s = "";
                // Maps the server's generic "success" text to a message for save mode "0" or "1".
                // For any other mode the text stays empty.
                if (saveMode.equals("0"))
                    s = "保存并发布成功!";
                else if (saveMode.equals("1"))
                    s = "保存成功!";

                msg = msg.equals("success") ? s : msg;

                CommonUtil.StartToast(this, msg);
                // RESULT_OK tells the calling screen that the menu changed.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // When the server rejects the range as already taken, the labels and the range strings
            // go back to the values last loaded, so the screen matches the server again.
            if (msg.equals("该时间段已存在菜谱")) {
                if (contentBean != null) {
                    tvDeadTime.setText(contentBean.getDeadTime());
                    tvBeginWeek.setText(contentBean.getStartWeek());
                    tvEndWeek.setText(contentBean.getEndWeek());
                    tvBeginDate.setText(contentBean.getStartDate());
                    tvEndDate.setText(contentBean.getEndDate());

                    beginTime = rightBegin;
                    endTime = rightEnd;
                }
            }

            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, message);
    }

    /**
     * Only TYPE 0 is handled; it parses a url_create reply into contentBean.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                contentBean = GsonTools.gson2Bean(data.toString(), MenuContent.class);

                // In edit mode the server's start and end times become both the working range and
                // the fallback range. In add mode the range the user just picked becomes the
                // fallback.
                if (!isAdd) {
                    tvDeadTime.setText(contentBean.getDeadTime());
                    tvBeginWeek.setText(contentBean.getStartWeek());
                    tvEndWeek.setText(contentBean.getEndWeek());
                    tvBeginDate.setText(contentBean.getStartDate());
                    tvEndDate.setText(contentBean.getEndDate());

                    beginTime = contentBean.getStartTime();
                    endTime = contentBean.getEndTime();
                    rightBegin = contentBean.getStartTime();
                    rightEnd = contentBean.getEndTime();
                } else {
                    rightBegin = beginTime;
                    rightEnd = endTime;
                }
                // A reply with no day list leaves the existing rows and adapter untouched.
                if (contentBean.getDayList() != null) {
                    dayLists.clear();
                    dayLists.addAll(contentBean.getDayList());

                    mList.clear();
                    exchangeData();
                    // The adapter is notified only when rows exist. The helper then gets the day
                    // list with the empty-state layout.
                    if (mList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    }
                    Utils.noDataPullToRefreshExpandPerfect(dayLists, mPullToRefresh, llNoData);
                }
                break;
        }
    }

    /**
     * Appends to mList, so the caller clears it first. For example, two days with three slots each
     * produce 2 headers plus 6 slot rows, 8 rows in total. Each slot row copies its day's id, date
     * and week name, and shares the server's content list object.
     */
    private void exchangeData() {
        for (int i = 0; i < dayLists.size(); i++) {

            MyMenuContent NoChild = new MyMenuContent();
            NoChild.setType("0");
            NoChild.setDayId(dayLists.get(i).getDayId());
            NoChild.setDayDate(dayLists.get(i).getDayDate());
            NoChild.setWeekName(dayLists.get(i).getWeekName());

            mList.add(NoChild);

            List<MenuContent.TimeList> timeLists = dayLists.get(i).getTimeList();
            for (int j = 0; j < timeLists.size(); j++) {
                MyMenuContent haveChild = new MyMenuContent();
                haveChild.setType("1");
                haveChild.setTimeId(timeLists.get(j).getTimeId());
                haveChild.setName(timeLists.get(j).getName());
                haveChild.setDayDate(dayLists.get(i).getDayDate());
                haveChild.setDayId(dayLists.get(i).getDayId());
                haveChild.setWeekName(dayLists.get(i).getWeekName());
                List<ContentList> contentList = timeLists.get(j).getContentList();
                haveChild.setContentList(contentList);
                mList.add(haveChild);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from SetMenuContentActivity are handled. A null or empty selection leaves
        // the row as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SET_MENU:
                    List<ContentList> mchooseList = (List<ContentList>) data.getSerializableExtra("myChooseResult");

                    if (mchooseList != null && mchooseList.size() > 0) {
                        // currentGroupPosition was saved by setMenu before the child screen was
                        // started.
                        mList.get(currentGroupPosition).setContentList(mchooseList);
                        listview.expandGroup(currentGroupPosition);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private Dialog theDialog;
    private CalendarPickerView dialogView;
    private LinearLayout layoutView;

    private ArrayList<Date> dates = new ArrayList<>();
    private boolean isFirst = true;
    private boolean isComplete = false;


    /**
     * Builds the range dialog. The calendar runs from today to one year ahead in RANGE mode. The
     * Done button acts only after a valid range is picked, and it calls setData before createMenu
     * so that the request sends the new strings.
     */
    private void initDialog() {
        layoutView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
        dialogView = (CalendarPickerView) layoutView.findViewById(R.id.calendar_view);

        TextView tvCompleteDate = (TextView) layoutView.findViewById(R.id.tvCompleteDate);
        tvCompleteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isComplete) {
                    theDialog.dismiss();

                    setData();
                    createMenu();
                } else {
                    CommonUtil.StartToast(AddOrEditMenuActivity.this, "请选择合适的日期区间");
                }
            }
        });

        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        dialogView.init(new Date(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);

        dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // A two-tap state machine. The first tap sets begin and end to that day and counts
                // as complete, which makes a one-day range. A second tap on or after begin sets
                // end and resets for a new range.
                if (isFirst) {
                    beginDate.setTime(date.getTime());
                    endDate.setTime(date.getTime());
                    isFirst = false;
                    isComplete = true;
                } else {
                    if (date.getTime() - beginDate.getTime() >= 0) {
                        isFirst = true;
                        isComplete = true;
                        endDate.setTime(date.getTime());
                    } else {
                        beginDate.setTime(date.getTime());
                        endDate.setTime(date.getTime());
                        isComplete = false;
                    }
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        theDialog = new Dialog(this, R.style.dialog);
        theDialog.setContentView(layoutView);
        theDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = theDialog.getWindow();
        assert dialogWindow != null;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimationStyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Full screen width, 60% of the screen height, anchored to the bottom.
        params.width = ScreenTools.getScreenWidth(this);
        params.height = (int) (ScreenTools.getScreenHeight(this) * 0.6);
        dialogWindow.setAttributes(params);
        theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                dialogView.fixDialogDimens();
            }
        });
    }

    /**
     * Fills the range labels from beginDate and endDate, then formats beginTime and endTime, which
     * createMenu sends and the deadline checks parse.
     */
    protected void setData() {
        ivRangeDate.setVisibility(View.GONE);
        lLayoutRangeDate.setVisibility(View.VISIBLE);

        tvBeginWeek.setText(DateUtil.getWeek(beginDate));
        tvBeginDate.setText(DateUtil.sf_month_day.format(beginDate));

        tvEndWeek.setText(DateUtil.getWeek(endDate));
        tvEndDate.setText(DateUtil.sf_month_day.format(endDate));

        beginTime = DateUtil.sf_no_hms.format(beginDate);
        endTime = DateUtil.sf_no_hms.format(endDate);
    }

    @Override
    public void setMenu(int groupPos) {
        Intent i = new Intent(this, SetMenuContentActivity.class);
        MyMenuContent content = mList.get(groupPos);
        currentGroupPosition = groupPos;
        i.putExtra("contentBean", content);
        i.putExtra("menuId", menuId);
        if (content.getContentList().size() == 0)
            i.putExtra("isAdd", true);
        else
            i.putExtra("isAdd", false);
        startActivityForResult(i, REQUEST_SET_MENU);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is taken over, so a held key does not start several
        // background checks.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With rows present, the same background check as publishing runs and ends in a BTN_BACK
     * message. With no rows, the screen closes at once.
     */
    private void back() {
        if (mList != null && mList.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkData();
                    Message msg = new Message();
                    msg.what = BTN_BACK;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            finish();
        }
    }

    @Override
    public void confirmLeftMode() {
        saveMode = leftMode;
        if (saveMode.equals("3")) {
            finish();
        } else {
            if (checkDateIsNull()) {
                submit();
            }
        }
    }

    @Override
    public void confirmRightMode() {
        // Takes the right button's mode, then validates and submits like the left button.
        saveMode = rightMode;
        if (checkDateIsNull())
            submit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler = null;
    }

    private class MyHandler extends Handler {
        WeakReference<AddOrEditMenuActivity> wr;

        public MyHandler(AddOrEditMenuActivity activity) {
            wr = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper because the handler was created in onCreate. The progress
            // dialog is closed first for both message types.
            closeProgressDialog();
            switch (msg.what) {
                case 0:
                    // If any slot is empty, a dialog lists the gaps and the user picks a mode:
                    // left "1", right "2". If nothing is empty, the menu is submitted at once with
                    // mode "1".
                    if (haceNull) {
                        if (hintDialog == null) {
                            hintDialog = new DialogHaveMenuNoSet(AddOrEditMenuActivity.this);
                            hintDialog.setConfirmCallback(AddOrEditMenuActivity.this);
                        }
                        hintDialog.setDialogTitle("您还有未设置的菜谱，确定要发布菜谱吗？");
                        hintDialog.setDialogListVisible(true);
                        hintDialog.setDialogList(dialogList);
                        hintDialog.setDialogBtn("已确认，立刻发布", "先保存，下次继续");
                        hintDialog.getDialog().show();

                        leftMode = "1";
                        rightMode = "2";
                    } else {
                        saveMode = "1";
                        submit();
                    }
                    break;
                case 1:
                    if (backHintDialog == null) {
                        backHintDialog = new DialogCommonTwoBtn(AddOrEditMenuActivity.this);
                        backHintDialog.setBackHintConfirmCallback(AddOrEditMenuActivity.this);
                    }
                    // The back dialog's text and modes depend on whether any slot was empty. If
                    // none were, left is "2" and right is "1"; if some were, left is "3" (exit)
                    // and right is "2".
                    if (!haceNull) {
                        backHintDialog.setDialogTitle("您已设置完菜谱，确定退出？");
                        backHintDialog.setDialogBtn("不发布，暂且保存", "先发布，然后退出");
                        backHintDialog.getDialog().show();

                        leftMode = "2";
                        rightMode = "1";
                    } else {
                        backHintDialog.setDialogTitle("您还有未设置的菜谱，确定退出？");
                        backHintDialog.setDialogBtn("不保存，立刻退出", "先保存，下次继续");
                        backHintDialog.getDialog().show();

                        leftMode = "3";
                        rightMode = "2";
                    }
                    break;
            }
        }
    }
}
