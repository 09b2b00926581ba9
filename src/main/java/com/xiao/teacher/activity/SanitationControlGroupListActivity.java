/*
 * Lists the places for sanitation checks and filters them by time, check type and classification.
 * On creation it requests the time and type options; once they arrive a filter popup is built, and
 * each choice in it reloads the place list with classifyId, timeId and typeId. The first
 * successful place-list load triggers a request for the classifications, which reveals the
 * classification selector backed by a wheel dialog. Tapping a place opens the score screen for a
 * result, and returning with RESULT_OK reloads the list. All three requests share netUtils, and
 * onSuccess dispatches each reply by comparing its path with the URL fields.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SanitationControlGroupAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.bean.SanitationGroupPlace;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.FilterPopupWindow;
import com.xiao.teacher.view.loopview.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述:卫生检查列表
 */

@ContentView(R.layout.activity_sanitation_ctr_group)
public class SanitationControlGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener, WheelViewDialog.WheelViewDialogCallback {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.tvCheckType)
    private TextView tvCheckType;
    @ViewInject(R.id.tvClassify)
    private TextView tvClassify;
    @ViewInject(R.id.tvChoose)
    private TextView tvChoose;
    @ViewInject(R.id.llChooseTimeAndType)
    private LinearLayout llChooseTimeAndType;
    @ViewInject(R.id.llChooseSaniSort)
    private LinearLayout llChooseSaniSort;

    private FilterPopupWindow popupWindow;
    private List<SanitationGroupPlace> mGroupList;
    private SanitationControlGroupAdapter mAdapter;

    private String url_sanitationTimeAndTypeList = "/API/teacher/tchSanitationTimeAndTypeListV460.do";
    private String url_sanitationClassify = "/API/teacher/tchSanitationclassifyV460.do";
    private String url_sanitationControlGroupList = "/API/teacher/tchSanitationPlaceV460.do";
    /**
     * Empty until a classification is picked in the wheel dialog, so earlier place requests send
     * an empty string.
     */
    private String classifyId;
    private List<IdNameBean> timeList;
    private List<IdNameBean> typeList;
    /**
     * Holds the server's id/name pairs; classifyListLocal holds only the names in the same order,
     * so an index from the wheel maps straight back here.
     */
    private List<IdNameBean> classifyListNet;
    private List<String> classifyListLocal;
    /**
     * Set from the filter popup callback, sent with every place request, and passed on to the
     * score screen.
     */
    private String timeId;
    private String typeId;
    /**
     * Built on the first classification click after the names have loaded, then reused on later
     * clicks.
     */
    private WheelViewDialog dialog;
    /**
     * Request code for the score screen; onActivityResult reloads the list when it comes back with
     * RESULT_OK.
     */
    private final int EDIT_SCORE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getTimeAndTypeList();
    }

    private void getTimeAndTypeList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.sanitationGetTimeAndTypeList();
        netUtils.httpRequest(this, url_sanitationTimeAndTypeList, cv);
    }

    private void getClassify() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.getClassify();
        netUtils.httpRequest(this, url_sanitationClassify, cv);
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_sanitation_control_group));
        classifyId = "";
        timeId = "";
        typeId = "";
        mGroupList = new ArrayList<>();
        mAdapter = new SanitationControlGroupAdapter(this, mGroupList);
        mPullToRefresh.setAdapter(mAdapter);
        // Pull-to-refresh is off; the list reloads only after filter choices, a classification
        // pick or a return from the score screen.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnItemClickListener(this);
        Utils.noDataPullToRefresh(this, mPullToRefresh);
        timeList = new ArrayList<>();
        typeList = new ArrayList<>();
        classifyListNet = new ArrayList<>();
        classifyListLocal = new ArrayList<>();

        // Hidden until the classification reply arrives, when dataDeal case 2 shows it.
        llChooseSaniSort.setVisibility(View.GONE);
    }

    private void getPlaceList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.sanitationControlGroupList(classifyId, timeId, typeId);
        netUtils.httpRequest(this, url_sanitationControlGroupList, cv);
    }

    @Event({R.id.tvBack, R.id.llChooseTimeAndType, R.id.llChooseSaniSort})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    // Reports RESULT_OK to the screen that started this one before closing.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case R.id.llChooseTimeAndType:
                    // Both lists are filled in the same branch that creates popupWindow, so
                    // non-empty lists mean the popup exists.
                    if (timeList.size() > 0 && typeList.size() > 0) {
                        popupWindow.getPopwindow().showAsDropDown(llChooseTimeAndType);
                        // Dims the window to 0.7 while the popup is open; the dismiss listener set
                        // in setPopWindow restores it to 1.
                        backgroundAlpha(0.7f);
                    }
                    break;
                case R.id.llChooseSaniSort:
                    // The dialog is built once from the names then present, and later clicks reuse
                    // it.
                    if (dialog == null && classifyListLocal.size() > 0) {
                        dialog = new WheelViewDialog(this, classifyListLocal);
                        dialog.setCanceledOnTouchOutside();
                        dialog.setDialogCallback(this);
                    }
                    if (dialog != null) {
                        dialog.showDialog();
                    }
                    break;
            }
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats row 0 as a header row and maps the rest down by one; for example,
        // position 3 opens mGroupList entry 2.
        if (mGroupList == null || mGroupList.size() == 0 || position == 0) return;
        if (!CommonUtil.isFastDoubleClick()) {
            position = position - 1;
            Intent intent = new Intent(this, SanitationControlScoreActivity.class);
            intent.putExtra("placeId", mGroupList.get(position).getPlaceId());
            intent.putExtra("scoreId", mGroupList.get(position).getScoreId());
            intent.putExtra("timeId", timeId);
            intent.putExtra("typeId", typeId);
            // The score screen gets the place and score ids plus the current time and type filter,
            // and is started for a result so a saved score can trigger a reload.
            startActivityForResult(intent, EDIT_SCORE);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" means success; the reply is routed by the path it was sent to, and any other
        // code shows the server's msg.
        if (code.equals("1")) {
            if (type.equals(url_sanitationTimeAndTypeList)) {
                dataDeal(0, data);
            }
            if (type.equals(url_sanitationControlGroupList)) {
                dataDeal(1, data);
            }
            if (type.equals(url_sanitationClassify)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        // Any failed request, whichever URL it was, shows the same generic toast.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:

                JSONArray timeArray = data.optJSONArray("timeList");
                // The time and type lists are cleared and refilled in place, so the list objects
                // handed to FilterPopupWindow at construction are the ones updated.
                if (timeList != null) {
                    timeList.clear();
                    timeList.addAll(GsonTools.jsonArray2List(timeArray, IdNameBean.class));
                }

                JSONArray typeArray = data.optJSONArray("typeList");
                if (typeList != null) {
                    typeList.clear();
                    typeList.addAll(GsonTools.jsonArray2List(typeArray, IdNameBean.class));
                }

                // The popup is created only on the first time/type reply; later replies just
                // refill its lists.
                if (popupWindow == null) {
                    setPopWindow();
                }

                break;
            case 1:

                JSONArray jsonArray = data.optJSONArray("list");
                if (mGroupList != null) {
                    mGroupList.clear();
                    mGroupList.addAll(GsonTools.jsonArray2List(jsonArray, SanitationGroupPlace.class));
                    // The adapter holds this same list object, so it only needs telling that the
                    // data changed.
                    mAdapter.notifyDataSetChanged();
                }
                // Classifications are requested only while no names are held locally; an empty
                // classification reply means the next place load asks again.
                if (classifyListLocal.size() == 0) {
                    getClassify();
                }
                break;

            case 2:
                JSONArray jsonArray0 = data.optJSONArray("list");
                if (classifyListNet != null) {
                    classifyListNet.clear();
                    classifyListNet.addAll(GsonTools.jsonArray2List(jsonArray0, IdNameBean.class));
                    // The selector is shown as soon as any classification reply succeeds, even one
                    // with an empty list.
                    llChooseSaniSort.setVisibility(View.VISIBLE);
                    // setLocalClassify appends without clearing and relies on the classify request
                    // being sent only while classifyListLocal is empty.
                    setLocalClassify();
                }
                break;

        }

    }

    private void setPopWindow() {
        popupWindow = new FilterPopupWindow(this, timeList, typeList);
        popupWindow.setPopupWindowCallback(new FilterPopupWindow.FilterPopupWindowCallback() {
            @Override
            public void dialogCall(String timeStr, String typeStr, String timeId, String typeId) {
                SanitationControlGroupListActivity.this.timeId = timeId;
                SanitationControlGroupListActivity.this.typeId = typeId;
                SanitationControlGroupListActivity.this.tvTime.setText(timeStr);
                SanitationControlGroupListActivity.this.tvCheckType.setText(typeStr);
                // Every confirmed filter choice reloads the place list with the new ids.
                getPlaceList();
            }
        });
        popupWindow.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void setLocalClassify() {
        // Copies the names in order, keeping index i the same in both lists.
        for (int i = 0; i < classifyListNet.size(); i++) {
            classifyListLocal.add(classifyListNet.get(i).name);
        }
    }

    @Override
    public void dialogCall(int index) {
        // The wheel index equals the index in classifyListNet because the names were copied in
        // order, so the matching id is sent with the reload.
        classifyId = classifyListNet.get(index).id;
        tvClassify.setText(classifyListNet.get(index).name);
        getPlaceList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the score screen reloads the list; a cancelled return
        // leaves it as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_SCORE:
                    getPlaceList();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
