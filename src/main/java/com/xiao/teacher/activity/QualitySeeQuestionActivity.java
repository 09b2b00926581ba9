/*
 * Shows a moral-education questionnaire in a JavaScript-bridge web view and saves the teacher's
 * evaluation to the server. Setup reads the intent extras, sends the htmlData extra to the page,
 * registers the page's "saveToGo" and "save" handlers, and then loads the detail page. Either
 * handler records which button was pressed in finishType, may ask for confirmation through a
 * two-button dialog, and posts the intent's data extra with the ids. A successful reply stores the
 * returned evaluateId and starts a picture upload service when questionnaire items have added or
 * deleted pictures. It then navigates according to type, fromPage, isEdit and finishType.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessQuestionListShow440;
import com.xiao.teacher.bean.AssessQuestionListShowChild440;
import com.xiao.teacher.uploadpic.UploadAssessmentQuestionPicServiceUpdate440;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.view.DialogCommonTwoBtn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description：这是德育评价中查看问卷的页面
 *
 */
@ContentView(R.layout.activity_quality_see_usual_eval)
public class QualitySeeQuestionActivity extends BaseActivity implements DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback{
    /**
     * onSuccess compares the reply's type against this same field, so only replies to this request
     * reach dataDeal.
     */
    private String url_submit = "/API/teacher/quality/tchSaveQualityV460.do";
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.jsWebView_see_usualEval)
    private BridgeWebView jsWebView;
    private String jsUrl;
    /**
     * Questionnaire payload from the "data" extra. It, not the string the page passes to the
     * handlers, is what submit posts, and a null value stops every submit path.
     */
    private String datas;
    public String studentIds;
    public String qualityId;
    public String typeId;
    public String classId;
    private String saveType;
    private DialogCommonTwoBtn backHintDialog;
    /**
     * Holds the "isHaveNoEvaluate" extra; together with type "0" it makes both save buttons ask
     * for confirmation first.
     */
    private boolean isAllSelect;
    private String type;
    /**
     * Set by the bridge handlers before any submit can happen, so returnData and confirmLeftMode
     * can compare or switch on it without meeting null.
     */
    private String finishType;
    /**
     * Final fields with literal values are compile-time constants, which is what lets
     * confirmLeftMode use them as switch case labels.
     */
    private final String FINISH_GOON = "FINISH_GOON";
    private final String FINISH_SAVE = "FINISH_SAVE";
    private boolean isEdit;
    private String toH5;
    /**
     * Starts as the intent's evaluateId extra and is replaced by the id in the save reply before
     * pictures are uploaded.
     */
    private String evaluateId;
    private String fromPage;
    private String scoreType;
    public List<AssessQuestionListShow440> mList;
    private List<AssessQuestionListShowChild440> mPicList;//存储需要上传和删除的数据集合
    private List<AssessQuestionListShowChild440>  mPicAddList;//存储需要增加的数据集合
    /**
     * Set only by checkIsHavePic and never cleared, so once a submit finds a picture change the
     * flag stays true for later submits from this screen.
     */
    private boolean haveDel = false;
    private boolean haveAdd = false;
    private String q_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText("查看");
        mList = new ArrayList<>();
        datas = getIntent().getStringExtra("data");
        saveType = getIntent().getStringExtra("saveType");
        studentIds = getIntent().getStringExtra("studentIds");
        qualityId = getIntent().getStringExtra("qualityId");
        typeId = getIntent().getStringExtra("typeId");
        classId = getIntent().getStringExtra("class_Id");
        isAllSelect = getIntent().getBooleanExtra("isHaveNoEvaluate",false);
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        type  = getIntent().getStringExtra("type");
        fromPage = getIntent().getStringExtra("fromPage");
        scoreType = getIntent().getStringExtra("scoreType");
        q_type = getIntent().getStringExtra("q_type");
        toH5 = getIntent().getStringExtra("htmlData");
        // Replaces the empty list created above; getSerializableExtra returns null when no mList
        // extra was sent, and checkIsHavePic later iterates this list after a successful save.
        mList = (List<AssessQuestionListShow440>)getIntent().getSerializableExtra("mList");
        evaluateId = getIntent().getStringExtra("evaluateId");
        // The bridge call and handler registration happen before loadUrl, so the handlers are
        // already in place when the page first calls saveToGo or save.
        setWebData();
        getWebData();
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        jsWebView.setWebViewClient(new MyWebViewClient(jsWebView));
        jsUrl = Config.BASEURL + "/mobile/quality/detail.jsp";
        jsWebView.loadUrl(jsUrl);
    }
    /**
     * 提交数据
     */
    private void submit() {
        // The progress dialog is closed again in both onSuccess and onFailure.
        showProgressDialog();
        // The nine values become the request parameters; the reply comes back through onSuccess or
        // onFailure because this activity is set as the listener just below.
        ContentValues values = mApiImpl.saveAssessUpdate440(datas, saveType, studentIds, qualityId, typeId , classId,evaluateId,scoreType,q_type);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_submit, values);
    }
    /**
     * 子网页参数
     */
    private void setWebData (){
        // The page's answer to detailTitle is only written to the log.
        jsWebView.callHandler("detailTitle", toH5, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("MLT", "onCallBack:"+data);
            }
        });
    }
    /**
     * 获取的数据
     */
    private void getWebData() {
        // The string the page passes is only logged and no reply is sent back to it; the payload
        // that gets posted is always datas from the intent.
        jsWebView.registerHandler("saveToGo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("MLT", "保存并继续:"+data);
                finishType = FINISH_GOON ;
                Log.e("MLT", "handler:"+type );
                // Example: type "0" with isHaveNoEvaluate true shows the dialog and waits for
                // confirmLeftMode; type "1", or type "0" with the flag false, submits at once when
                // datas is set.
                if("0".equals(type) && isAllSelect){//有未评价 需提示
                    showBackHintDialog("您当前还有未完成的评价，确定保存并继续评价学生吗？");
                }else if(datas !=null ){
                    submit();
                }
            }
        });
        jsWebView.registerHandler("save", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("MLT", "只保存:"+data);
                // Same flow as saveToGo, differing only in the finishType recorded and the dialog
                // text, which changes where returnData navigates after success.
                finishType = FINISH_SAVE ;
                Log.e("MLT", "handler:"+type );
                if("0".equals(type) && isAllSelect ){
                    showBackHintDialog("您当前还有未完成的评价，确定保存并退出评价吗？");
                }else if(datas !=null ){
                    submit();
                }
            }
        });
    }
    /**
     * 问卷退出dialog
     * @param hintString
     */
    private void showBackHintDialog(String hintString) {
        // The dialog is built once and reused; confirmRightMode clears the reference, so after a
        // cancel the next call builds a fresh one with this activity as its callback.
        if (backHintDialog == null) {
            backHintDialog = new DialogCommonTwoBtn(this);
            backHintDialog.setBackHintConfirmCallback(this);
        }
        backHintDialog.setDialogTitle(hintString);
        backHintDialog.setDialogBtn("确定","取消");
        backHintDialog.getDialog().show();
    }

    /**
     * Bound to the back view by xutils event injection; a second tap in quick succession is
     * ignored, and leaving this way submits nothing.
     */
    @Event(value = R.id.tvBack)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A reply with code "1" but another type is ignored; any other code shows the server
        // message as a toast and the screen stays open.
        if(code.equals("1")){
            if (type.equals(url_submit)) {
                dataDeal(1,data);
            }
        }else{
            CommonUtil.StartToast(this,msg);
        }
    }

    /**
     * Only hides the progress dialog; the teacher stays on the page and can press save again.
     */
    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        closeProgressDialog();
    }

    public void dataDeal(int TYPE,JSONObject data) {
        switch (TYPE) {
            case 1:
                // optString yields an empty string when the reply has no evaluateId, and that
                // value is what the upload service then receives.
                evaluateId = data.optString("evaluateId");//后台返回的考核ID

                CommonUtil.StartToast(this, "提交成功！");
                //提交成功后，判断是否需要上传图片
                checkIsHavePic();
                // The upload runs only after a successful save and receives the evaluateId from
                // that reply; returnData runs straight after starting the service without waiting
                // for it.
                if(haveAdd || haveDel){//需要上传或者删除
                    LogUtil.e("有最新的图片信息！");
                    uploadPicService(evaluateId);
                }
                returnData();

                break;

        }
    }

    /**
     * Picks the next screen from type, then finishes this one. For type "0", and for type "1"
     * without isEdit, saveToGo reopens the selection screen named by fromPage with refresh set, or
     * just finishes when fromPage is empty, while save opens ModuleQualityActivityV440 with
     * refresh. Type "1" with isEdit navigates only for save, and any other or empty type just
     * finishes.
     */
    private void returnData() {
        if (!TextUtils.isEmpty(type)) {
            Intent intent= new Intent();
            switch(type){
                case "0":
                    if(finishType.equals(FINISH_GOON)){//保存并继续评价学生
                        //判断是从哪个页面跳入这个页面
                        if(!CheckEmptyUtil.isEmpty(fromPage)){
                            // An unrecognised fromPage matches no case, so nothing is started and
                            // the activity only finishes.
                            switch(fromPage){
                                case "stuTable"://班级
                                    intent.setClass(this,QualityToSelectStuActivity.class);
                                    intent.putExtra("refresh",true);
                                    // Only the class table route also forwards q_type.
                                    intent.putExtra("q_type",q_type);
                                    startActivity(intent);
                                    break;
                                case "stuAdd":
                                    intent.setClass(this,QualityAddSelectStuActivity.class);
                                    intent.putExtra("refresh",true);
                                    startActivity(intent);
                                    break;
                                case "stuMainPage"://班级日评
                                    intent.setClass(this,QualitySeeInterimEvalActivity.class);
                                    intent.putExtra("refresh",true);
                                    startActivity(intent);
                                    break;
                                case "QualityAddEvalSelectStuActivity"://添加日评，未评价人数
                                    intent.setClass(this,QualityAddEvalSelectStuActivity.class);
                                    intent.putExtra("refresh",true);
                                    startActivity(intent);
                                    break;
                                case "QualityAddEvalAddInterimSelectStuActivity"://日评添加学生
                                    intent.setClass(this,QualityAddEvalAddInterimSelectStuActivity.class);
                                    intent.putExtra("refresh",true);
                                    startActivity(intent);
                                    break;
                            }
                        }else{
                            //普通返回到上一页就行了
                            finish();
                        }
                    }else if(finishType.equals(FINISH_SAVE)){//只保存数据
                        intent.setClass(this, ModuleQualityActivityV440.class);
                        intent.putExtra("refresh",true);
                        startActivity(intent);
                    }
                    finish();
                    break;
                case "1"://标示是按学生评价的
                    // When editing from a student's list, saveToGo starts no screen and this
                    // activity simply closes.
                    if(isEdit){
                        //学生点击列表的，编辑
                        if(finishType.equals(FINISH_SAVE)){
                            intent.setClass(this, ModuleQualityActivityV440.class);
                            intent.putExtra("refresh",true);
                            startActivity(intent);
                        }
                    }else{
                        if(finishType.equals(FINISH_GOON)){//保存并继续评价学生
                            if(!CheckEmptyUtil.isEmpty(fromPage)){
                                // fromPage is first mapped to 0 to 4 and the matching screen is
                                // started in a second switch; an unknown value keeps -1, matches
                                // no case and starts nothing, giving the same result as the type
                                // "0" branch.
                                int index = -1;
                                switch(fromPage){
                                    case "stuTable"://班级
                                        index = 0;
                                        break;
                                    case "stuAdd":
                                        index = 1;
                                        break;
                                    case "stuMainPage"://班级日评
                                        index = 2;
                                        break;
                                    case "QualityAddEvalSelectStuActivity"://添加日评，未评价人数
                                        index = 3;
                                        break;
                                    case "QualityAddEvalAddInterimSelectStuActivity"://日评添加学生
                                        index = 4;
                                        break;
                                    default:
                                        break;
                                }

                                switch (index){
                                    case 0:
                                        intent.setClass(this,QualityToSelectStuActivity.class);
                                        intent.putExtra("refresh",true);
                                        intent.putExtra("q_type",q_type);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        intent.setClass(this,QualityAddSelectStuActivity.class);
                                        intent.putExtra("refresh",true);
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        intent.setClass(this,QualitySeeInterimEvalActivity.class);
                                        intent.putExtra("refresh",true);
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        intent.setClass(this,QualityAddEvalSelectStuActivity.class);
                                        intent.putExtra("refresh",true);
                                        startActivity(intent);
                                        break;
                                    case 4:
                                        intent.setClass(this,QualityAddEvalAddInterimSelectStuActivity.class);
                                        intent.putExtra("refresh",true);
                                        startActivity(intent);
                                        break;
                                }
                            }else{
                                //普通返回到上一页就行了
                                finish();
                        }
                        }else if(finishType.equals(FINISH_SAVE)){//只保存数据
                            intent.setClass(this, ModuleQualityActivityV440.class);
                            intent.putExtra("refresh",true);
                            startActivity(intent);
                        }
                    }
                    finish();
                    break;
            }
        }
        // Reached on every path, including an empty type, so this screen always closes after a
        // successful save.
        finish();
    }

    @Override
    public void confirmLeftMode() {
        // Both cases submit the same way; finishType matters only later, in returnData. A null
        // datas makes the confirm button do nothing.
        switch (finishType){
            case FINISH_GOON:
                //如果忽略未完成的考评，就直接提交
                if(datas !=null ){
                    submit();
                }
                break;
            case FINISH_SAVE:
                //如果忽略未完成的考评，就直接提交
                if(datas !=null ){
                    submit();
                }
                break;
        }

    }

    @Override
    public void confirmRightMode() {
        // Dismisses and drops the dialog without submitting; finishType keeps its value until the
        // next button press overwrites it.
        backHintDialog.getDialog().dismiss();
        backHintDialog = null;
    }
    /**
     * 开始上传图片
     * 这儿进入SERVICE进行处理
     * @param evaluateId
     */
    private void uploadPicService(String evaluateId) {
        // haveDel itself is not passed, so the service learns of deletions only through the
        // entries in mPicList; both lists go in as ArrayList, which is Serializable.
        Intent picService = new Intent(this, UploadAssessmentQuestionPicServiceUpdate440.class);
        picService.setAction("uploadpic");//设置Action属性
        picService.putExtra("evaluateId",evaluateId);
        picService.putExtra("studentIds",studentIds);
        picService.putExtra("haveAdd",haveAdd);//判断是否需要添加图片
        picService.putExtra("mPicList", (Serializable) mPicList);
        picService.putExtra("mPicAddList", (Serializable) mPicAddList);
        startService(picService);
    }
    /**
     * 判断是否需要添加或者删除图片
     */
    private void checkIsHavePic() {
        // Both lists are rebuilt on every call. mPicList gets each child whose pictures change,
        // whether an old picture was deleted or new pictures were added where there were none,
        // while mPicAddList gets those needing new uploads. Example: A had a picture, deleted it
        // and added a new one, so it lands in both lists; B had none and added some, so both lists
        // too; C had one and did not delete it, so it is skipped even if isAddNew is set.
        mPicList = new ArrayList<>();//添加删除图片使用的集合
        mPicAddList = new ArrayList<>();//只添加图片使用的集合
        //判断是否需要删除图片
        for(int i = 0;i<mList.size();i++){
            for(int j=0;j<mList.get(i).getChildList().size();j++){//遍历里面的每一个对象
                AssessQuestionListShowChild440 childSingle = mList.get(i).getChildList().get(j);
                //判断是否有过图片
                if(childSingle.isHaveUrl()){//里面的数据以前有过图片
                    // A deleted old picture sets haveDel; a replacement added afterwards also sets
                    // haveAdd.
                    if(childSingle.isDel()){//在老数据下，进行删除动作
                        haveDel = true;
                        mPicList.add(childSingle);
                        if(childSingle.isAddNew()){//在老数据删除，但是接着又新增了
                            haveAdd = true;
                            mPicAddList.add(childSingle);
                        }
                    }
                }else{//以前就没有过图片的数据
                    if(childSingle.isAddNew()){//需要增加一些图片的时候
                        haveAdd = true;
                        mPicList.add(childSingle);
                        mPicAddList.add(childSingle);
                    }
                }
            }
        }
    }
}
