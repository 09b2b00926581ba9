/*
 * Lets a teacher search the students of a class by name, tick several of them, and return the
 * ticked list to the caller. The caller passes in the class id used for the search, the class or
 * grade already chosen, and the students ticked before. The keyboard's search action runs
 * getStuList, and onSuccess then fills mListShow and re-marks any student already in mListCheck.
 * Tapping a row toggles it in both lists, but a student outside the chosen class or grade asks for
 * confirmation first and sets isHaveConflict if kept. Confirm hands mListCheck and that flag back
 * with RESULT_OK.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SearchRuleStudentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RuleObjInStudent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.DialogCommonTwoBtn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 根据名字搜索班内学生
 */
@ContentView(R.layout.activity_search_rule_student)
public class SearchRuleStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request path; onSuccess also compares the response type with it to route the result.
     */
    private final String url_getSearchStudentListV600 = "/API/teacher/getSearchStudentListV600.do";

    @ViewInject(R.id.etFilter)
    private ClearEditText etFilter;
    @ViewInject(R.id.tvCancel)
    private TextView tvCancel;
    @ViewInject(R.id.tvConfirm)
    private TextView tvConfirm;
    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * Sent with each search request, while myChooseClassId and myChooseGradeId below are only used
     * to test a tapped student for a conflict.
     */
    private String classId;
    private String myChooseClassId;
    private String myChooseGradeId;
    /**
     * Trimmed text from the last search action; it is only sent when not empty.
     */
    private String searchName;

    /**
     * mListShow backs the adapter and is replaced by each search, while mListCheck keeps ticked
     * students across searches and is what confirm returns; membership is tested with contains, so
     * it follows RuleObjInStudent's equals.
     */
    private List<RuleObjInStudent> mListShow, mListCheck;
    private SearchRuleStudentAdapter mAdapter;
    /**
     * Returned together with mListCheck when the user confirms.
     */
    private boolean isHaveConflict;
    private DialogCommonTwoBtn hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        classId = getIntent().getStringExtra("classId");//我的班班id
        myChooseClassId = getIntent().getStringExtra("myChooseClassId");//班级id
        myChooseGradeId = getIntent().getStringExtra("myChooseGradeId");//年级id
        mListShow = new ArrayList<>();
        // The cast is unchecked, and a missing extra gives null, which is replaced below by an
        // empty list so size, add and remove never meet null.
        mListCheck = (List<RuleObjInStudent>) getIntent().getSerializableExtra("mListCheck");//之前勾选的数据
        if (mListCheck == null) {
            mListCheck = new ArrayList<>();
        }

        mAdapter = new SearchRuleStudentAdapter(this, mListShow);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);

        //监听键盘回车
        etFilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed; any other action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchName = etFilter.getText().toString().trim();
                    // A blank or whitespace-only entry shows a toast instead of sending a request,
                    // but the action still counts as handled.
                    if (searchName.length() > 0) {
                        hideKeyboard(etFilter);//关闭键盘
                        getStuList();
                    } else {
                        CommonUtil.StartToast(SearchRuleStudentActivity.this, "请输入要搜索的内容");
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Shows the soft keyboard on the filter field once, shortly after setup, so the user can
        // type straight away.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etFilter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etFilter, 0);
            }
        }, 500);// 设置延迟时间，此处是500毫秒
    }

    /**
     * Hides the soft keyboard for the window that holds v.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 根据名字获取学生列表
     */
    private void getStuList() {
        // Builds the parameters from classId and the trimmed name; the reply arrives in onSuccess
        // or onFailure, and both close the progress dialog shown here.
        ContentValues map = mApiImpl.getSearchStudentListV600(classId, searchName);
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(SearchRuleStudentActivity.this, url_getSearchStudentListV600, map);
    }


    @SuppressWarnings("unchecked")
    @Event({R.id.tvConfirm, R.id.tvCancel})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // Confirming with nothing ticked only shows a toast and keeps the screen open.
                if (mListCheck.size() == 0) {
                    CommonUtil.StartToast(this, "您还没有选择哦");
                } else {
                    Intent intent = new Intent();
                    // The list goes back under the same key it arrived with, so the caller can
                    // pass it in again next time.
                    intent.putExtra("mListCheck", (Serializable) mListCheck);
                    intent.putExtra("isHaveConflict", isHaveConflict);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tvCancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // item is final so the dialog callback below acts on the student tapped here, not on a
        // later one.
        final RuleObjInStudent item = mListShow.get(position);
        //判断当前选的数据是否和已选数据有冲突
        boolean isSameClass;//是否是同一班级
        // A chosen class takes precedence and the grade is then ignored. Example: class empty,
        // grade set and item grade different gives a conflict, while class and grade both empty
        // gives none.
        if (!TextUtils.isEmpty(myChooseClassId)) {
            isSameClass = TextUtils.equals(myChooseClassId, item.getClassId());
        } else if (!TextUtils.isEmpty(myChooseGradeId) && !TextUtils.equals(myChooseGradeId, item.getGradeValue())) {//班级为空&&年级不匹配
            isSameClass = false;
        } else {
            isSameClass = true;
        }
        if (isSameClass) {
            // Toggles the flag on the shown item and keeps mListCheck in step; the contains checks
            // prevent duplicates and skip removing what is absent.
            if (item.isCheck()) {
                mListShow.get(position).setCheck(false);
                //去除选中的数据
                if (mListCheck.contains(item)) {
                    mListCheck.remove(item);
                }
            } else {
                mListShow.get(position).setCheck(true);
                if (!mListCheck.contains(item)) {//没有重复数据
                    mListCheck.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {//说明有冲突
            // Built once and reused for later conflicts.
            if (hintDialog == null) {
                hintDialog = new DialogCommonTwoBtn(this);
            }
            // 每次都重新设置回调，使其作用于当前点击的学生
            hintDialog.setBackHintConfirmCallback(new DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback() {
                @Override
                public void confirmLeftMode() {
                    // Same toggle as the branch without a conflict, run only after the user
                    // confirms.
                    if (item.isCheck()) {
                        mListShow.get(position).setCheck(false);
                        //去除选中的数据
                        if (mListCheck.contains(item)) {
                            mListCheck.remove(item);
                        }
                    } else {
                        mListShow.get(position).setCheck(true);
                        if (!mListCheck.contains(item)) {//没有重复数据
                            mListCheck.add(item);
                        }
                    }
                    // Confirming sets the flag returned on confirm. Cancelling leaves it, so a
                    // conflicting student kept before still counts.
                    isHaveConflict = true;
                }

                @Override
                public void confirmRightMode() {
                    // Cancel only closes the dialog, so the student keeps its previous state.
                    hintDialog.getDialog().dismiss();
                }
            });
            hintDialog.setDialogTitle("即将选择的违纪对象不适用于已选的违纪类别，继续操作需要重新选择违纪类别，确定继续吗");
            hintDialog.setDialogBtn("确定", "取消");
            hintDialog.getDialog().show();
        }

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The result code is not checked here; any success for this path goes to dataDeal.
        if (TextUtils.equals(type, url_getSearchStudentListV600)) {
            dataDeal(0, data);
        }
    }

    /**
     * Only type 0, the search result list, is handled.
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("studentList");
                List<RuleObjInStudent> temp = GsonTools.jsonArray2List(jsonArray, RuleObjInStudent.class);
                // Cleared even when the reply has no students, so an empty result leaves an empty
                // list and shows the no-content toast.
                mListShow.clear();
                if (temp != null && temp.size() > 0) {
                    mListShow.addAll(temp);
                }
                // Restores the tick on shown students chosen in an earlier search, matched through
                // contains and equals.
                for (int i = 0; i < mListShow.size(); i++) {
                    if (mListCheck.contains(mListShow.get(i))) {
                        mListShow.get(i).setCheck(true);
                    }
                }
                if (mListShow.size() == 0) {
                    CommonUtil.StartToast(this, "未搜到内容~");
                }

                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        // Only hides the progress dialog; the previous list stays on screen.
        closeProgressDialog();
    }
}
