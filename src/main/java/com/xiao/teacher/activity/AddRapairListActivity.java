/*
 * Lets a teacher file a repair request: on start it fetches the repair types, then checks the
 * form, optionally compresses one picked photo, and uploads everything with netUtils. Both
 * requests report back through onSuccess and onFailure, which tell them apart by comparing the
 * returned type with url_type or url_save. The type list must arrive first, because it enables the
 * type label, preselects a type and creates the spinner the label's popup needs. A successful save
 * returns RESULT_OK and closes the screen, and the compressed copy is deleted once a response
 * arrives.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseRepairTypeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RepairType;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_repair_list)
public class AddRapairListActivity extends BaseActivity implements TextWatcher {

    /**
     * TYPE0 and TYPE1 choose the branch in dataDeal: 0 handles the repair-type list response and 1
     * handles the save response.
     */
    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;

    /**
     * Each path is given to netUtils as the request tag and comes back as the type argument of
     * onSuccess and onFailure, where an equals check sends the response to its handler.
     */
    private String url_type = "/API/teacher/tchRepairTypeV460.do";
    private String url_save = "/API/teacher/tchSaveRepairV460.do";

    private ArrayList<RepairType> mList;
    /**
     * Paths returned by the image selector. At most one is requested (maxNum 1), and only index 0
     * is shown or uploaded.
     */
    private ArrayList<String> mSelectPath;
    private String strRepairAddress, strRepairType, strDescription, strContacts, strPhone;
    /**
     * Id of the chosen repair type, sent along with its display text. It is set only when the type
     * list loads or the user picks from the popup, so it stays null if the list came back empty.
     */
    private String strRepairCode;
    /**
     * Path of the compressed copy made for upload. delTempPic resets it to empty after deleting
     * the file.
     */
    private String strImg;
    private ChooseRepairTypeAdapter mAdapter;
    /**
     * Created only in setTypeList, which runs when a non-empty type list arrives. The type-click
     * handler uses it only when mList is non-empty, and that can happen only after setTypeList has
     * run.
     */
    private MySpinnerView mSpinnerViewType;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvSubmit;
    @ViewInject(R.id.etMsg)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum_repairList)
    private TextView tvWatcherNum;

    @ViewInject(R.id.tvType_repairList)
    private TextView tvType;
    @ViewInject(R.id.etAddress_repairList)
    private EditText etAddress;
    @ViewInject(R.id.etLinkMan_repairList)
    private EditText etLinkMan;
    @ViewInject(R.id.etPhoneNum_repairList)
    private EditText etPhoneNum;
    @ViewInject(R.id.llType_repairList)
    private LinearLayout llType;
    @ViewInject(R.id.ivPic_repairList)
    private ImageView ivPic;
    @ViewInject(R.id.ivDel_repairList)
    private ImageView ivDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mSelectPath = new ArrayList<String>();
        tvSubmit.setText(getString(R.string.btn_submit));
        etContent.addTextChangedListener(this);
        // The type chooser stays disabled until dataDeal receives at least one type.
        tvType.setEnabled(false);
        mList = new ArrayList<RepairType>();
        tvTitle.setText(getString(R.string.title_repair_title));
        // teacherInfo comes from BaseActivity. When it is present, its name and phone prefill the
        // contact fields, and the user can still edit them.
        if (teacherInfo != null) {
            etLinkMan.setText(teacherInfo.getName());
            etPhoneNum.setText(teacherInfo.getPhone());
        }
        getRepairType();
    }

    private void getRepairType() {
        this.netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getRepairType();
        this.netUtils.httpRequest(this, this.url_type, list);
    }

    private void addRepairList() {
        strRepairAddress = etAddress.getText().toString().trim();
        // The type is read from the label text, not from strRepairType. It is empty only if no
        // type was ever loaded.
        strRepairType = tvType.getText().toString();
        strDescription = etContent.getText().toString().trim();
        strContacts = etLinkMan.getText().toString().trim();
        strPhone = etPhoneNum.getText().toString().trim();

        // Checks run in the order type, address, description, contacts, phone. The first failure
        // shows its toast and returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(strRepairType)) {
            CommonUtil.StartToast(this, getString(R.string.toast_repair_no_type));
            return;
        }
        if (TextUtils.isEmpty(strRepairAddress)) {
            CommonUtil.StartToast(this, getString(R.string.toast_repair_no_address));
            return;
        }
        if (TextUtils.isEmpty(strDescription.trim())) {
            CommonUtil.StartToast(this, getString(R.string.toast_repair_no_content));
            return;
        }

        if (TextUtils.isEmpty(strContacts)) {
            CommonUtil.StartToast(this, getString(R.string.toast_repair_no_contacts));
            return;
        }
        // An empty phone fails at once. Otherwise it passes if either ValidateUtils.isMobile or
        // ValidateUtils.isPhone accepts it.
        if (TextUtils.isEmpty(strPhone) || (!ValidateUtils.isMobile(strPhone) && !ValidateUtils.isPhone(strPhone))) {
            CommonUtil.StartToast(this, getString(R.string.toast_repair_no_phoneNum));
            return;
        }
        submitRepair();
    }

    private void submitRepair() {
        // The button is disabled so a second tap cannot send a duplicate. A non-"1" code or
        // onFailure for the save request enables it again.
        tvSubmit.setEnabled(false);
        this.netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        ContentValues list = mApiImpl.AddRepair(strRepairCode,strRepairType, strRepairAddress, strDescription, strContacts, strPhone);
        Map<String, String> map = null;
        // With no image picked, map stays null and the upload carries only the form fields. With
        // an image, the first path is compressed and the copy is sent under the key "picpath".
        if (mSelectPath != null && mSelectPath.size() > 0) {
            strImg = Utils.compressImageSize(this, mSelectPath.get(0));
            map = new HashMap<String, String>();
            map.put("picpath", strImg);
        }
        this.netUtils.httpRequestUpload(this, this.url_save, map, list);
    }

    private static final int REQUEST_SINGLE = 1;
    /**
     * Selector settings: single mode, camera offered, one image at most. REQUEST_SINGLE marks the
     * result for onActivityResult.
     */
    private int selectedMode = MultiImageSelectorActivity.MODE_SINGLE;
    private boolean showCamera = true;
    private int maxNum = 1;

    @Event({R.id.tvText, R.id.ivPic_repairList, R.id.ivDel_repairList, R.id.tvType_repairList, R.id.tvBack})
    private void onClick(View v) {
        // Every button, including back, is ignored when CommonUtil reports a fast double click.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvText:
                    addRepairList();
                    break;
                case R.id.tvType_repairList:
                    if (mList != null && mList.size() > 0) {
                        mAdapter = new ChooseRepairTypeAdapter(this, mList);
                        mSpinnerViewType.showpopwindow(this, llType, mAdapter);
                        setTypePopEvent();
                    }
                    break;
                case R.id.ivPic_repairList:
                    Intent intent = new Intent(AddRapairListActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);
                    // Passing the current selection makes the selector open with that image
                    // already checked.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_SINGLE);
                    break;
                case R.id.ivDel_repairList:
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        mSelectPath.clear();
                    }
                    // An empty path makes the loader show the add-picture placeholder again.
                    // Re-enabling ivPic lets the user pick a new image.
                    ImageLoaderUtils.newInstance().loadFile("", ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.GONE);
                    ivPic.setEnabled(true);
                    break;
                case R.id.tvBack:
                    finish();
                    break;
            }
        }
    }

    /**
     * Puts an up arrow on the type label while the popup is open. A dismiss listener, set again on
     * each opening, swaps it back to a down arrow.
     */
    private void setTypePopEvent() {
        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvType.setCompoundDrawables(null, null, nav_up, null);
        mSpinnerViewType.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success, and the handler is chosen by the request type. For any
        // other code the server message is shown as a toast, and submit is enabled again if the
        // save was the failed request.
        if (code.equals("1")) {
            if (type.equals(url_type)) {
                dataDeal(TYPE0, data);
            }
            if (type.equals(url_save)) {
                dataDeal(TYPE1, data);
            }
            // strImg is set only by submitRepair and is reset to empty after deletion, so a later
            // response skips this step.
            if (!TextUtils.isEmpty(strImg)) {
                delTempPic(strImg);
            }
        } else {
            if (type.equals(this.url_save)) {
                tvSubmit.setEnabled(true);
            }
            CommonUtil.StartToast(this, msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        // On a network failure no message is shown. The dialog closes, submit is enabled again for
        // the save request, and the compressed copy is removed.
        closeProgressDialog();
        if (type.equals(this.url_save)) {
            tvSubmit.setEnabled(true);
        }
        if (!TextUtils.isEmpty(strImg)) {
            delTempPic(strImg);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // Replaces mList with the server list and preselects its first entry. If the list is
                // empty, the chooser stays disabled and no type is filled in.
                JSONArray jsonArray = data.optJSONArray("list");
                if (jsonArray == null || jsonArray.length() == 0) {
                    mList = new ArrayList<RepairType>();
                    break;
                }
                mList = (ArrayList<RepairType>) GsonTools.jsonArray2List(jsonArray, RepairType.class);
                tvType.setEnabled(true);
                strRepairType=mList.get(0).getMsg();
                strRepairCode=mList.get(0).getId();
                tvType.setText(strRepairType);
                // setTypeList runs only on this non-empty path, which is why the type label has a
                // spinner whenever it can open one.
                setTypeList();
                break;
            case TYPE1:
                CommonUtil.StartToast(this, getString(R.string.toast_sumit_success));
                // RESULT_OK tells the caller that a repair was filed, and then the screen closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the selector changes anything. A cancelled pick keeps the earlier
        // image.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_SINGLE) {
                    // The returned list replaces mSelectPath completely rather than adding to it.
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        ImageLoaderUtils.newInstance().loadFile(mSelectPath.get(0), ivPic, R.drawable.img_assign_add);
                        ivDel.setVisibility(View.VISIBLE);
                        // With ivPic disabled, tapping the preview does nothing. The user must
                        // press delete before choosing another image.
                        ivPic.setEnabled(false);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setTypeList() {
        mSpinnerViewType = new MySpinnerView();
        mSpinnerViewType.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                // position indexes mList, the same list the adapter was built from, so the text
                // and the id stay paired.
                strRepairType = mList.get(position).getMsg();
                strRepairCode=mList.get(position).getId();
                tvType.setText(strRepairType);
            }
        });
    }

    public void delTempPic(String tempPicPath) {
        try {
            // Only paths containing "temp" are deleted. Any other path is left on disk.
            if (tempPicPath.contains("temp")) {
                File file = new File(tempPicPath);
                if (file.exists()) {
                    file.delete();
                    // After the deletion, a media-scanner broadcast for the file's Uri asks the
                    // system to refresh its media entry for that path.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(tempPicPath));
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // strImg is cleared only when a file was actually deleted.
                    strImg = "";
                }

            }
        } catch (Exception e) {
        }
    }

    //Text Change Listener
    @Override
    public void afterTextChanged(Editable s) {
        // Shows the raw length of the description, including spaces that addRepairList later
        // trims.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
