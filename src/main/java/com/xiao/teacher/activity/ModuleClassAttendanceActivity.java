/*
 * Lists a chosen class's attendance records as expandable groups, one request per page. onCreate
 * sets up the handler, then requests the class list; its reply selects the first class, enables
 * the add button, builds the class picker and right away requests page 1 of attendance. refresh
 * resets pageIndex to 1 and replaces the list, while pull-up raises pageIndex and appends; a
 * failed or rejected page request moves pageIndex back. The static handler lets other code post
 * message 0 with a class id and name to switch to that class or reload it. Pull-to-refresh is set
 * to DISABLED in initViews.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.MainClassAttendanceAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassAttendance;
import com.xiao.teacher.bean.ClassAttendanceChild;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity is its own listener for pull-to-refresh, group and child clicks, and, through
 * netUtils, the network replies.
 */
@ContentView(R.layout.activity_main_common_expandlistview)
public class ModuleClassAttendanceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener
{
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;

    /**
     * Attendance groups from all loaded pages; the adapter gets this same instance, so pages are
     * appended to it in place.
     */
    private List<ClassAttendance> mList;
    /**
     * Null until the first attendance reply; dataDeal makes a new one whenever mList is empty
     * after a page-1 clear, and expandAll relies on it being set.
     */
    private MainClassAttendanceAdapter mAdapter;
    private ExpandableListView listview;
    private List<ClassModel> mListClass;
    private ChooseClassAdapter mClassAdapter;
    private MySpinnerView mSpinnerView;

    private String classId;
    /**
     * 1-based number of the last requested page.
     */
    private int pageIndex;
    /**
     * Static so other code can post to it; it is set in onCreate and set to null in onDestroy, so
     * a sender must check for null.
     */
    public static Handler handler;

