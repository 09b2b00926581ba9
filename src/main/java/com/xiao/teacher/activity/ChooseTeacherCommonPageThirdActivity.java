/*
 * Lists the teachers of one department, grouped and sorted by the first pinyin letter of their
 * names, and lets the user pick one or several. departmentId and the mode extras come from the
 * intent; getList fetches the members, dataDeal fills and sorts mList, and the search box and
 * letter side bar stay disabled until that data arrives. In single-select mode a tap sends the
 * chosen teacher's id, name and talk id to the form screen matched by fromPage. In multi-select
 * mode taps toggle ids in mChooseIds, which the confirm button returns with RESULT_OK. Ids already
 * in mChooseIds show as checked when the list loads.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.xiao.teacher.util.Utils;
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
 * 选取老师
 * 公共第三页：部门老师列表
 */
@ContentView(R.layout.activity_choose_teacher_common_page_third)
public class ChooseTeacherCommonPageThirdActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    /**
     * Endpoint path for the department members; it is also the type key checked in onSuccess.
     */
    private String url_departmentmembers = "/API/teacher/getDepartmentMembersV460.do";


    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.etFilter)
    private ClearEditText etFilter;

    @ViewInject(R.id.sidebar)
    private SideBar sidebar;
    @ViewInject(R.id.tvDialog)
    private TextView tvDialog;

    /**
     * Full member list, cleared and refilled in place by dataDeal; the search filter always starts
     * from it, so clearing the search text brings every member back.
     */
    private List<ContactModel> mList;
    private ChooseTeacherCommonPageAdapter mAdapter;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;


    private String departmentId, departmentName;

    private boolean isSingle;
    private String chooseType;
    private String fromPage;

    /**
     * Selection received from the previous page; row taps change it directly in multi-select mode,
     * and it stays null in single-select mode.
     */
    private List<String> mChooseIds;

    @ViewInject(R.id.tvDepartmentName)
    private TextView tvDepartmentName;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        getList();
    }

    private void initViews() {
        departmentId = getIntent().getStringExtra("departmentId");
        departmentName = getIntent().getStringExtra("departmentName");
        tvText.setText("确定");

        // A missing extra defaults to single select, which hides and disables the confirm button.
        isSingle = getIntent().getBooleanExtra("isSingle", true);
        chooseType = getIntent().getStringExtra("chooseType");
        fromPage = getIntent().getStringExtra("fromPage");

        if (isSingle) {
            tvText.setVisibility(View.INVISIBLE);
            tvText.setEnabled(false);
        } else {
            tvText.setVisibility(View.VISIBLE);
            tvText.setEnabled(true);
            mChooseIds = getIntent().getStringArrayListExtra("mChooseIds");
        }

        mList = new ArrayList<>();

        // The parser and comparator are set up before any data arrives, because dataDeal and
        // filterData both use them.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        tvTitle.setText(getString(R.string.title_department_structure));
        // The header shows the school label joined to the department name with a hyphen.
        tvDepartmentName.setText(getString(R.string.lable_school) + "-" + departmentName);

        // Filtering and letter jumping stay off until dataDeal receives a non-empty member list.
        etFilter.setEnabled(false);
        sidebar.setEnabled(false);
        listview.setOnItemClickListener(this);

        // The side bar shows the letter being touched in tvDialog.
        sidebar.setTextView(tvDialog);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke, including deleting back to empty, which
                // restores the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Ignores touches before any members are loaded; a -1 result means no row to jump
                // to, so the scroll position is left as it is.
                if (mList != null && mList.size() != 0) {
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listview.setSelection(position);
                    }
                }
            }
        });

        // The adapter is attached while mList is still empty; dataDeal fills the list later and
        // notifies it.
        mAdapter = new ChooseTeacherCommonPageAdapter(this, mList);
        listview.setAdapter(mAdapter);
    }

    private void getList() {
        netUtils.setResponseListener(this);
        showProgressDialog();

        // The request carries the department id received from the second page.
        ContentValues list = mApiImpl.oaDepartmentMembers(departmentId);
        netUtils.httpRequest(this, url_departmentmembers, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // Back sets no result, so the second page's onActivityResult sees no RESULT_OK and
                // keeps its earlier selection.
                finish();
                break;

            case R.id.tvText:
                Intent intent = new Intent();
                // Confirm returns the whole current selection; the second page copies it over its
                // own list.
                intent.putExtra("mChooseIds", (Serializable) mChooseIds);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // In single-select mode the row is marked checked and the picked teacher goes straight to
        // a form screen; nothing is returned to the previous page.
        ContactModel item = mAdapter.getItem(position);
        if (isSingle) {
            item.setChecked(true);
            mAdapter.notifyDataSetChanged();

            int pageFlag = 0;
            // fromPage names the form that started the selection; it is first mapped to a page
            // flag, and the flag then picks the target activity. For example "AddFilePrint" gives
            // 7, which opens AddFilePressActivity, and a value with no matching case gives -1,
            // which sets no target class.
            switch (fromPage) {

                case "AddFilePrint":
                    pageFlag = 7;
                    break;
                case "SaveFilePrint":
                    pageFlag = 8;
                    break;
                case "TeacherLeaveAdd ":
                    pageFlag = 9;
                    break;
                case "TeacherLeaveApprove ":
                    pageFlag = 10;
                    break;
                case "LEDNoticeAdd ":
                    pageFlag = 11;
                    break;
                case "LEDNoticeSave ":
                    pageFlag = 12;
                    break;
                case "TourCourseAdd ":
                    pageFlag = 13;
                    break;

                case "FROM_PAGE_MeetAdd ":
                    pageFlag = 0;
                    break;
                case "FROM_PAGE_SaveMeet ":
                    pageFlag = 1;
                    break;

                case "AdjustCourse":
                    pageFlag = 2;
                    break;
                case "SaveAdjustCourseApprove":
                    pageFlag = 3;
                    break;

                case "TeacherResign":
                    pageFlag = 4;
                    break;
                case "StudentLeave":
                    pageFlag = 5;
                    break;
                case "FROM_PAGE_StudentLeaveMany":
                    pageFlag = 6;
                    break;
                default:
                    pageFlag = -1;
                    break;
            }


            switch (pageFlag) {
                case -1:
                    break;
                case 0:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AddOrEditMeetActivity.class);
                    break;

                case 1:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, SaveMeetApproveActivity.class);

                    break;
                case 2:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AddAdjustCourseActivity.class);
                    break;
                case 3:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, SaveAdjustCourseApproveActivity.class);
                    break;
                case 4:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AddOrEditResignActivity.class);
                    break;
                case 5:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, SaveStuLeaveApproveActivity.class);
                    break;
                case 6:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, SaveStuLeaveBatchApproveActivity.class);
                    break;
                case 7:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AddFilePressActivity.class);
                    break;
                case 8:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, SaveFilePrintApproveActivity.class);
                    break;
                case 9:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AddTeacherLeaveActivity.class);
                    break;
                case 10:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AgreeTeacherLeaveActivity.class);
                    break;
                case 11:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AddLEDNoticeActivity.class);
                    break;
                case 12:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, SaveLEDNoticeApproveActivity.class);
                    break;
                case 13:
                    intent.setClass(ChooseTeacherCommonPageThirdActivity.this, AddTourCourseActivity.class);
                    break;
            }

            // Every target gets the same extras, including the picked teacher's id, name and talk
            // id.
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("chooseType", chooseType);
            intent.putExtra("teacherId", item.getTeacherId());
            intent.putExtra("teacherName", item.getTeacherName());
            intent.putExtra("talkId", item.getTalkId());
            LogUtil.e("teacherId:" + item.getTeacherId() + "\nteacherName:" + item.getTeacherName() + "\ntalkId:" + item.getTalkId());
            startActivity(intent);

        } else {
            // In multi-select mode each tap toggles the row and keeps mChooseIds in step: checking
            // adds the teacher id, and unchecking removes it.
            boolean isCheck = item.isChecked();
            String teacherId = item.getTeacherId();
            if (isCheck) {
                item.setChecked(false);
                mChooseIds.remove(teacherId);
            } else {
                item.setChecked(true);
                mChooseIds.add(teacherId);
            }

            // Redraws so the check marks match the new state.
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Server code "1" means success; any other code shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_departmentmembers)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();

        // Unlike the department page, a network failure here also shows the error message.
        CommonUtil.StartToast(this, msg);
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                // When the list is empty or missing, nothing below runs, so the search box and
                // side bar stay disabled and the list stays empty.
                List<ContactModel> templist = GsonTools.jsonArray2List(jsonArray, ContactModel.class);
                if (templist != null && templist.size() != 0) {
                    etFilter.setEnabled(true);
                    sidebar.setEnabled(true);

                    // Clears old entries so a second response cannot leave duplicates.
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    // For each member, the first pinyin letter of the name becomes its sort
                    // letter, and names whose first pinyin character is not A to Z go under "#".
                    // For example, a name whose pinyin starts with "z" gets "Z", and one that
                    // starts with a digit gets "#".
                    for (int i = 0; i < templist.size(); i++) {
                        ContactModel item = templist.get(i);
                        // 汉字转换成拼音
                        String sortString = characterParser.getSelling(item.getTeacherName()).substring(0, 1).toUpperCase();
                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            item.setSortLetters(sortString.toUpperCase());
                        } else {
                            item.setSortLetters("#");
                        }
                        mList.add(item);
                    }

                    // Sorts once, after every sort letter has been set.
                    Collections.sort(mList, pinyinComparator);


                    // Restores the check marks for ids chosen on earlier visits or in other
                    // departments before the list is redrawn.
                    if (!isSingle && mChooseIds.size() > 0) {
                        setMyChoose();
                    }

                    mAdapter.notifyDataSetChanged();

                    if (mList == null || mList.size() <= 0) {
                        Utils.noDataPullToRefresh(this, listview);
                    }
                }

                break;
        }
    }

    /**
     * Nested scan: for each chosen id, the first member with that teacher id is checked; ids from
     * other departments match no row and are left as they are. The cost is the number of chosen
     * ids times the number of members.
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
     * 根据输入框中的值来过滤数据，并更新listview
     */
    private void filterData(String filterStr) {
        // With empty text the full mList is shown; otherwise a name matches if it contains the
        // text or its pinyin starts with it, so typing "zh" keeps names whose pinyin begins with
        // zh.
        List<ContactModel> filterDataList = new ArrayList<ContactModel>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDataList = mList;
        } else {
            filterDataList.clear();
            for (ContactModel item : mList) {
                String name = item.getTeacherName();
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDataList.add(item);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        try {
            // The adapter gets the filtered list; checked state is stored on the ContactModel
            // items themselves, so it stays the same when the filter changes.
            mAdapter.updateListView(filterDataList);

        } catch (Exception e) {

        }
    }
}
