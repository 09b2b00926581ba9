/*
 * Lets a teacher edit an existing duty check record. The intent supplies the record, its duty item
 * name and whether it has photos, and these prefill the department, range, item, content text and
 * photo grid. Startup requests the department list; its reply builds the department dropdown and
 * then requests the duty items for the current department, and choosing another department clears
 * range and item and requests items again. Photos live in one list mixing server images and local
 * paths, kept in step with mLocalPath and a growing string of deleted image ids. Submitting saves
 * the text fields, and only after a successful save does a service start to upload new photos and
 * delete removed ones.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ChooseDutyItemAdapter;
import com.xiao.teacher.adapter.SelectDutyCheckPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.DutyCheckDetail;
import com.xiao.teacher.bean.DutyCheckDetailUrl;
import com.xiao.teacher.bean.DutyItem;
import com.xiao.teacher.uploadpic.UploadDutyCheckPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:编辑考核记录
 */
@ContentView(R.layout.activity_add_duty_check)
public class EditDutyCheckActivity extends BaseActivity implements TextWatcher,
        AdapterView.OnItemClickListener {

    /**
     * Request codes for the range chooser, the image picker and the photo viewer/delete screen,
     * matched against requestCode in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_RANG = 0x02;
    private static final int REQUEST_PIC = 0x03;
    private static final int REQUEST_DEL = 0x04;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.ll_department_dutyCheck)
    private LinearLayout llDepartment;
    @ViewInject(R.id.ll_project_dutyCheck)
    private LinearLayout llDutyItem;
    @ViewInject(R.id.etContent_dutyCheck)
    private EditText etContent;
    @ViewInject(R.id.tvRang_dutyCheck)
    private TextView tvRang;
    @ViewInject(R.id.tvWatcherNum_dutyCheck)
    private TextView tvWatcherNum;
    @ViewInject(R.id.gridView_dutyCheck)
    private MyGridView gridView;
    @ViewInject(R.id.tvProject_dutyCheck)
    private TextView tvDutyItem;
    @ViewInject(R.id.tvDepartment_dutyCheck)
    private TextView tvDepartment;
    /**
     * Endpoint paths; onSuccess compares its type argument with these same strings to tell which
     * reply arrived.
     */
    private String url_getDepartmentList = "/API/teacher/tchDepartmentListV460.do";
    private String url_getDutyItemList = "/API/teacher/tchDutyItemListV460.do";
    private String url_saveDutyCheck = "/API/teacher/tchSaveDutyCheckV460.do";
    private SelectDutyCheckPhotoAdapter mAdapter;
    /**
     * Device paths of photos picked in this session; rebuilt from the non-server entries of
     * mUrlList after a deletion, so both lists agree on local photos.
     */
    private ArrayList<String> mLocalPath;
    private String departmentId;
    private String rangeId;
    private String dutyItemId;
    private String departmentName;
    private String rangeName;
    private String dutyItemName;
    private String content;
    private List<ClassModel> mDepartmentList;
    private List<DutyItem> mDutyItemList;
    private ChooseClassAdapter mDepartmentAdapter;
    private ChooseDutyItemAdapter mDutyItemAdapter;
    private MySpinnerView mSpinnerViewDepartment;
    private MySpinnerView mSpinnerViewDutyItem;
    /**
     * Backs the photo grid adapter; entries flagged net are images already on the server, and
     * local picks are appended after them by addLocalListToAll.
     */
    private ArrayList<DutyCheckDetailUrl> mUrlList;
    /**
     * Built by plain concatenation of each delete screen result, with no separator added here; a
     * non-empty value on its own is enough to start the upload service after saving.
     */
    private String delDutyCheckImgIds;//已删除的图片id
    private String dutyCheckId;
    /**
     * Record passed in the intent; its fields are read without a null check in getAndSetData, so
     * the extra must be present.
     */
    private DutyCheckDetail item = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Must run before getDepartment, because the duty item request that follows the department
        // reply uses the departmentId taken from the record.
        getAndSetData();
        tvTitle.setText(getString(R.string.title_edit_dutyCheck));
        tvText.setText(getString(R.string.btn_submit));
        etContent.addTextChangedListener(this);
        gridView.setOnItemClickListener(this);
        // Created empty and later refilled with clear/addAll, so the size checks in onClick keep
        // the dropdowns closed until a reply has filled them.
        mDepartmentList = new ArrayList<>();
        mDutyItemList = new ArrayList<>();
        getDepartment();
    }

    private void getAndSetData() {
        // Starts empty so the concatenation in onActivityResult builds only this session's
        // deletions.
        delDutyCheckImgIds = "";
        mLocalPath = new ArrayList<>();
        dutyItemName = getIntent().getStringExtra("dutyItemName");
        item = (DutyCheckDetail) getIntent().getSerializableExtra("dutyDetail");
        boolean havePic = getIntent().getBooleanExtra("havePic", false);
        // With photos, the record's own url list is reused and every entry marked as a server
        // image, so addLocalListToAll never drops them.
        if (havePic) {
            mUrlList = (ArrayList<DutyCheckDetailUrl>) item.getUrlList();
            setIsNet();
        } else {
            mUrlList = new ArrayList<DutyCheckDetailUrl>();
        }
        dutyCheckId = item.getDutyCheckId();
        dutyItemId = item.getDutyItemId();
        tvDutyItem.setText(dutyItemName);
        rangeId = item.getDutyTableRangeId();
        rangeName = item.getDutyRangeName();
        tvRang.setText(rangeName);
        content = item.getContent();
        etContent.setText(content);
        // Puts the cursor after the prefilled text; content must be non-null here.
        etContent.setSelection(content.length());
        departmentName = item.getDepartmentName();
        departmentId = item.getDepartmentId();
        tvDepartment.setText(departmentName);
        // The adapter shares mUrlList, so later edits to that list appear after
        // notifyDataSetChanged.
        mAdapter = new SelectDutyCheckPhotoAdapter(this, mUrlList);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
    }

    private void setIsNet() {
        for (int i = 0; i < mUrlList.size(); i++) {
            mUrlList.get(i).setNet(true);
        }
    }

    /**
     * 获取检查部门
     */
    private void getDepartment() {
        this.showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDepartmentList();
        netUtils.httpRequest(EditDutyCheckActivity.this,
                url_getDepartmentList, list);
    }

    /**
     * 获取检查项目
     */
    protected void getDutyItemList() {
        this.showProgressDialog();
        netUtils.setResponseListener(this);
        // Uses the current departmentId: the record's at startup, the picked one after a dropdown
        // choice.
        ContentValues list = mApiImpl.getDutyItemList(departmentId);
        netUtils.httpRequest(EditDutyCheckActivity.this, url_getDutyItemList,
                list);
    }

    @Event(value = {R.id.tvDepartment_dutyCheck, R.id.tvRang_dutyCheck, R.id.tvProject_dutyCheck, R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        // Taps arriving in quick succession are ignored.
        if (CommonUtil.isFastDoubleClick()) {// 控制快速点击
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvDepartment_dutyCheck:
                // The list is only non-empty after setPopWinDepartment has created the spinner and
                // adapter, so this check keeps them from being used while still null.
                if (mDepartmentList != null && mDepartmentList.size() > 0) {
                    mSpinnerViewDepartment.showpopwindow(this, llDepartment,
                            mDepartmentAdapter);
                    setPopEvent(tvDepartment, mSpinnerViewDepartment);
                }
                break;
            case R.id.tvRang_dutyCheck:
                // The range chooser needs a department id; its chosen ids and names come back
                // under REQUEST_CHOOSE_RANG.
                if (departmentId.length() > 0) {
                    intent.setClass(this, ChooseDutyRangListActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("departmentId", departmentId);
                    startActivityForResult(intent, REQUEST_CHOOSE_RANG);
                }
                break;
            case R.id.tvProject_dutyCheck:
                // mDutyItemList is cleared on each item reply, so this also keeps the dropdown
                // closed for a department with no items, even though the previous spinner object
                // remains.
                if (mDutyItemList != null && mDutyItemList.size() > 0) {
                    mSpinnerViewDutyItem.showpopwindow(this, llDutyItem,
                            mDutyItemAdapter);
                    setPopEvent(tvDutyItem, mSpinnerViewDutyItem);
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                release();
                break;
            default:
                break;
        }
    }

    /**
     * 设置显示弹出框的样式
     */
    private void setPopEvent(final TextView tv, MySpinnerView spinner) {
        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);
        spinner.getPopwindow().setOnDismissListener(
                new PopupWindow.OnDismissListener() {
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

    /**
     * Validates in the order content, department, range, item, toasting only the first one
     * missing. The request sends the stored ids rather than the shown names, and no department id
     * or photos; photos go through the service after the save.
     */
    private void release() {
        content = etContent.getText().toString().trim();
        departmentName = tvDepartment.getText().toString().trim();
        rangeName = tvRang.getText().toString().trim();
        dutyItemName = tvDutyItem.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtil.StartToast(EditDutyCheckActivity.this,
                    getString(R.string.toast_input_dutyContent));
        } else if (TextUtils.isEmpty(departmentName)) {
            CommonUtil.StartToast(EditDutyCheckActivity.this,
                    getString(R.string.toast_input_dutyDepartment));
        } else if (TextUtils.isEmpty(rangeName)) {
            CommonUtil.StartToast(EditDutyCheckActivity.this,
                    getString(R.string.toast_input_dutyRang));
        } else if (TextUtils.isEmpty(dutyItemName)) {
            CommonUtil.StartToast(EditDutyCheckActivity.this,
                    getString(R.string.toast_input_dutyDutyItem));
        } else {
            // Disabled until onSuccess or onFailure re-enables it, so a second submit cannot start
            // while one is pending.
            tvText.setEnabled(false);
            this.showProgressDialog(getString(R.string.dialog_msg_submitting));
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.saveDutyCheck(dutyCheckId, dutyItemId, rangeId, content);
            netUtils.httpRequest(EditDutyCheckActivity.this, url_saveDutyCheck,
                    list);
        }
    }

    /**
     * Code "1" is treated as success and routed by endpoint; any other code shows the server
     * message. The submit button is re-enabled after every reply, list loads included.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_getDepartmentList)) {
                dataDeal(0, data);
            } else if (type.equals(url_getDutyItemList)) {
                dataDeal(1, data);
            } else if (type.equals(url_saveDutyCheck)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(EditDutyCheckActivity.this, msg);
        }
        tvText.setEnabled(true);
    }

    /**
     * 后台数据解析处理
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                // A null or empty "list" leaves the department list and dropdown unchanged and
                // skips the duty item request.
                JSONArray jsonArray = data.optJSONArray("list");
                List<ClassModel> temp = null;
                temp = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                if (temp != null && temp.size() > 0) {
                    mDepartmentList.clear();
                    mDepartmentList.addAll(temp);
                    setPopWinDepartment();
                    // The two loads run in sequence: duty items are requested only after
                    // departments have arrived.
                    getDutyItemList();
                }
                break;
            case 1:
                JSONArray jsonArray_dutyItem = data.optJSONArray("list");
                List<DutyItem> tempDutyItem = null;
                tempDutyItem = GsonTools.jsonArray2List(jsonArray_dutyItem,
                        DutyItem.class);
                // Cleared on every reply, so a department without items offers none of the
                // department chosen before.
                mDutyItemList.clear();
                if (tempDutyItem != null && tempDutyItem.size() > 0) {
                    mDutyItemList.addAll(tempDutyItem);
                    setPopWinDutyItem();
                }
                break;
            case 2:
                // Taken from the reply (empty if the key is absent) and handed to the upload
                // service.
                dutyCheckId = data.optString("dutyCheckId");
                CommonUtil.StartToast(EditDutyCheckActivity.this,
                        getString(R.string.toast_release_success));
                // The service starts only when there are new local photos or deleted ids; finish
                // runs either way, so the upload continues after this screen closes.
                if (mLocalPath.size() != 0 || delDutyCheckImgIds.length() != 0) {
                    uploadPicService(dutyCheckId);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the deleted ids and record id every time; haveNewPic tells the service whether
     * mSelectPath is included.
     */
    private void uploadPicService(String dutyCheckId) {
        Intent intent_service = new Intent(this, UploadDutyCheckPicService.class);
        intent_service.setAction("uploadpic");
        intent_service.putExtra("isAdd", false);
        intent_service.putExtra("delDutyCheckImgIds", delDutyCheckImgIds);
        intent_service.putExtra("dutyCheckId", dutyCheckId);
        if (mLocalPath.size() > 0) {
            intent_service.putExtra("haveNewPic", true);
            intent_service.putExtra("mSelectPath", mLocalPath);
        } else {
            intent_service.putExtra("haveNewPic", false);
        }
        startService(intent_service);
    }

    /**
     * 设置检查部门的弹出框
     */
    private void setPopWinDepartment() {
        // A fresh spinner and adapter are built each time the department list arrives.
        mSpinnerViewDepartment = new MySpinnerView();
        mDepartmentAdapter = new ChooseClassAdapter(this, mDepartmentList);
        mSpinnerViewDepartment
                .setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
                    @Override
                    public void onResult(int position) {
                        ClassModel item = mDepartmentList.get(position);
                        // The numeric id becomes a string by concatenation. Range and item are
                        // cleared because the range chooser and item list both depend on the
                        // department, and the items are fetched again.
                        departmentId = item.getId() + "";
                        departmentName = item.getName();
                        tvDepartment.setText(departmentName);
                        rangeId = "";
                        rangeName = "";
                        tvRang.setText("");
                        dutyItemId = "";
                        dutyItemName = "";
                        tvDutyItem.setText("");
                        getDutyItemList();
                    }
                });
    }

    /**
     * 设置检查项目的弹出框
     */
    private void setPopWinDutyItem() {
        mSpinnerViewDutyItem = new MySpinnerView();
        mDutyItemAdapter = new ChooseDutyItemAdapter(this, mDutyItemList);
        mSpinnerViewDutyItem
                .setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
                    @Override
                    public void onResult(int position) {
                        DutyItem item = mDutyItemList.get(position);
                        // Only the duty item changes here; department and range are kept.
                        dutyItemId = item.getDutyItemId() + "";
                        dutyItemName = item.getDutyItemName();
                        tvDutyItem.setText(dutyItemName);
                    }
                });
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        // Re-enabled so the user can retry after a network failure.
        tvText.setEnabled(true);
        CommonUtil.StartToast(EditDutyCheckActivity.this,
                getString(R.string.toast_request_fail));
    }

    /**
     * First removes every local entry from mUrlList; the i-- makes the loop re-check the element
     * that shifts into the removed slot. Then appends mLocalPath as local entries with an empty
     * image id. Example: [server A, local x, server B] with picks [y, z] becomes [A, B, y, z].
     */
    private void addLocalListToAll() {
        if (mUrlList.size() > 0) {
            for (int i = 0; i < mUrlList.size(); i++) {
                if (!mUrlList.get(i).isNet()) {
                    mUrlList.remove(i--);
                }
            }
        }
        for (int i = 0; i < mLocalPath.size(); i++) {
            DutyCheckDetailUrl item = new DutyCheckDetailUrl();
            item.setDutyCheckImgId("");
            item.setNet(false);
            item.setUrl(mLocalPath.get(i));
            mUrlList.add(item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the current length of the content text.
        tvWatcherNum.setText("" + s.length());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtil.e("int positon-->" + position + "\nlong id-->" + id);
        // Nine is the photo limit used here and in max_select_count, so a tap on cell index 9
        // shows the limit toast instead of opening the picker.
        if (position == 9) {
            CommonUtil.StartToast(this, "已超过最大数量，请先删除。");
        } else if (position == mUrlList.size()) {
            Intent intent_pic = new Intent(EditDutyCheckActivity.this,
                    MultiImageSelectorActivity.class);
            intent_pic.putExtra("show_camera", true);
            intent_pic.putExtra("max_select_count",
                    9 - mUrlList.size() + mLocalPath.size());
            if (mLocalPath != null && mLocalPath.size() >= 0) {
                intent_pic.putExtra("default_list", mLocalPath);
            }
            startActivityForResult(intent_pic, REQUEST_PIC);
        } else {//点击了某一张图片，查看大图与删除
            // A tap on an existing photo opens the viewer with the whole list and position; its
            // result replaces mUrlList.
            Intent intent_delete = new Intent(EditDutyCheckActivity.this,
                    DeleteDutyPicActivity.class);
            if (mUrlList != null && mUrlList.size() > 0) {
                intent_delete.putExtra("pic_list", mUrlList);
                intent_delete.putExtra("position", position);
            }
            startActivityForResult(intent_delete, REQUEST_DEL);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled screen leaves all state unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_PIC) {
                    List<String> tempLocal = (List<String>) data
                            .getSerializableExtra("select_result");
                    mLocalPath.clear();
                    // Replaced wholesale, since the picker was given the existing local paths as
                    // its default selection.
                    mLocalPath.addAll(tempLocal);
                    addLocalListToAll();
                } else if (requestCode == REQUEST_DEL) {
                    List<DutyCheckDetailUrl> temp = (List<DutyCheckDetailUrl>) data
                            .getSerializableExtra("deleteResult");
                    delDutyCheckImgIds = delDutyCheckImgIds
                            + data.getStringExtra("delDutyCheckImgIds");
                    mUrlList.clear();
                    mUrlList.addAll(temp);
                    // Rebuilds mLocalPath from the returned list, so local photos removed in the
                    // viewer are not uploaded.
                    delLocalListFromAll();
                } else if (requestCode == REQUEST_CHOOSE_RANG) {
                    rangeId = data.getStringExtra("dutyRangeIds");
                    rangeName = data.getStringExtra("dutyRangeNames");
                    tvRang.setText(rangeName);
                }
                // The grid is refreshed after any accepted result, including a range choice.
                if (mUrlList != null && mUrlList.size() >= 0) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Collects the urls of all non-server entries in grid order, so mLocalPath matches the local
     * photos still shown.
     */
    private void delLocalListFromAll() {
        mLocalPath.clear();
        for (int i = 0; i < mUrlList.size(); i++) {
            if (!mUrlList.get(i).isNet()) {
                mLocalPath.add(mUrlList.get(i).getUrl());
            }
        }
    }
}
