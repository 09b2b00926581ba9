/*
 * Duty record screen for one date. It first asks the server whether the current teacher is a
 * leader. If the answer is "yes", it loads the departments, preselects the first one and loads
 * that department's records for the date. If it is "no", it loads the teacher's own records for
 * the date. All four requests share one listener and are routed by URL through dataDeal. Records
 * appear as groups with child entries, and tapping a child opens a detail screen. Leaders can
 * switch department from a popup list, which clears and reloads the records.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.DutyRecordAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.DutyRecordBean;
import com.xiao.teacher.bean.OADepartmentStructure;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 教师工作区 -- 班主任值班记录
 *
 */
@ContentView(R.layout.activity_duty_record)
public class DutyRecordActivity extends BaseActivity implements
        ExpandableListView.OnChildClickListener{

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle ;

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh ;
    /**
     * The inner ExpandableListView of the pull-to-refresh wrapper. Pulling is disabled in
     * initViews, so the wrapper serves only as a container.
     */
    private ExpandableListView listview ;

    @ViewInject(R.id.llDepartment)
    private LinearLayout llDepartment ;
    @ViewInject(R.id.txtName)
    private TextView txtName ;

    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData ;

    private List<DutyRecordBean> mList ;
    private DutyRecordAdapter mAdapter ;
    private MySpinnerView mSpinnerView;
    private ChooseClassAdapter mDepartmentAdapter ;
    private List<ClassModel> mListDepartment ;

    /**
     * Comes from the launching intent and is sent with both record queries.
     */
    private String date ;
    private String talkId ;
    /**
     * Empty until the department list arrives, and then always set to the selected department.
     */
    private String departmentId ;

    // 网络请求
    private String url_isLeader = "/API/teacher/tchIsLeaderV460.do" ;
    private String url_departmentList = "/API/teacher/getSchoolDepartmentV460.do" ;
    private String url_recordByTch = "/API/teacher/tchDailyDutyCheckListByTchV460.do" ;
    private String url_recordByLeader = "/API/teacher/tchDailyDutyCheckListByLeaderV460.do" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews() ;

        getIsLeader() ;
    }


    private void initViews(){

        talkId = teacherInfo.getTalkId();
        date = getIntent().getStringExtra("date") ;
        departmentId = "" ;

        listview = mPullToRefresh.getRefreshableView();
        mListDepartment = new ArrayList<ClassModel>() ;
        mList = new ArrayList<DutyRecordBean>() ;
        tvTitle.setText(getString(R.string.title_duty_record));
        // Pull-to-refresh is turned off; records reload only on a department change.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);


        // Removing the group indicator hides the default expand arrow.
        listview.setGroupIndicator(null);
        listview.setOnChildClickListener(this);

    }


    // 查看当前的老师是否为班主任
    private void getIsLeader(){

        netUtils.setResponseListener(this);

        // The progress dialog is shown only for this first request. Later chained requests run
        // without it, although every response still calls closeProgressDialog.
        showProgressDialog() ;
        ContentValues list = mApiImpl.dutyIsLeaderV330(talkId);
        netUtils.httpRequest(this, url_isLeader, list);
    }


    // 部门列表
    private void getDepartmentList(){

        netUtils.setResponseListener(this);

        ContentValues list = mApiImpl.oaDepartmentStructure();
        netUtils.httpRequest(this, url_departmentList, list);
    }

    // 根据日期查询当前老师的值班记录
    private void getListByTch(){

        netUtils.setResponseListener(this);

        ContentValues cv = mApiImpl.dutyRecordByTchV330(date) ;
        netUtils.httpRequest(this, url_recordByTch, cv);
    }

    // 值班室根据日期查询班主任考勤信息
    private void getListByLeader(){

        netUtils.setResponseListener(this);

        ContentValues cv = mApiImpl.dutyRecordByLeaderV330(date, departmentId) ;
        netUtils.httpRequest(this, url_recordByLeader, cv);
    }


    // 监听事件
    @Event({R.id.tvBack, R.id.txtName})
    private void onClick(View v){

        if(!CommonUtil.isFastDoubleClick()) {

            switch (v.getId()) {

                case R.id.tvBack:

                    finish() ;

                    break ;

                case R.id.txtName :

                    // The popup opens only after departments have loaded. mSpinnerView is created
                    // in setPopWin at that same point, so it exists here.
                    if(mListDepartment != null && mListDepartment.size() > 0) {

                        mSpinnerView.showpopwindow(DutyRecordActivity.this, txtName, mDepartmentAdapter);
                        setPopEvent(txtName, mSpinnerView);
                    }

                    break ;
            }
        }

    }


    // 设置pop弹出和关闭时的箭头
    private void setPopEvent(final TextView tv, MySpinnerView spinner){

        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set first
        // or nothing appears.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);

        spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tv.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }





    // 跳转
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

        // Guards against a click arriving before any records are loaded.
        if(mList != null && mList.size() != 0) {

            if (!CommonUtil.isFastDoubleClick()) {

                // The group index selects the DutyRecordBean and the child index selects its
                // dutyCheckList entry, whose id and name are passed to the detail screen.
                DutyRecordBean.DutyRecordChildBean bean = mList.get(groupPosition).dutyCheckList.get(childPosition) ;

                Intent intent = new Intent(this, DetailForDutyRecordActivity.class);
                intent.putExtra("dutyCheckId", bean.dutyCheckId);
                intent.putExtra("dutyItemName", bean.dutyItemName);
                startActivity(intent);
            }
        }
        // Returning false reports the click as not handled.
        return false;
    }





    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

        closeProgressDialog() ;

        if(code.equals("1")) {

            if(type.equals(url_isLeader)){

                dataDeal(0, data) ;
            }
            if(type.equals(url_departmentList)){

                dataDeal(1, data) ;
            }
            if(type.equals(url_recordByTch)){

                dataDeal(2, data) ;
            }
            if(type.equals(url_recordByLeader)){

                dataDeal(3, data) ;
            }

        }else{

            CommonUtil.StartToast(this, msg) ;
        }

    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {

        closeProgressDialog() ;
    }

    private void dataDeal(int TYPE, JSONObject data){

        switch (TYPE){
            case 0 :

                // Only "yes" or "no" starts a follow-up request. Any other or empty value leaves
                // the screen blank.
                String isLeader = data.optString("isLeader") ;

                if(!TextUtils.isEmpty(isLeader)){

                    if(isLeader.equals("yes")){

                        getDepartmentList() ;
                    }else if(isLeader.equals("no")){

                        getListByTch() ;
                    }
                }

                break ;

            case 1 :

                JSONArray jsonArray = data.optJSONArray("list");
                List<OADepartmentStructure> tempList = GsonTools.jsonArray2List(jsonArray, OADepartmentStructure.class) ;
                if(tempList != null && tempList.size() > 0){

                    llDepartment.setVisibility(View.VISIBLE);

                    // Departments are converted to ClassModel so that ChooseClassAdapter can list
                    // them.
                    for(OADepartmentStructure bean : tempList){
                        ClassModel model = new ClassModel() ;
                        model.setId(bean.getId());
                        model.setName(bean.getName());
                        mListDepartment.add(model) ;
                    }

                    // The first department is preselected. For example, for departments [A, B],
                    // departmentId becomes A's id and the label shows A.
                    ClassModel model = mListDepartment.get(0) ;
                    departmentId = model.getId() ;
                    txtName.setText(model.getName());

                    // Through refresh, setPopWin also starts the first leader record load for the
                    // preselected department.
                    setPopWin();
                }


                break ;

            // Teacher and leader responses share one rendering path. The list and adapter are
            // rebuilt on each response, replacing what was shown.
            case 2 :
            case 3 :

                JSONArray jsonArray1 = data.optJSONArray("list");
                mList = GsonTools.jsonArray2List(jsonArray1, DutyRecordBean.class) ;
                mAdapter = new DutyRecordAdapter(this, mList) ;
                listview.setAdapter(mAdapter);

                Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);

                break ;


        }

    }



    // 设置部门pop
    private void setPopWin(){

        // Runs on each department-list response and builds a new popup and adapter over
        // mListDepartment.
        mSpinnerView = new MySpinnerView();

        mDepartmentAdapter = new ChooseClassAdapter(DutyRecordActivity.this, mListDepartment) ;
        refresh() ;


        // departmentId and the label are updated before refresh, so the reload queries the newly
        // chosen department.
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {

                ClassModel item = mListDepartment.get(position) ;
                departmentId = item.getId() ;
                txtName.setText(item.getName()) ;

                refresh() ;
            }

        });


    }



    // refresh
    private void refresh(){

        // Old records are cleared before the reload, and the list is replaced once the response
        // arrives.
        if(mList != null && mList.size() > 0){
            mList.clear() ;
        }

        getListByLeader();

    }



}
