/*
 * Loads the signed-in teacher's profile and lets them upload a new head picture. getData posts the
 * profile request, and onSuccess tells the two requests apart by the path each was sent to.
 * Tapping the picture opens a single-image picker; the path it returns is uploaded, and a
 * successful upload reloads the profile so the new picture is shown. Every request shows a
 * progress dialog that the response closes.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TchDetailCareerAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.PersonalInformation;
import com.xiao.teacher.bean.PersonalInformationChildListBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息: the teacher's own profile (personalInfo) with the career entries, and a new head
 * picture chosen from the phone and uploaded (headPortrait).
 */
@ContentView(R.layout.activity_setting_personal_information)
public class SettingPersonalInformationActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.ivIcon)
    private ImageView ivIcon;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.ivSex)
    private ImageView ivSex;
    @ViewInject(R.id.tvJobNO)
    private TextView tvJobNO;
    @ViewInject(R.id.tvZxNO)
    private TextView tvZxNO;
    @ViewInject(R.id.tvCourse)
    private TextView tvCourse;
    @ViewInject(R.id.tvClassTeach)
    private TextView tvClassTeach;
    @ViewInject(R.id.tvPhoneNO)
    private TextView tvPhoneNO;
    @ViewInject(R.id.tvLearnExperience)
    private TextView tvLearnExperience;
    @ViewInject(R.id.tvWorkExperience)
    private TextView tvWorkExperience;
    @ViewInject(R.id.listview)
    private MyListView listview;

    /**
     * Both paths double as the type keys that onSuccess compares against, so changing one changes
     * how its reply is routed.
     */
    private final String url_personalinformation = "/API/teacher/personalInfoV460.do";
    private final String url_uploadhead = "/API/teacher/headPortraitV460.do";
    /**
     * Request code for the picker, checked in onActivityResult.
     */
    private static final int REQUEST_HEAD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.title_personal_information));
        getData();
    }

    private void getData() {
        // The listener is set again before each request so the reply comes back to this screen.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.personalinformation();
        netUtils.httpRequest(this, url_personalinformation, list);
    }

    private void uploadHead(String path) {
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        HashMap<String, String> map = new HashMap<>();
        // The chosen file's path goes under "picpath" as the file to upload, and the fields from
        // mApiImpl.uploadhead() go with it.
        map.put("picpath", path);
        netUtils.httpRequestUpload(this, url_uploadhead, map, mApiImpl.uploadhead());
    }

    @Event({R.id.tvBack, R.id.ivIcon})
    private void onClick(View v) {
        // Taps that follow each other too quickly are ignored, for both back and the picture.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.ivIcon:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // The picker allows taking a new photo with the camera and returns one image at
                // most.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent, REQUEST_HEAD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data does nothing.
        if (requestCode == REQUEST_HEAD && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // In single mode the list holds one path, and only the first one is used.
            if (paths != null && paths.size() > 0) {
                uploadHead(paths.get(0));
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" means the request succeeded; any other code shows the server's msg and leaves
        // the screen as it was.
        if (code.equals("1")) {
            if (type.equals(url_personalinformation)) {
                setupView(GsonTools.gson2Bean(data.toString(), PersonalInformation.class));
            } else if (type.equals(url_uploadhead)) {
                CommonUtil.StartToast(this, getString(R.string.toast_upload_head_success));
                // Reloading fetches the profile again, so the new head picture shown comes from
                // the server.
                getData();
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        // Any transport failure shows the same generic toast, whichever request it was.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private void setupView(PersonalInformation item) {
        // A reply that could not be parsed into a bean leaves the screen blank instead of
        // crashing.
        if (item == null) {
            return;
        }
        // The picture is drawn round, with the default head as placeholder.
        ImageLoaderUtils.newInstance().displayRound(item.getImgUrl(), ivIcon, R.drawable.img_hx_icon_single);
        tvName.setText(item.getTeacherName());
        // "男" shows the male flag and any other non-empty value the female flag; an empty value
        // leaves the image from the layout.
        if (!TextUtils.isEmpty(item.getSex())) {
            ivSex.setImageResource(item.getSex().equals("男") ? R.drawable.img_flag_male : R.drawable.img_flag_female);
        }
        tvJobNO.setText(item.getTeacherCode());
        tvZxNO.setText(item.getTalkId());
        tvCourse.setText(item.getCourseName());
        tvClassTeach.setText(item.getMasterClass());
        tvPhoneNO.setText(item.getPhone());
        // Study and work experience both fall back to the same no-data string when empty.
        tvLearnExperience.setText(TextUtils.isEmpty(item.getStudyExperience())
                ? getString(R.string.lable_work_experience_nodata) : item.getStudyExperience());
        tvWorkExperience.setText(TextUtils.isEmpty(item.getWorkExperience())
                ? getString(R.string.lable_work_experience_nodata) : item.getWorkExperience());
        List<PersonalInformationChildListBean> gainList = item.getGainList();
        // A missing career list becomes an empty one so the adapter always gets a list.
        listview.setAdapter(new TchDetailCareerAdapter(this,
                gainList == null ? new ArrayList<PersonalInformationChildListBean>() : gainList));
    }
}
