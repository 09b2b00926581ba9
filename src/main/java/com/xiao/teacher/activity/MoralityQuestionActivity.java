/*
 * Loads the assessment questions for one announcement from the server and flattens each group's
 * child questions into a single numbered list of pager pages. The page after the last question is
 * treated as the submit page. The question list, the per-group submit summary, the student list
 * and announceId are kept in public static fields that initViews replaces on each creation. The
 * data path runs from onCreate (register with EventBus, then request) through onSuccess, dataDeal
 * and recombineList, which builds both lists and then the adapter. EventBus messages either move
 * the pager or report a finished submit; that shows a result dialog and, if any question holds an
 * image url, starts an upload service.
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
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralityQuestionAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.CustomMoralityQuestion;
import com.xiao.teacher.bean.CustomMoralitySubmit;
import com.xiao.teacher.bean.CustomMoralitySubmitChild;
import com.xiao.teacher.bean.EventMessageBean;
import com.xiao.teacher.bean.MoralityQuestionListDefault;
import com.xiao.teacher.bean.MoralityQuestionStuBean;
import com.xiao.teacher.fragment.MoralitySubmitFragment;
import com.xiao.teacher.uploadpic.UploadMoralityQuestionPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogQuestionSubmit;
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

@ContentView(R.layout.activity_morality_question)
public class MoralityQuestionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, DialogQuestionSubmit.DialogQuestionSubmitConfirmCallback {

    @ViewInject(R.id.viewpager)
    private QuestionViewPager viewpager;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    private MoralityQuestionAdapter mAdapter;
    /**
     * Index of the question page last selected. It is restored from saved state, reapplied after
     * loading, and also serves as the request code accepted in onActivityResult.
     */
    public int fragmentIndex;
    /**
     * True while the submit page is selected; backDeal reads it to decide between returning to a
     * question and asking to quit.
     */
    private boolean isLast;

    /**
     * One entry per question across all groups, in display order, so an entry's position equals
     * its pager page and its displayed number minus one.
     */
    public static List<CustomMoralityQuestion> mList;

    /**
     * One entry per group, each holding a child per question that carries the same 1-based number
     * used in mList.
     */
    public static List<CustomMoralitySubmit> mListSubmit;
    public static List<MoralityQuestionStuBean> mCheckStuList;
    private AlertDialog dialog;
    private DialogQuestionSubmit dialogQuestionSubmit;
    /**
     * Also used as the request type that onSuccess matches to route the response.
     */
    private String url_assessQuestion = "/API/teacher/tchMoralityAssessContentListV460.do";
    public static String announceId;
    private String classId;
    /**
     * Chooses which drawable heads the dialog shown after a submit.
     */
    private boolean isAllDone;
    /**
     * Set to true by checkIsHavePic as soon as any question has an image url.
     */
    private boolean havePic = false;
    /**
     * Questions that carry an image url, handed to the upload service.
     */
    private List<CustomMoralityQuestion> mPicList;
    public String relationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews has to run first, because it reads announceId and relationId, which getList
        // sends.
        initViews(savedInstanceState);
        getList();
    }

    private void initViews(Bundle savedInstanceState) {
        announceId = getIntent().getStringExtra("announceId");
        relationId = getIntent().getStringExtra("relationId");
        classId = getIntent().getStringExtra("class_Id");
        isAllDone = getIntent().getBooleanExtra("isAllDone", false);
        mCheckStuList = (List<MoralityQuestionStuBean>) getIntent().getSerializableExtra("students");
        // A saved index only takes effect once recombineList has built the adapter and calls
        // setCurrentItem with it.
        if (savedInstanceState != null) {

            fragmentIndex = savedInstanceState.getInt("index");
        } else {
            fragmentIndex = 0;
        }
        mList = new ArrayList<>();
        mListSubmit = new ArrayList<>();
        // Needed for control() to receive events; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText(getString(R.string.title_MoralityQuestion));
        Utils.setDrawable(this, R.drawable.ic_answer_sheet, tvText, 0);
        // Stays disabled until recombineList has data to show.
        tvText.setEnabled(false);
        viewpager.setOnPageChangeListener(this);
    }

    private void getList() {
        showProgressDialog();
        // Mode "0" with an empty marker id; the detail screen in MoralityQuestionDetailActivity
        // uses mode "1" with a marker id.
        ContentValues list = mApiImpl.getMoralityQuestionList("0", announceId, "", relationId);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(this, url_assessQuestion, list);
    }


    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        // Taps that CommonUtil.isFastDoubleClick flags as a rapid repeat are dropped.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack:
                backDeal();
                break;
            case R.id.tvText:
                if (mList != null && mList.size() > 0) {
                    // Jumps to the page right after the last question, which onPageSelected treats
                    // as the submit page; for example, with 12 questions it goes to page 12.
                    viewpager.setCurrentItem(mList.size());
                    // The submit fragment may already exist, so its data is reloaded so it
                    // reflects the current answers.
                    if (MoralitySubmitFragment.instance != null) {
                        MoralitySubmitFragment.instance.loadData();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_assessQuestion)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
    }

    public void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                //解析列表数据
                List<MoralityQuestionListDefault> tempList = GsonTools.jsonArray2List(jsonArray, MoralityQuestionListDefault.class);
                // A null or empty list leaves the pager without an adapter and tvText disabled.
                if (tempList != null && tempList.size() > 0) {
                    recombineList(tempList);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Example: groups with 2 and 3 children give questions numbered 1 to 5. The second group's
     * first child gets index 3, the name prefix "3.", group position 1 and child position 0.
     */
    private void recombineList(List<MoralityQuestionListDefault> tempList) {
        // Running question number across all groups, which is not reset per group.
        int k = 0;
        try {
            tvText.setEnabled(true);
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            if (mListSubmit != null && mListSubmit.size() > 0) {

                mListSubmit.clear();
            }

            List<MoralityQuestionListDefault.QuestionItems> questionItemsList = null;
            for (int i = 0; i < tempList.size(); i++) {
                MoralityQuestionListDefault group = tempList.get(i);
                List<MoralityQuestionListDefault.QuestionChildList> childList = group.getChildList();
                List<CustomMoralitySubmitChild> submitChildList = new ArrayList<>();
                for (int j = 0; j < childList.size(); j++) {
                    MoralityQuestionListDefault.QuestionChildList child = childList.get(j);
                    // Reset for each child, so a child without items gets null options rather than
                    // the previous child's list.
                    questionItemsList = null;
                    if (!TextUtils.isEmpty(child.getItems())) {//题目集合
                        // items holds a JSON array string. If it fails to parse, the exception is
                        // caught below, which leaves the lists partly filled and no adapter set.
                        questionItemsList = GsonTools.jsonArray2List(new JSONArray(child.getItems()), MoralityQuestionListDefault.QuestionItems.class);
                    }
                    CustomMoralityQuestion myBean = new CustomMoralityQuestion();
                    myBean.setGroupPosition(i);
                    myBean.setGroupName(group.getName());
                    myBean.setChildPosition(j);
                    myBean.setIndex(k + 1);
                    myBean.setChildQuestionName((k + 1) + "." + child.getName());
                    myBean.setAllStatsNum(child.getAllStatsNum());
                    myBean.setOptionList(questionItemsList);
                    // Every child of a group gets the group's qsCount.
                    myBean.setAllCount(group.getQsCount());
                    myBean.setGroupContentId(group.getEvalContentId());
                    myBean.setChildContentId(child.getEvalContentId());
                    myBean.setTrunkId(child.getTrunkId());//trunkId
                    myBean.setEvaluate(child.getEvaluate());
                    mList.add(myBean);
                    //submitList
                    CustomMoralitySubmitChild submitChild = new CustomMoralitySubmitChild();
                    submitChild.setIndex(k + 1);
                    submitChildList.add(submitChild);
                    k++;
                }
                // One summary entry per group, holding that group's numbered children.
                CustomMoralitySubmit submitShowBean = new CustomMoralitySubmit();
                submitShowBean.setGroupName(group.getName());
                submitShowBean.setSubmitChild(submitChildList);
                mListSubmit.add(submitShowBean);
            }

            // A new adapter is built only after both lists are complete.
            mAdapter = new MoralityQuestionAdapter(this, mList, getSupportFragmentManager());
            viewpager.setAdapter(mAdapter);
            viewpager.setCurrentItem(fragmentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back as "index" in initViews when the activity is recreated.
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

        // Positions below the question count are question pages; any higher position is the submit
        // page.
        if (position < mList.size()) {//如果是题目
            tvText.setVisibility(View.VISIBLE);
            // Remembers the last question viewed, so back from the submit page returns there.
            fragmentIndex = position;
            isLast = false;
        } else {//如果是submit页面
            tvText.setVisibility(View.GONE);
            if (MoralitySubmitFragment.instance != null) {
                MoralitySubmitFragment.instance.loadData();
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void control(EventMessageBean em) {
        try {
            switch (em.getFlag()) {
                case EventBusUtil.FLAG_ASSESS_QUESTION_SET_CURRENT_ITEM:
                    // Another screen asks the pager to show a given question; the index is kept so
                    // back and onActivityResult use it.
                    fragmentIndex = em.getIndex();
                    viewpager.setCurrentItem(fragmentIndex);
                    break;
                case EventBusUtil.FLAG_ASSESS_QUESTION_SUBMIT_OK:
                    // The message text carries the marker ids for the upload service.
                    String markerIds = em.getMsg();
                    // The dialog is built once and reused. Its button calls confirm(), which
                    // closes this screen.
                    if (dialogQuestionSubmit == null) {
                        dialogQuestionSubmit = new DialogQuestionSubmit(this);
                        dialogQuestionSubmit.setOneBtnConfirmCallback(this);
                        dialogQuestionSubmit.setDialogBtn("我知道了");
                    }
                    int drawable;
                    if (isAllDone) {
                        drawable = R.drawable.icon_question_done;
                    } else {
                        drawable = R.drawable.icon_question_submit;
                    }
                    dialogQuestionSubmit.setTitleBg(drawable);
                    dialogQuestionSubmit.getDialog().show();

                    // The upload is started only when at least one question has an image url.
                    checkIsHavePic();
                    if (havePic) {
                        LogUtil.e("有图片，有图片，有图片");
                        uploadPicService(markerIds);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("--");
            LogUtil.e("exception:" + e.getMessage());
        }
    }

    private void uploadPicService(String markerIds) {
        Intent intent = new Intent(this, UploadMoralityQuestionPicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("announceId", announceId);
        intent.putExtra("markerIds", markerIds);
        intent.putExtra("class_Id", classId);
        intent.putExtra("mPicList", (Serializable) mPicList);
        startService(intent);//启动服务

    }

    /**
     * mPicList is rebuilt on each call from the urls currently stored in mList.
     */
    private void checkIsHavePic() {
        mPicList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.isEmpty(mList.get(i).getUrl())) {
                havePic = true;
                CustomMoralityQuestion picBean = mList.get(i);
                mPicList.add(picBean);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; key repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            backDeal();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backDeal() {

        // On the submit page, back returns to the last question viewed instead of leaving.
        if (isLast) {
            viewpager.setCurrentItem(fragmentIndex);
        } else {
            showDialog();
        }
    }


    private void showDialog() {
        // The content is replaced after show(), since the window's content is set up when the
        // dialog is shown; the width is then set to 80% of the screen.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_popup_window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenTools.getScreenWidth(this) * 0.8);//宽度为屏幕宽度的0.8
        window.setAttributes(params);

        TextView name = (TextView) window.findViewById(R.id.name);
        TextView btnOk = (TextView) window.findViewById(R.id.btnOK);
        TextView btnCancel = (TextView) window.findViewById(R.id.btnCancel);
        name.setText("是否确定退出当前评估?");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Confirming closes the whole activity; cancel only dismisses the dialog.
                finish();
                dialog.dismiss();
                dialog = null;
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code matches the selected question is taken, and that code
        // then indexes mList; the first selected path is used.
        if (resultCode == RESULT_OK && requestCode == fragmentIndex) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            String url = paths.get(0);
            if (!TextUtils.isEmpty(url)) {
                LogUtil.e("onActivityResult-->url-->" + url);
                // The question's fragment is notified, and the url is stored so checkIsHavePic
                // later includes this question in the upload.
                EventBusUtil.postToAssessQuestionImgUrl(url, requestCode);
                mList.get(requestCode).setUrl(url);
            }
        }

    }

    @Override
    public void confirm() {
        finish();
        EventBus.getDefault().post("1");
    }

}
