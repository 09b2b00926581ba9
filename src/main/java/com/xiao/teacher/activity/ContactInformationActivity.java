/*
 * Shows one teacher's profile and contact numbers, fetched by the teacherId intent extra, and lets
 * the user open a chat or dial one of those numbers. onCreate resets the state fields and disables
 * both action rows, then sends one request with this activity as the listener. onSuccess passes a
 * code "1" reply through dataDeal to setupView. setupView fills the views, stores talkId and
 * teacherName for the chat action, and rebuilds mTels, the label/number list that
 * actionSheetDialog offers for dialing. Both action rows stay disabled until a successful reply,
 * so neither runs on the empty initial state.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.PersonalInformation;
import com.xiao.teacher.bean.SimpleModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.MesssageUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系方式页面
 */
@ContentView(R.layout.activity_contact_information)
public class ContactInformationActivity extends BaseActivity {

    @ViewInject(R.id.ivBack)                //返回键
    private ImageView ivBack;
    @ViewInject(R.id.llSendMsg)             //发送消息
    private LinearLayout llSendMsg;
    @ViewInject(R.id.llCallPhone)           //打电话
    private LinearLayout llCallPhone;
    @ViewInject(R.id.ivIcon)                //头像
    private ImageView ivIcon;
    @ViewInject(R.id.tvName)                //姓名
    private TextView tvName;
    @ViewInject(R.id.tvJobNO)               //工号
    private TextView tvJobNO;
    @ViewInject(R.id.tvZxNO)                //专信号
    private TextView tvZxNO;
    @ViewInject(R.id.ivSex)                 //性别
    private ImageView ivSex;
    @ViewInject(R.id.tvCourse)              //科目
    private TextView tvCourse;
    @ViewInject(R.id.tvClassTeach)          //班级教学
    private TextView tvClassTeach;
    @ViewInject(R.id.tvLearnExperience)     //学习经历
    private TextView tvLearnExperience;
    @ViewInject(R.id.tvWorkExperience)      //教学经历
    private TextView tvWorkExperience;
    @ViewInject(R.id.tvPhoneNO)             //手机
    private TextView tvPhoneNO;
    @ViewInject(R.id.tvTelAlternate)        //备用号码
    private TextView tvTelAlternate;
    @ViewInject(R.id.tvTelWork)             //单位电话
    private TextView tvTelWork;
    @ViewInject(R.id.tvTelHome)             //家庭电话
    private TextView tvTelHome;
    @ViewInject(R.id.tvTelEmotion)          //情感电话
    private TextView tvTelEmotion;
    @ViewInject(R.id.llTelAlternate)        //备用号码
    private LinearLayout llTelAlternate;
    @ViewInject(R.id.llTelWork)             //单位电话
    private LinearLayout llTelWork;
    @ViewInject(R.id.llTelHome)             //家庭电话
    private LinearLayout llTelHome;
    @ViewInject(R.id.llTelEmotion)          //情感电话
    private LinearLayout llTelEmotion;

    /**
     * Read from the "teacherId" intent extra and sent as the only request argument; it is null
     * when the extra is absent.
     */
    private String teacherId;               //老师id
    private String teacherName;             //老师名
    /**
     * Empty until setupView copies it from the reply; Utils.hxToChat uses it as the chat target.
     */
    private String talkId;                  //专信号
    /**
     * Label/number pairs in the fixed order phone, alternate, work, home, emotion; setupView
     * builds it and the dialing sheet indexes into it.
     */
    private List<SimpleModel> mTels;        //电话列表

