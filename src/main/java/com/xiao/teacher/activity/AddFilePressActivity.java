/*
 * Builds and submits a print request made of a purpose, an expected date, a remark, an approver,
 * one or more file rows (name, type id, copies) and optional photos. On creation it requests the
 * file-type list. Only when that response arrives are the type name and id lists filled and the
 * first blank row attached to the list adapter, so rows cannot be added before then. Both server
 * responses come back through onSuccess, keyed by request path, and go on to dataDeal. The
 * approver arrives through onNewIntent from the teacher chooser, and photos arrive through
 * onActivityResult. After a successful save, the returned printId and the photo paths go to an
 * upload service, a refresh event is posted and the screen closes.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.FilePressAddApplicationAdapter;
import com.xiao.teacher.adapter.OnMultipleViewItemClickListener;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FilePressApplicationChildListDetailBean;
import com.xiao.teacher.bean.FilePressApplicationGetFileTypeBean;
import com.xiao.teacher.bean.eventBean.EventPressRefreshBean;
import com.xiao.teacher.uploadpic.UploadFilePressPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.loopview.WheelViewDialog;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements TextWatcher to drive the remark character counter, and
 * AdapterView.OnItemClickListener to handle taps on the photo grid.
 */
@ContentView(R.layout.activity_add_file_press)
public class AddFilePressActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvWatcherNum_repairList)
    private TextView tvWatcherNum_repairList;

    /**
     * Request codes that let onActivityResult tell the image picker's result from the
     * photo-deletion screen's result.
     */
    private static final int REQUEST_PIC = 3;
    private static final int REQUEST_DEL = 4;
    /**
     * Both paths are sent as requests and also come back as the type argument of onSuccess, which
     * compares against them to route each response.
     */
    private String url_getFileTypeList = "/API/teacher/getPrintFileTypeListV460.do";
    private String url_tchSavePrint = "/API/teacher/printSavePrintV460.do";
    /**
     * The same list instance is handed to filePressAddApplicationAdapter, so adding or changing
     * items here and calling notifyDataSetChanged updates the shown rows.
     */
    private List<FilePressApplicationChildListDetailBean> listDetailBean;
    private FilePressAddApplicationAdapter filePressAddApplicationAdapter;
    private String name;
    private String expectDate;
    private String remark;
    private String approverId;
    private String printId;
    private WheelViewDialog wheelViewDialog;
    private List<FilePressApplicationGetFileTypeBean> listType;
    /**
     * Filled index by index from listType, so listTypeName[i] and listTypeId[i] describe the same
     * type; the wheel dialog relies on this pairing.
     */
    private List<String> listTypeName;
    private List<String> listTypeId;
    private String approverName;
    /**
     * JSON array text of the file rows, built by submit and read by printSavePrint through the
     * field.
     */
    private String detailList;
    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;
    @ViewInject(R.id.etMsg)
    private EditText etMsg;
    /**
     * Shared with mAdapter and passed to the picker, the deletion screen and the upload service.
     * It is cleared and refilled, never reassigned, so the grid adapter keeps seeing the current
     * paths.
     */
    private ArrayList<String> mSelectPath;
    private SelectNewsPhotoAdapter mAdapter;
    @ViewInject(R.id.myLv_list)
    private MyListView myLv_list;
    @ViewInject(R.id.et_press_use)
    private EditText et_press_use;
    @ViewInject(R.id.tv_press_person)
    private TextView tv_press_person;
    @ViewInject(R.id.tv_press_time)
    private TextView tv_press_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it creates the lists that the file-type response later
        // fills.
        initView();
        getFileType();
    }

    private void initView() {
        tvTitle.setText("印刷申请");
        tvText.setText("提交");
        listDetailBean = new ArrayList<>();
        listType = new ArrayList<>();
        listTypeName = new ArrayList<>();
        listTypeId = new ArrayList<>();
        etMsg.addTextChangedListener(this);
        mSelectPath = new ArrayList<>();
        mAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
        gvPic.setAdapter(mAdapter);
        gvPic.setOnItemClickListener(this);
    }

    //获取文件类型
    private void getFileType() {
        // netUtils and mApiImpl are created together on first use; printSavePrint repeats the same
        // check, so either request can be the first one.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        // The listener is set again before every request so the response is delivered to this
        // activity's onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getFileTypeList();
        netUtils.httpRequest(this, url_getFileTypeList, list);
    }

    //提交
    private void printSavePrint() {
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchDistributeDetail(name, expectDate, remark, approverId, detailList);
        netUtils.httpRequest(this, url_tchSavePrint, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" means success. Any other code shows the server's msg, and neither dataDeal
        // branch runs.
        if (code.equals("1")) {
            if (type.equals(url_getFileTypeList)) {
                dataDeal(0, data);
            }
            if (type.equals(url_tchSavePrint)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(AddFilePressActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(AddFilePressActivity.this, errMsg);
    }

    /**
     * TYPE 0 handles the file-type list and TYPE 1 handles the save response.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                // If the conversion gives null, setData is skipped, the row adapter is never
                // created and the add-row button does nothing.
                listType = GsonTools.jsonArray2List(jsonArray, FilePressApplicationGetFileTypeBean.class);
                if (listType != null) {
                    setData();
                }
                break;
            case 1:
                printId = data.optString("printId");
                CommonUtil.StartToast(this, getString(R.string.toast_submit_success));
                // The upload is started only when photos were chosen; it is launched before finish
                // so the service can continue after the screen closes.
                if (mSelectPath.size() != 0) {
                    uploadPicService(printId);
                }
                EventBus.getDefault().post(new EventPressRefreshBean("refreshApplication"));
                finish();
                break;
        }
    }

    /**
     * Uses add(i, ...) on the empty lists, which appends in order and keeps names and ids aligned
     * with listType.
     */
    private void setData() {
        for (int i = 0; i < listType.size(); i++) {
            listTypeName.add(i, listType.get(i).getFileType());
        }
        for (int i = 0; i < listType.size(); i++) {
            listTypeId.add(i, listType.get(i).getType());
        }
        // One blank row is added before the adapter is attached, so the form opens with a single
        // empty file row.
        filePressAddApplicationAdapter = new FilePressAddApplicationAdapter(AddFilePressActivity.this, listDetailBean);
        listDetailBean.add(new FilePressApplicationChildListDetailBean());
        myLv_list.setAdapter(filePressAddApplicationAdapter);
        filePressAddApplicationAdapter.notifyDataSetChanged();
        filePressAddApplicationAdapter.setItemClickListener(new OnMultipleViewItemClickListener<List<FilePressApplicationChildListDetailBean>>() {
            @Override
            public void onItemClick(int position, int which, View view, List<FilePressApplicationChildListDetailBean> s) {
                super.onItemClick(position, which, view, s);
                // which 0 is the row's delete control and which 1 is its file-type selector; the
                // adapter supplies these values.
                if (which == 0) {
                    filePressAddApplicationAdapter.delData(position);
                    filePressAddApplicationAdapter.notifyDataSetChanged();
                }
                if (which == 1) {
                    if (!CommonUtil.isFastDoubleClick()) {
                        if (listType != null && listType.size() > 0) {
                            if (listTypeName.size() > 0 && listTypeName != null) {
                                // Passing false makes wheelViewSelectTch show the dialog
                                // immediately for this row.
                                wheelViewSelectTch(false, position);
                            } else {
                                CommonUtil.StartToast(AddFilePressActivity.this, "暂无类型");
                            }
                        }
                    }
                }
            }
        });
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.tv_press_add, R.id.ll_press_person, R.id.ll_press_time})
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_press_time:
                if (!CommonUtil.isFastDoubleClick()) {
                    Utils.setDatePicker(this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            // expectDate is what submit checks, so a date must be picked here
                            // before submission can go through.
                            expectDate = DateUtil.sf.format(date);
                            tv_press_time.setTag(expectDate);
                            tv_press_time.setText(expectDate);
                        }
                    });
                }
                break;
            case R.id.tv_press_add:
                // Rows can be added only after the file types have loaded, because the adapter is
                // created in setData.
                if (filePressAddApplicationAdapter != null) {
                    listDetailBean.add(new FilePressApplicationChildListDetailBean());
                    filePressAddApplicationAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_press_person:
                // The chosen approver is not returned through onActivityResult; the chooser
                // delivers teacherId, teacherName and talkId back through onNewIntent.
                intent.setClass(this, ChooseTeacherCommonPageFirstActivity.class);
                intent.putExtra("fromPage", "AddFilePrint");
                intent.putExtra("isSingle", true);
                intent.putExtra("title", "选择审批人");
                intent.putExtra("chooseType", "CHOOSE_APPROVER");
                startActivity(intent);
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                submit();
                break;
        }
    }

    private void wheelViewSelectTch(boolean isInit, final int pos) {
        // A new dialog is built on every call, and pos is captured so the selection is written to
        // the row that was tapped.
        wheelViewDialog = new WheelViewDialog(this, listTypeName);
        wheelViewDialog.setCanceledOnTouchOutside();
        wheelViewDialog.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
            @Override
            public void dialogCall(int index) {
                // The wheel index selects from both parallel lists; for example, index 2 stores
                // listTypeName[2] as the displayed type and listTypeId[2] as the id that submit
                // sends.
                listDetailBean.get(pos).setFileType(listTypeName.get(index));
                listDetailBean.get(pos).setFileTypeId(listTypeId.get(index));
                filePressAddApplicationAdapter.notifyDataSetChanged();
            }
        });
        if (!isInit) {
            wheelViewDialog.showDialog();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the remark's current length; for example, typing "hello" displays "5".
        tvWatcherNum_repairList.setText("" + s.length());
    }

    /**
     * Checks run in order: purpose is not empty and has no emoji, date is set, remark has no
     * emoji, approver is chosen, then each row's name, type id and copies. The first failure shows
     * a toast and stops, and nothing is sent.
     */
    private void submit() {
        name = et_press_use.getText().toString().trim();
        remark = etMsg.getText().toString().trim();
        if (!CommonUtil.isFastDoubleClick()) {
            if (!TextUtils.isEmpty(name) && !ValidateUtils.containsEmoji(name)) {
                if (TextUtils.isEmpty(expectDate)) {
                    CommonUtil.StartToast(this, getString(R.string.toast_input_press_time));
                } else {
                    if (ValidateUtils.containsEmoji(remark)) {
                        CommonUtil.StartToast(this, getString(R.string.toast_input_press_remark));
                    } else {
                        if (TextUtils.isEmpty(approverName)) {
                            CommonUtil.StartToast(this, getString(R.string.toast_input_press_person));
                        } else {
                            // Each row becomes one object; for example, a single row gives
                            // [{"fileName":"a","fileType":"2","fileNum":"3"}], with fileType
                            // holding the type id rather than its name.
                            JSONArray js = new JSONArray();
                            for (int i = 0; i < listDetailBean.size(); i++) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    if (TextUtils.isEmpty(listDetailBean.get(i).getFileName())) {
                                        CommonUtil.StartToast(this, "文件名称不能为空");
                                        // Returning here abandons the whole submission, even when
                                        // earlier rows were valid.
                                        return;
                                    } else {
                                        jsonObject.put("fileName", listDetailBean.get(i).getFileName());
                                    }
                                    if (TextUtils.isEmpty(listDetailBean.get(i).getFileTypeId())) {
                                        CommonUtil.StartToast(this, "文件类型不能为空");
                                        return;
                                    } else {
                                        jsonObject.put("fileType", listDetailBean.get(i).getFileTypeId());
                                    }
                                    if (TextUtils.isEmpty(listDetailBean.get(i).getFileNum())) {
                                        CommonUtil.StartToast(this, "文件份数不能为空");
                                        return;
                                    } else {
                                        jsonObject.put("fileNum", listDetailBean.get(i).getFileNum());
                                    }
                                    js.put(i, jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // detailList is stored in the field before printSavePrint, which reads
                            // it together with name, expectDate, remark and approverId.
                            detailList = js.toString();
                            if (TextUtils.isEmpty(detailList)) {
                                CommonUtil.StartToast(this, getString(R.string.toast_input_press_detail));
                            } else {
                                printSavePrint();
                            }
                        }

                    }
                }
            } else {
                CommonUtil.StartToast(this, getString(R.string.toast_input_press_use));
            }
        }
    }

    /**
     * The service gets the paths and the new printId, which ties the photos to the saved request;
     * isAdd marks this as a new request.
     */
    private void uploadPicService(String printId) {
        Intent intent = new Intent(this, UploadFilePressPicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("isAdd", true);
        intent.putExtra("mSelectPath", mSelectPath);
        intent.putExtra("printId", printId);
        LogUtil.e("服务走起");
        this.startService(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("int positon-->" + position + "\nlong id-->" + id);
        // The cell at the position just past the last photo opens the picker; for example, with 2
        // photos, positions 0 and 1 are photos and position 2 opens the picker.
        if (position == mSelectPath.size()) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            //是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            //最大图片选择数量
            intent.putExtra("max_select_count", 9);
            if (mSelectPath != null && mSelectPath.size() >= 0) {
                // Passes the current paths so the picker opens with the earlier selection already
                // marked.
                intent.putExtra("default_list", mSelectPath);
            }
            this.startActivityForResult(intent, REQUEST_PIC);
        } else {
            // Tapping an existing photo opens the deletion screen at that photo, and it returns
            // the remaining paths under deleteResult.
            Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
            intent.putExtra("isNet", 1);
            intent.putExtra("position", position);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("urls", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_DEL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or deletion screen leaves the current
        // photos unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_PIC) {
                    if (mSelectPath.size() != 0) {
                        // The list is cleared and refilled instead of replaced, because mAdapter
                        // holds this same instance.
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                } else if (requestCode == REQUEST_DEL) {
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents carrying a non-empty talkId update the approver; any other intent leaves
        // approverId and approverName unchanged.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String talkId = intent.getStringExtra("talkId");
                if (!TextUtils.isEmpty(talkId)) {
                    // approverName being set here is what lets submit pass its approver check.
                    approverId = intent.getStringExtra("teacherId");
                    approverName = intent.getStringExtra("teacherName");
                    tv_press_person.setText(approverName);
                }
            }
        }
        super.onNewIntent(intent);
    }
}
