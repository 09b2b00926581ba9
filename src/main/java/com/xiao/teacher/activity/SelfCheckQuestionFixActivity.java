/*
 * Lets the user record a rectification for a self-check. onCreate loads the check's creator, date,
 * remark and problem list for the selfcheckId, and dataDeal case 0 fills the header and list. The
 * user sets a date, executor and measures and may pick pictures through the grid; submitDeal
 * validates these and posts the save request. On success, dataDeal case 1 takes the returned
 * problemId, starts an upload service with the selected paths when there are any, and opens
 * ModuleSelfCheckActivity. Both requests share one onSuccess that routes by URL, and mSelectPath
 * is shared by the grid adapter, the picker, the delete screen and the upload service.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.adapter.SelfCheckDetailPicAdapter;
import com.xiao.teacher.adapter.SelfCheckQuestionFixAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SelfCheckQuestionFixBean;
import com.xiao.teacher.uploadpic.UploadSelfCheckQuestionFixPicService;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：自查问题整改界面
 */
@ContentView(R.layout.activity_self_check_question_fix)
public class SelfCheckQuestionFixActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes that onActivityResult uses to tell a picker result from a delete-screen
     * result.
     */
    private static final int REQUEST_PIC = 3;
    private static final int REQUEST_DEL = 4;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.textView_check_date)
    private TextView textView_check_date;
    @ViewInject(R.id.textView_check_person)
    private TextView textView_check_person;
    @ViewInject(R.id.myListView_question_list)
    private MyListView myListView_question_list;
    @ViewInject(R.id.textView_fix_date)
    private TextView textView_fix_date;
    @ViewInject(R.id.editText_person)
    private EditText editText_person;
    @ViewInject(R.id.line_isShow)
    private View line_isShow;

    /**
     * Shows the current character count of the measures field, updated by the TextWatcher in
     * initViews.
     */
    @ViewInject(R.id.tvWatcherNum_dutyCheck)
    private TextView tvWatcherNum;
    @ViewInject(R.id.etContent_dutyCheck)
    private EditText etContent_dutyCheck;

    @ViewInject(R.id.textView_remind)
    private TextView textView_remind;
    private SelfCheckQuestionFixAdapter selfCheckQuestionFixAdapter;
    private List<SelfCheckQuestionFixBean> listSelfCheckQuestionFixBeen;
    /**
     * 已选图片路径集合
     */
    private ArrayList<String> mSelectPath;
    /**
     * Displays mSelectPath directly; onItemClick treats grid positions below mSelectPath.size() as
     * selected pictures and the position equal to the size as the add cell.
     */
    private SelectNewsPhotoAdapter mAdapter;
    /**
     * 图片多选控件
     */
    @ViewInject(R.id.gridView_dutyCheck)
    private MyGridView gridView;


    private String selfcheckId;

    /**
     * Both URLs also act as type keys that onSuccess compares against to decide which dataDeal
     * branch runs.
     */
    private String url_tchAddProblemRectify = "/API/teacher/tchAddProblemRectifyV460.do";
    private String url_tchSaveProblemRectify = "/API/teacher/tchSaveProblemRectifyV460.do";
    private String createor;
    private String createDate;
    private String remark;
    //整改日期
    private String changeDate;
    //执行人
    private String changer;
    //整改措施
    private String changeMsg;
    /**
     * Returned by the save response and passed to the upload service so the pictures are attached
     * to the saved rectification.
     */
    private String problemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must finish first, because the load response fills the list and views set up
        // there.
        getTchAddProblemRectify();
    }

    private void initViews() {
        tvTitle.setText("问题整改");
        selfcheckId = getIntent().getStringExtra("selfcheckId");
        mSelectPath = new ArrayList<>();
        listSelfCheckQuestionFixBeen = new ArrayList<>();
        // The fix date is prefilled with the current date and time; the date picker may overwrite
        // it, and submitDeal reads the text back as changeDate.
        textView_fix_date.setText(Utils.getSysTime() + " " + Utils.getSysTimeHourMin());
        mAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        // Same picture-browsing behaviour as the detail screen, indexed into
        // listSelfCheckQuestionFixBeen.
        selfCheckQuestionFixAdapter = new SelfCheckQuestionFixAdapter(this, listSelfCheckQuestionFixBeen, new SelfCheckDetailPicAdapter.onItemListener() {
            @Override
            public void onItemClick(int parentPos, int pos) {
                Intent intent = new Intent(SelfCheckQuestionFixActivity.this, PicBrowseActivity.class);
                int position = pos;
                ArrayList<String> picPathList = new ArrayList<>();
                for (int i = 0; i < listSelfCheckQuestionFixBeen.get(parentPos).getUrlList().size(); i++) {
                    picPathList.add(listSelfCheckQuestionFixBeen.get(parentPos).getUrlList().get(i).getImgUrl());
                }

                intent.putExtra("urls", picPathList);
                intent.putExtra("position", position);
                intent.putExtra("isNet", 0);
                startActivity(intent);
            }
        });
        myListView_question_list.setAdapter(selfCheckQuestionFixAdapter);
        etContent_dutyCheck.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so leading or trailing spaces are included even
                // though submitDeal trims before sending.
                tvWatcherNum.setText(s.length() + "");
            }
        });
    }

    private void getTchAddProblemRectify() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchAddProblemRectify(selfcheckId);
        netUtils.httpRequest(this, url_tchAddProblemRectify, list);
    }

    private void tchSaveProblemRectify() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Uses the values submitDeal captured just before; pictures are not part of this request
        // and are uploaded only after it succeeds.
        ContentValues list = mApiImpl.tchSaveProblemRectify(changeDate, changer, changeMsg, selfcheckId);
        netUtils.httpRequest(this, url_tchSaveProblemRectify, list);
    }

    @Event({R.id.tvBack, R.id.relativeLayout_sel_date, R.id.button_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.relativeLayout_sel_date:
                Utils.setDatePicker(this, textView_fix_date);
                break;
            case R.id.button_submit:
                //确认提交
                submitDeal();
                break;
        }
    }

    private void submitDeal() {
        // Checks run in order and the first failure shows its toast and stops; e.g. a valid date
        // with an empty executor shows "执行人不能为空" and nothing is sent.
        changeDate = textView_fix_date.getText().toString().trim();
        changer = editText_person.getText().toString().trim();
        changeMsg = etContent_dutyCheck.getText().toString().trim();
        if (CheckEmptyUtil.isEmpty(changeDate)) {
            Toast.makeText(this, "整改日期不能为空", Toast.LENGTH_SHORT).show();
        } else if (CheckEmptyUtil.isEmpty(changer)) {
            Toast.makeText(this, "执行人不能为空", Toast.LENGTH_SHORT).show();
        } else if (CheckEmptyUtil.isEmpty(changeMsg) || ValidateUtils.containsEmoji(changeMsg)) {
            Toast.makeText(this, "整改措施不能为空且不能包含特殊符号", Toast.LENGTH_SHORT).show();
        } else {
            tchSaveProblemRectify();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Unlike the detail screen, a non-"1" code shows the server's msg for either request.
        if (code.equals("1")) {
            if (type.equals(url_tchAddProblemRectify)) {
                dataDeal(0, data);
            } else if (type.equals(url_tchSaveProblemRectify)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    /**
     * 数据处理
     *
     * @param TYPE
     * @param data
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                createor = data.optString("createor");
                createDate = data.optString("createDate");
                remark = data.optString("remark");
                // Header fields are only overwritten when the response has a non-empty value, so
                // the layout defaults remain otherwise.
                if (!TextUtils.isEmpty(createor)) {
                    textView_check_person.setText(createor);
                }
                if (!TextUtils.isEmpty(createDate)) {
                    textView_check_date.setText(createDate);
                }
                // The remark text and its divider line are hidden or shown together.
                if (TextUtils.isEmpty(remark)) {
                    textView_remind.setVisibility(View.GONE);
                    line_isShow.setVisibility(View.GONE);
                } else {
                    textView_remind.setVisibility(View.VISIBLE);
                    line_isShow.setVisibility(View.VISIBLE);
                    textView_remind.setText("备注 :" + remark);
                }
                JSONArray jsonArray = data.optJSONArray("list");
                List<SelfCheckQuestionFixBean> list = GsonTools.jsonArray2List(jsonArray, SelfCheckQuestionFixBean.class);
                // An empty problem list leaves earlier rows unchanged.
                if (!list.isEmpty()) {
                    listSelfCheckQuestionFixBeen.clear();
                    listSelfCheckQuestionFixBeen.addAll(list);
                    selfCheckQuestionFixAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                problemId = data.optString("problemId");
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                // The upload is started only when pictures were chosen; the module screen is then
                // opened without calling finish on this activity.
                if (mSelectPath.size() != 0) {
                    uploadPicService(problemId);
                }
                //跳转到自查模块
                Intent intent = new Intent(this, ModuleSelfCheckActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void uploadPicService(String problemId) {
        Intent intent = new Intent(this, UploadSelfCheckQuestionFixPicService.class);
        intent.setAction("uploadpic");
        // Carries the selected paths and problemId together with the "uploadpic" action and isAdd
        // flag to the upload service.
        intent.putExtra("isAdd", true);
        intent.putExtra("mSelectPath", mSelectPath);
        intent.putExtra("problemId", problemId);
        Log.e("MLT", "uploadPicService:开启上传图片");
        startService(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra cell after the pictures opens the picker; e.g. with 2 pictures, positions 0
        // and 1 open the delete screen and position 2 opens the picker.
        if (position == mSelectPath.size()) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 3);

            // 已选择的图片数据
            if (mSelectPath != null && mSelectPath.size() >= 0) {
                intent.putExtra("default_list", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_PIC);
        } else {
            // The delete screen gets the tapped position and the current paths, and returns the
            // remaining ones under "deleteResult".
            Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
            intent.putExtra("isNet", 1);
            intent.putExtra("position", position);
            //mSelectPath:列表选择的图片数据
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("urls", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_DEL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling either screen leaves mSelectPath unchanged.
        switch (resultCode) {
            case RESULT_OK:
                //选择照片返回
                if (requestCode == REQUEST_PIC) {
                    //清空选中图片集合
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    //将新获取的图片添加到已选图片集合
                    mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                } else if (requestCode == REQUEST_DEL) {
                    //清空选中图片集合
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    //将删除过后所剩余的路径添加到图片集合
                    mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                }
                // mSelectPath is refilled in place because the grid adapter holds this same list,
                // so this refresh redraws the new selection.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


}
