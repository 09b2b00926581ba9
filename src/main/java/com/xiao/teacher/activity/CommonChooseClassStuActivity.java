/*
 * Lets a teacher pick a student from a class: on creation it requests the class list, selects the
 * first class, then requests that class's students, and picking another class in the dropdown
 * repeats the student request. Each student response is turned into groups by the first pinyin
 * letter of the names and shown fully expanded in the expandable list, with the sidebar jumping to
 * a letter's group. In single mode, tapping a student returns that student's id and name to the
 * caller and closes the screen. tvClass is disabled whenever a request starts and is re-enabled
 * only after a student-list response or failure. The sidebar is enabled only after a student list
 * succeeds.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.CommonChooseClassStuAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.CommonChooseStuGroup;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.util.CharacterParser;
import com.xiao.teacher.util.CommonChooseStuComparator;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogCommonTwoBtn;
import com.xiao.teacher.view.SideBar;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述:通用选择班级学生
 */
@ContentView(R.layout.activity_common_choose_class_stu)
public class CommonChooseClassStuActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback {
    /**
     * Selector passed to dataDeal to tell a class-list payload from a student-list payload.
     */
    private static final int TYPE0 = 0;//获取班级列表
    private static final int TYPE1 = 1;//获取班级学生
    @ViewInject(R.id.rlTitle)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;//年级下班级
    private ExpandableListView listview;

    @ViewInject(R.id.sidebar)
    private SideBar sidebar;//滑动条（全屏）
    @ViewInject(R.id.tvDialog)
    private TextView tvDialog;

    /**
     * Both paths also serve as the request type that onSuccess and onFailure compare against to
     * route each response.
     */
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";//班级列表
    private String url_studentlist = "/API/teacher/tchClassStudentV460.do";//班级下学生列表

    private MySpinnerView mSpinnerView;//班级mPopWin
    private ChooseClassAdapter mClassAdapter;//班级Adapter---mPopWin
    private List<ClassModel> mListClass;//班级List

    /**
     * Flat list from the latest student response; sortData rebuilds the grouped list from it each
     * time.
     */
    private List<IdNameBean> mList;//学生list
    /**
     * The adapter holds this exact list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CommonChooseStuGroup> mList_student_group;//学生分组
    private CommonChooseClassStuAdapter mAdapter;//学生adapter
    private CharacterParser characterParser;//汉字转拼音
    private CommonChooseStuComparator personComparator;//排序
    /**
     * Empty until the first class list arrives; it is the class sent with every student request.
     */
    private String classId;

