/*
 * Loads one photo-wall entry and lets the user edit its subject, participant count and
 * introduction. On create it reads "photoId" from the launching intent and requests the entry's
 * detail, and the response fills the three fields. Save checks that subject and count are filled
 * in, then posts the edit. Both requests answer through onSuccess, which tells them apart by the
 * request path. After a successful save the activity returns the new title and content with result
 * code REQUEST_EDIT and closes.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.PhotoDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_editphoto)
public class EditPhotoActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvSave;
    @ViewInject(R.id.etPhotoSubject)
    private ClearEditText etPhotoSubject;
    @ViewInject(R.id.etPartyNum)
    private ClearEditText etPartyNum;
    @ViewInject(R.id.etPhotoProduce)
    private EditText etPhotoProduce;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;

    /**
     * Taken from the launching intent in initViews and sent unchanged with both the detail and the
     * edit request.
     */
    private String photoId;
    private static final int TYPE_GET = 0;// 照片墙详情
    private static final int TYPE_SAVE = 1;// 保存
    /**
     * Used as the result code in setResult, so the caller receives 3 in onActivityResult.
     */
    private static final int REQUEST_EDIT = 3;

    /**
     * The path doubles as the response type: onSuccess compares its type argument with these
     * strings, so the two URL fields must stay different.
     */
    private String url_photodetail = "/API/teacher/clsPhotoDetailV460.do";
    private String url_photoedit = "/API/teacher/clsUpdatePhotoV460.do";

    /**
     * Set in save() to the trimmed values that were sent, then put in the result intent after the
     * server confirms.
     */
    private String text_subject;
    private String text_introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because it sets photoId, which getPhotoDetail sends.
        initViews();
        getPhotoDetail();
    }

    private void initViews() {
        text_subject="";

        photoId = getIntent().getStringExtra("photoId");
        tvTitle.setText(getString(R.string.title_editphoto));
        tvSave.setText(getString(R.string.btn_save));

        // Only the introduction is counted. setText in dataDeal also fires afterTextChanged, so
        // the counter shows the loaded text's length.
        etPhotoProduce.addTextChangedListener(this);
    }

    /**
     * 照片墙详情
     */
    private void getPhotoDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_loading));
        ContentValues list = mApiImpl.photodetail(photoId);
        netUtils.httpRequest(this, url_photodetail, list);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Counts every character, including spaces: "ab c" shows "4".
        tvWatcherNum.setText(arg0.length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Event(value = {R.id.tvBack,R.id.tvText})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                //保存照片墙
                if(!CommonUtil.isFastDoubleClick()) {
                save();
            }
                break;
            default:
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Fields are trimmed, so text that is only spaces counts as empty. Subject is checked
        // before count, so only the first missing field is reported. The introduction may be
        // empty.
        text_subject = etPhotoSubject.getText().toString().trim();
        String text_partynum = etPartyNum.getText().toString().trim();
        text_introduce = etPhotoProduce.getText().toString().trim();

        if (TextUtils.isEmpty(text_subject)) {
            CommonUtil.StartToast(this, getString(R.string.toast_please_photosubject));
        } else if (TextUtils.isEmpty(text_partynum)) {
            CommonUtil.StartToast(this, getString(R.string.toast_please_partynum));
        } else {
            netUtils.setResponseListener(this);
            showProgressDialog(getString(R.string.dialog_msg_saving));
            ContentValues list = mApiImpl.editphoto(photoId, text_subject, text_partynum, text_introduce);
            netUtils.httpRequest(this, url_photoedit, list);
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // "1" is the success code. Any other code shows the server's message and leaves the fields
        // as they are.
        if (code.equals("1")) {
            if (type.equals(url_photodetail)) {
                dataDeal(TYPE_GET, data);
            }

            if (type.equals(url_photoedit)) {
                dataDeal(TYPE_SAVE, data);
            }
        } else {
            CommonUtil.StartToast(EditPhotoActivity.this,msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        // A network failure only closes the dialog. No message is shown and the form stays open
        // for another try.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE_GET:
                if (data != null) {
                    PhotoDetail detail = GsonTools.gson2Bean(data.toString(), PhotoDetail.class);
                    // If parsing gives null, the fields keep whatever they held.
                    if (detail != null) {
                        etPhotoSubject.setText(detail.getTitle());
                        etPartyNum.setText(detail.getJoinSum());
                        // Puts the cursor after the loaded count, for example at index 2 for "12".
                        etPartyNum.setSelection(detail.getJoinSum().length());
                        etPhotoProduce.setText(detail.getContent());
                    }
                }

                break;
            case TYPE_SAVE:
                CommonUtil.StartToast(EditPhotoActivity.this, getString(R.string.toast_save_success));
                Intent intent = new Intent();
                intent.putExtra("title", text_subject);
                intent.putExtra("content", text_introduce);
                // Returns the values as trimmed at save time. The participant count is not
                // returned.
                setResult(REQUEST_EDIT, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
