/*
 * Shows a form for creating or editing one family-visit record for a student, and saves it through
 * three HTTP calls that all report back to this activity as their response listener. onCreate
 * reads the isAdd extra and fills the form either from empty defaults or from a serialized detail
 * record. It then requests the student-type dictionary, and in add mode that response in turn
 * requests the student's phone and address. Submitting validates the form and posts the fields;
 * only after the save succeeds does it start a background service to upload newly chosen local
 * pictures. Picture lists are plain paths when adding, and PicUrl items flagged as network or
 * local when editing.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelectEditFamilyVisitPhotoAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FamilyVisitBean;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.bean.PicUrl;
import com.xiao.teacher.uploadpic.UploadFamilyVisitPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.loopview.WheelViewDialog;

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
 * Acts as its own TextWatcher for the remark counter and as the grid's item listener, so clicks
 * from both the add and the edit picture adapters arrive in onItemClick.
 */
@ContentView(R.layout.activity_add_or_edit_family_visit)
public class AddOrEditFamilyVisitActivity extends BaseActivity implements TextWatcher ,AdapterView.OnItemClickListener{

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvSubmit;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvStuName)
    private TextView tvStuName;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.tvStuState)
    private TextView tvStuState;
    @ViewInject(R.id.tvPicNum_Rule)
    private TextView tvPicNum;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.llTime)
    private LinearLayout llTime;
    @ViewInject(R.id.etContent)
    private EditText etContent;
    @ViewInject(R.id.etPhone)
    private EditText etPhone;
    @ViewInject(R.id.etAddress)
    private EditText etAddress;
    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;
    @ViewInject(R.id.cBoxNeedHelp)
    private CheckBox cBoxNeedHelp;

    /**
     * The three endpoint paths double as request tags: onSuccess and onFailure compare the
     * returned type string against them to decide which response arrived.
     */
    private String url_tchGetStuDictionaryType = "/API/teacher/tchGetStuDictionaryTypeV460.do";
    private String url_tchGetStuInfo = "/API/teacher/tchGetStuInfoV460.do";
    private String url_tchSaveFamilyVisitStudent = "/API/teacher/tchSaveFamilyVisitStudentV460.do";

    /**
     * Read once from the intent in initViews, defaulting to true when the extra is missing; the
     * picture adapter, click handling, result handling and upload list all split on it.
     */
    private boolean isAdd;
    private WheelViewDialog dialogStuSituation;
    private List<IdMsgModel> mListStuSituationNet;
    private List<String> mListStuSituationLocal;
    /**
     * Only set in edit mode, where it supplies the initial field values and the existing picture
     * list.
     */
    private FamilyVisitBean.FamilyVisitDetailSecond itemDetail;
    private String detailId;
    private String visitId;
    private String studentId;
    private String studentType;
    private String visitTime;
    private String phone;
    private String address;
    private String remark;
    /**
     * Sent as "1" when the teacher should keep watch on the student and "0" otherwise; the
     * checkbox listener keeps it in step with the box.
     */
    private String needWarm;
    /**
     * Collects the deletion strings returned by each visit to the picture-delete screen in edit
     * mode and is sent with the save request; it is only initialised to empty in setViews.
     */
    private String deleteImgs;

    /**
     * 相册相关
     */
    private static final int REQUEST_PIC = 8;
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell a gallery pick
     * from a delete-screen result.
     */
    private static final int REQUEST_DEL = 9;
    private SelectNewsPhotoAdapter mAddAdapter;
    private SelectEditFamilyVisitPhotoAdapter mEditAdapter;
    private ArrayList<String> mSelectPath;// 所选择的图片的本地地址集合
    private ArrayList<String> mLocalPath;// 所选择的本地图片集合
    /**
     * Edit mode's full picture list shown by the grid: network pictures flagged isNet, followed by
     * entries built from mLocalPath. The edit adapter holds this same list object, so it is
     * changed in place and then notified.
     */
    private ArrayList<PicUrl> mUrlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first so the lists and isAdd exist before any network response reaches
        // dataDeal.
        initViews();
        getType();
    }

    private void initViews() {
        tvSubmit.setText(getString(R.string.btn_submit));
        mListStuSituationNet = new ArrayList<>();
        mSelectPath = new ArrayList<>();
        mLocalPath = new ArrayList<>();
        etContent.addTextChangedListener(this);

        setCheckBox();

        isAdd = getIntent().getBooleanExtra("isAdd", true);
        detailId = getIntent().getStringExtra("detailId");
        visitId = getIntent().getStringExtra("visitId");

        // Add mode starts with empty field values and needWarm "0"; the student id comes from the
        // intent and is used later to fetch contact details.
        if (isAdd) {
            remark = "";
            phone = "";
            studentType = "";
            visitTime = "";
            needWarm = "0";
            studentId = getIntent().getStringExtra("studentId");
            tvTitle.setText(getString(R.string.title_add_family_visit));
            /**
             * adapter 设置
             */
            mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
            gvPic.setAdapter(mAddAdapter);
            gvPic.setOnItemClickListener(this);
        } else {
            tvTitle.setText(getString(R.string.btn_edit));
            // The record to edit arrives serialized; setViews copies its values into the shared
            // fields and the views.
            itemDetail = (FamilyVisitBean.FamilyVisitDetailSecond) getIntent().getSerializableExtra("itemDetail");
            setViews();
        }
    }

    /**
     * Registered before setViews runs, so setting the checkbox there also passes through this
     * listener and writes needWarm again.
     */
    private void setCheckBox() {
        cBoxNeedHelp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    needWarm = "1";
                } else {
                    needWarm = "0";
                }
            }
        });
    }

    private void setViews() {
        visitTime = itemDetail.getVisitTime();
        studentType = itemDetail.getStudentType();
        tvStuState.setText(itemDetail.getStudentTypeName());
        phone = itemDetail.getPhone();
        address = itemDetail.getAddress();
        remark = itemDetail.getRemark();
        tvStuName.setText(itemDetail.getStudentName());
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            // Places the cursor after the existing number.
            etPhone.setSelection(phone.length());
        }
        if (!TextUtils.isEmpty(address)) {
            etAddress.setText(address);
        }
        if (!TextUtils.isEmpty(remark)) {
            etContent.setText(remark);
        }
        if (!TextUtils.isEmpty(visitTime)) {
            tvTime.setText(visitTime);
        }

        /**
         * 是否需要老师关注，0为否，1为是
         */
        needWarm = itemDetail.getNeedWarm();
        // Only "0" and "1" move the checkbox; any other non-empty value leaves the box as it is
        // while needWarm keeps that raw value. Each setChecked call fires the listener, which
        // writes the same value back.
        if (!TextUtils.isEmpty(needWarm)) {
            switch (needWarm) {
                case "0":
                    if (cBoxNeedHelp.isChecked()) {
                        cBoxNeedHelp.setChecked(false);
                    }
                    break;
                case "1":
                    if (!cBoxNeedHelp.isChecked()) {
                        cBoxNeedHelp.setChecked(true);
                    }
                    break;
            }
        }

        // Starts empty so that later delete results can be appended to it.
        deleteImgs = "";

        /**
         * 相册设置
         */
        if (itemDetail.getUrlList() != null && itemDetail.getUrlList().size() > 0) {
            // Marking every existing picture as a network picture lets addLocalListToAll and
            // delLocalListFromAll tell them apart from paths picked in this session.
            mUrlList = (ArrayList<PicUrl>) itemDetail.getUrlList();
            setIsNet();
            LogUtil.e("mUrlList:" + mUrlList.toString());
        } else {
            mUrlList = new ArrayList<>();
        }

        mEditAdapter = new SelectEditFamilyVisitPhotoAdapter(this, mUrlList);
        gvPic.setAdapter(mEditAdapter);
        gvPic.setOnItemClickListener(this);
        tvPicNum.setText("" + mUrlList.size());
    }

    /**
     * 把已有的网络图片都标记为网络图片（isNet），以便与本次新选择的本地图片区分开
     */
    private void setIsNet() {
        for (int i = 0; i < mUrlList.size(); i++) {
            mUrlList.get(i).setNet(true);
        }
    }

    /**
     * Reads the current view values into the shared fields before validating, because submit sends
     * those fields rather than reading the views. The first failing check shows its toast and
     * stops; the request is sent only when every check passes.
     */
    private void saveMeet() {
        visitTime = tvTime.getText().toString();
        remark = etContent.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(visitTime)) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_visit_time));
        } else if (ValidateUtils.containsEmoji(remark)) {
            CommonUtil.StartToast(this, getString(R.string.toast_score_no_Emoji));
        } else if (ValidateUtils.containsEmoji(studentType)) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_visit_stuType));
        } else {
            submit();
        }
    }

    /**
     * Called from onCreate in both modes; in add mode its response triggers tchGetStuInfo, so the
     * two requests run one after the other.
     */
    private void getType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.tchGetStuDictionaryType();
        netUtils.httpRequest(this, url_tchGetStuDictionaryType, params);
    }

    /**
     * Only reached in add mode, after the type list has arrived; it uses the studentId extra.
     */
    private void tchGetStuInfo() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.tchGetStuInfo(studentId);
        netUtils.httpRequest(this, url_tchGetStuInfo, params);
    }


    private void submit() {
        // Disables the button until a response arrives: an error code or a failure for this
        // endpoint re-enables it, while a successful save closes the screen.
        tvSubmit.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        ContentValues params = mApiImpl.saveFamilyVisit(detailId, visitTime, studentType, phone, needWarm, remark, address, deleteImgs);
        netUtils.httpRequest(this, url_tchSaveFamilyVisitStudent, params);
    }

    @Event({R.id.llTime, R.id.llStuState, R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        // Clicks that come too close together are dropped.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        } else
            switch (v.getId()) {
                case R.id.llTime:
                    // The date picker writes the chosen date into tvTime, and saveMeet later reads
                    // it back as visitTime.
                    Utils.setDatePicker(AddOrEditFamilyVisitActivity.this, tvTime);
                    break;
                case R.id.llStuState:
                    chooseType();
                    break;
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    saveMeet();
                    break;
            }
    }

    private void chooseType() {
        // The dialog is built once, on the first tap after the type list has loaded, and later
        // taps reuse it. While the list is still empty a toast is shown and the next tap tries
        // again.
        if (dialogStuSituation == null) {
            if (mListStuSituationLocal != null && mListStuSituationLocal.size() > 0) {
                dialogStuSituation = new WheelViewDialog(this, mListStuSituationLocal);
                dialogStuSituation.setCanceledOnTouchOutside();
                dialogStuSituation.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                    @Override
                    public void dialogCall(int index) {
                        // setLocalType fills the label list in the same order as the model list,
                        // so one index selects both the label and its id.
                        tvStuState.setText(mListStuSituationLocal.get(index));
                        studentType = mListStuSituationNet.get(index).getId();
                    }
                });
            } else {
                CommonUtil.StartToast(this, "暂无可选的类型");
            }

        }
        if (dialogStuSituation != null) {
            dialogStuSituation.showDialog();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" marks a successful call; the request path in type then picks the handler.
        if (code.equals("1")) {
            if (type.equals(url_tchGetStuDictionaryType)) {
                dataDeal(0, data);
            }
            if (type.equals(url_tchGetStuInfo)) {
                dataDeal(2, data);
            }
            if (type.equals(url_tchSaveFamilyVisitStudent)) {
                dataDeal(3, data);
            }
        } else {
            if (type.equals(url_tchSaveFamilyVisitStudent)) {
                tvSubmit.setEnabled(true);
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        if (type.equals(url_tchSaveFamilyVisitStudent)) {
            tvSubmit.setEnabled(true);
        }
    }

    /**
     * Here type is a handler number, not a request path: 0 is the type list, 2 the student info, 3
     * a finished save.
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:// 获取学生状态
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<IdMsgModel> temp = GsonTools.jsonArray2List(jsonArray, IdMsgModel.class);
                // An empty or unparsable list leaves the previous list in place.
                if (temp != null && temp.size() > 0) {
                    mListStuSituationNet.clear();
                    mListStuSituationNet.addAll(temp);
                }
                // In add mode the first type becomes the default for both the label and
                // studentType; edit mode keeps the record's type, set in setViews.
                if (mListStuSituationNet != null && mListStuSituationNet.size() > 0) {
                    setLocalType();
                    if (isAdd) {
                        studentType = mListStuSituationNet.get(0).getId();
                        tvStuState.setText(mListStuSituationNet.get(0).getMsg());
                    }
                }
                // Student info is requested even when no types came back.
                if (isAdd) {
                    tchGetStuInfo();
                }
                break;
            case 2:
                FamilyVisitBean.FamilyStuInfo tempStu = GsonTools.gson2Bean(data.toString(), FamilyVisitBean.FamilyStuInfo.class);
                // The server's phone and address replace the empty defaults and are shown in the
                // editable fields.
                if (tempStu != null) {
                    phone = tempStu.getPhone();
                    address = tempStu.getAddress();
                    tvStuName.setText(tempStu.getStudentName());
                    etPhone.setText(phone);
                    etPhone.setSelection(etPhone.getText().length());
                    etAddress.setText(address);
                }
                break;
            case 3:
                CommonUtil.StartToast(this, getString(R.string.toast_submit_success));
                // Pictures are uploaded by a service after the record is saved, so the upload can
                // go on after this screen finishes; with no local pictures no service is started.
                if (mSelectPath.size() > 0 || mLocalPath.size() > 0) {
                    uploadPicService();
                }
                // Opens the detail screen with refresh set so it reloads, then closes this form.
                Intent intent = new Intent(this, DetailForFamilyVisitFirstActivity.class);
                intent.putExtra("refresh", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Rebuilds the label list in the same order as mListStuSituationNet, keeping indexes aligned
     * for the dialog callback.
     */
    private void setLocalType() {
        if (mListStuSituationLocal == null) {
            mListStuSituationLocal = new ArrayList<>();
        } else {
            mListStuSituationLocal.clear();
        }

        for (int i = 0; i < mListStuSituationNet.size(); i++) {
            mListStuSituationLocal.add(mListStuSituationNet.get(i).getMsg());
        }
    }

    /**
     * Add mode sends mSelectPath and edit mode sends mLocalPath under the same key, so the service
     * receives only local file paths; both record ids go along with them.
     */
    private void uploadPicService() {
        Intent intent = new Intent(this, UploadFamilyVisitPicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("visitId", visitId);
        intent.putExtra("detailId", detailId);
        if (isAdd) {
            intent.putExtra("mSelectPath", mSelectPath);
        } else {
            intent.putExtra("mSelectPath", mLocalPath);
        }
        startService(intent);
    }

    // 相册
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("int positon-->" + position + "\n" +
                "long id-->" + id);
        // In add mode the grid shows mSelectPath plus a trailing add cell, so a position equal to
        // the list size is the add cell. With 3 pictures, positions 0 to 2 open the delete screen
        // and position 3 opens the gallery.
        if (isAdd) {
            if (position == mSelectPath.size()) {// 如果 点击的是最后一个加号，则跳到图库
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 9);
                // 默认选择
                if (mSelectPath != null && mSelectPath.size() >= 0) {
                    // Passing the current picks pre-selects them in the selector, whose result
                    // then replaces the whole list.
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_PIC);

            } else {
                Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
                intent.putExtra("isNet", 1);
                intent.putExtra("position", position);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("urls", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        }
        else {
            // A tap at position 9 only shows a toast saying the maximum is reached.
            if (position == 9) {
                CommonUtil.StartToast(AddOrEditFamilyVisitActivity.this, "已超过最大数量，请先删除。");
            } else if (position == mUrlList.size()) {// 如果 点击的是最后一个加号，则跳到图库
                // The limit passed to the selector counts only network pictures against nine. With
                // 5 items of which 2 are local, 9 - (5 - 2) = 6 may be chosen, and the 2 local
                // ones are pre-selected because the result replaces mLocalPath.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", (9 - (mUrlList.size() - mLocalPath.size())));
                // 默认选择
                if (mLocalPath != null && mLocalPath.size() >= 0) {
                    intent.putExtra("default_list", mLocalPath);
                }
                startActivityForResult(intent, REQUEST_PIC);
            } else {
                // The delete screen gets the whole mixed list and returns the remaining items plus
                // a deleteImgs string for the save request.
                Intent intent = new Intent(this, DeleteEditFamilyVisitPicActivity.class);
                if (mUrlList != null && mUrlList.size() > 0) {
                    intent.putExtra("pic_list", mUrlList);
                    intent.putExtra("position", position);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    if (isAdd) {
                        if (mSelectPath.size() != 0) {
                            mSelectPath.clear();
                        }
                        // The selector returns the full selection, so clearing first keeps
                        // pictures already shown from being added twice.
                        mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                        mAddAdapter.notifyDataSetChanged();
                        tvPicNum.setText("" + mSelectPath.size());
                    } else {
                        List<String> tempLocal = (List<String>) data.getSerializableExtra("select_result");
                        mLocalPath.clear();
                        mLocalPath.addAll(tempLocal);
                        // mLocalPath now holds the whole new local selection; addLocalListToAll
                        // swaps the old local items in mUrlList for it and leaves network pictures
                        // in place.
                        addLocalListToAll();
                        mEditAdapter.notifyDataSetChanged();
                        tvPicNum.setText("" + mUrlList.size());
                    }
                    break;
                case REQUEST_DEL:
                    if (isAdd) {
                        if (mSelectPath.size() != 0) {
                            mSelectPath.clear();
                        }
                        mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                        mAddAdapter.notifyDataSetChanged();
                        tvPicNum.setText("" + mSelectPath.size());
                    } else {
                        List<PicUrl> temp = (List<PicUrl>) data.getSerializableExtra("deleteResult");
                        // Appended rather than replaced, so deletions from several visits to the
                        // delete screen all reach the save request.
                        deleteImgs += data.getStringExtra("deleteImgs");
                        mUrlList.clear();
                        mUrlList.addAll(temp);
                        // Rebuilds mLocalPath from the surviving local items, so a later gallery
                        // pick and the upload see only what is still shown.
                        delLocalListFromAll();
                        mEditAdapter.notifyDataSetChanged();
                        tvPicNum.setText("" + mUrlList.size());
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加本次选择的本地图片到图片全集中
     */
    private void addLocalListToAll() {
        // Stepping i back after remove makes the loop check again the element that shifts into the
        // removed slot. With [net, local, local], removing index 1 moves the second local item to
        // index 1, and i-- makes the next pass check index 1 again.
        if (mUrlList.size() > 0) {
            for (int i = 0; i < mUrlList.size(); i++) {
                if (!mUrlList.get(i).isNet()) {
                    mUrlList.remove(i--);
                }
            }
        }

        for (int i = 0; i < mLocalPath.size(); i++) {
            PicUrl item = new PicUrl();
            // New local items get id 0 and keep their file path as the url.
            item.setId(0);
            item.setNet(false);
            item.setUrl(mLocalPath.get(i));
            mUrlList.add(item);
        }
    }

    /**
     * 当本地图片集有删除项目是，在图片全集中删除该项目
     * 并更新本地图片集
     */
    private void delLocalListFromAll() {
        mLocalPath.clear();
        // Network items are skipped, so mLocalPath ends up holding the local paths in grid order.
        for (int i = 0; i < mUrlList.size(); i++) {
            if (!mUrlList.get(i).isNet()) {
                mLocalPath.add(mUrlList.get(i).getUrl());
            }
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the remark's current character count. Because the watcher is registered before
        // setViews runs, this includes text filled in from an existing record.
        tvWatcherNum.setText(s.length() + "");
    }
}
