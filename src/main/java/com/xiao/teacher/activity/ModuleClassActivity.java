/*
 * Shows the students of one class as groups keyed by the initial letter of each name's pinyin,
 * with a letter side bar and a two-option exit-permit popup. onCreate builds the views and popup,
 * then requests the class list; every reply comes back to onSuccess or onFailure and is routed by
 * its request path to dataDeal. A class-list reply picks a class, from the noticeClassId intent
 * extra or else the first entry, builds the class picker and requests that class's students. A
 * student reply fills mList and sortData rebuilds mList_student_group, the list the adapter and
 * side bar read. Picking a class, pulling down and returning to the screen after the first load
 * all request the students again.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.xiao.teacher.adapter.ModuleClassManageAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassManageStudentGroup;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.Person;
import com.xiao.teacher.util.CharacterParser;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.PersonComparator;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupTwoOptions;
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
 * The activity is its own listener for pull-to-refresh, group and child clicks, the permit popup's
 * two options and, through netUtils, the network replies.
 */
@ContentView(R.layout.activity_main_class_manage)
public class ModuleClassActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, PopupTwoOptions.PopupTwoOptionCallback
{
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvDialog)
    private TextView tvDialog;
    @ViewInject(R.id.sidebar)
    private SideBar sidebar;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.rlTitle)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;

    /**
     * Rebuilt by sortData from mList; the same instance was handed to mAdapter, so it is cleared
     * and refilled in place and never replaced.
     */
    private List<ClassManageStudentGroup> mList_student_group;
    private ModuleClassManageAdapter mAdapter;
    private List<ClassModel> mListClass;
    private ChooseClassAdapter mClassAdapter;
    private MySpinnerView mSpinnerView;

    private CharacterParser characterParser;
    private PersonComparator personComparator;
    /**
     * Flat student list from the last student reply, cleared and refilled in place; sortData
     * writes an English name into each entry and sorts it.
     */
    private List<Person> mList;
    /**
     * Empty until a class-list reply selects a class; it is sent with each student request and
     * passed to the permit screen.
     */
    private String classId;
    private ExpandableListView listview;

    /**
     * Both request paths also serve as the type key that onSuccess and onFailure compare to tell
     * the replies apart.
     */
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";
    private String url_studentlist = "/API/teacher/getClassListV460.do";
    // 从通知消息进入此页面的话有此值，否则没有
    private String noticeClassId;

    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;
    private PopupTwoOptions popupWindow;
    /**
     * Stays true until the first student reply is handled, so the onResume that follows onCreate
     * sends no student request before a class is chosen.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();

        // Built before any click can reach tvText, whose handler calls popupWindow without a null
        // check.
        if (popupWindow == null)
        {
            setPermitPopup();
        }
        getClassList();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Later resumes, such as coming back from the student detail or permit screens, reload the
        // current class's students.
        if (!isFirst)
        {
            refresh();
        }
    }

    private void initView()
    {
        classId = "";
        tvTitle.setText(getString(R.string.title_main_class_activity));
        mListClass = new ArrayList<ClassModel>();
        mList = new ArrayList<Person>();
        mList_student_group = new ArrayList<ClassManageStudentGroup>();

        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefresh.setOnRefreshListener(this);

        // Kept off until a successful student reply, so letters can't be picked while no groups
        // exist; onSuccess turns it back on.
        sidebar.setEnabled(false);
        sidebar.setTextView(tvDialog);

        mAdapter = new ModuleClassManageAdapter(ModuleClassActivity.this, mList_student_group);
        listview = mPullToRefresh.getRefreshableView();
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        listview.setAdapter(mAdapter);

        characterParser = new CharacterParser();
        personComparator = new PersonComparator();

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {
            @Override
            public void onTouchingLetterChanged(String s)
            {
                // getChartoPosition gives -1 when no group has that letter; the selection is then
                // left unchanged.
                if (mList == null || mList.size() == 0)
                    return;
                int position = mAdapter.getChartoPosition(s);
                if (position != -1)
                {
                    listview.setSelectedGroup(position);
                }
            }
        });

        // 获取传递过来的班级Id
        noticeClassId = getIntent().getStringExtra("noticeClassId");
    }

    /**
     * 获取班级列表
     */
    private void getClassList()
    {
        // Locks the class picker during loading; it is turned back on only when a student-list
        // reply arrives, success or not.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    /**
     * 获取班级学生列表
     */
    private void getStudentList()
    {
        // Picker and side bar are locked while the student request runs, so the class can't change
        // under a pending reply.
        tvClass.setEnabled(false);
        sidebar.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getclass_manage_student_list(classId);
        netUtils.httpRequest(this, url_studentlist, list);
    }

    @Event({R.id.tvClass, R.id.tvBack, R.id.tvText})
    private void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvClass:
                if (CommonUtil.isFastDoubleClick())
                    return;
                // With no classes, setPopWin never ran and mSpinnerView is still null, so this
                // return keeps the picker from being used.
                if (mListClass == null || mListClass.size() <= 0)
                    return;
                mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                // Shows the up arrow while the picker is open; the dismiss listener set there puts
                // the down arrow back.
                setPopEvent(tvClass, mSpinnerView);
                break;
            case R.id.tvText:
                // tvText is visible and enabled only after a student reply with isBzr "1".
                if (popupWindow.getPopwindow() != null)
                {
                    popupWindow.getPopwindow().showAsDropDown(tvText);
                }
                break;
            case R.id.tvBack:
                if (CommonUtil.isFastDoubleClick())
                    return;
                finish();
                break;
        }
    }

    private void setPopEvent(final TextView tv, MySpinnerView spinner)
    {
        // Up arrow while the popup is open; the dismiss listener below restores the down arrow on
        // the same TextView.
        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);

        spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tv.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        // Positions index into mList_student_group, the list the adapter shows; the id is turned
        // into a String by concatenation for the extra.
        String studentId = "" + mList_student_group.get(groupPosition).getPersons().get(childPosition).getId();
        Intent intent = new Intent(ModuleClassActivity.this, DetailForStudentActivity.class);
        intent.putExtra("studentId", studentId);
        startActivity(intent);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
    {
        // Consuming every group click stops groups from collapsing, so the all-expanded state from
        // expandAll holds.
        return true;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data)
    {
        closeProgressDialog();
        // Runs for every reply, so a pull-down animation ends whichever request finished.
        mPullToRefresh.onRefreshComplete();

        // Code "1" marks success; for any other code the server message is shown as a toast.
        if (code.equals("1"))
        {
            if (type.equals(url_classlist))
            {
                dataDeal(TYPE0, data);
            }
            else if (type.equals(url_studentlist))
            {
                sidebar.setEnabled(true);
                dataDeal(TYPE1, data);
            }
        }
        else
        {
            CommonUtil.StartToast(this, msg);
        }

        // The picker is unlocked after any student reply, whatever its code.
        if (type.equals(url_studentlist))
        {
            tvClass.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message)
    {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if (type.equals(url_studentlist))
        {
            tvClass.setEnabled(true);
        }
    }

    private void dataDeal(int TYPE, JSONObject data)
    {
        switch (TYPE)
        {
            case TYPE0:// 班级列表
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                // A null or empty class list stops here: no picker is built and no student request
                // is sent.
                if (mListClass != null && mListClass.size() > 0)
                {
                    setPopWin();
                    // With a notice class id, classId takes that value even when no entry matches;
                    // the name is shown only for a match, so tvClass keeps its old text otherwise.
                    if (!TextUtils.isEmpty(noticeClassId))
                    {
                        classId = noticeClassId;
                        for (int i = 0; i < mListClass.size(); i++)
                        {
                            ClassModel item = mListClass.get(i);
                            if (classId.equals(item.getId()))
                            {
                                tvClass.setText(item.getName());
                                break;
                            }
                        }
                    }
                    else
                    {
                        ClassModel item = mListClass.get(0);
                        classId = item.getId();
                        tvClass.setText(item.getName());
                    }
                    // Loads the chosen class's students; isFirst is still true here, so this is
                    // the first student request.
                    refresh();
                }

                break;
            case TYPE1:// 学生列表
                // "1" shows and enables the permit button, "0" hides and disables it; an empty or
                // other value leaves it as it was.
                String isBzr = data.optString("isBzr");
                if (!TextUtils.isEmpty(isBzr))
                {
                    switch (isBzr)
                    {
                        case "0":
                            tvText.setVisibility(View.INVISIBLE);
                            tvText.setEnabled(false);
                            break;

                        case "1":
                            tvText.setVisibility(View.VISIBLE);
                            tvText.setEnabled(true);
                            break;

                        default:
                            break;
                    }
                }
                jsonArray = data.optJSONArray("list");
                List<Person> temp = GsonTools.jsonArray2List(jsonArray, Person.class);
                // mList is refilled in place because sortData reads it and the side bar callback
                // checks its size.
                if (mList != null && mList.size() > 0)
                {
                    mList.clear();
                }
                if (mList != null)
                {
                    mList.addAll(temp);
                    sortData();
                }
                // From now on onResume reloads the students.
                isFirst = false;
                break;
        }
    }

    private void setPermitPopup()
    {
        // First option opens the permit screen with status "on", the second with status "off";
        // both pass the current classId.
        popupWindow = new PopupTwoOptions(this);
        popupWindow.setPopupWindowCallback(this);
        popupWindow.setOption("允许出校", "禁止出校");
        Drawable option1 = getResources().getDrawable(R.drawable.icon_on_permit);
        Drawable option2 = getResources().getDrawable(R.drawable.icon_no_permit);
        popupWindow.setOptionDrawble(option1, option2);
    }

    /**
     * 对数据进行排序
     */
    private void sortData()
    {
        // Old groups are dropped before regrouping so a reload doesn't append duplicates.
        if (mList_student_group != null && mList_student_group.size() > 0)
        {
            mList_student_group.clear();
        }

        for (int i = 0; i < mList.size(); i++)
        {
            Person item = mList.get(i);
            // The uppercased pinyin becomes the English name when it starts with A–Z, otherwise
            // "~"; e.g. a pinyin of "WANGFANG" is kept, while one starting with a digit becomes
            // "~".
            String pinyin = characterParser.getSelling(item.getName()).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (pinyin.substring(0, 1).matches("[A-Z]"))
            {
                item.setEnglish_name(pinyin);
            }
            else
            {
                item.setEnglish_name("~");
            }
        }
        // The grouping pass below relies on this sort placing equal initials next to each other,
        // since it only compares each entry with the run before it.
        Collections.sort(mList, personComparator);

        // One pass splits the sorted list into runs of equal initials; e.g. initials A, A, B, D
        // give group A with 2 and group B with 1 inside the loop, and D is added after it.
        List<Person> temp = new ArrayList<Person>();

        String first_char = "";
        for (int i = 0; i < mList.size(); i++)
        {
            Person item = mList.get(i);
            if (temp.size() == 0)
            {
                temp.add(item);
                first_char = item.getEnglish_name().substring(0, 1);
            }
            else
            {
                String item_first = item.getEnglish_name().substring(0, 1);
                // 前后两个字母相同
                if (first_char.equals(item_first))
                {
                    temp.add(item);
                }
                else
                {
                    ClassManageStudentGroup temp_group = new ClassManageStudentGroup();
                    temp_group.setFirstChar(first_char);
                    temp_group.setPersons(temp);
                    mList_student_group.add(temp_group);

                    temp = new ArrayList<Person>();
                    temp.add(item);
                    first_char = item.getEnglish_name().substring(0, 1);
                }
            }
        }

        // The last run is never added inside the loop, so it is added here; an empty list adds no
        // group.
        if (mList.size() != 0)
        {
            ClassManageStudentGroup temp_group = new ClassManageStudentGroup();
            temp_group.setFirstChar(first_char);
            temp_group.setPersons(temp);
            mList_student_group.add(temp_group);
        }

        // "~" is relabeled "#" only after grouping, so "~" still decides each group's key while
        // "#" is what the list and side bar see.
        for (int i = 0; i < mList_student_group.size(); i++)
        {
            if (mList_student_group.get(i).getFirstChar().equals("~"))
            {
                mList_student_group.get(i).setFirstChar("#");
            }
        }

        // After the adapter refresh the view jumps to the first group and opens every group, since
        // group clicks can't open them.
        mAdapter.notifyDataSetChanged();
        listview.setSelectedGroup(0);
        expandAll();
        // 设置无数据图的显示
        Utils.noDataListView(mList_student_group, llNoData);

    }

    /**
     * 展開列表
     */
    private void expandAll()
    {
        // Uses the adapter's group count, which matches mList_student_group after the notify
        // above.
        for (int i = 0; i < mAdapter.getGroupCount(); i++)
        {
            listview.expandGroup(i);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
    {
        refresh();
    }

    /**
     * The mode is PULL_FROM_START, so only pull-down refreshes reach this listener.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
    {
    }

    private void refresh()
    {
        // Always reloads the whole student list for the current classId; there is no paging here.
        getStudentList();
    }

    private void setPopWin()
    {
        // Picker and its adapter are rebuilt on each class-list reply; a pick sets classId and the
        // name, then reloads the students.
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener()
        {
            @Override
            public void onResult(int position)
            {
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvClass.setText(item.getName());
                refresh();
            }
        });
    }

    @Override
    public void optionOne()
    {
        // Opens the permit screen for the current class with status "on" and closes the popup.
        Intent intent = new Intent(ModuleClassActivity.this, InResidenceAccessibleActivity.class);
        intent.putExtra("class_Id", classId);
        intent.putExtra("status", "on");
        startActivity(intent);
        popupWindow.getPopwindow().dismiss();
    }

    @Override
    public void optionTwo()
    {
        Intent intent = new Intent(ModuleClassActivity.this, InResidenceAccessibleActivity.class);
        intent.putExtra("class_Id", classId);
        intent.putExtra("status", "off");
        startActivity(intent);
        // Same as optionOne but with status "off".
        popupWindow.getPopwindow().dismiss();
    }

}
