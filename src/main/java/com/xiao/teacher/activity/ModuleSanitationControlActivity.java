/*
 * Shows a class's latest sanitation scores for each area as a grouped list that is kept expanded,
 * and lets the teacher switch class from a drop-down. Startup chains three requests through the
 * shared network helper: the marker check decides whether the grading button shows and then
 * requests the class list. The first entry of that list becomes the selected class and triggers
 * the first score load. Every response reaches onSuccess or onFailure, which tell requests apart
 * by their URL path and pass successful data to dataDeal with an integer type. The score list,
 * page number and selected class id are fields shared across these callbacks, and each score
 * request reads the current classId and pageIndex.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ModuleSanitationControlAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.SanitationHomeList;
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
 * 卫生管理：按班级查看卫生评分
 */
@ContentView(R.layout.activity_main_common_expandlistview)
public class ModuleSanitationControlActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    /**
     * Inner list taken from the pull-to-refresh wrapper in initViews; group expansion, click
     * listeners and the adapter are set on it, not on the wrapper.
     */
    private ExpandableListView listview;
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
    /**
     * Built together with mSpinnerView in setPopWin, and only after a non-empty class list
     * arrives; until then both stay null, which is why the tvClass click checks mListClass first.
     */
    private ChooseClassAdapter mClassAdapter;// 班级适配器
    private MySpinnerView mSpinnerView;// 弹窗
    private ModuleSanitationControlAdapter mAdapter;
    /**
     * Backing list handed to the adapter; dataDeal clears it for page 1 and appends for later
     * pages, so the adapter keeps seeing the same list instance.
     */
    private List<SanitationHomeList> mList;// 存放卫生评分列表
    private List<ClassModel> mListClass;// 存放班级
    /**
     * Type code 0 passed to dataDeal for the class-list response; the other two responses use the
     * literals 1 and 2.
     */
    private final int SANI_SCORE = 0;
    /**
     * Starts at 1; refresh resets it, pull-up adds one, and a failed request for a page above 1
     * steps it back.
     */
    private int pageIndex;//页码
    /**
     * Empty until the class list loads, then set to the first class and changed by the drop-down.
     */
    private String classId;//班级id
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";//班级列表
    private String url_sanitationControlList = "/API/teacher/tchSanitationHomePageListV460.do";//卫生分班级列表
    private String url_sanitationIsMarker = "/API/teacher/tchSanitationIsMarkerV460.do";//是否是卫生评分负责老师

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Only the marker check starts here; the class list and the first score load follow from
        // its success response in dataDeal.
        getIsMarker();
    }

    private void initViews() {
        pageIndex = 1;
        classId = "";
        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        tvTitle.setText(getString(R.string.title_sanitation_control));
        tvText.setText(getString(R.string.btn_grade));
        // Stays hidden until the marker check answers "yes".
        tvText.setVisibility(View.GONE);
        //配置刷新模式
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // Registered while the mode set just above is DISABLED, so the pull callbacks below run
        // only once a pull mode is enabled.
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);// 不显示指示符
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
    }

    /**
     * 获取所有班级
     */
    private void getClassList() {
        // The shared helper reports back to this activity, where onSuccess recognises the reply by
        // url_classlist.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, params);
    }

    /**
     * 获取班级卫生评分
     */
    private void getSanitationList() {
        // Locks the class picker while a score request is pending. It is enabled again when the
        // request completes, whether or not it succeeds.
        tvClass.setEnabled(false);
        // Unlike the other two requests, no progress dialog is shown for score loads.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.sanitationControlList(classId, pageIndex);
        netUtils.httpRequest(this, url_sanitationControlList, params);
    }

    /**
     * 获取是否是卫生评分负责老师
     */
    private void getIsMarker() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.getIsMarker();
        netUtils.httpRequest(this, url_sanitationIsMarker, params);
    }

    /**
     * 点击事件
     */
    @Event({R.id.tvBack, R.id.tvText, R.id.tvClass})
    private void onClick(View v) {
        // Ignores a tap that comes too soon after the previous one, so the picker or the grading
        // screen is not opened twice.
        if (CommonUtil.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Request code 0 is matched in onActivityResult to reload the scores when that
                // screen returns RESULT_OK.
                startActivityForResult(new Intent(this, SanitationControlGroupListActivity.class), 0);
                break;
            case R.id.tvClass:
                // The drop-down and its adapter exist only after a non-empty class list, so the
                // tap does nothing before that.
                if (mListClass != null && mListClass.size() > 0) {
                    mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);// 显示弹窗
                    CommonUtil.setPopEvent(this, tvClass, mSpinnerView);// 设置点击半透明部分消失的事件
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拦截组点击，组始终保持展开
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so tapping never collapses a group; expandAll opens
        // every group after each load.
        return true;
    }

    /**
     * parent:ExpandableListView
     * v:点击的view
     * groupPosition组的数值
     * childPosition子的数值
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group index picks the class entry in mList, and the child index picks the scored
        // area in its score list.
        String score = mList.get(groupPosition).getScoreList().get(childPosition).getScore();
        // TextUtils.isEmpty is true for null as well as for an empty string, so an unscored area
        // shows a toast instead of opening details.
        if (TextUtils.isEmpty(score) || score.equals("")) {//未评分
            CommonUtil.StartToast(this, "该区域还未打分，没有详情哦");
            return true;
        }
        // The tapped area's place and score ids are passed as extras under the keys placeId and
        // scoreId.
        Intent intent = new Intent(this, DetailForSanitationAcyivity.class);
        intent.putExtra("placeId", mList.get(groupPosition).getScoreList().get(childPosition).getPlaceId());
        intent.putExtra("scoreId", mList.get(groupPosition).getScoreList().get(childPosition).getScoreId());
        startActivity(intent);
        return true;
    }

    /**
     * 请求数据回调
     *
     * @param type 接口api路径
     * @param code 接口返回值
     * @param msg  接口访问结果信息
     * @param data data数据
     */

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Both calls run for every response, so the dialog and any refresh spinner stop whatever
        // the outcome.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" counts as success; the request is identified by comparing type with each
        // URL path.
        if (code.equals("1")) {//请求成功
            if (type.equals(url_classlist)) {//获取班级列表
                dataDeal(SANI_SCORE, data);// 数据处理
            }
            if (type.equals(url_sanitationControlList)) {//获取卫生评分
                dataDeal(1, data);// 数据处理
            }
            if (type.equals(url_sanitationIsMarker)) {//是否是卫生负责人
                dataDeal(2, data);// 数据处理
            }
        } else {//接口返回码
            CommonUtil.StartToast(this, msg);
            // A rejected score request unlocks the picker and gives back the page number: a failed
            // page 2 leaves pageIndex at 1, so the next load-more asks for page 2 again.
            if (type.equals(url_sanitationControlList)) {
                tvClass.setEnabled(true);
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }
    }

    /**
     * 请求返回错误
     *
     * @param type
     */
    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Same rollback as a rejected response in onSuccess. Failures of the other two requests
        // only close the dialog, so the class list is requested only after a successful marker
        // check.
        if (type.equals(url_sanitationControlList)) {
            tvClass.setEnabled(true);
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * 数据处理模块
     *
     * @param TYPE 接口类型标识
     * @param data 服务器返回json
     */
    private void dataDeal(int TYPE, JSONObject data) {
        JSONArray jsonArray;
        switch (TYPE) {
            case SANI_SCORE: //获取班级列表
                // Replaces mListClass with the parsed list; if it is empty, classId keeps its
                // value and no drop-down is built.
                jsonArray = data.optJSONArray("list");// 得到班级列表
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);// 解析成List集合
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());
                    // setPopWin also starts the first score load for this first class.
                    setPopWin();
                }
                break;
            case 1: // 获取某班级打分情况
                // Unlocks the picker that getSanitationList locked.
                tvClass.setEnabled(true);
                jsonArray = data.optJSONArray("list");// 得到全部教室最后一次打分情况
                List<SanitationHomeList> templist = GsonTools.jsonArray2List(jsonArray, SanitationHomeList.class);// 解析成List集合
                if (mList != null) {
                    // For example, after refresh pageIndex is 1, so old rows are cleared and a
                    // fresh adapter is set on the now-empty list; for page 2 the rows are appended
                    // and the existing adapter is notified.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    if (mList.size() == 0) {
                        mList.addAll(templist);
                        mAdapter = new ModuleSanitationControlAdapter(this, mList);
                        listview.setAdapter(mAdapter);// 为listView填充值
                    } else {
                        mList.addAll(templist);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Expands every group again after each load, since group taps are consumed and
                    // cannot open them.
                    expandAll();
                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
                }
                break;
            case 2://是否是卫生评分负责老师
                String isMarker = data.optString("isMarker");
                // Answers other than "yes" or "no" leave tvText as it is.
                if (isMarker.equals("yes")) {
                    tvText.setVisibility(View.VISIBLE);
                } else if (isMarker.equals("no")) {
                    tvText.setVisibility(View.GONE);
                }
                // The class list is requested only after the marker answer is handled, so the
                // startup requests run one after the other.
                getClassList();
                break;
        }
    }

    /**
     * 打开ListView所有的group
     */
    private void expandAll() {
        // Uses mAdapter's group count; dataDeal type 1 sets mAdapter before calling this.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            this.listview.expandGroup(i);
        }
    }

    /**
     * 初始化PopWin
     */
    private void setPopWin() {
        // A new drop-down and adapter are made for each class-list response; the listener reads
        // mListClass at the moment of selection.
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        refresh();
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int i) {
                // The chosen index maps into mListClass, the same list the adapter shows; refresh
                // then reloads page 1 for the new classId.
                ClassModel item = mListClass.get(i);
                classId = item.getId();
                tvClass.setText(item.getName());
                refresh();
            }
        });
    }

    // 下拉刷新，加载最新数据
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Resetting to 1 makes dataDeal clear the old rows instead of appending.
        pageIndex = 1;
        getSanitationList();
    }

    // 加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Rolled back in onSuccess or onFailure if this page's request fails.
        pageIndex += 1;
        // 加载更多历史数据
        getSanitationList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads with the current classId and pageIndex; pageIndex is not reset here, so with a
        // value of 1 the list is replaced.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:// 返回后刷新列表
                    getSanitationList();
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
