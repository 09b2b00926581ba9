/*
 * Shows the school's profile, made up of its logo, name and introduction. onCreate sets the title
 * and then requests the profile once from url_schoolprofile. On code "1" the response is parsed
 * into a SchoolProfile and written to the views. Other codes show the server message. A network
 * failure only closes the progress dialog.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SchoolProfile;
import com.xiao.teacher.util.CommonDialog;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.RoundAngleImageView;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_school_profile)
public class SchoolProfilelActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvAdd;
    @ViewInject(R.id.ivLogo)
    private RoundAngleImageView ivLogo;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.tvDes)
    private TextView tvDes;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    /**
     * Also serves as the type key that onSuccess matches to route the response.
     */
    private String url_schoolprofile = "/API/schoolDetail/getSchoolInfoV460.do";
    private static final int TYPE_GET = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The request is sent once per creation. Nothing shown here loads it again.
        getSchoolProfile();
    }

    protected void initViews() {
        tvTitle.setText(getString(R.string.title_schoolprofile));

    }

    private void getSchoolProfile() {
        showProgressDialog(getString(R.string.dialog_msg_loading));
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.shoolprofile();
        netUtils.httpRequest(this, url_schoolprofile, list);
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // Only responses tagged with the profile URL reach dataDeal. Success codes for other
            // types are ignored.
            if (type.equals(url_schoolprofile)) {
                dataDeal(TYPE_GET, data);
            }
        } else {
            CommonUtil.StartToast(SchoolProfilelActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        // Closes the dialog through CommonDialog directly and leaves the views empty with no
        // message.
        CommonDialog.closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE_GET:
                // The whole data object is mapped onto SchoolProfile, so its fields must match the
                // response keys.
                SchoolProfile sp = GsonTools.gson2Bean(data.toString(), SchoolProfile.class);
                // Passes img_logo_default to the image loader together with the logo URL.
                ImageLoaderUtils.newInstance().loadImage(sp.getLogo(), ivLogo, R.drawable.img_logo_default);
                tvName.setText(sp.getName());
                tvDes.setText(sp.getIntro());
                break;
        }
    }
}
