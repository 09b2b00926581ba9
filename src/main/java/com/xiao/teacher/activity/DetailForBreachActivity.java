/*
 * Shows one discipline rule record and lets the user open it for editing. onCreate reads the rule
 * id and the isScan flag, and getData posts the id to the rule-detail endpoint with this activity
 * as the response listener. A successful response is parsed into the item field, and dataDeal uses
 * it to fill the object grid, the linked result, the teacher and date, an expanded list of rule
 * types, a photo grid, the notify-parents label and a correction list. item stays null until that
 * response arrives, so the edit action does nothing before the request has succeeded, and photo
 * taps read the URLs from the same parsed item.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForRuleLeftCorrectionAdapter;
import com.xiao.teacher.adapter.RuleManageDetailObjectAdapter;
import com.xiao.teacher.adapter.RuleManageDetailTypeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RuleManageLeftDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyExpandableListView;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 违纪规则详情
 */
@ContentView(R.layout.activity_breach_detail)
public class DetailForBreachActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.mBreachTypeList)
    private MyExpandableListView mBreachTypeList;

    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvMan)
    private TextView tvMan;
    @ViewInject(R.id.tvDate)
    private TextView tvDate;
    @ViewInject(R.id.photoView)
    private MyGridView photoView;
    @ViewInject(R.id.isNoteParent)
    private TextView isNoteParent;
    @ViewInject(R.id.gvObj)
    private MyGridView gvObj;
    @ViewInject(R.id.lvAddition)
    private MyListView lvAddition;
    @ViewInject(R.id.ivAddition)
    private ImageView ivAddition;
    @ViewInject(R.id.layoutBottomAdd)
    private LinearLayout layoutBottomAdd;
    @ViewInject(R.id.tvResult)
    private TextView tvResult;
    @ViewInject(R.id.tvLabelResult)
    private TextView tvLabelResult;
    @ViewInject(R.id.tvAddition)
    private TextView tvAddition;
    @ViewInject(R.id.tvType)
    private TextView tvType;
    @ViewInject(R.id.tvToAddition)
    private TextView tvToAddition;
    private RuleManageDetailTypeAdapter mRuleDetailEventAdapter;
    private RuleManageDetailObjectAdapter mAdapterObject;
    private DetailForRuleLeftCorrectionAdapter mAdapterCorrection;
    private String ruleId;
    /**
     * Server flag copied from the parsed item; only the exact value "yes" enables the edit button.
     */
    private String isCanEdit;//是否可以编辑
    /**
     * Object kind taken from the response: "1" means classes, "2" means students, and any other
     * value is shown as both; it is forwarded to every adapter and to the edit screen.
     */
    private String objectType;

    private String url_breachDetail = "/API/teacher/tchToModifyRuleV600.do";
    private static final int IS_NEED_REFRESH = 1008;
    private static final int TYPE0 = 0;

    /**
     * Parsed detail shared by dataDeal, the edit click and the photo click; null until a
     * successful response is parsed.
     */
    private RuleManageLeftDetail item;
    /**
     * When true, this screen reports RESULT_OK to its caller as it hands off to the edit screen.
     */
    private boolean isScan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    public void initViews() {
        // Cleared so that the edit click is ignored until a new response has been parsed.
        item = null;
        ruleId = getIntent().getStringExtra("ruleId");
        isScan = getIntent().getBooleanExtra("isScan", false);
        tvTitle.setText(getString(R.string.title_breach_detail));

        // Hiding the indicator, together with onGroupClick returning true, leaves the groups fixed
        // in the state set by expandAll.
        mBreachTypeList.setGroupIndicator(null);
        mBreachTypeList.setOnGroupClickListener(this);
        // Taps on a photo are handled by onItemClick, which opens the picture browser.
        photoView.setOnItemClickListener(this);
    }

    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.breachDetail(ruleId);
        netUtils.httpRequest(this, url_breachDetail, cv);
    }

    @Event(value = {R.id.tvBack, R.id.tvText, R.id.tvToAddition}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Rapid repeated taps are dropped so that the edit screen is not started twice.
        if (!CommonUtil.isFastDoubleClick())
            switch (view.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText://修改
                    if (item != null) {
                        Intent intent = new Intent(this, AddOrEditRuleActivity.class);
                        // The whole parsed item is passed as an extra, so RuleManageLeftDetail has
                        // to be Serializable or Parcelable for this call to compile.
                        intent.putExtra("edit", item);
                        intent.putExtra("objectType", objectType);//对象类型
                        intent.putExtra("isScan", isScan);
                        // havePic is true only when the URL list is both non-null and non-empty.
                        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                            intent.putExtra("havePic", true);
                        } else {
                            intent.putExtra("havePic", false);
                        }
                        startActivity(intent);
                        // In scan mode the caller receives RESULT_OK; in every case this screen
                        // then finishes, so the edit screen takes its place rather than stacking
                        // on top of it.
                        if (isScan) {
                            setResult(Activity.RESULT_OK);
                        }
                        finish();
                    }
                    break;
            }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_breachDetail)) {
                dataDeal(TYPE0, data);
            }
        } else
            CommonUtil.StartToast(this, msg);
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        // On failure only the dialog is closed; no message is shown and the views stay empty.
        closeProgressDialog();
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE0:
                item = GsonTools.gson2Bean(data.toString(), RuleManageLeftDetail.class);
                if (item != null) {
                    isCanEdit = item.getIsCanEdit();
                    // Any value other than "yes" disables the button and keeps whatever text the
                    // layout gives it.
                    if (isCanEdit.equals("yes")) {   //是否可以编辑
                        tvText.setText(getString(R.string.btn_edit));
                        tvText.setEnabled(true);
                    } else {
                        tvText.setEnabled(false);
                    }

                    objectType = item.getObjectType();
                    // For example, a response with no object type or an empty one is shown as "2",
                    // so the object section is titled 学生 and uses two columns.
                    if (TextUtils.isEmpty(objectType)) {// 没有对象字段时默认按照学生显示
                        objectType = "2";
                    }
                    //处理对象部分的显示
                    if (TextUtils.equals(objectType, "1")) {
                        // Classes are laid out three to a row, while students and the mixed kind
                        // use two columns.
                        gvObj.setNumColumns(3);
                        tvType.setText("班级");
                    } else if (TextUtils.equals(objectType, "2")) {
                        gvObj.setNumColumns(2);
                        tvType.setText("学生");
                    } else {
                        gvObj.setNumColumns(2);
                        tvType.setText("班级和学生");
                    }
                    mAdapterObject = new RuleManageDetailObjectAdapter(this, item.getRuleStudentList(), objectType);
                    gvObj.setAdapter(mAdapterObject);
                    //本次关联部分的显示
                    String result = item.getMsg();
                    // The result label and its value are shown or hidden together, depending on
                    // whether msg is empty.
                    if (!TextUtils.isEmpty(result)) {
                        tvLabelResult.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.VISIBLE);
                        tvResult.setText(result);
                    } else {
                        tvLabelResult.setVisibility(View.GONE);
                        tvResult.setVisibility(View.GONE);
                    }

                    //其他部分的显示
                    tvMan.setVisibility(View.VISIBLE);
                    tvMan.setText(item.getTeacherName());
                    tvDate.setText(item.getRuleDate());
                    // This adapter has to be set before expandAll, which reads its group count.
                    mRuleDetailEventAdapter = new RuleManageDetailTypeAdapter(this, item.getRuleTypeList(), objectType);
                    mBreachTypeList.setAdapter(mRuleDetailEventAdapter);
                    //展开所有分组
                    expandAll();
                    //==================photoView==========================
                    if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                        photoView.setVisibility(View.VISIBLE);
                        RuleDetailPhotosAdapter mAdapter = new RuleDetailPhotosAdapter(this, item.getUrlList());
                        photoView.setAdapter(mAdapter);
                    } else {
                        photoView.setVisibility(View.GONE);
                    }
                    //============是否通知家长==========================
                    switch (objectType) {
                        case "1"://班级
                            isNoteParent.setVisibility(View.GONE);//仅当对象包含学生时显示通知家长
                            break;
                        case "2"://学生
                        case "3"://学生和班级
                            isNoteParent.setVisibility(View.VISIBLE);//仅当对象包含学生时显示通知家长
                            String isOpen = item.getNoteParent();
                            // "0" shows the notified text in blue and "1" shows the not-notified
                            // text in the thin black colour; any other value leaves the layout's
                            // text and colour.
                            if (isOpen.equals("0")) {
                                isNoteParent.setText("已通知家长");
                                isNoteParent.setTextColor(getResources().getColor(R.color.color_258df4));
                            } else if (isOpen.equals("1")) {
                                isNoteParent.setText("未通知家长");
                                isNoteParent.setTextColor(getResources().getColor(R.color.color_thin_black1));
                            }
                            break;
                    }
                    //===========================================
                    //处理取消记录
                    if (item.getCorrectionList() != null && item.getCorrectionList().size() > 0) {
                        tvAddition.setVisibility(View.VISIBLE);
                        lvAddition.setVisibility(View.VISIBLE);
                        mAdapterCorrection = new DetailForRuleLeftCorrectionAdapter(this, item.getCorrectionList(), objectType);
                        lvAddition.setAdapter(mAdapterCorrection);
                        lvAddition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            }
                        });
                    } else {
                        tvAddition.setVisibility(View.GONE);
                        lvAddition.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Expands every group of the current type adapter; it must run after that adapter is set, or
     * the loop reads a null field.
     */
    private void expandAll() {
        for (int i = 0; i < mRuleDetailEventAdapter.getGroupCount(); i++) {
            mBreachTypeList.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child taps to the list's default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming group clicks also stops groups from collapsing, so the expansion from
        // expandAll stays.
        return true;
    } // true屏蔽group item点击事件

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PicBrowseActivity.class);
        // The row id, not the position, is used as the start index; it points at the tapped photo
        // only when the photos adapter reports each position as its id.
        int index = (int) id;
        ArrayList<String> picPathList = new ArrayList<>();
        // Builds the URLs of all photos in order so that the browser can page through every photo,
        // starting at the tapped one.
        List<RuleManageLeftDetail.UrlList> temp = item.getUrlList();
        for (int i = 0; i < temp.size(); i++) {
            picPathList.add(temp.get(i).getUrl());
        }
        intent.putExtra("urls", picPathList);
        intent.putExtra("position", index);
        intent.putExtra("isNet", 0);
        startActivity(intent);
    }
}
