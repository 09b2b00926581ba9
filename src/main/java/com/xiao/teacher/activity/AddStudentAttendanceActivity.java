/*
 * Lets a teacher choose an attendance type and a class, then starts the roll-call screen with
 * them. The class list comes from the launching intent, while the type list is fetched from the
 * server when the screen opens. Only a non-empty type response enables the controls, preselects
 * the first entry of each list and creates both spinners with their adapters, so every popup and
 * the start button depend on that response. Picking from either popup updates checkType or
 * classId, and the start button passes both on together with the current time.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AttendanceType;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_create_attendance)
public class AddStudentAttendanceActivity extends BaseActivity {

    private static final int TYPE0 = 0;

    /**
     * Relative path used as the request tag. onSuccess compares the returned type with it.
     */
    private String url_attendancetype = "/API/teacher/checkTypeListV460.do";

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvType)
    private TextView tvType;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.btn)
    private Button btnStartRollcall;

    private List<ClassModel> mListClass;
    /**
     * Types are stored as ClassModel so that one ChooseClassAdapter class can serve both popups.
     */
    private List<ClassModel> mListType;
    private ChooseClassAdapter mClassAdapter;
    private MySpinnerView mSpinnerViewClass, mSpinnerViewType;
    private ChooseClassAdapter mTypeAdapter;
    /**
     * classId and checkType start empty, and the start button does nothing while either is empty.
     */
    private String classId;
    private String checkType;
    private String strTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getAttendanceType();
    }

    private void initViews() {
        classId="";checkType="";
        // The caller supplies the class list as a serializable extra under the key "classlist".
        mListClass = (List<ClassModel>) getIntent().getSerializableExtra("classlist");
        tvTitle.setText(getString(R.string.title_roll_call));
        // All three controls stay disabled until the type list loads, because the spinners and
        // adapters they use are created only then.
        tvType.setEnabled(false);tvClass.setEnabled(false);btnStartRollcall.setEnabled(false);
    }

    private void getAttendanceType() {
        this.netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.attendancetype();
        this.netUtils.httpRequest(this, this.url_attendancetype, list);

    }

    @Event(value = {R.id.tvBack, R.id.tvClass, R.id.tvType, R.id.btn, R.id.tvText}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClass:
                // The popup opens only for a non-empty list. The spinner exists because this label
                // is enabled only after setPopWin.
                if (!CommonUtil.isFastDoubleClick() && mListClass != null && mListClass.size() > 0) {
                    mSpinnerViewClass.showpopwindow(this, tvClass, mClassAdapter);
                    CommonUtil.setPopEvent(this, tvClass, mSpinnerViewClass);
                }
                break;
            case R.id.tvType:
                if (!CommonUtil.isFastDoubleClick() && mListType != null && mListType.size() > 0) {
                    mSpinnerViewType.showpopwindow(this, tvType, mTypeAdapter);
                    CommonUtil.setPopEvent(this, tvType, mSpinnerViewType);
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.btn:
                // Opens ClassCheckActivity with the type id, class id, class name and current
                // system time. It then finishes, so going back from the check screen skips this
                // one.
                if(!CommonUtil.isFastDoubleClick()&&!TextUtils.isEmpty(checkType)&&!TextUtils.isEmpty(classId)){
                    Intent intent = new Intent(AddStudentAttendanceActivity.this, ClassCheckActivity.class);
                    intent.putExtra("checkType", checkType);
                    intent.putExtra("class_Id",classId);
                    intent.putExtra("class_Name",tvClass.getText().toString());
                    strTime = Utils.getSysTime();
                    intent.putExtra("checkTime", strTime);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_attendancetype)) {
                dataDeal(TYPE0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        // On a network failure only the dialog closes. The controls stay disabled and no message
        // is shown.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("chkTypeList");
                // Each AttendanceType becomes a ClassModel whose id is getDicMsgId and whose name
                // is getDicMsgName.
                List<AttendanceType> templist = GsonTools.jsonArray2List(jsonArray, AttendanceType.class);
                // An empty or missing type list leaves every control disabled and no popup is
                // built.
                if (templist != null && templist.size() > 0) {
                    mListType = new ArrayList<ClassModel>();
                    for (AttendanceType item : templist) {
                        ClassModel model = new ClassModel();
                        model.setId(item.getDicMsgId());
                        model.setName(item.getDicMsgName());
                        mListType.add(model);
                    }
                    tvType.setEnabled(true);tvClass.setEnabled(true);btnStartRollcall.setEnabled(true);
                    // The first type and the first class are preselected. For example, with types
                    // [A, B] and classes [C1, C2], checkType holds A's id and classId holds C1's
                    // id until the user picks otherwise.
                    checkType=mListType.get(0).getId();
                    classId=mListClass.get(0).getId();
                    tvType.setText(mListType.get(0).getName());
                    tvClass.setText(mListClass.get(0).getName());
                    setPopWin();
                }
                break;
        }
    }

    /**
     * Each spinner's listener copies the chosen item's id into checkType or classId and its name
     * into the matching label. The position indexes the same list its adapter was built from.
     */
    private void setPopWin() {
        mSpinnerViewType = new MySpinnerView();
        mSpinnerViewClass = new MySpinnerView();
        mTypeAdapter = new ChooseClassAdapter(this, mListType);
        mSpinnerViewType.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                checkType=mListType.get(position).getId();
                tvType.setText(mListType.get(position).getName());
            }
        });
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerViewClass.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                classId=mListClass.get(position).getId();
                tvClass.setText(mListClass.get(position).getName());
            }
        });
    }

}
