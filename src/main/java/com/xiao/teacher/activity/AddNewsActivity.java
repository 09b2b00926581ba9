/*
 * Lets a teacher compose and publish a class news post with up to nine photos. The text and the
 * audience string from the audience chooser go to the server first. On success, a local post model
 * built from the same inputs is broadcast on EventBus, and the photos are handed to a background
 * upload service keyed by the returned news id. Photo selection lives in mSelectPath, which the
 * grid adapter displays and which the picker and delete screens replace wholesale through
 * onActivityResult.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseNewsObject;
import com.xiao.teacher.bean.ClassDynamicModel;
import com.xiao.teacher.uploadpic.FormFile;
import com.xiao.teacher.uploadpic.UploadNewsPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_news)
public class AddNewsActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.etContent)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;

    @ViewInject(R.id.tvChooseResult)
    private TextView tvChooseResult;

    @ViewInject(R.id.rlChooseObject)
    private RelativeLayout rlChooseObject;

    @ViewInject(R.id.gridView_releaseNews)
    private MyGridView gridView;

    /**
     * Local paths of the chosen photos. This list is cleared and refilled in place rather than
     * reassigned, because it is the list handed to the grid adapter at creation.
     */
    private ArrayList<String> mSelectPath;
    private SelectNewsPhotoAdapter mAdapter;

    /**
     * The relative endpoint path also serves as the request type, which onSuccess compares to
     * recognise this request's reply.
     */
    private String url_releasenews = "/API/resource/addNewsClassV460.do";
    private static final int REQUEST_PIC = 3;
    private static final int REQUEST_CHOOSE = 2;
    /**
     * Request codes for the three screens started from here. REQUEST_CHOOSE is matched against the
     * result code, not the request code, in onActivityResult.
     */
    private static final int REQUEST_DEL = 4;
    private String newsContent;
    /**
     * Audience string from the chooser screen, sent as-is to the server. While it is empty,
     * release refuses to submit.
     */
    private String data;
    private String totalCount;
    /**
     * The chooser's last selections, passed back to it so it can reopen with them already ticked.
     */
    private List<ChooseReleaseNewsObject> mList;

    private String jurisdiction;//发布范围
    private String newsClassType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Seeds the chooser-related strings with empty values so release's empty check and the chooser
     * extras work before any audience is picked.
     */
    private void initViews() {
        data = "";
        totalCount = "";
        jurisdiction = "";
        newsClassType = "";
        tvTitle.setText(getString(R.string.title_release_news));
        tvText.setText(getString(R.string.btn_release));

        etContent.addTextChangedListener(this);

        mSelectPath = new ArrayList<>();
        mAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        mList = new ArrayList<>();
    }

    @Event(value = {R.id.tvBack, R.id.tvText, R.id.rlChooseObject})
    private void onClick(View v) {
        // Ignores taps that come too close together, so one double tap cannot submit twice or open
        // two screens.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    release();
                    break;
                case R.id.rlChooseObject:
                    intent.setClass(this, ChooseNewsReleaseObjectActivity.class);
                    intent.putExtra("totalCount", totalCount);
                    intent.putExtra("jurisdiction", jurisdiction);
                    intent.putExtra("mList", (Serializable) mList);
                    intent.putExtra("newsClassType", newsClassType);
                    startActivityForResult(intent, REQUEST_CHOOSE);
                    break;
            }
        }
    }

    /**
     * Checks run in order: empty text, then no audience chosen, then emoji. Only the first failing
     * check shows its toast.
     */
    private void release() {
        newsContent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(newsContent)) {
            CommonUtil.StartToast(this, getString(R.string.toast_input_content));
        } else if (null == data || 0 == data.length()) {
            CommonUtil.StartToast(this, getString(R.string.toast_choose_releaseobject));
        } else if (ValidateUtils.containsEmoji(newsContent)) {
            CommonUtil.StartToast(this, getString(R.string.toast_no_support_emoji));
        } else {
            // The send button stays disabled until onSuccess or onFailure re-enables it, blocking
            // duplicate posts while the request is in flight.
            tvText.setEnabled(false);
            showProgressDialog(getString(R.string.dialog_msg_submitting));
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.releaseNewsV460("0", teacherInfo.getTalkId(),
                    teacherInfo.getTeacherId(), newsContent, data);
            netUtils.httpRequest(this, url_releasenews, list);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_releasenews)) {
                CommonUtil.StartToast(this, getString(R.string.toast_release_news_success));
                // newsClassId from the reply becomes the id of the local model and the key for the
                // photo upload.
                String newsClassId = data.optString("newsClassId");

                // Builds a feed entry locally instead of refetching it: zero comments and likes,
                // marked new, current time, and the author's avatar.
                ClassDynamicModel newDynamic = new ClassDynamicModel();
                newDynamic.setNewsClassId(Integer.parseInt(newsClassId));
                newDynamic.setCreateDate(DateUtil.getNowTime());
                newDynamic.setCommentNum("0");
                newDynamic.setHeadUrl(teacherInfo.getHeadUrl());
                newDynamic.setMsg(newsContent);
                newDynamic.setNewFlag("yes");
                newDynamic.setNewsTeacherId(teacherInfo.getTeacherId());
                newDynamic.setGreatNum("0");
                newDynamic.setIsGiveGreat("no");
                newDynamic.setGreatId("");
                String releaseName = teacherInfo.getName();
                // Appends the teacher honorific unless it is already there. For example, "张"
                // becomes "张老师", while "张老师" is left unchanged.
                if (!releaseName.endsWith("老师")) {
                    releaseName += "老师";
                }
                newDynamic.setNewsTeacherName(releaseName);
                // The post is marked deletable only when it has no photos. Posts with photos are
                // marked not deletable, because their upload is still running in the service.
                if (mSelectPath == null || mSelectPath.size() == 0) {
                    newDynamic.setIsCanDel("yes");
                } else {
                    newDynamic.setIsCanDel("no");
                }
                // Marked as not from the network; its URL list holds local file paths rather than
                // server URLs.
                newDynamic.setNet(false);
                List<ClassDynamicModel.UrlListBean> urlList = new ArrayList<>();
                for (int i = 0; i < mSelectPath.size(); i++) {
                    ClassDynamicModel.UrlListBean item = new ClassDynamicModel.UrlListBean();
                    item.setUrl(mSelectPath.get(i));
                    urlList.add(item);
                }

                newDynamic.setUrlList(urlList);
                // Photos are uploaded only after the server has issued the news id, since the
                // service needs that id to attach them.
                if (mSelectPath.size() != 0) {
                    uploadPicService(newsClassId);
                }
                // Subscribers receive the new entry immediately, and the screen closes without
                // waiting for the upload.
                EventBus.getDefault().post(newDynamic);
                finish();
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        tvText.setEnabled(true);
    }

    /**
     * Wraps each selected path in a FormFile and passes the list and news id to
     * UploadNewsPicService, so the upload can continue after this activity finishes.
     */
    private void uploadPicService(String newsId) {
        List<FormFile> list = new ArrayList<>();
        for (String path : mSelectPath) {
            list.add(new FormFile(path));
        }
        Intent intent = new Intent(this, UploadNewsPicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("newsClassId", newsId);
        intent.putExtra("list", (Serializable) list);
        startService(intent);
    }

    @Override
    public void onFailure(String type, HttpException error, String errorMsg) {
        closeProgressDialog();
        tvText.setEnabled(true);
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatch is on the result code. The picker and delete screens reply with RESULT_OK,
        // while the audience chooser replies with a result code equal to REQUEST_CHOOSE.
        switch (resultCode) {
            case RESULT_OK:
                // Both the picker and the delete screen return the complete remaining selection,
                // so the old list is emptied before the new one is copied in.
                if (mSelectPath.size() != 0) {
                    mSelectPath.clear();
                }
                if (requestCode == REQUEST_PIC) {
                    mSelectPath.addAll(intent.getStringArrayListExtra("select_result"));
                } else if (requestCode == REQUEST_DEL) {
                    mSelectPath.addAll(intent.getStringArrayListExtra("deleteResult"));
                }

                if (mSelectPath != null && mSelectPath.size() >= 0) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CHOOSE:
                totalCount = intent.getStringExtra("totalCount");
                mList = (List<ChooseReleaseNewsObject>) intent.getSerializableExtra("mList");
                data = intent.getStringExtra("data");
                jurisdiction = intent.getStringExtra("jurisdiction");
                newsClassType = intent.getStringExtra("newsClassType");
                // Maps the chooser's visibility code to a label: "0" means class only, "1" means
                // teachers only, and "2" means public. Any other value leaves the label unchanged.
                switch (newsClassType) {
                    case "0":
                        tvChooseResult.setText("仅班级可见");
                        break;
                    case "1":
                        tvChooseResult.setText("仅老师可见");
                        break;
                    case "2":
                        tvChooseResult.setText("公开");
                        break;
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the live character count of the post text.
        tvWatcherNum.setText("" + editable.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("int positon-->" + position + "\nlong id-->" + id);
        // The cell at index mSelectPath.size() opens the picker. For example, with 2 photos a tap
        // at position 2 opens the picker, while positions 0 and 1 open the delete screen at that
        // photo.
        if (position == mSelectPath.size()) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);
            // Caps the selection at nine images. The current list is passed so the picker opens
            // with those images already ticked.
            intent.putExtra("max_select_count", 9);
            if (mSelectPath != null && mSelectPath.size() >= 0) {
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
}
