/*
 * Shows the student list of one family visit, one class at a time. onCreate reads visitId from the
 * intent and requests the visit's classes. When that answer arrives, the first class is selected,
 * page 1 of its students is loaded, and the class spinner is built. Both requests report to the
 * same onSuccess/onFailure, which tell them apart by the request URL. Picking a class or
 * refreshing clears mList before reloading, while loading later pages appends to it. onResume
 * reloads whenever the current intent carries refresh=true, and onNewIntent swaps in each newly
 * delivered intent so that check sees the latest extras.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseFamilyVisitCreatePageClassAdapter;
import com.xiao.teacher.adapter.ModuleFamilyVisitDetailFirstAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FamilyVisitBean;
import com.xiao.teacher.bean.FamilyVisitClass;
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

@ContentView(R.layout.activity_main_common_listview)
public class DetailForFamilyVisitFirstActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> ,AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    private ListView listview;

    private MySpinnerView mSpinnerView;
    private ChooseFamilyVisitCreatePageClassAdapter mClassAdapter;
    private List<FamilyVisitClass> mListClass;

    private List<FamilyVisitBean.FamilyVisitDetailFirst> mList;
    private ModuleFamilyVisitDetailFirstAdapter mAdapter;

    /**
     * Starts at 1, is reset to 1 by refresh and is raised by one for each next page.
     */
    private int pageIndex;//页码
    private String visitId;//家访ID
    /**
     * Empty until the class list answers; then it holds the chosen class and is sent with every
     * student request.
     */
    private String classId;//班级ID

    private final int RequestDetail = 4;

    /**
     * Each URL is also the type string handed back to onSuccess/onFailure, so it must stay equal
     * to the path passed to httpRequest.
     */
    private String url_classlist = "/API/teacher/tchFamilyVisitClassDetailListV460.do";
    private String url_list = "/API/teacher/tchFamilyVisitStudentDetailListV460.do";

    private static final int TYPE0 = 0;//班级列表
    private static final int TYPE1 = 1;//学生列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        getClassList();
    }

    private void initView() {
        pageIndex = 1;
        visitId = "";
        classId = "";

        String title=getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // The defaults above are overwritten here; if the extra is missing, visitId becomes null.
        visitId=getIntent().getStringExtra("visitId");
        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        mAdapter = new ModuleFamilyVisitDetailFirstAdapter(this, mList);
        listview = mPullToRefresh.getRefreshableView();
        listview.setAdapter(mAdapter);
        // The list starts with pulling turned off.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);//设置监听器
        listview.setOnItemClickListener(this);
    }

    private void getClassList() {
        netUtils.setResponseListener(this);
        // The dialog is closed in onSuccess or onFailure, whichever answers.
        showProgressDialog();
        ContentValues list = mApiImpl.getFamilyVisitClassList(visitId);
        netUtils.httpRequest(this, url_classlist, list);
    }

    private void getList() {
        // The class selector stays disabled while a student page is loading, and is enabled again
        // in onSuccess/onFailure for url_list only.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getFamilyVisitDetailFirstList(visitId, pageIndex, classId);
        netUtils.httpRequest(this, url_list, list);
    }


    @Event({R.id.tvClass, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClass:
                if (!CommonUtil.isFastDoubleClick()) {
                    // mSpinnerView is built only after a non-empty class list arrives, and
                    // mListClass starts as an empty list, so this check also keeps the popup from
                    // opening before the spinner exists.
                    if ((mListClass != null) && (mListClass.size() > 0)) {
                        mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                        CommonUtil.setPopEvent(this, tvClass, mSpinnerView);
                    }
                }
                break;
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick())
                    finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int id, long position) {
        FamilyVisitBean.FamilyVisitDetailFirst item=mList.get((int)position);
        Intent intent=new Intent();
        // Status "1" opens the saved visit detail, and "0" opens the add form for that student; an
        // empty or any other status does nothing.
        if(!TextUtils.isEmpty(item.getStatus())){
            if(item.getStatus().equals("1")){
                intent.setClass(this,DetailForFamilyVisitSecondActivity.class);
                intent.putExtra("detailId",""+item.getId());
                intent.putExtra("visitId",visitId);
                startActivity(intent);
            }else if(item.getStatus().equals("0")){
                intent.setClass(this,AddOrEditFamilyVisitActivity.class);
                intent.putExtra("isAdd",true);
                intent.putExtra("detailId",""+item.getId());
                intent.putExtra("visitId",visitId);
                intent.putExtra("studentId",item.getStudentId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" counts as success; any other code shows the server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_classlist)) {
                dataDeal(TYPE0, data);
            } else if (type.equals(url_list)) {
                dataDeal(TYPE1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // Runs whatever the code, so the class selector is never left disabled after a student
        // request answers.
        if(type.equals(url_list))
            tvClass.setEnabled(true);
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if(type.equals(url_list))
            tvClass.setEnabled(true);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0: {
                JSONArray jsonArray = data.optJSONArray("classList");
                mListClass = GsonTools.jsonArray2List(jsonArray, FamilyVisitClass.class);
                // If no classes come back, no student request is sent and no spinner is built.
                if ((mListClass != null) && (mListClass.size() > 0)) {
                    FamilyVisitClass item = mListClass.get(0);
                    classId = item.getClassId();
                    tvClass.setText(item.getClassName());
                    refresh();
                    setPopWin();
                }
            }
            break;
            case TYPE1:{
                JSONArray jsonArray = data.optJSONArray("dataList");
                // New rows are appended: refresh has already emptied mList for page 1, so later
                // pages add to the rows already shown.
                List<FamilyVisitBean.FamilyVisitDetailFirst> temp = GsonTools.jsonArray2List(jsonArray, FamilyVisitBean.FamilyVisitDetailFirst.class);
                if (mList != null) {
                    mList.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                    // Jumps to the top only when the first page arrives, so appending a later page
                    // keeps the scroll position.
                    if (pageIndex == 1) {
                        listview.setSelection(0);
                    }
                    // Shows or hides the empty-data view based on the merged list.
                    Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
                }
            }
            break;
            default:
                break;
        }
    }

    private void setPopWin() {
        mSpinnerView = new MySpinnerView();
        // The adapter gets the same mListClass instance, so a spinner position indexes straight
        // into mListClass in onResult.
        mClassAdapter = new ChooseFamilyVisitCreatePageClassAdapter(this, mListClass);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                FamilyVisitClass item = mListClass.get(position);
                classId = item.getClassId();
                tvClass.setText(item.getClassName());
                refresh();
            }
        });
    }

    /**
     * Going back to page 1 and clearing mList makes the next response replace the rows instead of
     * adding to them.
     */
    private void refresh() {
        pageIndex = 1;
        if ((mList != null) && (mList.size() > 0)) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The following page is appended by dataDeal.
        pageIndex++;
        getList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume","执行onResume---------------------------------------------");
        // The extra stays on the intent, so every later resume also refreshes until a new intent
        // replaces it.
        Boolean isRefresh=getIntent().getBooleanExtra("refresh",false);
        if(isRefresh){
            showProgressDialog();
            refresh();
            Log.e("onResume","refresh=true");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the first intent and onResume would never
        // see a later refresh extra.
        setIntent(intent);
    }
}
