/*
 * Shows the beds of one class grouped in an expandable list, and lets a tap on a group dial that
 * group's dormitory phone. Startup requests the class list. The first class is preselected, and
 * once the picker is built the bed list for it is requested. Picking another class or pulling down
 * clears the shared mList and fetches the whole bed list again, since there is no paging. The list
 * adapter is created once over mList, so each reload only changes that list and notifies. Replies
 * to both requests go through one callback keyed by the request path.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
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
import com.xiao.teacher.adapter.ModuleBedroomManageAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.BedroomManageBean;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.MesssageUtil;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_common_expandlistview)
public class ModuleBedroomManageActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ExpandableListView>,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;

    private ExpandableListView listview;

    private List<BedroomManageBean> mList;
    private ModuleBedroomManageAdapter mAdapter;
    private List<ClassModel> mListClass;
    private ChooseClassAdapter mClassAdapter;
    private MySpinnerView mSpinnerView;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * These paths are the request URLs and also the TYPE values compared in onSuccess to pick the
     * handler.
     */
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";
    private String url_classBedList = "/API/teacher/classBedListV460.do";
    private String classId;
    /**
     * Filled by onGroupClick and read by the action sheet in dial, so they describe the group
     * tapped last.
     */
    private String showTelText;
    private String dormitoryTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getClassList();
    }


    private void initViews() {
        showTelText = "";
        dormitoryTel = "";
        classId = "";
        mListClass = new ArrayList<ClassModel>();
        mList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        tvTitle.setText(getString(R.string.app_btn_bedroom_manage));
        // Only pull-down is enabled because the bed list is fetched whole; onPullUpToRefresh does
        // nothing.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefresh.setOnRefreshListener(this);

        // Removing the indicator hides the expand arrows; groups are kept open by expandAll
        // instead.
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);

        // Created up front over the empty mList, so later responses only add to that list and
        // notify.
        mAdapter = new ModuleBedroomManageAdapter(this, mList);
        listview.setAdapter(mAdapter);
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    private void getBedList() {
        // Re-enabled once the bed-list request succeeds, returns another code, or fails.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.classBedListV370(classId);
        netUtils.httpRequest(this, url_classBedList, list);
    }

    @Event({R.id.tvClass, R.id.tvBack})
    private void onClick(View v) {
        // The double-tap guard here covers both the class label and the back button.
        if (!CommonUtil.isFastDoubleClick())
            switch (v.getId()) {
                case R.id.tvClass:
                    // The picker and its adapter exist only after a non-empty class list arrived,
                    // so earlier taps do nothing.
                    if (mListClass != null && mListClass.size() > 0) {
                        mSpinnerView.showpopwindow(this, tvClass, mClassAdapter);
                        CommonUtil.setPopEvent(this, tvClass, mSpinnerView);
                    }
                    break;
                case R.id.tvBack:
                    finish();
                    break;

                default:
                    break;
            }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        BedroomManageBean bean = mList.get(groupPosition);
        // Groups without a dormitory phone ignore the tap. For a manager "A" with phone "12-34",
        // the sheet shows "A\t12-34".
        if (!TextUtils.isEmpty(bean.dormitoryTel)) {
            dormitoryTel = bean.dormitoryTel;
            showTelText = bean.dormitoryManagerName + "\t" + dormitoryTel;
            dial();
        }
        // Returning true consumes the tap, so tapping a group never collapses or expands it.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Returning false leaves child taps to the list's default handling.
        return false;
    }

    @Override
    public void onSuccess(String TYPE, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (TYPE.equals(url_classlist))
                dataDeal(0, data);
            if (TYPE.equals(url_classBedList))
                dataDeal(1, data);
        } else {
            // Any other code re-enables the class label, whichever request it answered, and shows
            // the server message.
            tvClass.setEnabled(true);
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String TYPE, HttpException paramHttpException, String paramString) {
        // A failure shows no toast; it only restores the label and stops the progress and refresh
        // indicators.
        tvClass.setEnabled(true);
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);

                // With no classes, no bed request is sent and the picker stays unbuilt.
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());

                    setPopWin();
                }
                break;
            case 1:
                tvClass.setEnabled(true);
                jsonArray = data.optJSONArray("list");
                List<BedroomManageBean> templist = GsonTools.jsonArray2List(
                        jsonArray, BedroomManageBean.class);

                if (mList != null) {
                    // refresh empties mList before each bed request, so appending here replaces
                    // the previous class's beds rather than adding to them.
                    mList.addAll(templist);
                    mAdapter.notifyDataSetChanged();
                    // Must follow notifyDataSetChanged so that getGroupCount reflects the new
                    // data.
                    expandAll();
                    if (mList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 展开所有选项
     */
    private void expandAll() {
        // Expands every group the adapter reports, so no child rows stay hidden after a reload.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    private void setPopWin() {
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);

        // This call sends the first bed-list request, for the preselected class.
        refresh();

        mSpinnerView
                .setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

                    @Override
                    public void onResult(int position) {
                        ClassModel item = mListClass.get(position);
                        classId = item.getId();
                        tvClass.setText(item.getName());
                        refresh();
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    private void refresh() {
        // Clearing and notifying happen only when there are rows; the bed request is sent either
        // way.
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getBedList();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ExpandableListView> refreshView) {

    }

    private void dial() {
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(this).builder();
        mSheetDialog.addSheetItem(showTelText, ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // Hyphens are removed before dialing, so "12-34" is passed on as "1234".
                        if (dormitoryTel.contains("-")) {
                            dormitoryTel = dormitoryTel.replace("-", "");
                        }
                        MesssageUtil.call(ModuleBedroomManageActivity.this, dormitoryTel);
                    }
                });
        mSheetDialog.show();
    }

}