    /**
     * Selector passed to dataDeal for the profile reply, the only case dataDeal handles.
     */
    private final int TYPE0 = 0;
    /**
     * Relative request path, also used as the type tag that onSuccess compares to route the reply.
     */
    private String url_contactinformation = "/API/teacher/personalInfoV460.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        mTels = new ArrayList<>();
        teacherId = getIntent().getStringExtra("teacherId");
        teacherName = "";
        talkId = "";
        // Actions start disabled because chat needs talkId and dialing needs mTels, and only
        // setupView fills both.
        llSendMsg.setEnabled(false);
        llCallPhone.setEnabled(false);
    }

    /**
     * 获取数据
     */
    private void getData(){
        // The listener is registered before the request so the reply reaches this activity's
        // onSuccess or onFailure, and both of those close the progress dialog.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.contactinformation(teacherId);
        netUtils.httpRequest(this, url_contactinformation, list);
    }

    @Event(value = {
            R.id.ivBack,
            R.id.llSendMsg,
            R.id.llCallPhone
    })
    private void onClick(View v){
        switch(v.getId()){
            case R.id.ivBack:                                   //返回
                finish();
                break;
            case R.id.llSendMsg:                               //发送消息
                // The fast-double-click guard drops rapid repeat taps, so one tap opens one chat
                // or one sheet.
                if (!CommonUtil.isFastDoubleClick()){
                    Utils.hxToChat(this, talkId, teacherName);
                }
                break;
            case R.id.llCallPhone:                              //拨打电话
                if (!CommonUtil.isFastDoubleClick()){
                    actionSheetDialog();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server message and leaves both
        // actions disabled.
        if(code.equals("1")) {
            if (type.equals(url_contactinformation)) {
                dataDeal(TYPE0, data);
            }
        }else{
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Failure only dismisses the progress dialog; the actions stay disabled and the layout
        // keeps its static content.
        closeProgressDialog();
    }
    private void dataDeal(int TYPE, JSONObject data){
        switch(TYPE){
            case TYPE0:
                // Both actions are enabled before setupView parses the reply.
                llSendMsg.setEnabled(true);
                llCallPhone.setEnabled(true);
                setupView(data);
                break;
        }
    }

    private void setupView(JSONObject data){
        // The whole data object is parsed into PersonalInformation; when the parser returns null
        // nothing below runs and talkId and teacherName stay empty.
        PersonalInformation item = GsonTools.gson2Bean(data.toString(), PersonalInformation.class);
        if(item != null) {
            talkId = item.getTalkId();
            teacherName = item.getTeacherName();
            if(!TextUtils.isEmpty(item.getImgUrl())){
                ImageLoaderUtils.newInstance().displayRound(item.getImgUrl(), ivIcon, R.drawable.img_hx_icon_single);
            }
            //姓名
            if(!TextUtils.isEmpty(item.getTeacherName())){
                tvName.setText(item.getTeacherName());
            }
            //性别
            if(!TextUtils.isEmpty(item.getSex())){
                // Any non-empty value other than 男 shows the female flag; an empty value leaves
                // the layout's default image.
                if(item.getSex().equals("男")) {
                    ivSex.setImageResource(R.drawable.img_flag_male);
                }else{
                    ivSex.setImageResource(R.drawable.img_flag_female);
                }
            }
            //班级教学
            if(!TextUtils.isEmpty(item.getMasterClass())){
                tvClassTeach.setText(item.getMasterClass());
            }
            //教工号
            if(!TextUtils.isEmpty(item.getTeacherCode())){
                tvJobNO.setText(item.getTeacherCode());
            }
            //专信号
            if(!TextUtils.isEmpty(item.getTalkId())){
                tvZxNO.setText(item.getTalkId());
            }

            //科目
            if(!TextUtils.isEmpty(item.getCourseName())){
                tvCourse.setText(item.getCourseName());
            }

            //学习经历
            if(!TextUtils.isEmpty(item.getStudyExperience())){
                // Each experience field switches colour: dark text when it has content, or grey
                // with a placeholder string when it is empty.
                tvLearnExperience.setTextColor(getResources().getColor(R.color.color_thin_personalinformation_black));
                tvLearnExperience.setText(item.getStudyExperience());
            }else{
                tvLearnExperience.setTextColor(getResources().getColor(R.color.color_gray_dark));
                tvLearnExperience.setText(getResources().getString(R.string.lable_work_experience_nodata));
            }

            //教学经历
            if(!TextUtils.isEmpty(item.getWorkExperience())){
                tvWorkExperience.setTextColor(getResources().getColor(R.color.color_thin_personalinformation_black));
                tvWorkExperience.setText(item.getWorkExperience());
            }else{
                tvWorkExperience.setTextColor(getResources().getColor(R.color.color_gray_dark));
                tvWorkExperience.setText(getResources().getString(R.string.lable_work_experience_nodata));
            }

            // Cleared before refilling so a repeated reply does not duplicate sheet entries.
            if (mTels != null && mTels.size() > 0) {
                mTels.clear();
            }
            //电话
            String phoneNo = item.getPhone();
            //备用电话
            String telAlternate = item.getReserveMobile();
            //单位电话
            String telWork = item.getWorkPhone();
            //家庭电话
            String telHome = item.getFamilyPhone();
            //情感电话
            String telEmotion = item.getFmyPhone();
            // The main phone row is never hidden, while each optional row below is set GONE when
            // its number is empty. Only non-empty numbers enter mTels, so the sheet lists just the
            // numbers that exist.
            if (!TextUtils.isEmpty(phoneNo)) {
                tvPhoneNO.setText(phoneNo);
                mTels.add(new SimpleModel(getString(R.string.lable_phone_NO1), phoneNo));
            }
            //备用号码
            if (!TextUtils.isEmpty(telAlternate)) {
                tvTelAlternate.setText(telAlternate);
                mTels.add(new SimpleModel(getString(R.string.lable_tel_alternate), telAlternate));
            }else{
                llTelAlternate.setVisibility(View.GONE);
            }
            //单位电话
            if (!TextUtils.isEmpty(telWork)) {
                tvTelWork.setText(telWork);
                mTels.add(new SimpleModel(getString(R.string.lable_tel_work), telWork));
            }else{
                llTelWork.setVisibility(View.GONE);
            }
            //家庭电话
            if (!TextUtils.isEmpty(telHome)) {
                tvTelHome.setText(telHome);
                mTels.add(new SimpleModel(getString(R.string.lable_tel_home), telHome));
            }else{
                llTelHome.setVisibility(View.GONE);
            }
            //情感电话
            if (!TextUtils.isEmpty(telEmotion)) {
                tvTelEmotion.setText(telEmotion);
                mTels.add(new SimpleModel(getString(R.string.lable_tel_emotion), telEmotion));
            }else{
                llTelEmotion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh sheet on every tap with one blue row per mTels entry, labelled as name, a
     * tab, then the number; with an empty mTels the sheet has no number rows.
     */
    private void actionSheetDialog(){
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(this).builder();
        for (SimpleModel item : mTels){
            mSheetDialog.addSheetItem(item.getName() + "\t" + item.getValue(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The code treats which as one-based, so row 1 maps to mTels index 0;
                            // each listener reads the shared list by position rather than its own
                            // loop item.
                            int pos = which - 1;
                            String tel = mTels.get(pos).getValue();
                            // Dashes are stripped before dialing; for example "010-1234" becomes
                            // "0101234".
                            if (tel.contains("-")){
                                tel = tel.replace("-", "");
                            }
                            MesssageUtil.call(ContactInformationActivity.this, tel);
                        }
                    });
        }
        mSheetDialog.show();
    }

}
