/*
 * Roll-call screen for one dormitory. It reads the dormitory id, type id, status and name from the
 * launching intent, then loads the students and the selectable statuses in one request and shows
 * the students in a grid. Tapping a student opens a wheel dialog of status names, and the chosen
 * entry's flag, id and value are copied onto that student. Submitting turns every student's id,
 * status id and class id into a "checkMember" JSON array and posts it. Both requests share one
 * response listener and are told apart by URL in onSuccess. Back, whether the title button or the
 * hardware key, asks for confirmation while students are loaded.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DormitoryCheckCallAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DormitoryCheckCallStatus;
import com.xiao.teacher.bean.DormitoryCheckCallStudent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogCommonTwoBtn;
import com.xiao.teacher.view.loopview.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  点名
 */
@ContentView(R.layout.activity_dormitory_check_call)
public class DormitoryCheckCallActivity extends BaseActivity implements AdapterView.OnItemClickListener, WheelViewDialog.WheelViewDialogCallback, DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback{

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle ;

    @ViewInject(R.id.tvText)
    private TextView tvText ;

    @ViewInject(R.id.gvDorCall)
    private GridView gvDorCall ;

    /**
     * Parallel to mListStatusString: entry i of the names list is the name of status i, so a wheel
     * index maps straight back into this list.
     */
    private List<DormitoryCheckCallStatus> mListStatus ;
    private List<String> mListStatusString ;
    /**
     * Built on the first grid tap once status names exist, then reused for every later tap.
     */
    private WheelViewDialog dialog ;
    private String dormitoryId  ;
    private String typeId     ;
    private String status   ;
    private String dormitoryName ;
    private List<DormitoryCheckCallStudent> mListStu ;
    private DormitoryCheckCallAdapter mAdapter ;

    private DialogCommonTwoBtn backHintDialog ; // 后退确认

    /**
     * Each URL also serves as the request type key that onSuccess compares against.
     */
    private String url_checkAndEdit = "/API/teacher/dormitoryCheckAndEditV460.do" ;
    private String url_saveDormitoryCheck = "/API/teacher/saveDormitoryCheckV460.do" ;


    /**
     * Grid index of the student whose status is being chosen; it stays -1 until a tap opens the
     * dialog, and dialogCall reads it.
     */
    private int currentPosition = -1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView() ;