    private String url_classlist = "/API/teacher/tchNewClassListV460.do";
    private String url_studentattendance = "/API/teacher/tchCheckListV460.do";

    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        initViews();
        getClassList();
    }

    private void initViews()
    {
        pageIndex = 1;
        classId = "";
        // The add button is off until a class list with at least one class arrives.
        tvText.setEnabled(false);
        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        tvTitle.setText(getString(R.string.title_student_attendance));
        tvText.setText(getString(R.string.btn_add));
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
    }

    /**
     * 获取班级列表
     */
    private void getClassList()
    {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    /**
     * 获取学生考勤记录列表
     */
    private void getStudentAttendanceList()
    {
        // Disabled until the attendance reply arrives, successful or not. No progress
        // dialog is shown for this request.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.studentattendance(classId, pageIndex);
        netUtils.httpRequest(this, url_studentattendance, list);

    }

    @Event({R.id.tvBack, R.id.tvClass, R.id.tvText})
    private void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvClass:
                if (CommonUtil.isFastDoubleClick())
                    return;
                if (mListClass == null || mListClass.size() <= 0)
                    return;
                mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                break;
            case R.id.tvText:
                if (CommonUtil.isFastDoubleClick())
                    return;
                if (mListClass == null || mListClass.size() <= 0)
                    return;
                Intent intent = new Intent(ModuleClassAttendanceActivity.this, AddStudentAttendanceActivity.class);
                // Hands the whole class list to the add screen; the class is chosen there.
                intent.putExtra("classlist", (Serializable) mListClass);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3)
    {
        // Consuming group clicks keeps the groups expanded as expandAll left them.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        if (mList != null && mList.size() > 0)
        {
            // Group and child positions map straight into mList, the adapter's list; a record with
            // an empty checkId opens nothing.
            String checkId = mList.get(groupPosition).getCheckList().get(childPosition).getCheckId();
            if (!TextUtils.isEmpty(checkId))
            {
                Intent intent = new Intent(ModuleClassAttendanceActivity.this, DetailForStudentNormalAttendanceActivity.class);
                intent.putExtra("checkId", checkId);
                startActivity(intent);
            }
        }
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data)
    {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();

        // Code "1" is success; both branches are separate checks, but a reply matches only one
        // path.
        if (code.equals("1"))
        {
            if (type.equals(url_classlist))
            {
                dataDeal(TYPE0, data);
            }
            if (type.equals(url_studentattendance))
            {
                dataDeal(TYPE1, data);
            }
        }
        else
        {
            CommonUtil.StartToast(this, msg);
            // On a rejected attendance reply the picker is unlocked and a page above 1 is rolled
            // back; e.g. a failed page 3 leaves pageIndex 2, so the next pull-up asks for page 3
            // again.
            if (type.equals(url_studentattendance))
                tvClass.setEnabled(true);
            if (type.equals(url_studentattendance) && pageIndex > 1)
            {
                pageIndex--;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message)
    {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Same unlock and rollback as a rejected reply, but no toast is shown.
        if (type.equals(url_studentattendance))
            tvClass.setEnabled(true);
        if (type.equals(url_studentattendance) && pageIndex > 1)
        {
            pageIndex--;
        }
    }

    private void dataDeal(int TYPE, JSONObject data)
    {
        switch (TYPE)
        {
            // 班级列表
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                // Only a non-empty class list selects the first class; otherwise the add button
                // and picker stay unusable.
                if (mListClass != null && mListClass.size() > 0)
                {
                    tvText.setEnabled(true);
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());
                    // setPopWin also sends the first attendance request for the class set just
                    // above.
                    setPopWin();
                }
                break;

            // 学生考勤记录列表
            case TYPE1:
                // Unlocks the picker that getStudentAttendanceList locked.
                tvClass.setEnabled(true);
                jsonArray = data.optJSONArray("list");
                List<ClassAttendance> templist = GsonTools.jsonArray2List(jsonArray, ClassAttendance.class);
                if (mList != null)
                {
                    // Page 1 clears the list, and an empty list then gets a fresh adapter; later
                    // pages append and notify, e.g. 10 groups plus 5 from page 2 give 15.
                    if (pageIndex == 1)
                    {
                        mList.clear();
                    }
                    if (mList.size() == 0)
                    {
                        mList.addAll(templist);
                        mAdapter = new MainClassAttendanceAdapter(ModuleClassAttendanceActivity.this, mList);
                        listview.setAdapter(mAdapter);
                    }
                    else
                    {
                        mList.addAll(templist);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Groups are opened here because group clicks are consumed and can't open
                    // them.
                    expandAll();
                    // 设置无数据图的显示
                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);

                }
                break;
        }
    }

    /**
     * 展開列表
     */
    private void expandAll()
    {
        for (int i = 0; i < mAdapter.getGroupCount(); i++)
        {
            listview.expandGroup(i);
        }
    }

    private void setPopWin()
    {
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        // Sends the first attendance request before the pick listener is attached; the request
        // doesn't depend on the listener.
        refresh();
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
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
    {
        refresh();
    }

    private void refresh()
    {
        // A new class or pull-down starts again at page 1, which makes dataDeal replace the list.
        pageIndex = 1;
        getStudentAttendanceList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
    {
        // pageIndex goes up before the request; onSuccess and onFailure lower it again if the page
        // isn't delivered.
        pageIndex = pageIndex + 1;
        getStudentAttendanceList();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // Clearing the static field stops further messages from being posted to a handler of a
            // destroyed activity.
            handler = null;
        }
    }


    private class MyHandler extends Handler
    {
        WeakReference<ModuleClassAttendanceActivity> wr;

        public MyHandler(ModuleClassAttendanceActivity activity)
        {
            wr = new WeakReference<ModuleClassAttendanceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Message 0 carries a String array of class id then class name; the same class only
            // reloads, a different one switches classId, reloads and shows the name. Any
            // exception, such as a wrong obj type or a short array, is caught and the message is
            // ignored.
            switch (msg.what)
            {
                case 0:
                    try
                    {
                        String[] array = (String[]) msg.obj;
                        String tempClassId = array[0];
                        String className = array[1];
                        if (tempClassId.equals(classId))
                        {
                            refresh();
                        }
                        else
                        {
                            classId = tempClassId;
                            refresh();
                            tvClass.setText(className);
                        }
                    } catch (Exception e)
                    {
                    }
                    break;
            }
        }
    }

}
