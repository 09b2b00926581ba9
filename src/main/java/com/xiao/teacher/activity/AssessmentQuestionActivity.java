/*
 * Fetches an evaluation's questions, flattens the nested root, trunk and child response into one
 * question list shown one per page in a ViewPager, and builds a parallel per-trunk summary list.
 * The page one past the last question is treated as the submit page: onPageSelected hides the
 * header and reloads the submit fragment there, and backDeal uses that state. Request parameters
 * and both lists live in public static fields. initViews fills the parameters and lists,
 * recombineList refills the lists, and onDestroy nulls the lists. Picked pictures return through
 * onActivityResult keyed by question index. When an EventBus submit-success message arrives,
 * checkIsHavePic decides whether the upload service starts, then the screen routes back by
 * fromPage.
 */
package com.xiao.teacher.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AssessmentQuestionAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessQuestionListDefault;
import com.xiao.teacher.bean.CustomAssessQuestion;
import com.xiao.teacher.bean.CustomAssessSubmit;
import com.xiao.teacher.bean.CustomAssessSubmitChild;
import com.xiao.teacher.bean.EventMessageBean;
import com.xiao.teacher.fragment.AssessmentSubmitFragment;
import com.xiao.teacher.uploadpic.UploadAssessmentQuestionPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.QuestionViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_assessment_question)
public class AssessmentQuestionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.viewpager)
    private QuestionViewPager viewpager;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.topTv)
    private HorizontalScrollView topTv;
    @ViewInject(R.id.studentNames)
    private TextView studentNames;

    /**
     * Held in static fields so they can be read without a reference to this activity; each new
     * instance overwrites them in initViews.
     */
    public static String qualityId;
    public static String studentIds;
    public static String typeId;
    private String titleIds;
    private String allCount;
    private String evaluateId;
    public static String classId;
    private String answerType;
    public static String saveType;

    /**
     * One bean per question in page order; mListSubmit holds one bean per trunk. Both are replaced
     * in initViews and set to null in onDestroy, so readers after destruction get null.
     */
    public static List<CustomAssessQuestion> mList;
    public static List<CustomAssessSubmit> mListSubmit;
    /**
     * Also serves as the request code that onActivityResult accepts, so a picture result is
     * matched to the question page that was showing.
     */
    public int fragmentIndex;//用于标记当前fragment的位置
    private AssessmentQuestionAdapter mAdapter;
    private String url_assessQuestion = "/teacher/quality/tchBeginEvaluateV400.do";//获取评价项列表

    private AlertDialog dialog;
    /**
     * True only while a position at or beyond mList.size(), the submit page, is selected.
     */
    private boolean isLast;//标记是否是最后一个

    private String fromPage;//标记是从哪个按钮开始跳转过来的
    /**
     * Set to true by checkIsHavePic; either being true makes the submit handler start the upload
     * service.
     */
    private boolean haveDel = false;
    private boolean haveAdd = false;

    private List<CustomAssessQuestion> mPicList;//有图片删除但是添加了新图片的空间数据
    private List<CustomAssessQuestion> mPicAddList;//有新添加照片的控件数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        getList();
    }

    private void initViews(Bundle savedInstanceState) {
        qualityId = getIntent().getStringExtra("qualityId");
        studentIds = getIntent().getStringExtra("studentIds");
        typeId = getIntent().getStringExtra("typeId");
        evaluateId = getIntent().getStringExtra("evaluateId");
        classId = getIntent().getStringExtra("class_Id");
        answerType = getIntent().getStringExtra("answerType");
        saveType = getIntent().getStringExtra("saveType");
        fromPage = getIntent().getStringExtra("fromPage");
        titleIds = getIntent().getStringExtra("titleIds");
        String strStudentNames = getIntent().getStringExtra("studentNames");
        studentNames.setText(strStudentNames);
        // Restoring the saved page lets recombineList reopen the page that was showing before the
        // activity was recreated.
        if (savedInstanceState != null) {//重新回到程序调用
            fragmentIndex = savedInstanceState.getInt("index");
        } else {//第一次启动程序调用
            fragmentIndex = 0;
        }
        mList = new ArrayList<>();
        mListSubmit = new ArrayList<>();
        // Paired with unregister in onDestroy; without it control() receives no jump or submit
        // messages.
        EventBus.getDefault().register(this);

        tvTitle.setText(getString(R.string.title_start_assess));
        Utils.setDrawable(this, R.drawable.ic_answer_sheet, tvText, 0);
        // The answer-sheet button stays disabled until recombineList has built the pages.
        tvText.setEnabled(false);
        viewpager.setOnPageChangeListener(this);

    }

    /**
     * The answer comes back through onSuccess or onFailure, matched by the URL passed as the
     * request type.
     */
    private void getList() {
        showProgressDialog();
        ContentValues list = mApiImpl.tchBeginEvaluate(studentIds, qualityId, typeId, evaluateId,
                classId, answerType, titleIds);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_assessQuestion, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    backDeal();
                    break;
                case R.id.tvText:
                    //点击到达提交界面
                    if (mList != null && mList.size() > 0) {
                        // Position mList.size() is one past the last question, the submit page;
                        // with 5 questions this selects page 5.
                        viewpager.setCurrentItem(mList.size());
                        // The fragment instance may not exist yet, so the summary is reloaded only
                        // when it does.
                        if (AssessmentSubmitFragment.instance != null) {
                            AssessmentSubmitFragment.instance.loadData();
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server message and leaves the
        // pages unchanged.
        if (code.equals("1")) {
            if (type.equals(url_assessQuestion)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
    }

    /**
     * Only TYPE 0 is handled. qsCount is kept in allCount and copied into every question bean, and
     * an empty or missing list leaves the current pages untouched.
     */
    public void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                allCount = data.optString("qsCount");
                List<AssessQuestionListDefault> tempList = GsonTools.jsonArray2List(jsonArray,AssessQuestionListDefault.class);
                if (tempList != null && tempList.size() > 0) {
                    recombineList(tempList);
                }
                break;
        }
    }

    /**
     * 重新组装List
     *
     * @param tempList
     */
    private void recombineList(List<AssessQuestionListDefault> tempList) {
        // Each child becomes one page bean and one CustomAssessSubmitChild with the same 1-based
        // index, and each trunk becomes one CustomAssessSubmit. Any exception, such as an items
        // string that is not a JSON array, is printed, and the adapter is then left unset.
        List<AssessQuestionListDefault.AssessQuestionItems> questionItemsList = null;
        try {
            tvText.setEnabled(true);
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            if (mListSubmit != null && mListSubmit.size() > 0) {
                mListSubmit.clear();
            }
            // index runs across all roots and trunks so numbering never restarts. Example: if root
            // 0 holds 4 children in total, the first child of root 1 gets index 5 and the title
            // "5.name".
            int index = 0;
            int groupOffset = 0;
            for (int i = 0; i < tempList.size(); i++) {
                AssessQuestionListDefault root = tempList.get(i);
                String rootTitle = root.getTopTitle();
                List<AssessQuestionListDefault.AssessTrunkList> groupList = root.getTrunkList();
                for (int j = 0; j < groupList.size(); j++) {
                    AssessQuestionListDefault.AssessTrunkList group = groupList.get(j);
                    List<AssessQuestionListDefault.AssessChildListDefault> childList = group.getChildList();
                    List<CustomAssessSubmitChild> submitChildList = new ArrayList<>();
                    for (int l = 0; l < childList.size(); l++) {
                        AssessQuestionListDefault.AssessChildListDefault child = childList.get(l);
                        // items is a JSON array string; when it is empty the question gets a null
                        // option list.
                        if (!TextUtils.isEmpty(child.getItems())) {
                            questionItemsList =
                                    GsonTools.jsonArray2List(new JSONArray(child.getItems()), AssessQuestionListDefault.AssessQuestionItems.class);
                        } else {
                            questionItemsList = null;
                        }
                        CustomAssessQuestion myBean = new CustomAssessQuestion();
                        myBean.setRootPosition(i);
                        // groupOffset is still 0 while i is 0, so both branches give j for the
                        // first root.
                        if (i == 0) {
                            myBean.setGroupPosition(j);
                        } else {
                            // Offsets by the trunk count of all preceding roots.
                            // For example, if root 0 has 3 trunks, then trunk j=0 of root 1 gets
                            // group position 3.
                            myBean.setGroupPosition(groupOffset + j);
                        }
                        myBean.setChildPosition(l);
                        myBean.setIndex(index + 1);
                        myBean.setTitleId(child.getTitleId());
                        myBean.setRootTitleName(rootTitle);
                        myBean.setGroupName(group.getName());
                        myBean.setChildQuestionName((index + 1) + "." + child.getName());
                        myBean.setQuestionType(child.getQuestionType());
                        myBean.setResult(child.getResult());
                        //答案回显
                        if (!TextUtils.isEmpty(child.getResult()) && child.getQuestionType().equals("0") && questionItemsList != null) {
                            for (int m = 0; m < questionItemsList.size(); m++) {
                                if (child.getResult().contains(questionItemsList.get(m).getOption())) {
                                    questionItemsList.get(m).setCheck(true);
                                }
                            }
                        }
                        myBean.setStatsNum(child.getStatsNum());
                        myBean.setAllStatsNum(child.getAllStatsNum());
                        myBean.setOptionList(questionItemsList);
                        myBean.setAllCount(allCount);
                        myBean.setChildContentId(child.getTitleId());
                        myBean.setEvaluate(child.getEvaluate());
                        myBean.setDescription(child.getDescription());
                        // haveUrl records whether the server already had a picture; checkIsHavePic
                        // classifies beans by it, and an absent URL is stored as "".
                        if (!TextUtils.isEmpty(child.getUrl())) {
                            myBean.setUrl(child.getUrl());
                            myBean.setHaveUrl(true);
                        } else {
                            myBean.setUrl("");
                            myBean.setHaveUrl(false);
                        }

                        mList.add(myBean);
                        // The summary child keeps the same index, result and count as the page
                        // bean so the submit page shows the same numbering.
                        CustomAssessSubmitChild submitChild = new CustomAssessSubmitChild();
                        submitChild.setIndex(index + 1);
                        submitChild.setResult(child.getResult());
                        submitChild.setStatsNum(child.getStatsNum());
                        submitChild.setQuestionType(child.getQuestionType());
                        submitChildList.add(submitChild);
                        index++;
                    }

                    CustomAssessSubmit submitShowBean = new CustomAssessSubmit();
                    submitShowBean.setRootTitleName(rootTitle);
                    submitShowBean.setGroupName(group.getName());
                    submitShowBean.setSubmitChild(submitChildList);
                    mListSubmit.add(submitShowBean);
                }
                // Added only after all trunks of this root, so the next root's trunks continue
                // from the running trunk total.
                groupOffset += groupList.size();
            }
            mAdapter = new AssessmentQuestionAdapter(this, mList, getSupportFragmentManager());
            viewpager.setAdapter(mAdapter);
            // Reopens the restored page, or the first page on a fresh start.
            viewpager.setCurrentItem(fragmentIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under "index", which initViews reads back.
        outState.putInt("index", viewpager.getCurrentItem());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions below mList.size() are questions. Otherwise the header is hidden and the
        // summary reloaded, and fragmentIndex keeps the last question position so backDeal can
        // return to it.
        if (position < mList.size()) {
            tvText.setVisibility(View.VISIBLE);
            topTv.setVisibility(View.VISIBLE);
            fragmentIndex = position;
            isLast = false;
        } else {
            tvText.setVisibility(View.GONE);
            topTv.setVisibility(View.GONE);
            if (AssessmentSubmitFragment.instance != null) {
                AssessmentSubmitFragment.instance.loadData();
            }
            isLast = true;
        }
        LogUtil.e("--");
        LogUtil.e("--");
        LogUtil.e("position=" + position);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mList = null;
        mListSubmit = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void control(EventMessageBean em) {
        try {
            switch (em.getFlag()) {
                // Sent when another component asks to jump to a page; fragmentIndex is updated
                // too, so back from the submit page returns here.
                case EventBusUtil.FLAG_ASSESS_QUESTION_SET_CURRENT_ITEM:
                    fragmentIndex = em.getIndex();
                    viewpager.setCurrentItem(fragmentIndex);
                    break;
                case EventBusUtil.FLAG_ASSESS_QUESTION_SUBMIT_OK:
                    //获取工单id
                    String evaluateId = em.getMsg();
                    //检查图片是否有增加
                    checkIsHavePic();
                    if (haveAdd || haveDel) {
                        LogUtil.e("有最新的图片信息！");
                        // 启动图片上传的服务,并把工单号传过去
                        uploadPicService(evaluateId);
                    }
                    // An unrecognised fromPage leaves from at -1 and the screen stays open. A null
                    // fromPage throws in this switch and lands in the catch, which only logs.
                    int from = -1;
                    switch (fromPage) {
                        case "edit":
                            from = 0;
                            break;
                        case "table":
                            from = 1;
                            break;
                        case "add":
                            from = 2;
                            break;
                    }
                    switch (from) {
                        case 0://用于表示从修改已有的评价按钮进来，提交后返回到原界面刷新数据
                            Intent intentHome = new Intent(this, QualitySeeUsualEvalActivity.class);
                            intentHome.putExtra("refresh", true);
                            startActivity(intentHome);
                            finish();
                            break;
                        case 1://从查看学生进来，提交后返回学生列表并刷新
                            Intent intent = new Intent(this, QualityStuTableActivityV440.class);
                            intent.putExtra("refresh", true);
                            startActivity(intent);
                            finish();
                            break;
                        // Entered from "add": the result and new evaluateId go back to the caller
                        // instead of starting a new screen.
                        case 2:
                            Intent intent1 = new Intent();
                            intent1.putExtra("refresh", true);
                            intent1.putExtra("evaluateId", evaluateId);
                            setResult(RESULT_OK, intent1);
                            finish();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("--");
            LogUtil.e("exception:"+e.getMessage());
        }

    }

    /**
     * 上传图片服务
     */
    private void uploadPicService(String evaluateId) {
        // The service gets the evaluation id, the student ids and both picture lists. mPicList
        // holds questions whose picture must be cleared, and mPicAddList holds those with a new
        // local picture.
        Intent intent = new Intent(this, UploadAssessmentQuestionPicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("evaluateId", evaluateId);
        intent.putExtra("studentIds", studentIds);
        intent.putExtra("haveAdd", haveAdd);
        //用于处理图片置空，再有新添加的情况
        intent.putExtra("mPicList", (Serializable) mPicList);
        intent.putExtra("mPicAddList", (Serializable) mPicAddList);
        startService(intent);
    }

    /**
     * 检查集合中有没有控件的数据有没有变动
     */
    private void checkIsHavePic() {
        // Rebuilt on every submit. A bean with a server picture is listed only if it was cleared,
        // and also added to mPicAddList when a new one was picked. A bean without one is added to
        // both lists only when a new picture was picked. A server picture that was neither cleared
        // nor replaced is skipped.
        mPicList = new ArrayList<>();
        mPicAddList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            CustomAssessQuestion question = mList.get(i);
            if (question.isHaveUrl()) {//判断是否有图片
                //有图片的情况下，判断是否进行过置空操作
                if (question.isDel()) {
                    haveDel = true;
                    mPicList.add(question);
                    //需要添加的时候，图片不为空，但是有置空操作，我并不在乎他存不存在，我就是要刷新置空
                    if (question.isAddNew()) {
                        haveAdd = true;
                        mPicAddList.add(question);
                    }
                }
            } else {
                //没有图片的情况可能是没进行操作也可能是新建控件，这时候只要判断是否有新添加
                if (question.isAddNew()) {
                    haveAdd = true;
                    mPicList.add(question);
                    mPicAddList.add(question);
                }
            }
        }
    }


    /**
     * 监听物理键盘上面的返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key, not auto-repeats, is handled, and it is consumed
        // so the activity is not closed directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backDeal();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理退出方法
     */
    private void backDeal() {
        // From the submit page, back returns to the last question page instead of leaving.
        // Elsewhere it asks for confirmation first.
        if (isLast) {//如果已经在最后一个界面了
            viewpager.setCurrentItem(fragmentIndex);
        } else {//非最后页面退出显示弹窗
            showDialog();
        }
    }

    private void showDialog() {
        // The dialog must be shown before its window content is replaced. The width is 80% of the
        // screen, e.g. 864 px on a 1080 px screen.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_popup_window);
        WindowManager.LayoutParams pams = window.getAttributes();
        pams.width = (int) (ScreenTools.getScreenWidth(this) * 0.8);
        window.setAttributes(pams);
        TextView name = (TextView) window.findViewById(R.id.name);
        TextView btnOk = (TextView) window.findViewById(R.id.btnOK);
        TextView btnCancel = (TextView) window.findViewById(R.id.btnCancel);
        name.setText("是否确定退出当前评估?");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the whole evaluation; cancelling only closes the dialog.
                finish();
                dialog.dismiss();
                dialog = null;
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only when the request code equals the current fragmentIndex, which then indexes
        // mList. Example: a picture picked on page 2 updates mList.get(2).
        if (resultCode == RESULT_OK && requestCode == fragmentIndex) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used.
            String url = mSelectPath.get(0);
            if (!TextUtils.isEmpty(url)) {
                LogUtil.e("onActivityResult-->url-->" + url);
                // The page is told its new picture over EventBus, and the bean is marked addNew so
                // checkIsHavePic later picks it up.
                EventBusUtil.postToAssessQuestionImgUrl(url, requestCode);
                mList.get(requestCode).setUrl(url);
                mList.get(requestCode).setAddNew(true);
            }
        }
    }
}
