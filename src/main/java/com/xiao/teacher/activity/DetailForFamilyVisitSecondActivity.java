/*
 * Shows one student's saved family-visit record. It reads detailId and visitId from the intent and
 * requests the record. It parses the response data object into item and fills the text fields and
 * the photo grid. The edit button opens AddOrEditFamilyVisitActivity in edit mode with the parsed
 * item and closes this screen. Tapping a photo opens PicBrowseActivity with every photo URL of the
 * record.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailPhotosAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FamilyVisitBean;
import com.xiao.teacher.bean.PicUrl;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_family_visit_detail)
public class DetailForFamilyVisitSecondActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvStuName)
    private TextView tvStuName;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.tvStuState)
    private TextView tvStuState;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvSubmit;
    @ViewInject(R.id.tvPhone)
    private TextView tvPhone;
    @ViewInject(R.id.tvAddress)
    private TextView tvAddress;
    @ViewInject(R.id.tvIsNeedHelp)
    private TextView tvIsNeedHelp;
    @ViewInject(R.id.tvSituation)
    private TextView tvSituation;
    @ViewInject(R.id.tvAdder)
    private TextView tvAdder;
    @ViewInject(R.id.photoView)
    private MyGridView gvPic;
    @ViewInject(R.id.lLayoutSituation)
    private LinearLayout lLayoutSituation;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;


    /**
     * Null until the detail response is parsed; the edit button passes it as it stands, so editing
     * before the response arrives sends null.
     */
    private FamilyVisitBean.FamilyVisitDetailSecond item;
    private String detailId;
    private String visitId;

    private String url_meetDetail = "/API/teacher/tchGetStuFamilyVisitinfoV460.do";
    private final int REQUEST_SAVE=11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    public void initViews() {
        item = null;
        detailId = getIntent().getStringExtra("detailId");
        visitId=getIntent().getStringExtra("visitId");
        tvTitle.setText("家访详情");
        tvSubmit.setText(getString(R.string.btn_edit));
    }

    private void getData() {
        // The dialog shown here is closed by onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.getFamilyVisitDetailSecond(detailId);
        netUtils.httpRequest(this, url_meetDetail, cv);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        // The fast-double-click check covers both the back and edit buttons.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent=new Intent();
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    intent.setClass(this,AddOrEditFamilyVisitActivity.class);
                    intent.putExtra("isAdd",false);
                    intent.putExtra("detailId",detailId);
                    intent.putExtra("visitId",visitId);
                    // The parsed record is handed over whole, so the editor can prefill from it
                    // without requesting the record again.
                    intent.putExtra("itemDetail",item);
                    startActivity(intent);
                    // The detail screen closes itself, so pressing back in the editor does not
                    // return to this screen.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" is parsed; any other code just shows the server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_meetDetail)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, msg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // The whole data object is mapped onto the bean, not a nested field; if parsing
                // yields null, no view is updated.
                item = GsonTools.gson2Bean(data.toString(), FamilyVisitBean.FamilyVisitDetailSecond.class);
                if (item != null){
                    String stuName=item.getStudentName();
                    CommonUtil.setTvContent(tvStuName,stuName);

                    String time=item.getVisitTime();
                    CommonUtil.setTvContent(tvTime,time);

                    String situation=item.getStudentTypeName();
                    CommonUtil.setTvContent(tvStuState,situation);

                    String phone=item.getPhone();
                    // An empty phone number or address is shown as "无" instead of a blank field.
                    if(!TextUtils.isEmpty(phone)){
                        tvPhone.setText(phone);
                    }else {
                        tvPhone.setText("无");
                    }

                    String address=item.getAddress();
                    if(!TextUtils.isEmpty(address)){
                        tvAddress.setText(address);
                    }else {
                        tvAddress.setText("无");
                    }

                    String needHelp=item.getNeedWarm();
                    // "0" and "1" each get a fixed label; any other non-empty value leaves the
                    // text as it was, and an empty value clears it.
                    if(!TextUtils.isEmpty(needHelp)){
                        if(needHelp.equals("0")){
                            tvIsNeedHelp.setText("不需要送温暖");
                        }else if(needHelp.equals("1")){
                            tvIsNeedHelp.setText("需要送温暖");
                        }
                    }else {
                        tvIsNeedHelp.setText("");
                    }

                    String adder=item.getTeacherName();
                    CommonUtil.setTvContent(tvAdder,adder);

                    String remark=item.getRemark();
                    // The remark block is hidden entirely when there is no remark.
                    if(!TextUtils.isEmpty(remark)){
                        lLayoutSituation.setVisibility(View.VISIBLE);
                        tvSituation.setText(remark);
                    }else {
                        lLayoutSituation.setVisibility(View.GONE);
                        tvSituation.setText("无");
                    }

                    List<PicUrl> temList=item.getUrlList();
                    // The grid is shown and made clickable only when there is at least one photo,
                    // so onItemClick always has a non-empty item.getUrlList().
                    if(temList!=null &&temList.size()>0){
                        gvPic.setVisibility(View.VISIBLE);
                        gvPic.setAdapter(new DetailPhotosAdapter(this,temList));
                        gvPic.setOnItemClickListener(this);
                    }else {
                        gvPic.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PicBrowseActivity.class);
        // The starting photo comes from the row id, not from position, so it depends on
        // DetailPhotosAdapter ids matching list indexes.
        int position2 = (int) id;
        // Every URL is passed, not just the tapped one, so the browser can page through all photos
        // starting from position2.
        ArrayList<String> picPathList = new ArrayList<String>();
        List<PicUrl> temp = item.getUrlList();
        for (int i = 0; i < temp.size(); i++) {
            picPathList.add(temp.get(i).getUrl());
        }
        intent.putExtra("urls", picPathList);
        intent.putExtra("position", position2);
        intent.putExtra("isNet", 0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result for REQUEST_SAVE closes this screen; all other request codes are ignored.
        switch (requestCode) {
            case REQUEST_SAVE:
                finish();
                break;
            default:
                break;
        }
    }
}
