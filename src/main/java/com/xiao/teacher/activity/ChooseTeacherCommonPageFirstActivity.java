/*
 * Shows every teacher from the contact list endpoint, sorted by pinyin initial, with a letter
 * sidebar and a text filter. A header row at position 0 opens
 * ChooseTeacherCommonPageSecondActivity. In single mode, tapping a teacher starts the calling
 * screen, chosen by the fromPage label, with that teacher's id, name and talk id. In multi mode,
 * taps toggle ids in mChooseIds, and the complete button sends the ids and matching names to the
 * caller. The back path restarts the caller with empty selection extras. mList is the shared,
 * sorted source list. mChooseIds is the selection state; it is restored from the intent and from
 * the second page's result.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseTeacherCommonPageAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.util.CharacterParser;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.PinyinComparator;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 获取通讯录并选择老师 <br/>
 * 此类是用来接收所有老师 <br/>
 * 也就是说不局限于年级段与班级
 */
@ContentView(R.layout.activity_choose_teacher_common_page_first)
public class ChooseTeacherCommonPageFirstActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.etFilter)
    private ClearEditText etFilter;

    @ViewInject(R.id.sidebar)
    private SideBar sidebar;

    @ViewInject(R.id.tvDialog)
    private TextView tvDialog;

    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * Full sorted contact list. The adapter may be showing a filtered subset of it after
     * filterData.
     */
    private List<ContactModel> mList;
    private ChooseTeacherCommonPageAdapter mAdapter;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private String url_contactlist = "/API/teacher/teacherContactListV460.do";

    private boolean isSingle;
    private String chooseType;
    private String fromPage;
    /**
     * Created only in multi mode; in single mode this and mChooseNames stay null.
     */
    private List<String> mChooseIds;//要选择的人的Id
    private List<String> mChooseNames;//要选择的人的name

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getList();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        tvText.setText("完成");

        // When the extra is absent, the picker runs in single mode.
        isSingle = getIntent().getBooleanExtra("isSingle", true);
        chooseType = getIntent().getStringExtra("chooseType");
        fromPage = getIntent().getStringExtra("fromPage");

        if (isSingle) {//isSingle - true：单选  - false：多选
            // The complete button is hidden and disabled in single mode, which keeps the complete
            // branch of onClick, and its use of the null mChooseIds, from running.
            tvText.setVisibility(View.INVISIBLE);
            tvText.setEnabled(false);
        } else {//创建要选择的人的id集合
            tvText.setVisibility(View.VISIBLE);
            tvText.setEnabled(true);
            mChooseIds = getIntent().getStringArrayListExtra("mChooseIds");
            if (mChooseIds == null) {
                mChooseIds = new ArrayList<>();
            }
            mChooseNames = new ArrayList<>();
        }

        mList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // The sidebar and filter stay disabled until dataDeal receives a non-empty teacher list.
        sidebar.setEnabled(false);
        etFilter.setEnabled(false);
        listview.setOnItemClickListener(this);
        sidebar.setTextView(tvDialog);//设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (mList == null || mList.size() == 0) {
                    return;
                }
                // getPositionForSection gives an index in the adapter's data; -1 means no teacher
                // starts with that letter.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // +1 skips the header row added below, which takes ListView position 0.
                    listview.setSelection(position + 1);
                }
            }
        });

        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The header is row 0, so every teacher row's ListView position is its adapter index plus
        // one; onItemClick relies on this.
        View v = LayoutInflater.from(this).inflate(R.layout.include_head_oa_chooseapprover_basisdepartmentstructure, null);
        listview.addHeaderView(v);

        mAdapter = new ChooseTeacherCommonPageAdapter(ChooseTeacherCommonPageFirstActivity.this, mList);
        listview.setAdapter(mAdapter);
    }

    private void getList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.contactlist();
        netUtils.httpRequest(ChooseTeacherCommonPageFirstActivity.this, url_contactlist, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack://返回
                back();
                break;

            case R.id.tvText://完成
                // Only reachable in multi mode, where mChooseIds is non-null.
                if (mChooseIds.size() <= 0) {
                    CommonUtil.StartToast(ChooseTeacherCommonPageFirstActivity.this, "您还没有选择哦");
                } else {
                    mChooseNames.clear();
                    // Names are rebuilt from mList on every press, so they follow the current ids.
                    mChooseNames.addAll(getMyChooseNamesList());  //保存所选人的姓名

                    Intent intent = new Intent();
                    // fromPage must be non-null, because switching on a null String throws
                    // NullPointerException. Labels must match exactly, including their trailing
                    // spaces; each multi-select caller has its label here.
                    switch (fromPage) {
                        // Only these four labels get a target class here; back() and onItemClick
                        // accept more labels.
                        case "FROM_PAGE_MeetAdd "://会议的添加
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddOrEditMeetActivity.class);
                            break;
                        case "TeacherLeaveAdd ":

                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddTeacherLeaveActivity.class);

                            break;
                        case "TeacherLeaveApprove ":

                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AgreeTeacherLeaveActivity.class);

                            break;
                        case "TourCourseAdd ":
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddTourCourseActivity.class);
                            break;
                    }
                    intent.putExtra("chooseType", chooseType);//选择状态
                    intent.putExtra("mChooseIds", (Serializable) mChooseIds);  //保存所选人的id
                    intent.putExtra("mChooseNames", (Serializable) mChooseNames);  //保存所选人的姓名
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is handled and consumed, so the caller is
        // restarted through back() instead of the default pop.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        Intent intent = new Intent();
        // switch on a null String throws NullPointerException, so fromPage must be set for back()
        // as well. The labels must match the callers exactly, including trailing spaces.
        String fromPage = this.fromPage;
        switch (fromPage) {
            case "FROM_PAGE_MeetAdd "://会议的添加
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddOrEditMeetActivity.class);
                break;
            case "FROM_PAGE_SaveMeet "://会议保存
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveMeetApproveActivity.class);
                break;

            case "AdjustCourse"://教改调课
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddAdjustCourseActivity.class);
                break;
            case "SaveAdjustCourseApprove"://教改调课
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveAdjustCourseApproveActivity.class);
                break;
            case "TeacherResign"://教师离职
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddOrEditResignActivity.class);
                break;
            case "StudentLeave"://学生请假单个
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveStuLeaveApproveActivity.class);
                break;
            case "FROM_PAGE_StudentLeaveMany"://学生请假批量
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveStuLeaveBatchApproveActivity.class);
                break;
            case "AddFilePrint"://添加文印文件
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddFilePressActivity.class);
                break;
            case "SaveFilePrint"://保存文印文件
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveFilePrintApproveActivity.class);
                break;

            case "TeacherLeaveAdd ":

                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddTeacherLeaveActivity.class);

                break;
            case "TeacherLeaveApprove ":

                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AgreeTeacherLeaveActivity.class);

                break;

            case "LEDNoticeAdd "://LED消息
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddLEDNoticeActivity.class);
                break;

            case "LEDNoticeSave "://LED消息
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveLEDNoticeApproveActivity.class);
                break;
            case "TourCourseAdd ":
                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddTourCourseActivity.class);
                break;
        }

        intent.putExtra("chooseType", chooseType);//选择状态
        // Every selection extra is an empty String, so the caller receives a "nothing chosen"
        // result. Note that mChooseIds and mChooseNames are Strings here rather than lists.
        intent.putExtra("teacherId", "");//选择的老师Id
        intent.putExtra("talkId", "");  //会话id
        intent.putExtra("teacherName", "");  //老师名字
        intent.putExtra("mChooseNames", "");  //保存所选人的姓名
        intent.putExtra("mChooseIds", "");  //保存所选人的id
        startActivity(intent);
        // Finishing after the start removes this picker from the back stack.
        finish();
    }

    /**
     * Maps each selected id to a name by linear search in mList, keeping the order of mChooseIds.
     * Ids with no matching teacher are skipped, so the result can be shorter. For example, ids
     * [t2, t9] with only t2 loaded gives one name.
     */
    private List<String> getMyChooseNamesList() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mChooseIds.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {
                if (mChooseIds.get(i).equals(mList.get(j).getTeacherId())) {
                    names.add(mList.get(j).getTeacherName());
                    break;
                }
            }
        }

        return names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position 0 is the header row; all other positions are teacher rows.
        switch (position) {
            case 0:

                intent.setClass(ChooseTeacherCommonPageFirstActivity.this, ChooseTeacherCommonPageSecondActivity.class);
                intent.putExtra("isSingle", this.isSingle);
                intent.putExtra("chooseType", chooseType);//选择状态
                intent.putExtra("fromPage", fromPage);
                if (isSingle) {
                    startActivity(intent);
                } else {
                    intent.putExtra("mChooseIds", (Serializable) mChooseIds);
                    // Multi mode sends the current ids and waits for a result under 10086, the
                    // code that onActivityResult handles. Single mode does not wait for a result.
                    startActivityForResult(intent, 10086);
                }
                break;

            default://列表项，position 含头部视图
                // Reads from the adapter's current list, so the index is correct even while a
                // filter is active.
                ContactModel item = mAdapter.getItem(position - 1);

                if (isSingle) {//isSingle - true：单选  - false：多选
                    item.setChecked(true);
                    mAdapter.notifyDataSetChanged();

                    // -1 means no label matched. Each fromPage label is turned into a flag here
                    // and into a target class below, so the two switches must be kept in sync.
                    int flag = -1;
                    switch (fromPage) {
                        case "FROM_PAGE_MeetAdd "://会议的添加
                            flag = 0;
                            break;
                        case "FROM_PAGE_SaveMeet "://会议保存
                            flag = 1;
                            break;
                        case "AdjustCourse"://教改调课
                            flag = 2;
                            break;
                        case "SaveAdjustCourseApprove"://教改调课
                            flag = 3;
                            break;
                        case "TeacherResign"://教师离职
                            flag = 4;
                            break;
                        case "StudentLeave"://学生请假
                            flag = 5;
                            break;
                        case "FROM_PAGE_StudentLeaveMany"://学生请假批量
                            flag = 6;
                            break;
                        case "AddFilePrint"://添加文印文件
                            flag = 7;
                            break;
                        case "SaveFilePrint"://保存文印文件
                            flag = 8;
                            break;
                        case "TeacherLeaveAdd ":

                            flag = 9;

                            break;
                        case "TeacherLeaveApprove ":

                            flag = 10;

                            break;
                        case "LEDNoticeAdd "://LED消息添加
                            flag = 11;
                            break;
                        case "LEDNoticeSave "://LED消息保存
                            flag = 12;
                            break;
                        case "TourCourseAdd ":
                            flag = 13;
                            break;
                    }

                    // An unmatched flag leaves the intent with no target class.
                    switch (flag) {
                        case 0:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddOrEditMeetActivity.class);
                            break;
                        case 1:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveMeetApproveActivity.class);
                            break;
                        case 2:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddAdjustCourseActivity.class);
                            break;
                        case 3:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveAdjustCourseApproveActivity.class);
                            break;
                        case 4:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddOrEditResignActivity.class);
                            break;
                        case 5:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveStuLeaveApproveActivity.class);
                            break;
                        case 6:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveStuLeaveBatchApproveActivity.class);
                            break;
                        case 7:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddFilePressActivity.class);
                            break;
                        case 8:
                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveFilePrintApproveActivity.class);
                            break;

                        case 9:

                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddTeacherLeaveActivity.class);

                            break;
                        case 10:

                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AgreeTeacherLeaveActivity.class);

                            break;

                        case 11:

                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddLEDNoticeActivity.class);

                            break;
                        case 12:

                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, SaveLEDNoticeApproveActivity.class);

                            break;

                        case 13:

                            intent.setClass(ChooseTeacherCommonPageFirstActivity.this, AddTourCourseActivity.class);

                            break;
                    }
                    // Single mode passes one teacher through separate extras, not the id and name
                    // lists that multi mode uses.
                    intent.putExtra("fromPage", fromPage);
                    intent.putExtra("chooseType", chooseType);//选择状态
                    intent.putExtra("teacherId", item.getTeacherId());//选择的老师Id
                    intent.putExtra("teacherName", item.getTeacherName());  //老师名字
                    intent.putExtra("talkId", item.getTalkId());  //会话id
                    LogUtil.e("teacherId:" + item.getTeacherId() + "\nteacherName:" + item.getTeacherName() + "\ntalkId:" + item.getTalkId());

                    startActivity(intent);
                } else {
                    // Toggles both the row's checked flag and its id in mChooseIds.
                    // List.remove(Object) drops the first equal id string.
                    boolean isCheck = item.isChecked();
                    String teacherId = item.getTeacherId();
                    if (isCheck) {
                        item.setChecked(false);
                        mChooseIds.remove(teacherId);
                    } else {
                        item.setChecked(true);
                        mChooseIds.add(teacherId);
                    }

                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int httpCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Server code "1" means success; any other code shows the server's message.
        if (code.equals("1")) {
            if (type.equals(url_contactlist)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(ChooseTeacherCommonPageFirstActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // A failed request only closes the dialog, leaving the list empty and the filter and
        // sidebar disabled.
        closeProgressDialog();
    }

    /**
     * dataType：0 老师列表
     */
    private void dataDeal(int dataType, JSONObject data) {
        switch (dataType) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                List<ContactModel> templist = GsonTools.jsonArray2List(jsonArray, ContactModel.class);
                // An empty or missing list returns early, so the controls stay disabled.
                if (templist == null || templist.size() == 0) {
                    return;
                }

                etFilter.setEnabled(true);
                sidebar.setEnabled(true);

                if (mList != null && mList.size() > 0) {
                    mList.clear();
                }

                for (int i = 0; i < templist.size(); i++) {
                    ContactModel item = templist.get(i);
                    String pinyin = characterParser.getSelling(item.getTeacherName());
                    // The group letter is the first pinyin letter in upper case; a pinyin spelling
                    // starting with "li" gives "L", and anything outside A–Z is grouped under "#".
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        item.setSortLetters(sortString.toUpperCase());
                    } else {
                        item.setSortLetters("#");
                    }

                    mList.add(item);
                }
                // 根据a-z进行排序源数据
                Collections.sort(mList, pinyinComparator);
                mAdapter.notifyDataSetChanged();
                // Restores check marks for ids passed in by the caller, now that the rows exist.
                if (!isSingle && mChooseIds.size() > 0) {
                    setMyChoose();
                }
                break;
        }
    }

    /**
     * Marks each row whose teacher id is in mChooseIds. Ids not found in mList are ignored. The
     * cost is the number of ids times the list size.
     */
    private void setMyChoose() {
        for (int i = 0; i < mChooseIds.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {
                if (mChooseIds.get(i).equals(mList.get(j).getTeacherId())) {
                    mList.get(j).setChecked(true);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<ContactModel> filterDataList = new ArrayList<>();

        // An empty filter uses mList itself, so the sort below reorders the shared list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDataList = mList;
        } else {
            filterDataList.clear();

            for (ContactModel item : mList) {
                String name = item.getTeacherName();
                // A row matches if its name contains the text or its pinyin spelling starts with
                // it. For example, "zh" matches a name spelled "zhang..." by characterParser.
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDataList.add(item);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        try {
            mAdapter.updateListView(filterDataList);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current selection stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10086:
                    // The second page's ids replace the selection. All check marks are cleared
                    // first so that deselected teachers do not stay checked.
                    mChooseIds.clear();
                    mChooseIds.addAll(data.getStringArrayListExtra("mChooseIds"));
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(false);
                    }
                    setMyChoose();
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
