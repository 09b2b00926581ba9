/*
 * Records a volunteer entry for students of the teacher's current class and sends it to the
 * server, followed by an optional photo upload. On create it requests the volunteer-type list,
 * then fills a wheel dialog and preselects the first type. The user picks students in a separate
 * chooser activity, sets times, hours and text, and picks photos through image selector and delete
 * screens whose results come back in onActivityResult. Submit validates the form and posts it.
 * Both requests report to the same onSuccess/onFailure pair, told apart by URL, and a successful
 * save hands the photo paths to a background service before the screen closes with the class id as
 * its result.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.bean.StudentModel;
import com.xiao.teacher.uploadpic.UploadVolunteerPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.loopview.WheelViewDialog;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own TextWatcher to drive the character counter and as its own grid click listener so
 * one handler covers both the add-photo tile and taps on existing photos.
 */
@ContentView(R.layout.activity_add_volunteer)
public class AddVolunteerActivity extends BaseActivity implements TextWatcher,AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.ll_type)
    private LinearLayout ll_type;
    @ViewInject(R.id.type)
    private TextView type;
    @ViewInject(R.id.start_time)
    private TextView start_time;
    @ViewInject(R.id.end_time)
    private TextView end_time;
    @ViewInject(R.id.time_hour)
    private EditText time_hour;
    @ViewInject(R.id.time_minute)
    private EditText time_minute;
    @ViewInject(R.id.ll_Class)
    private LinearLayout ll_Class;

    @ViewInject(R.id.etContent)
    private EditText etContent;
    /**
     * The title bar's right-hand text doubles as the submit button; it is disabled while a save
     * request is in flight.
     */
    @ViewInject(R.id.tvText)
    private TextView btn_ok;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvStudent)
    private TextView tvStudent;

    /**
     * Holds the whole list returned by the student chooser, unchecked entries included; each
     * model's isCheck flag marks the actual selection.
     */
    private List<StudentModel> mCheckStuList;
    private String classId, className,lastClassId;
    private String studentId;

    private final int RequestCodeChooseStudent=4;
    /**
     * Starts true and turns false once the chooser returns a non-empty list; the inverse is sent
     * as isHaveCheck so the chooser knows whether mCheckStuList carries an earlier selection.
     */
    private boolean isChangeClass=true;
    /**
     * Both URLs also serve as request tags: onSuccess and onFailure compare the returned type
     * string against them to route the reply.
     */
    private String url_DictionaryType = "/API/resource/resSaveVolDictionaryTypeV460.do";
    private String url_save = "/API/teacher/tchVolunteerSaveV460.do";
    /**
     * Parallel to mListTypeNet: index i holds the display text of mListTypeNet.get(i), so a wheel
     * index can be mapped straight to a type id.
     */
    private List<String> mListTypeLocal;
    private List<IdMsgModel> mListTypeNet;
    /**
     * Built lazily on the first tap that finds a non-empty type list, then reused for every later
     * tap.
     */
    private WheelViewDialog dialogType;
    /**
     * An empty string means no type is chosen, and submit refuses to send in that case.
     */
    private String typeId;

    private boolean isFirst=true;
    private String volunteerId;

    //添加选择的图片
    private static final int REQUEST_PIC = 8;
    /**
     * The same list instance is handed to the photo adapter, so results are copied into it in
     * place (clear then addAll) and the adapter is notified; assigning a new list would leave the
     * grid showing stale data.
     */
    private ArrayList<String> mSelectPath;
    @ViewInject(R.id.gvPic)
    private MyGridView gvPic;
    private SelectNewsPhotoAdapter mAddAdapter;
    private static final int REQUEST_DEL = 9;
    @ViewInject(R.id.tvPicNum)
    private TextView tvPicNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getTypeList because the type reply is written into
        // mListTypeNet, which initView creates.
        initView();
        getTypeList();
    }
    private void initView(){
        // An empty default means no class is stored; ChooseStudent checks for that and refuses to
        // open the chooser.
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
        tvClass.setText(className);
        lastClassId = "";
        volunteerId="";
        typeId="";
        studentId="";
        tvTitle.setText(getString(R.string.title_add_volunteer));
        tvStudent.setHint(getString(R.string.btn_leave_student_hint));
        btn_ok.setText(getString(R.string.btn_submit));
        // Start and end both default to the same current minute in "yyyy.MM.dd HH:mm" form;
        // DateUtil.ableLeave decides at submit time whether that pair is accepted.
        Date time = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String dateString = formatter.format(time);
        start_time.setText(dateString);
        end_time.setText(dateString);
        etContent.addTextChangedListener(this);
        mCheckStuList=new ArrayList<>();
        mSelectPath = new ArrayList<>();
        mListTypeNet =new ArrayList<>();
        mAddAdapter = new SelectNewsPhotoAdapter(this,
                mSelectPath);
        gvPic.setAdapter(mAddAdapter);
        gvPic.setOnItemClickListener(this);
    }
    private void getTypeList(){
        // The listener is set before each request, here and in submit, so that replies reach this
        // activity's onSuccess/onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.volunteerType();
        netUtils.httpRequest(this, url_DictionaryType, list);
    }
    private void ChooseStudent(){
        if(classId.equals("")){
            CommonUtil.StartToast(this,getString(R.string.toast_leave_choose_class));
        }else {
            Intent intent=new Intent();
            intent.setClass(this, ChooseVolunteerStudentActivity.class);
            intent.putExtra("class_Id",classId);
            intent.putExtra("isHaveCheck",!isChangeClass);
            // The list is an ArrayList, so the cast lets the whole list, unchecked students
            // included, travel as one extra.
            intent.putExtra("student",(Serializable)mCheckStuList);
            startActivityForResult(intent, RequestCodeChooseStudent);
        }

    }
    /**
     * Checks run in a fixed order (students, type, time order, duration, text) and only the first
     * failure is toasted. checkStuId must run first because it also rebuilds studentId, which the
     * request uses.
     */
    private void submit(){
        String startTime = start_time.getText().toString();
        String endTime = end_time.getText().toString();
        String minute = time_minute.getText().toString();
        String hour = time_hour.getText().toString();
        String content = etContent.getText().toString();
        //检查学生ID
        boolean isCheck=checkStuId();
        if(!isCheck){
            CommonUtil.StartToast(this,getString(R.string.toast_leave_student));
        }else if (TextUtils.isEmpty(typeId)) {
            CommonUtil.StartToast(this,getString(R.string.toast_no_volunteer_type));
        }else if(!DateUtil.ableLeave(startTime,endTime)){
            CommonUtil.StartToast(this,getString(R.string.toast_leave_time_error));
        }else if(minute.equals("")&&hour.equals("")){
            CommonUtil.StartToast(this, getString(R.string.toast_no_volunteer_time));
        }else if (TextUtils.isEmpty(content)||ValidateUtils.containsEmoji(content.trim())) {
            CommonUtil.StartToast(this,getString(R.string.toast_no_volunteer_reason));
        }else {
            // Disabling the button blocks a second submit; onSuccess or onFailure turns it back on
            // for url_save.
            btn_ok.setEnabled(false);
            showProgressDialog();
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.addVolunteer(classId,typeId,startTime,endTime,hour,minute,content,teacherInfo.getTeacherId(),studentId);
            netUtils.httpRequest(this, url_save, list);
        }


    }
    /**
     * Rebuilds studentId as a JSON array with one object per checked student, e.g. ids a and b
     * give [{"studentId":"a"},{"studentId":"b"}]. With nothing checked it returns false and
     * studentId becomes "[]".
     */
    private boolean checkStuId(){
        studentId="";
        boolean isCheck=false;
        JSONArray jsonArray = new JSONArray();
        for (int i=0;i<mCheckStuList.size();i++){
            if(mCheckStuList.get(i).isCheck()){
                isCheck=true;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("studentId", mCheckStuList.get(i).getStudentId());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        studentId=jsonArray.toString();
        return isCheck;
    }
    /**
     * xUtils注入的单击监听
     *
     * @param view
     */
    @Event(value = {R.id.tvStudent,R.id.type,R.id.start_time,R.id.end_time,R.id.tvBack,R.id.ll_Class,R.id.tvText},
            type =View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            // 选择学生
            case R.id.tvStudent:
                // isFastDoubleClick drops rapid repeat taps so only one chooser, dialog or picker
                // opens per burst.
                if (!CommonUtil.isFastDoubleClick()) {
                   ChooseStudent();
                }
                break;
            // 类型
            case R.id.type:
                if (!CommonUtil.isFastDoubleClick()) {
                    chooseType();
                }
                break;
            // 开始时间
            case R.id.start_time:
                if (!CommonUtil.isFastDoubleClick()) {
                    Utils.setDatePicker(this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            // Picked times are formatted with DateUtil.sf, which may differ from
                            // the initial formatter. The same string goes into the tag and the
                            // text, and submit reads the text.
                            String time = DateUtil.sf.format(date);
                            start_time.setTag(time);
                            start_time.setText(time);
                        }
                    });
                }
                break;
            // 结束时间
            case R.id.end_time:
                if (!CommonUtil.isFastDoubleClick()) {
                    Utils.setDatePicker(this, new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            String time = DateUtil.sf.format(date);
                            end_time.setTag(time);
                            end_time.setText(time);
                        }
                    });
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                submit();
                break;

            default:
                break;
        }
    }
    /**
     * If the type list is still empty (reply not yet arrived or empty), a toast is shown and
     * dialogType stays null, so a later tap tries to build the dialog again.
     */
    private void chooseType() {
        if (dialogType == null) {
            if(mListTypeLocal!=null&&mListTypeLocal.size()>0){
                dialogType = new WheelViewDialog(this, mListTypeLocal);
                dialogType.setCanceledOnTouchOutside();
                dialogType.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                    @Override
                    public void dialogCall(int whichItem) {
                        // whichItem indexes both parallel lists, so the shown text and the stored
                        // typeId always refer to the same entry.
                        type.setText(mListTypeLocal.get(whichItem));
                        typeId=mListTypeNet.get(whichItem).getId();
                    }
                });
            }else {
                CommonUtil.StartToast(AddVolunteerActivity.this,"当前服务列表为空");
            }
        }
        if (dialogType != null) {
            dialogType.showDialog();
        }
    }
    @Override
    public void onSuccess(String type,int statusCode, String code, String message, JSONObject jsonObject) {
        closeProgressDialog();
        // A code of "1" is the server's success flag; any other code shows the server's message
        // and leaves the form as it was.
        if(code.equals("1")){
            if(type.equals(url_DictionaryType)){
                dataDeal(2,jsonObject);
            }else if(type.equals(url_save)){
                dataDeal(3,jsonObject);
            }
        }else {
            CommonUtil.StartToast(AddVolunteerActivity.this,message);
        }
        // Re-enabling applies only to the save request so that the user can retry after a rejected
        // save.
        if(type.equals(url_save)){
            btn_ok.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String s) {
        closeProgressDialog();
        // A transport failure shows the message text from the network layer; the type list is not
        // retried automatically.
        CommonUtil.StartToast(AddVolunteerActivity.this,s);
        if(type.equals(url_save)){
            btn_ok.setEnabled(true);
        }
    }
    private void dataDeal(int TYPE,JSONObject jsonObject){
        List<IdMsgModel> temp;
        switch (TYPE){
            case 2://获取类型列表
                JSONArray jsonArray = jsonObject.optJSONArray("dataList");
                 temp = GsonTools.jsonArray2List(jsonArray, IdMsgModel.class);
                // A null or empty reply keeps whatever types were loaded before instead of wiping
                // them.
                if(temp!=null&&temp.size()>0){
                    mListTypeNet.clear();
                    mListTypeNet.addAll(temp);
                }
                // Preselecting the first entry means typeId is filled whenever the server returns
                // at least one type.
                if(mListTypeNet!=null&&mListTypeNet.size()>0){
                    setLocalType();
                    type.setText(mListTypeLocal.get(0));
                    typeId=mListTypeNet.get(0).getId();
                }
                isFirst=false;
                break;
            case 3://添加志愿者记录
                CommonUtil.StartToast(this,"添加成功");
                // The server-issued id is the key the upload service attaches the photos to.
                volunteerId=jsonObject.optString("volunteerId");
                //开启图片上传服务
                if(mSelectPath.size()>0){
                    uploadPicService(volunteerId);
                }
                // The result carries classId so the calling screen can reload that class's
                // records.
                Intent intent = new Intent();
                intent.putExtra("class_Id",classId);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * The parameter is sent as the volunteerId extra; isAdd true marks these as photos for a new
     * record.
     */
    private void uploadPicService(String ruleId){
        Intent i = new Intent(this, UploadVolunteerPicService.class);
        i.setAction("uploadpic");
        i.putExtra("isAdd", true);
        i.putExtra("volunteerId", ruleId);
        i.putExtra("mSelectPath", mSelectPath);
        startService(i);
    }

    /**
     * Rebuilds the display list in place and in the same order as mListTypeNet, keeping the two
     * lists index-aligned.
     */
    private void setLocalType(){
        if (mListTypeLocal == null) {
            mListTypeLocal = new ArrayList<String>();
        } else {
            mListTypeLocal.clear();
        }
        for (int i=0;i<mListTypeNet.size();i++){
            mListTypeLocal.add(mListTypeNet.get(i).getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of any picker leaves the current students
        // and photos untouched.
        if (resultCode == RESULT_OK) {
            List<StudentModel> temp;
            switch (requestCode) {
                case RequestCodeChooseStudent:
                    temp = (List<StudentModel>) data
                            .getSerializableExtra("student");
                    // An empty or missing student list is ignored and the earlier selection is
                    // kept.
                    if (temp != null && temp.size() > 0) {
                        isChangeClass=false;
                        mCheckStuList.clear();
                        mCheckStuList.addAll(temp);
                        setStuViews();
                    }

                    break;
                // The selector is given the current paths as its default selection, so its result
                // is the full new set and replaces the list rather than being appended to it.
                case REQUEST_PIC:
                    //选择图片的时候调用
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data
                            .getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
                    mAddAdapter.notifyDataSetChanged();
                    tvPicNum.setText(mSelectPath.size()+"");
                    break;
                // The delete screen returns the paths that remain, which likewise replace the
                // whole list.
                case REQUEST_DEL:
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data
                            .getStringArrayListExtra("deleteResult"));
                    mAddAdapter.notifyDataSetChanged();
                    tvPicNum.setText(mSelectPath.size()+"");

                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Joins the checked students' names with "、" and trims the last separator, e.g. A、B、 becomes
     * A、B; with none checked the field becomes empty.
     */
    private void setStuViews(){
        StringBuilder sbName=new StringBuilder();
        for(int i=0;i<mCheckStuList.size();i++){
            if(mCheckStuList.get(i).isCheck()){
                sbName.append(mCheckStuList.get(i).getStudentName()).append("、");
            }
        }
        String names=sbName.toString();
        if(names.endsWith("、")){
            names=names.substring(0, names.length()-1);
        }
        tvStudent.setText(names);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current character count of the content box after every edit.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the photo count is handled as the add tile, e.g. with 3 photos,
        // positions 0 to 2 open deletion and 3 opens the selector.
        if (position == mSelectPath.size()) { // 单击添加项时。
            Intent intent = new Intent(AddVolunteerActivity.this,
                    MultiImageSelectorActivity.class);
            // 是否显示拍摄选项
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // 最大可选择图片数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
            // 默认选择
            if (mSelectPath != null && mSelectPath.size() >= 0) {
                // Passing the current paths makes the selector open with them already ticked,
                // which is why its result can replace mSelectPath.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
            }
            startActivityForResult(intent, REQUEST_PIC);
        } else {
            // 单击删除图片
            Intent intent = new Intent(AddVolunteerActivity.this, DeleteNewsSelectedPicActivity.class);
            // The tapped index lets the delete screen open on that photo, and its result comes
            // back under REQUEST_DEL.
            intent.putExtra("isNet", 1);
            intent.putExtra("position", position);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("urls", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_DEL);
        }

    }
}