        getList() ;

    }



    /**
     * Must run before getList, because dataDeal appends into the lists created here. The adapter
     * keeps a reference to mListStu, so addAll followed by notifyDataSetChanged redraws the grid.
     */
    private void initView(){

        dormitoryId = getIntent().getStringExtra("dormitoryId") ;
        typeId = getIntent().getStringExtra("typeId") ;
        status = getIntent().getStringExtra("status") ;
        dormitoryName = getIntent().getStringExtra("dormitoryName") ;

        tvTitle.setText(dormitoryName + "点名");
        tvText.setText(getString(R.string.btn_submit));

        mListStatus = new ArrayList<DormitoryCheckCallStatus>() ;
        mListStatusString = new ArrayList<String>() ;
        mListStu = new ArrayList<DormitoryCheckCallStudent>() ;
        mAdapter = new DormitoryCheckCallAdapter(this, mListStu) ;
        gvDorCall.setAdapter(mAdapter);
        gvDorCall.setOnItemClickListener(this);

        Utils.noDataGridView(this, gvDorCall) ;

    }


    //
    // 查找
    //
    private void getList(){

        netUtils.setResponseListener(this);

        showProgressDialog() ;
        // Request parameters are built from the three intent values read in initView.
        ContentValues cv = mApiImpl.dormitoryCheckAndEdit(dormitoryId,typeId,status);
        netUtils.httpRequest(this, url_checkAndEdit, cv);

    }


    //
    // submit
    //
    private void submit(String data){

        // A null or empty payload sends nothing.
        if(!TextUtils.isEmpty(data)) {
            netUtils.setResponseListener(this);

            showProgressDialog();
            ContentValues cv = mApiImpl.saveDormitoryCheck(typeId, dormitoryId, data);
            netUtils.httpRequest(this, url_saveDormitoryCheck, cv);
        }
    }



    // 监听器
    @Event({R.id.tvBack,R.id.tvText})
    private void onClick(View v){

        // Rapid repeat taps are dropped so a second submit or second dialog is not triggered.
        if (!CommonUtil.isFastDoubleClick()) {

            switch (v.getId()){
                case R.id.tvBack :

                    back() ;

                    break ;
                case R.id.tvText :

                    // Submitting needs both ids from the intent and at least one loaded student;
                    // otherwise the tap does nothing.
                    if(!TextUtils.isEmpty(typeId) && !TextUtils.isEmpty(dormitoryId)){

                        if(mListStu.size() > 0){

                            checkData() ;
                        }
                    }

                    break ;

            }

        }

    }


    /**
     * Builds a payload such as {"checkMember":[{"studentId":…,"statusId":…,"classId":…}]}, with
     * one entry per student in grid order. putOpt skips null values, so a student with no status
     * id gets no statusId key.
     */
    private void checkData() {

        JSONObject data = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray() ;
            for(int i = 0; i < mListStu.size(); i ++) {
                DormitoryCheckCallStudent item = mListStu.get(i) ;

                JSONObject stuJsonObject = new JSONObject() ;
                stuJsonObject.putOpt("studentId", item.getStudentId()) ;
                stuJsonObject.putOpt("statusId", item.getStatusId()) ;

                stuJsonObject.putOpt("classId", item.getClassId()) ;

                jsonArray.put(stuJsonObject) ;
            }

            data.putOpt("checkMember", jsonArray) ;

        } catch (JSONException e) {
            // If a JSONException occurs, the object built up to that point is still passed to
            // submit.
            e.printStackTrace();
        }

        submit(data.toString()) ;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // No status names means no dialog is built, so tapping a student does nothing.
        if(dialog == null){

            if(mListStatusString.size() > 0) {
                dialog = new WheelViewDialog(this, mListStatusString) ;
                dialog.setCanceledOnTouchOutside();
                dialog.setDialogCallback(this);
            }
        }

        if(dialog != null) {
            dialog.showDialog();
            // The position is stored only when the dialog opens, which keeps it paired with the
            // dialogCall that follows.
            currentPosition = position ;
        }

    }




    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

        closeProgressDialog() ;

        // Code "1" means success. Any other code shows the server's message, and the lists stay as
        // they were.
        if(code.equals("1")) {

            if(type.equals(url_checkAndEdit)){

                dataDeal(0, data) ;
            }

            if(type.equals(url_saveDormitoryCheck)){

                dataDeal(1, data) ;
            }


        }else{

            CommonUtil.StartToast(this, msg) ;

        }

    }

    @Override
    public void onFailure(String type, HttpException error, String message) {

        closeProgressDialog() ;
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail)) ;

    }




    /**
     * TYPE 0 handles the initial load and TYPE 1 handles the save response.
     */
    private void dataDeal(int TYPE, JSONObject data){

        switch (TYPE){

            case 0 :

                JSONArray jsonArrayStatus = data.optJSONArray("statusList") ;
                List<DormitoryCheckCallStatus> tempListStatus = GsonTools.jsonArray2List(jsonArrayStatus, DormitoryCheckCallStatus.class) ;
                if(tempListStatus != null && tempListStatus.size() > 0){
                    mListStatus.addAll(tempListStatus) ;

                    getStatusName() ;
                }

                JSONArray jsonArrayStu = data.optJSONArray("list") ;
                List<DormitoryCheckCallStudent> tempList = GsonTools.jsonArray2List(jsonArrayStu, DormitoryCheckCallStudent.class) ;
                // An empty or missing student list shows a toast and closes the screen, so no
                // empty roll call can be submitted.
                if(tempList != null && tempList.size() > 0){

                    mListStu.addAll(tempList) ;
                    mAdapter.notifyDataSetChanged() ;
                }else{

                    CommonUtil.StartToast(this, "该寝室还没有学生入住哦") ;
                    finish();
                }

                break ;

            case 1 :

                CommonUtil.StartToast(this, "提交成功！") ;
                // RESULT_OK tells the caller that the roll call was saved.
                setResult(RESULT_OK) ;
                finish() ;

                break ;

        }

    }



    /**
     * Appends the names in the same order as mListStatus, which keeps the wheel indexes aligned.
     */
    private void getStatusName(){

        for(int i = 0; i < mListStatus.size(); i ++){

            mListStatusString.add(mListStatus.get(i).getStatusValue()) ;
        }

    }



    /**
     * The index is the wheel position. For example, if the student at grid position 3 was tapped
     * and index 1 is picked, student 3 takes status 1's flag, id and value, and the grid redraws.
     */
    @Override
    public void dialogCall(int index) {

        mListStu.get(currentPosition).setFlag(mListStatus.get(index).getFlag()) ;
        mListStu.get(currentPosition).setStatusId(mListStatus.get(index).getStatusId()) ;
        mListStu.get(currentPosition).setStatusValue(mListStatus.get(index).getStatusValue()) ;

        mAdapter.notifyDataSetChanged() ;
    }



    // 监听物理键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed here, and back() decides whether to leave or to confirm.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                back() ;

                // 由 back() 决定是否退出
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    // 后退
    private void back(){

        // Confirmation is asked whenever any students are loaded, whether or not a status was
        // changed.
        if(mListStu != null && mListStu.size() > 0 ){

            // The dialog is created once; its title and buttons are set again on every show.
            if (backHintDialog == null) {
                backHintDialog = new DialogCommonTwoBtn(this);
                backHintDialog.setBackHintConfirmCallback(this);
            }
            backHintDialog.setDialogTitle("您还没有提交点名，确定要退出嘛？");
            backHintDialog.setDialogBtn("确定", "取消");
            backHintDialog.getDialog().show();

        }else{

            finish() ;
        }
    }


    /**
     * The left button leaves the screen without submitting, while the right button leaves it open.
     */
    @Override
    public void confirmLeftMode() {

        finish();
    }

    @Override
    public void confirmRightMode() {

    }
}