    private DialogCommonTwoBtn backHintDialog;
    /**
     * Defaults to true when the caller passes no "isSingle" extra.
     */
    private boolean isSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getClassList();
    }

    /**
     * The lists must be created before the adapter, because the adapter is built on
     * mList_student_group and keeps that reference.
     */
    private void initView() {
        classId = "";
        tvTitle.setText(getString(R.string.title_main_class_activity));
        isSingle = getIntent().getBooleanExtra("isSingle", true);

        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        mList_student_group = new ArrayList<>();
        //手机端没有上下拉
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // Kept off until students are loaded, so letter touches do nothing on an empty list.
        sidebar.setEnabled(false);
        sidebar.setTextView(tvDialog);
        mAdapter = new CommonChooseClassStuAdapter(this, mList_student_group);
        listview = mPullToRefresh.getRefreshableView();
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        listview.setAdapter(mAdapter);
        characterParser = new CharacterParser();
        personComparator = new CommonChooseStuComparator();
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Ignores letter touches before any student has been loaded.
                if (mList == null || mList.size() == 0) return;
                //该字母首次出现的位置
                int position = mAdapter.getChartoPosition(s);
                if (position != -1) {
                    listview.setSelectedGroup(position);
                }
            }
        });
    }

    //班级列表
    private void getClassList() {
        tvClass.setEnabled(false);//班级不可选
        // The listener is set again before each request because the shared netUtils delivers
        // callbacks to whichever listener was set last.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    //班级下学生列表
    private void getStudentList() {
        // Class switching is blocked until this response or failure comes back; onSuccess and
        // onFailure turn it back on.
        tvClass.setEnabled(false);//班级不可选
        sidebar.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getclass_manage_student_list(classId);
        netUtils.httpRequest(this, url_studentlist, list);
    }

    @Event({R.id.tvClass, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClass:
                // The dropdown is shown only when classes exist, which also means setPopWin has
                // run and mSpinnerView is not null.
                if (!CommonUtil.isFastDoubleClick()) {
                    //mPopWin弹出
                    if (mListClass != null && mListClass.size() > 0) {
                        mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                        setPopEvent(tvClass, mSpinnerView);
                    }
                }
                break;
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }

    //弹出添加箭头移除箭头
    private void setPopEvent(final TextView tv, MySpinnerView spinner) {
        // Shows an up arrow while the dropdown is open, and the dismiss listener restores the down
        // arrow when it closes.
        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);
        // 重写PopUpWindow中OnDismissListener()中的onDismiss()方法
        spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(
                        R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                tv.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }


    //点击学生切换选中状态
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Flips the tapped student's isCheck flag; for example, an unchecked student becomes
        // checked and the adapter redraws it.
        boolean isCheck = mList_student_group.get(groupPosition).getPersons().get(childPosition).isCheck;
        if (isCheck) {
            mList_student_group.get(groupPosition).getPersons().get(childPosition).isCheck = false;
        } else {
            mList_student_group.get(groupPosition).getPersons().get(childPosition).isCheck = true;
        }
        mAdapter.notifyDataSetChanged();
        //单选直接跳回去
        if (isSingle) {
            Intent intent = new Intent();
            intent.putExtra("studentId", mList_student_group.get(groupPosition).getPersons().get(childPosition).id);
            intent.putExtra("studentName", mList_student_group.get(groupPosition).getPersons().get(childPosition).name);
            setResult(RESULT_OK, intent);
            finish();
        }
        // Returning false does not consume the click, so the list's default child-click handling
        // still runs.
        return false;
    }

    //分组标题不可点击收起
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes every group-header click, so groups cannot be collapsed and stay
        // expanded.
        return true;
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code just shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_classlist)) {
                dataDeal(TYPE0, data);
            } else if (type.equals(url_studentlist)) {
                sidebar.setEnabled(true);
                dataDeal(TYPE1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // Runs whatever the code was, so a failed student request still lets the teacher pick
        // another class.
        if (type.equals(url_studentlist)) {
            tvClass.setEnabled(true);//班级可选
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if (type.equals(url_studentlist)) {
            tvClass.setEnabled(true);//班级可选
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0://班级列表
                // optJSONArray gives null when "list" is absent; the null and size check below
                // then skips all setup.
                JSONArray jsonArray = data.optJSONArray("list");
                List<ClassModel> temp = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                // The field is replaced with the new list, and setPopWin then builds the dropdown
                // adapter on this same list.
                mListClass = temp;
                if (mListClass != null && mListClass.size() > 0) {
                    setPopWin();
                    // The first class is chosen automatically, and its students are requested
                    // straight away.
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());
                    refresh();
                }

                break;
            case TYPE1://班级下学生列表
                JSONArray jsonArray_student = data.optJSONArray("studentList");
                List<IdNameBean> temp_student = GsonTools.jsonArray2List(jsonArray_student, IdNameBean.class);
                // Reuses the same list instance, so the grouping step always sees only the newest
                // class's students.
                if (mList != null && mList.size() > 0) mList.clear();
                if (mList != null) {
                    mList.addAll(temp_student);
                    sortData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gives each student a sort key, sorts with the comparator, then cuts the sorted list into
     * runs of equal first letters. For example, sort keys "LI", "LIU" and "WANG" become group L
     * with two students and group W with one.
     */
    private void sortData() {
        if (mList_student_group != null && mList_student_group.size() > 0)
            mList_student_group.clear();
        for (int i = 0; i < mList.size(); i++) {
            IdNameBean item = mList.get(i);
            String pinyin = characterParser.getSelling(item.name).toUpperCase();
            // Only a first letter from A to Z is kept as a key; names starting with anything else
            // share the "~" key, so they fall into one group.
            if (pinyin.substring(0, 1).matches("[A-Z]")) {
                //以A-Z开头的字母才会排在首字母排序
                item.setEnglish_name(pinyin);
            } else {//以其他开头放于~
                item.setEnglish_name("~");
            }
        }
        Collections.sort(mList, personComparator);
        List<IdNameBean> temp = new ArrayList<>();
        String first_char = "";
        for (int i = 0; i < mList.size(); i++) {
            IdNameBean item = mList.get(i);
            // Grouping only compares each item with the current run, so it relies on the sort
            // above to place equal first letters next to each other.
            if (temp.size() == 0) {//为空时直接添加进去，即第一个元素
                temp.add(item);
                first_char = item.getEnglish_name().substring(0, 1);
            } else {//如果当前item first_char与temp最后一个不等，则之前的为一组，否则放一个组里
                String item_first = item.getEnglish_name().substring(0, 1);
                if (first_char.equals(item_first)) {
                    temp.add(item);
                } else {
                    CommonChooseStuGroup temp_group = new CommonChooseStuGroup();
                    temp_group.setFirstChar(first_char);
                    temp_group.setPersons(temp);
                    mList_student_group.add(temp_group);
                    // A new list is started because the finished group keeps a reference to the
                    // old one.
                    temp = new ArrayList<>();
                    temp.add(item);
                    //当遇到下一组时，给first_char重新赋值
                    first_char = item.getEnglish_name().substring(0, 1);
                }
            }
        }
        //最后一个
        if (mList.size() != 0) {
            CommonChooseStuGroup temp_group = new CommonChooseStuGroup();
            temp_group.setFirstChar(first_char);
            temp_group.setPersons(temp);
            mList_student_group.add(temp_group);
        }
        //显示为"#"的title
        for (int i = 0; i < mList_student_group.size(); i++) {
            if (mList_student_group.get(i).getFirstChar().equals("~")) {
                mList_student_group.get(i).setFirstChar("#");//设置title
            }
        }
        mAdapter.notifyDataSetChanged();
        // The adapter is notified before expanding, so getGroupCount in expandAll already reflects
        // the new groups.
        listview.setSelectedGroup(0);
        expandAll();
        // Toggles the no-data view based on whether any group was produced.
        Utils.noDataListView(mList_student_group, llNoData);
    }

    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }


    private void refresh() {
        getStudentList();
    }

    //定义popWindow显示的样式
    private void setPopWin() {
        // A new spinner and adapter are made on each class-list load; the listener reads
        // mListClass by the chosen position.
        mSpinnerView = new MySpinnerView();//---班级mPopWin
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

            @Override
            public void onResult(int position) {
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvClass.setText(item.getName());
                refresh();
            }
        });
    }

    //返回键回退事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bol = false;
        // Only the first back press is handled here; auto-repeat events and other keys go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            bol = true;
        } else {
            bol = super.onKeyDown(keyCode, event);
        }
        return bol;
    }

    //已有选择的学生则会提示
    private void back() {
        // With no loaded students there is nothing selected, so the screen closes without asking.
        if (mList_student_group != null && mList_student_group.size() > 0) {
            if (checkIsSelect()) {//有点击
                if (backHintDialog == null) {
                    backHintDialog = new DialogCommonTwoBtn(this);
                    backHintDialog.setBackHintConfirmCallback(this);
                }
                backHintDialog.setDialogTitle("您已有选择的学生，确定退出吗？");
                backHintDialog.setDialogBtn("确定", "取消");
                backHintDialog.getDialog().show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    //检测是否有已选择的学生，目前始终返回false
    private boolean checkIsSelect() {
        for (int i = 0; i < mList_student_group.size(); i++) {
            for (int j = 0; j < mList_student_group.get(i).getPersons().size(); j++) {
            }
        }
        return false;
    }

    @Override
    public void confirmLeftMode() {

    }

    @Override
    public void confirmRightMode() {

    }
}
