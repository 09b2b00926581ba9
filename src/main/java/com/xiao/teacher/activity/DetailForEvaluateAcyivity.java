/*
 * Shows one evaluation record and lets the teacher view its photos or open the edit screen.
 * initView reads the evaluation id, an edit flag and a scan flag from the intent. It sets the edit
 * button's visibility from that flag and requests the detail when the id is not empty. onSuccess
 * parses the reply into evaluateDetail and fills the labels, the student-name line and the photo
 * grid. The edit and photo handlers rely on evaluateDetail and urlList set there.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.EvaUrlList;
import com.xiao.teacher.bean.EvaluateDetailModel;
import com.xiao.teacher.bean.IdNameBean;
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

@ContentView(R.layout.activity_evaluate_detail)
public class DetailForEvaluateAcyivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;                                           //标题
    @ViewInject(R.id.tvText)
    private TextView tvText;                                            //编辑
    @ViewInject(R.id.evaluate_msg)
    private TextView evaluate_msg;                                      //评价内容
    @ViewInject(R.id.photoView)
    private MyGridView photoView;                                             //照片
    @ViewInject(R.id.evaRank)
    private TextView evaRank;                                           //评价等级
    @ViewInject(R.id.evaRankName)
    private TextView evaRankName;                                       //评价项目
    @ViewInject(R.id.teacherName)
    private TextView teacherName;                                       //教师姓名
    @ViewInject(R.id.time)
    private TextView time;                                             //评价时间
    @ViewInject(R.id.evaluate_stuNames)
    private TextView stuNames;                                         //被评价学生

    private EvaluateDetailModel evaluateDetail;
    private List<IdNameBean> mListStus;
    private String url = "/API/teacher/tchEvaluteDetailV460.do";
    private String evaluateId = "";
    private String isCanEdit;
    private boolean isScan;                                         //是否从扫描进入的详情
    /**
     * Builds up the student-name label; setStuNames only appends to it and nothing here clears it.
     */
    private StringBuffer sbNames = new StringBuffer();
    /**
     * Photo entries from the last reply; the photo handler rebuilds the viewer's URL list from it.
     */
    private List<EvaUrlList> urlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_evaluate_detail));
        Intent intent = getIntent();
        evaluateId = intent.getStringExtra("evaluateId");
        isCanEdit = intent.getStringExtra("isCanEdit");
        isScan = intent.getBooleanExtra("isScan", false);
        mListStus = new ArrayList<>();

        // Edit visibility comes from the intent's isCanEdit, shown only for exactly "yes", and not
        // from the loaded detail.
        if ("yes".equals(isCanEdit)) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(getString(R.string.btn_edit));
        } else {
            tvText.setVisibility(View.GONE);
        }

        photoView.setOnItemClickListener(this);
        // The intent must supply evaluateId; an empty id sends no request and leaves the labels as
        // laid out.
        if (evaluateId.length() != 0) {
            getEvaluateDetail();
        }
    }

    private void getEvaluateDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.evalutedetail(evaluateId);
        netUtils.httpRequest(this, url, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, EditEvaluateActivity.class);
                    // Hands the parsed detail and the scan flag to the editor before this screen
                    // closes.
                    intent.putExtra("evaluteDetail", evaluateDetail);
                    intent.putExtra("isScan", isScan);
                    startActivity(intent);
                    // When opened from a scan, RESULT_OK is set before finish so that it reaches
                    // the activity that started this one for a result.
                    if (isScan) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" with the matching path updates the views; any other code shows the server
        // message instead.
        if (code.equals("1")) {
            if (type.equals(url)) {
                evaluateDetail = GsonTools.gson2Bean(data.toString(), EvaluateDetailModel.class);

                evaRank.setText(evaluateDetail.getSelEvaluateRank());
                // The evaluation title is an object, and its name field is shown as the evaluated
                // item.
                evaRankName.setText(evaluateDetail.getEvaluateTitle().name);
                evaluate_msg.setText(evaluateDetail.getMsg());
                teacherName.setText(evaluateDetail.getTeacherName());
                time.setText(evaluateDetail.getCreateDate());

                mListStus = evaluateDetail.getEvaluateStudentList();
                setStuNames();

                // The adapter is built from the reply's URL list, and onItemClick reads the same
                // list.
                urlList = evaluateDetail.getUrlList();
                EvaluateDetailPhotosAdapter mAdapter = new EvaluateDetailPhotosAdapter(DetailForEvaluateAcyivity.this, urlList);
                photoView.setAdapter(mAdapter);
            }
        } else {
            CommonUtil.StartToast(DetailForEvaluateAcyivity.this, msg);
        }
    }

    /**
     * Appends each name followed by a space, e.g. names A and B give "A B ", then puts the whole
     * text into the label.
     */
    private void setStuNames() {
        for (int i = 0; i < mListStus.size(); i++) {
            sbNames.append(mListStus.get(i).name + " ");
        }
        stuNames.setText(sbNames.toString());
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Closes the dialog and shows a generic failure toast; the labels keep whatever they
        // showed before.
        closeProgressDialog();
        CommonUtil.StartToast(DetailForEvaluateAcyivity.this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent intent = new Intent(this, PicBrowseActivity.class);
        // The viewer's start position is the adapter's item id cast to int, not the index
        // argument.
        int position = (int) id;
        // URLs are copied from urlList on each tap, in list order.
        ArrayList<String> picPathList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            picPathList.add(urlList.get(i).getUrl());
        }
        intent.putExtra("urls", picPathList);
        intent.putExtra("position", position);
        intent.putExtra("isNet", 0);
        startActivity(intent);
    }
}
