/*
 * A form lets a teacher file a supervision check record. It loads the department list, then loads
 * the check items of the chosen department, lets the user pick a range in another screen, lets
 * them attach up to nine photos, and posts the record. Every request goes through netUtils with
 * this activity as the listener, and onSuccess routes each reply by comparing its type with the
 * request path. The selections live in string fields that the click handler, the spinner callbacks
 * and onActivityResult all share. Photos are sent only after the save reply returns a record id,
 * by a separate upload service.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ChooseDutyItemAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.DutyItem;
import com.xiao.teacher.uploadpic.UploadDutyCheckPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ValidateUtils;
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

/***
 * 校园督导(教师看的)
 */

@ContentView(R.layout.activity_add_duty_check)
public class AddDutyCheckActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Distinct request codes let onActivityResult tell the range, photo-picker and photo-delete
     * results apart.
     */
    private static final int REQUEST_CHOOSE_RANG = 2;
    private static final int REQUEST_PIC = 3;
    private static final int REQUEST_DEL = 4;

    private String content; // 督导内容
    private String dutyItemId; // 所属检查项id
    private String departmentId; // 部门的Id
    private String departmentName; // 部门的名称
    private String dutyItemName; // 检查项名称
    private String rangeId; // 范围id
    private String rangeName; // 范围名称
    /**
     * Filled from the save reply and handed to the upload service, so the photos are attached to a
     * record that already exists.
     */
    private String dutyCheckId; // 成功发布后返回的督导记录的id
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.etContent_dutyCheck)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum_dutyCheck)
    private TextView tvWatcherNum;
    @ViewInject(R.id.gridView_dutyCheck)
    private MyGridView gridView;
    @ViewInject(R.id.ll_department_dutyCheck)
    private LinearLayout llDepartment; // 部门选择
    @ViewInject(R.id.ll_project_dutyCheck)
    private LinearLayout llDutyItem; // 检查项目选择
    @ViewInject(R.id.tvDepartment_dutyCheck)
    private TextView tvDepartment;
    @ViewInject(R.id.tvRang_dutyCheck)
    private TextView tvRang;
    @ViewInject(R.id.tvProject_dutyCheck)
    private TextView tvDutyItem;

    @ViewInject(R.id.rlChooseObject)
    private RelativeLayout rlChooseObject;
    @ViewInject(R.id.tvChooseResult)
    private TextView tvChooseResult;
    /**
     * Both lists are created once in iniData and afterwards are only cleared and refilled by
     * dataDeal.
     */
    private List<ClassModel> mDepartmentList; // 部门数据
    private List<DutyItem> mDutyItemList; // 检查项目
    private ChooseClassAdapter mDepartmentAdapter;
    private ChooseDutyItemAdapter mDutyItemAdapter;
    /**
     * Holds the local paths of the chosen photos, at most nine as asked of the picker, and is the
     * list handed to the photo grid adapter.
     */
    private ArrayList<String> mSelectPath;  // 图片路径
    private SelectNewsPhotoAdapter mAdapter;

    private MySpinnerView mSpinnerViewDepartment;
    private MySpinnerView mSpinnerViewDutyItem;

    /**
     * These paths serve both as the request URLs and as the type keys that onSuccess matches to
     * route each reply.
     */
    private String url_getDepartmentList = "/API/teacher/tchDepartmentListV460.do"; // 部门数据获取
    private String url_getDutyItemList = "/API/teacher/tchDutyItemListV460.do";  // 检查项数据获取
    private String url_saveDutyCheck = "/API/teacher/tchSaveDutyCheckV460.do"; // 发布督导记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * iniData must run first, because it attaches the photo adapter and sets every selection field
     * to an empty string. getDepartment then starts the chain of requests that fills the form.
     */
    private void initViews() {
        iniData();
        tvTitle.setText(getString(R.string.title_add_dutyCheck));
        tvText.setText(getString(R.string.btn_submit));
        etContent.addTextChangedListener(this);
        gridView.setOnItemClickListener(this);

        // 获取部门
        getDepartment();
    }

    private void iniData() {
        mSelectPath = new ArrayList<>();
        mAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        // Empty strings rather than null, so departmentId.length() in onClick and the isEmpty
        // checks never meet null before the first reply.
        dutyItemName = "";
        dutyItemId = "";
        dutyCheckId = "";
        rangeId = "";
        rangeName = "";
        content = "";
        departmentName = "";
        departmentId = "";

        mDepartmentList = new ArrayList<>();
        mDutyItemList = new ArrayList<>();
    }

    /**
     * 获取部门
     */
    private void getDepartment() {
        // The dialog opened here is closed in onSuccess or onFailure, whichever answers.
        showProgressDialog();
        // The listener is set again before each request so that the reply comes back to this
        // activity's onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getDepartmentList();
        netUtils.httpRequest(this, url_getDepartmentList, params);
    }

    /**
     * 获取检查项目列表
     */
    protected void getDutyItemList(){
        // Called after the department list loads and after each department change. The reply
        // refills mDutyItemList in dataDeal case 1.
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getDutyItemList(departmentId);
        netUtils.httpRequest(this, url_getDutyItemList, params);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Event({R.id.tvBack, R.id.tvText, R.id.tvDepartment_dutyCheck, R.id.tvRang_dutyCheck, R.id.tvProject_dutyCheck})
    private void onClick(View v) {
        // Taps that come too soon after the previous one are ignored. The Intent is built up front
        // but only the range case uses it.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    release();
                    break;
                case R.id.tvDepartment_dutyCheck: //选部门
                    // The department dropdown opens only once the department list has arrived.
                    if (mDepartmentList != null && mDepartmentList.size()>0){
                        mSpinnerViewDepartment.showpopwindow(this, llDepartment,mDepartmentAdapter);
                        CommonUtil.setPopEvent(this,tvDepartment,mSpinnerViewDepartment);
                    }
                    break;
                case R.id.tvRang_dutyCheck:  //选范围
                    // The range screen needs a department, so this tap does nothing until
                    // departmentId is filled. That first happens when the department list loads
                    // and its first entry is taken. The screen answers through onActivityResult
                    // with REQUEST_CHOOSE_RANG.
                    if (departmentId.length() > 0){
                        intent.setClass(this,ChooseDutyRangListActivity.class);
                        intent.putExtra("isAdd",true); //是否添加项目
                        intent.putExtra("departmentId",departmentId); // 部门id
                        startActivityForResult(intent,REQUEST_CHOOSE_RANG);
                    }
                    break;
                case R.id.tvProject_dutyCheck: // 选项目
                    if (mDutyItemList!= null && mDutyItemList.size()>0){
                        mSpinnerViewDutyItem.showpopwindow(this, llDutyItem, mDutyItemAdapter);
                        CommonUtil.setPopEvent(this, tvDutyItem, mSpinnerViewDutyItem);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发布信息
     */
    private void release() {
        // Values are read back from the views, not from the fields, so a selection counts here
        // only if its label was set.
        content = etContent.getText().toString().trim();
        departmentName = tvDepartment.getText().toString().trim();
        rangeName = tvRang.getText().toString().trim();
        dutyItemName = tvDutyItem.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // content (non-empty after trimming and with no emoji), then department, then range, then
        // check item.
        if (TextUtils.isEmpty(content) || ValidateUtils.containsEmoji(content)) {
            CommonUtil.StartToast(this, getString(R.string.toast_input_dutyContent));
        } else {
            if (TextUtils.isEmpty(departmentName)) {
                CommonUtil.StartToast(this, getString(R.string.toast_input_dutyDepartment));
            } else {
                if (TextUtils.isEmpty(rangeName)){
                    CommonUtil.StartToast(this,getString(R.string.toast_input_dutyRang));
                }else {
                    if (TextUtils.isEmpty(dutyItemName)) {
                        CommonUtil.StartToast(this, getString(R.string.toast_input_dutyDutyItem));
                    } else {
                        // The submit button stays disabled until a reply arrives. Both onSuccess
                        // and onFailure enable it again.
                        tvText.setEnabled(false);
                        showProgressDialog(getString(R.string.dialog_msg_submitting));
                        netUtils.setResponseListener(this);
                        // The request carries the check item id, the range id and the content. The
                        // department and item names read above serve only for the checks.
                        ContentValues params = mApiImpl.addDutyCheck(dutyItemId,rangeId,content);
                        netUtils.httpRequest(this, url_saveDutyCheck, params);
                    }

                }

            }
        }
    }

    /**
     * Only a reply with code "1" is handled by its type; any other code shows the server message.
     * The submit button is enabled again after every reply, whatever its type.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) { // 成功
            if (type.equals(url_getDepartmentList)){//部门
                dataDeal(0,data);
            }else if (type.equals(url_getDutyItemList)){ // 检查项
                dataDeal(1,data);
            }else if (type.equals(url_saveDutyCheck)){ // 添加督导记录
                dataDeal(2,data);
                // The activity closes right after the save reply, once dataDeal has started any
                // photo upload.
                finish();
            }
        } else { // 失败
            CommonUtil.StartToast(this,msg);
        }
        tvText.setEnabled(true);
    }

    /**
     * 数据处理
     * @param TYPE 0部门  1项目 2 添加
     * @param data
     */
    private void dataDeal(int TYPE,JSONObject data) {
        // Case 0 takes the first department as the default, which chains into the check item
        // request. Case 1 only fills the item list and leaves the item unchosen until the user
        // picks one.
        switch (TYPE){
            case 0: // 部门
                JSONArray jsonArray = data.optJSONArray("list");
                List<ClassModel> temp = GsonTools.jsonArray2List(jsonArray,ClassModel.class);
                // If the list converts to null or to nothing, the department data and the default
                // choice stay as they were.
                if (temp != null && temp.size()>0){
                    mDepartmentList.clear();
                    mDepartmentList.addAll(temp);
                    ClassModel item = mDepartmentList.get(0);
                    // The id is turned into a string by concatenation; for example, id 12 becomes
                    // "12".
                    departmentId = item.getId()+"";
                    tvDepartment.setText(item.getName());
                    setPopWinDepartment();
                    getDutyItemList();
                }
                break;
            case 1: // 检查项
                JSONArray jsonArray1 = data.optJSONArray("list");
                List<DutyItem> tempDutyItem = GsonTools.jsonArray2List(jsonArray1,DutyItem.class);
                // Cleared on every reply, so a department without items offers none of the
                // department chosen before.
                mDutyItemList.clear();
                if (tempDutyItem != null && tempDutyItem.size()>0){
                    mDutyItemList.addAll(tempDutyItem);
                    // The dropdown and its adapter are rebuilt only when items came back. With an
                    // empty reply, the emptied list keeps onClick from opening the dropdown.
                    setPopWinDutyItem();
                }
                break;
            case 2: // 添加督导记录
                dutyCheckId = data.optString("dutyCheckId");
                CommonUtil.StartToast(this,getString(R.string.toast_release_success));
                // Photos are uploaded only when at least one was chosen, using the id just
                // returned.
                if (mSelectPath.size()!=0){ // 上传图片
                    uploadPicService(dutyCheckId);
                }
                break;
        }

    }

    /**
     * 上传图片服务
     * @param dutyCheckId 发布成功后返回生成督导记录的id
     */
    private void uploadPicService(String dutyCheckId) {
        // The photo paths and the record id travel in the intent extras; the service is started
        // with the action "uploadpic" and the flag isAdd set.
        Intent intent = new Intent(this, UploadDutyCheckPicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("isAdd", true);
        intent.putExtra("mSelectPath", mSelectPath);
        intent.putExtra("dutyCheckId",dutyCheckId);
        LogUtil.e("服务走起");
        startService(intent);
    }

    /**
     * 设置下拉选择部门框
     */
    private void setPopWinDepartment() {
        // A new spinner and adapter are created on each department reply, replacing any earlier
        // ones.
        mSpinnerViewDepartment = new MySpinnerView();
        mDepartmentAdapter = new ChooseClassAdapter(this, mDepartmentList);
        // 选择部门框点击事件
        mSpinnerViewDepartment.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                ClassModel item = mDepartmentList.get(position);
                departmentId = item.getId()+"";
                tvDepartment.setText(item.getName());
                // Changing the department clears the range and the check item label, so release
                // rejects the form until both are chosen again. The new department's item list is
                // fetched right after.
                rangeId="";
                rangeName="";
                tvRang.setText(rangeName);
                dutyCheckId="";
                dutyItemName="";
                tvDutyItem.setText(dutyItemName);
                getDutyItemList();
            }
        });
    }

    /**
     * 设置下拉选择项目框
     */
    private void setPopWinDutyItem(){
        mSpinnerViewDutyItem = new MySpinnerView();
        mDutyItemAdapter = new ChooseDutyItemAdapter(this,mDutyItemList);
        // 选择项目框点击事件
        mSpinnerViewDutyItem.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                DutyItem item = mDutyItemList.get(position);
                // Only the id field and the label are set here; release reads the item name from
                // tvDutyItem.
                dutyItemId = item.getDutyItemId() + "";
                tvDutyItem.setText(item.getDutyItemName());
            }
        });
    }



    @Override
    public void onFailure(String type, HttpException e, String msg) {
        // Any failed request closes the dialog, enables submit again and shows one generic toast,
        // whichever request it was.
        closeProgressDialog();
        tvText.setEnabled(true);
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the raw length, spaces included. Typing "ab c" shows 4, even though
        // release trims the content.
        tvWatcherNum.setText("" + s.length());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("int positon-->" + position + "\nlong id-->" + id);
        /**
         * 如果是添加图片
         */
        if (position == mSelectPath.size()) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 9);
            // 默认选择
            if (mSelectPath != null && mSelectPath.size() >= 0) {
                // The picker gets the current paths as its default list, and onActivityResult
                // replaces the whole list with what it returns.
                intent.putExtra("default_list", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_PIC);
        } else {
            /**
             * 跳转删除图片
             */
            Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
            // The delete screen gets the start position and all the paths. Its "deleteResult"
            // reply replaces the list in onActivityResult.
            intent.putExtra("isNet", 1);
            intent.putExtra("position", position);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("urls", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_DEL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker, delete or range screen leaves the
        // selections as they were.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_PIC) { //选择图片回调
                    // The list is cleared and refilled in place rather than reassigned, so the
                    // same object that mAdapter was built with holds the new paths.
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                } else if (requestCode == REQUEST_DEL) { //删除图片回调
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                }else if (requestCode == REQUEST_CHOOSE_RANG){
                    // The range ids and names are stored and shown exactly as the range screen
                    // returns them.
                    rangeId = data.getStringExtra("dutyRangeIds");
                    rangeName = data.getStringExtra("dutyRangeNames");
                    tvRang.setText(rangeName);
                }
                // Runs for each OK result, including the range result, which does not change the
                // photos.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
