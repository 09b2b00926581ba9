/*
 * Lets a teacher score every item of one sanitation area, add a remark and attach up to nine
 * pictures. onCreate reads ids from the intent and requests the area detail. setViews then fills
 * the item list and picks add mode, where pictures are paths in mSelectPath, or edit mode, where
 * server pictures and new local picks share mUrlList and the local paths are mirrored in
 * mLocalPath. Tapping an item opens a grading dialog, and its confirmation writes into mScoreList
 * at scorePosition. Submitting validates, posts the item scores, starts the upload service when
 * there is picture work, and finishes with RESULT_OK.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SanitationControlScoreAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.adapter.SelectScorePhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SanitationScoreDetail;
import com.xiao.teacher.bean.SanitationScoreItem;
import com.xiao.teacher.bean.SanitationScoreUrl;
import com.xiao.teacher.uploadpic.UploadSanitationScorePicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DialogHelper;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.ListViewOfonClick;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_or_edit_score)
public class SanitationControlScoreActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextWatcher, View.OnFocusChangeListener, DialogHelper.OnConfirmListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvSubmit;
    @ViewInject(R.id.lvScore)
    private ListViewOfonClick mScoreLv;
    @ViewInject(R.id.tvArea_saniScore)
    private TextView tvArea;
    @ViewInject(R.id.tvUnit_saniScore)
    private TextView tvUnit;
    @ViewInject(R.id.etContent_saniScore)
    private EditText etRemark;
    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;
    @ViewInject(R.id.tvPicNum_saniScore)
    private TextView tvPicNum;
    @ViewInject(R.id.tvWatcherNum_saniScore)
    private TextView tvWatcherNum;

    @ViewInject(R.id.delContent)
    private TextView delContent;
    @ViewInject(R.id.llEditContent)
    private LinearLayout llEditContent;

    private SanitationScoreDetail detailBean;

    private AlertDialog dialog;
    private DialogHelper dialogHelper;

    private String placeId; // 区域id
    /**
     * Stays "edit" in this screen; it is sent with the detail request only.
     */
    private String editFlag; // 区域编辑标志

    /**
     * Each path is also the type argument given back to onSuccess and onFailure, which is how a
     * response is matched to its request.
     */
    private String url_sanitationScoreSave = "/API/teacher/tchSaveItemScoreV460.do";// 保存接口
    private String url_sanitationPlaceDetail = "/API/teacher/tchSanitationEditItemScoreV460.do";// 区域详情接口

    private List<SanitationScoreItem> mScoreList;// 评分列表对象
    private String timeId;// 打分时间id
    private String typeId;// 分类id
    private String itemScore;// 单个分数
    private String itemLimit; // 单项限定
    private String scoreId; // 打分id
    private String remark; // 备注
    /**
     * Grows by concatenation each time the delete screen returns ids in edit mode; a non-empty
     * value alone is enough to start the upload service after saving.
     */
    private String delScoreImgIds; // 需要删除的图片ids

    private SelectNewsPhotoAdapter mAddAdapter; // 上传图片
    private SelectScorePhotoAdapter mEditAdapter; // 编辑图片
    private ArrayList<String> mSelectPath;// 已选照片路径
    private SanitationControlScoreAdapter mScoreAdapter;
    private static final int REQUEST_PIC = 4; // 选照片
    private static final int REQUEST_DEL = 5; // 删除照片
    /**
     * The grading dialog is shared by all items, so the tapped index is kept here for onConfirm to
     * write the score back to the right item.
     */
    private int scorePosition; // 评分位置
    /**
     * In edit mode this is the grid's data: server pictures (net true) first, then local picks
     * (net false, empty image id), so its size is the shown picture count.
     */
    private ArrayList<SanitationScoreUrl> mUrlList; // 打分图片网络列表

    private ArrayList<String> mLocalPath;// 本地图片路径
    /**
     * Set by setViews from the detail response: true when the area has no saved pictures (add
     * adapter over mSelectPath), false for edit mode; every picture branch below checks it.
     */
    private boolean isNewImgList = true; // 网络图片列表标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so the ids and lists exist before the detail request and its
        // callback use them.
        initView();
        getPlaceDetail();
    }

    private void initView() {
        scoreId = "";
        remark = "";
        editFlag = "edit";
        // The ids come from the caller; scoreId's empty default is replaced by the extra here and
        // overwritten again by the detail response and by the save response.
        placeId = this.getIntent().getStringExtra("placeId");
        scoreId = this.getIntent().getStringExtra("scoreId");
        timeId = this.getIntent().getStringExtra("timeId");
        typeId = this.getIntent().getStringExtra("typeId");
        LogUtil.e("typeId:" + typeId);
        tvTitle.setText(getString(R.string.title_sanitation_control_child));
        tvSubmit.setText(getString(R.string.btn_submit));

        delScoreImgIds = "";
        mScoreList = new ArrayList<>();
        mSelectPath = new ArrayList<>();
        mLocalPath = new ArrayList<>();
        mUrlList = new ArrayList<>();
        mScoreLv.setOnItemClickListener(this);
        gvPic.setOnItemClickListener(this);
        etRemark.addTextChangedListener(this);
        etRemark.setOnFocusChangeListener(this);
    }

    /**
     * 获取区域详情
     */
    private void getPlaceDetail() {
        // Registers this activity for the shared network helper's callbacks before the request, so
        // the answer arrives in onSuccess or onFailure here.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.sanitationScorePlaceDetail(scoreId,
                placeId, editFlag);
        netUtils.httpRequest(this, url_sanitationPlaceDetail, cv);
    }

    /**
     * 保存record
     * @param data
     * @param remarkString
     */
    private void saveScore(String data, String remarkString) {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // scoreId is the one taken from the detail response in setViews, so saving targets the
        // record that was loaded.
        ContentValues cv = mApiImpl.sanitationControlGrade(scoreId, placeId,
                timeId, typeId, data, remarkString);
        netUtils.httpRequest(this, url_sanitationScoreSave, cv);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        // Rapid repeated taps are ignored, so a double tap cannot close the screen or submit
        // twice.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    checkData();
                    break;
            }
        }
    }


    /**
     * 检查打分记录数据
     */
    private void checkData() {
        // Read before isAllCheck because that check tests the remark for emoji.
        remark = etRemark.getText().toString().trim();
        if (isAllCheck()) {
            // Example: items a and b scored 5 and 3 give itemList entries {itemId a, itemSCore 5}
            // and {itemId b, itemSCore 3}, sent as one JSON string with the remark.
            JSONObject data = new JSONObject();
            JSONArray jsonArrayScore = new JSONArray();
            try {
                for (SanitationScoreItem item : mScoreList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("itemId", item.getItemId());
                    jsonObject.putOpt("itemSCore", item.getItemScore());
                    jsonArrayScore.put(jsonObject);
                }
                data.putOpt("itemList", jsonArrayScore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveScore(data.toString(), remark);
        }
    }

    /**
     * 判断所有内容
     *
     * @return
     */
    private boolean isAllCheck() {
        // Checks stop at the first failure, each with its own toast: no items, then any unscored
        // item, then emoji in the remark.
        if (mScoreList == null || mScoreList.size() == 0) {
            CommonUtil.StartToast(this,
                    getString(R.string.toast_score_no_place));
            return false;
        } else {
            for (int i = 0; i < mScoreList.size(); i++) {
                if (TextUtils.isEmpty(mScoreList.get(i).getItemScore())) {
                    CommonUtil.StartToast(this,
                            getString(R.string.toast_score_no_data));
                    return false;
                }
            }

            if (ValidateUtils.containsEmoji(remark)) {
                CommonUtil.StartToast(this,
                        getString(R.string.toast_score_no_Emoji));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent.getId() == R.id.lvScore) {
            // The item's current score and full mark are passed to the dialog helper together with
            // this listener.
            itemScore = mScoreList.get(position).getItemScore();
            itemLimit = mScoreList.get(position).getFullMark();
            // The dialog is built on the first tap and reused for every item after that.
            if (dialog == null) {
                initDialog();
            }
            scorePosition = position;
            dialogHelper.setOnConfirmListener(this, itemScore, itemLimit);
            dialog.show();
        } else if (parent.getId() == R.id.gvPic) {
            // Add mode: an index equal to the picture count is the cell past the last picture and
            // opens the picker seeded with the current selection, capped at nine; a lower index
            // opens the delete screen on that picture.
            if (isNewImgList) { // 上传照片页面
                if (position == mSelectPath.size()) {
                    Intent intent = new Intent(this,
                            MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 9);
                    // 默认选择图片,回填选项(支持String ArrayList)
                    if (mSelectPath != null && mSelectPath.size() >= 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_PIC);
                } else {
                    // The delete screen gets the full path list and the tapped index; its result
                    // replaces mSelectPath in onActivityResult.
                    Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
                    intent.putExtra("isNet", 1);
                    intent.putExtra("position", position);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("urls", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_DEL);
                }

            } else { // 编辑照片页面
                // Edit mode: index 9 would be a tenth cell, so a full grid only shows a toast.
                if (position == 9) {
                    CommonUtil
                            .StartToast(
                                    SanitationControlScoreActivity.this,
                                    "已超过最大数量，请先删除。");
                } else if (position == mUrlList.size()) {
                    // The picker returns the whole local selection, which replaces the old one, so
                    // the cap leaves room only beside server pictures; e.g. 3 server and 2 local
                    // give mUrlList 5 and a cap of 9 - 5 + 2 = 6, at most 9 in total.
                    Intent intent = new Intent(this,
                            MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 9 - mUrlList.size() + mLocalPath.size());
                    // 默认选择图片,回填选项(支持String ArrayList)
                    if (mLocalPath != null && mLocalPath.size() >= 0) {
                        intent.putExtra(
                                "default_list",
                                mLocalPath);
                    }
                    startActivityForResult(intent, REQUEST_PIC);
                } else {
                    // The delete screen receives the mixed server and local entries and the tapped
                    // index; its answer comes back under REQUEST_DEL.
                    Intent intent = new Intent(this,
                            DeleteEditScorePicActivity.class);
                    if (mUrlList != null && mUrlList.size() > 0) {
                        intent.putExtra("pic_list", mUrlList);
                        intent.putExtra("position", position);
                    }
                    startActivityForResult(intent, REQUEST_DEL);

                }
            }
        }
    }

    private void initDialog() {
        dialogHelper = new DialogHelper(this);
        dialog = dialogHelper.getSanitationGradeDialog();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        // Code "1" means success; type is the request path and selects which handler runs.
        if (code.equals("1")) {
            if (type.equals(url_sanitationPlaceDetail)) {
                dataDeal(0, data);
            }
            if (type.equals(url_sanitationScoreSave)) {
                CommonUtil.StartToast(SanitationControlScoreActivity.this, msg);
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(SanitationControlScoreActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        // A failure whose message mentions Collection.toArray is taken to mean the area has no
        // score items: toast and close; any other failure shows the generic request-failed toast.
        if (message.contains("'java.lang.Object[] java.util.Collection.toArray()'")){
            CommonUtil.StartToast(this,"该区域没有打分项");
            finish();
        }else
        CommonUtil.StartToast(SanitationControlScoreActivity.this,getString(R.string.toast_request_fail));

    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0: // 获取详情
                detailBean = GsonTools.gson2Bean(data.toString(), SanitationScoreDetail.class);
                setViews();
                break;
            case 1: // 打分记录保存
                // Uploading needs a score id from the save: add mode also needs selected paths,
                // edit mode needs new local pictures or pending deletions. The screen finishes
                // with RESULT_OK either way and leaves the uploads to the service.
                scoreId = data.optString("scoreId");
                if (!TextUtils.isEmpty(scoreId)) {
                    if (isNewImgList) {
                        if (mSelectPath.size() > 0) {
                            uploadPicService();
                        }
                    } else if (mLocalPath.size() != 0
                            || delScoreImgIds.length() != 0) {
                        uploadPicService();
                    }
                }
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 启动service上传图片
     */
    private void uploadPicService() {
        // isAdd tells the service the mode; add mode sends every selected path, edit mode sends
        // the accumulated deleted ids and sends local paths only when present, flagged by
        // haveNewPic.
        Intent intent = new Intent(this, UploadSanitationScorePicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("isAdd", isNewImgList);
        intent.putExtra("scoreId", scoreId);
        if (isNewImgList) {
            intent.putExtra("mSelectPath", mSelectPath);
        } else {
            intent.putExtra("delScoreImgIds", delScoreImgIds);
            if (mLocalPath.size() > 0) {
                intent.putExtra("haveNewPic", true);
                intent.putExtra("mSelectPath", mLocalPath);

            } else {
                intent.putExtra("haveNewPic", false);
            }
        }
        LogUtil.e("isAdd:" + isNewImgList);
        startService(intent);
    }


    /**
     * 设置视图
     */
    private void setViews() {
        // The list contents are replaced rather than the reference, and a fresh adapter is built
        // on each load.
        if (mScoreList != null) {
            mScoreList.clear();
            mScoreList.addAll(detailBean.getItemList());
            mScoreAdapter = new SanitationControlScoreAdapter(this, mScoreList);
            mScoreLv.setAdapter(mScoreAdapter);
        }
        tvArea.setText(detailBean.getPlaceName());
        tvUnit.setText(detailBean.getClassName());
        etRemark.setText(detailBean.getRemark());
        scoreId = detailBean.getScoreId();
        // Saved pictures decide the mode: any give edit mode, marked as server pictures by
        // setIsNet; none give add mode over the empty mSelectPath.
        mUrlList = (ArrayList<SanitationScoreUrl>) detailBean.getUrlList();
        if (mUrlList.size() > 0) {
            isNewImgList = false;
            mEditAdapter = new SelectScorePhotoAdapter(this, mUrlList);
            gvPic.setAdapter(mEditAdapter);
            tvPicNum.setText(mUrlList.size() + "");
            setIsNet();
        } else {
            isNewImgList = true;
            mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
            gvPic.setAdapter(mAddAdapter);
            tvPicNum.setText(mSelectPath.size() + "");
        }
    }

    private void setIsNet() {
        // Marks every loaded entry as a server picture so later merges can tell them from local
        // picks by isNet.
        for (int i = 0; i < mUrlList.size(); i++) {
            mUrlList.get(i).setNet(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing; only RESULT_OK updates the pictures.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    // The picker was seeded with the current selection, so its result replaces the
                    // list outright.
                    if (isNewImgList) {
                        if (mSelectPath.size() != 0) {
                            mSelectPath.clear();
                        }
                        mSelectPath.addAll(data
                                .getStringArrayListExtra("select_result"));
                        mAddAdapter.notifyDataSetChanged();
                        tvPicNum.setText(mSelectPath.size() + "");
                    } else {
                        // Edit mode: the result is the new full local selection, and
                        // addLocalListToAll rebuilds mUrlList from it.
                        List<String> tempLocal = (List<String>) data
                                .getSerializableExtra("select_result");
                        mLocalPath.clear();
                        mLocalPath.addAll(tempLocal);
                        addLocalListToAll();
                        mEditAdapter.notifyDataSetChanged();
                        tvPicNum.setText(mUrlList.size() + "");
                    }
                    break;
                case REQUEST_DEL:
                    if (isNewImgList) {
                        if (mSelectPath.size() != 0) {
                            mSelectPath.clear();
                        }
                        mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                        mAddAdapter.notifyDataSetChanged();
                        tvPicNum.setText(mSelectPath.size() + "");
                    } else {
                        // The delete screen returns the surviving entries and the ids of removed
                        // server pictures; ids from each round are appended, then mLocalPath is
                        // rebuilt from the survivors.
                        List<SanitationScoreUrl> temp = (List<SanitationScoreUrl>) data
                                .getSerializableExtra("deleteResult");
                        delScoreImgIds += data.getStringExtra("delScoreImgIds");
                        mUrlList.clear();
                        mUrlList.addAll(temp);
                        delLocalListFromAll();
                        mEditAdapter.notifyDataSetChanged();
                        tvPicNum.setText(mUrlList.size() + "");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将新添加进来的图片 拼接到图片网络地址列表中
     */
    private void addLocalListToAll() {
        // Drops previous local entries; i-- re-checks the slot a removal shifted into. Example:
        // [net, local, local] removes index 1, i returns to 0, then index 1 holds the second local
        // and is removed too.
        if (mUrlList.size() > 0) {
            for (int i = 0; i < mUrlList.size(); i++) {
                if (!mUrlList.get(i).isNet()) {
                    mUrlList.remove(i--);
                }
            }
        }
        // New local entries get an empty image id and follow the server pictures.
        for (int i = 0; i < mLocalPath.size(); i++) {
            SanitationScoreUrl item = new SanitationScoreUrl();
            item.setScoreImgId("");
            item.setNet(false);
            item.setUrl(mLocalPath.get(i));// 设置本地路径
            mUrlList.add(item);
        }
    }

    /**
     * 将图片分成网络图片和本地图片
     */
    private void delLocalListFromAll() {
        // Rebuilds mLocalPath from the non-net survivors, so the next picker's default list and
        // the upload match the grid.
        mLocalPath.clear();
        for (int i = 0; i < mUrlList.size(); i++) {
            if (!mUrlList.get(i).isNet()) {
                mLocalPath.add(mUrlList.get(i).getUrl());
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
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
        // Shows the remark's current character count.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void onConfirm(String score) {
        // Writes the confirmed score to the item saved when the dialog opened and refreshes the
        // list, so isAllCheck sees the new value.
        mScoreList.get(scorePosition).setItemScore(score);
        mScoreAdapter.notifyDataSetChanged();
    }
}
