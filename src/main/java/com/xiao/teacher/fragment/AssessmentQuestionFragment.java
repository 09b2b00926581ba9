/*
 * Shows one page of a multi-page assessment questionnaire and writes every answer the teacher
 * gives straight into two static lists on AssessmentQuestionActivity. mList holds one entry per
 * page, found by currentPage. mListSubmit holds entries grouped for submission, found by
 * groupPosition and childPosition. initViews fills the screen from the mList entry. The star bar,
 * option taps, comment text and picture buttons then update both lists as the teacher edits.
 * Picking an image is started from here, but the chosen path only arrives through the EventBus
 * handler control. That handler only acts when the event's index matches this fragment's page.
 */
package com.xiao.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.AssessmentQuestionActivity;
import com.xiao.teacher.adapter.AssessmentQuestionOptionAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.AssessQuestionListDefault;
import com.xiao.teacher.bean.CustomAssessQuestion;
import com.xiao.teacher.bean.EventMessageBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.StarBar;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_assessment_question)
public class AssessmentQuestionFragment extends BaseFragment implements AdapterView.OnItemClickListener, TextWatcher {
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.tvRule)
    private TextView tvRule;
    @ViewInject(R.id.tvRootName)
    private TextView tvRootName;
    @ViewInject(R.id.lLayoutRule)
    private LinearLayout lLayoutRule;
    @ViewInject(R.id.txtCate)
    private TextView txtCate;
    @ViewInject(R.id.txtIndex)
    private TextView txtIndex;
    @ViewInject(R.id.txtAllCount)
    private TextView txtAllCount;
    @ViewInject(R.id.txtAsk)
    private TextView txtAsk;
    @ViewInject(R.id.tvStarCount)
    private TextView tvStarCount;
    @ViewInject(R.id.etContent)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.ivDel)
    private ImageView ivDel;

    @ViewInject(R.id.StarBar)
    private StarBar starBar;

    private ArrayList<String> mSelectPath;
    /**
     * Page index taken from the "index" argument that getInstance puts in; it selects this
     * fragment's entry in mList.
     */
    private int currentPage;

    /**
     * Where this page's answer sits in mListSubmit, copied from the mList entry in initViews; the
     * star and option handlers write through these two indexes.
     */
    private int groupPosition = 0;
    private int childPosition = 0;

    private AssessmentQuestionOptionAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so control can receive image-picker results while
        // this fragment exists.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            currentPage = getArguments().getInt("index");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Runs from onActivityCreated, after the injected views exist. It attaches the listeners
     * before restoring saved text, so the setText below also passes through afterTextChanged.
     */
    public void initViews() {
        listview.setOnItemClickListener(this);
        etContent.addTextChangedListener(this);
        // Holds at most the one image path currently shown, so the selector can preselect it.
        mSelectPath = new ArrayList<String>();

        CustomAssessQuestion bean = AssessmentQuestionActivity.mList.get(currentPage);

        groupPosition = AssessmentQuestionActivity.mList.get(currentPage).getGroupPosition();
        childPosition = AssessmentQuestionActivity.mList.get(currentPage).getChildPosition();
        if (bean != null) {
            tvRootName.setText(bean.getRootTitleName());
            txtCate.setText(bean.getGroupName());
            txtIndex.setText("" + bean.getIndex());
            txtAllCount.setText("/" + bean.getAllCount());
            txtAsk.setText(bean.getChildQuestionName());

            // The option list stays hidden for questions with no options, and mAdapter is then
            // never created.
            if (bean.getOptionList() == null || bean.getOptionList().size() == 0) {
                listview.setVisibility(View.GONE);
            } else {
                listview.setVisibility(View.VISIBLE);
                mAdapter = new AssessmentQuestionOptionAdapter(getActivity(), bean.getOptionList());
                listview.setAdapter(mAdapter);
            }

            if (!TextUtils.isEmpty(bean.getDescription())) {
                lLayoutRule.setVisibility(View.VISIBLE);
                tvRule.setText("评价标准: " + bean.getDescription());
            } else {
                lLayoutRule.setVisibility(View.GONE);
            }

            /*1.星级*/
            starBar.setIntegerMark(true);
            // A stored score such as "3" restores both the star mark and the number label. An
            // empty value leaves the bar at its default.
            if (!TextUtils.isEmpty(bean.getStatsNum())) {
                // 默认分数
                starBar.setStarMark(Float.parseFloat(bean.getStatsNum()));
                tvStarCount.setText(bean.getStatsNum());
            }
            // 星数
            starBar.setStarCount(Integer.parseInt(bean.getAllStatsNum()));
            starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                @Override
                public void onStarChange(float mark) {
                    // The mark is truncated to int. A mark of 0 clears the label and stores "" in
                    // both lists. A mark of 3.0 shows "3" and stores "3".
                    if ((int) mark == 0) {
                        tvStarCount.setText("");

                        // 存储到mList
                        AssessmentQuestionActivity.mList.get(currentPage).setStatsNum("");
                        // 最终提交数据
                        AssessmentQuestionActivity.mListSubmit.get(groupPosition).getSubmitChild().get(childPosition).setStatsNum("");
                    } else {
                        tvStarCount.setText(((int) mark) + "");

                        /*记录第currentPage页填的分数*/
                        // 存储到mList
                        AssessmentQuestionActivity.mList.get(currentPage).setStatsNum(((int) mark) + "");
                        // 最终提交数据
                        AssessmentQuestionActivity.mListSubmit.get(groupPosition).getSubmitChild().get(childPosition).setStatsNum(((int) mark) + "");
                    }
                }
            });

            // Restoring the text fires afterTextChanged, which stores the same value back and
            // updates the character count.
            if (!TextUtils.isEmpty(AssessmentQuestionActivity.mList.get(currentPage).getEvaluate())) {
                etContent.setText(AssessmentQuestionActivity.mList.get(currentPage).getEvaluate());
            }
            if (!TextUtils.isEmpty(AssessmentQuestionActivity.mList.get(currentPage).getUrl())) {
                // 已有网络图片且未删除
                if (AssessmentQuestionActivity.mList.get(currentPage).isHaveUrl() && !AssessmentQuestionActivity.mList.get(currentPage).isDel()) {
                    ImageLoaderUtils.newInstance().loadImage(AssessmentQuestionActivity.mList.get(currentPage).getUrl(), ivPic, R.drawable.img_assign_add);
                } else {
                    ImageLoaderUtils.newInstance().loadFile(AssessmentQuestionActivity.mList.get(currentPage).getUrl(), ivPic, R.drawable.img_assign_add);
                    mSelectPath.add(AssessmentQuestionActivity.mList.get(currentPage).getUrl());
                }
                ivDel.setVisibility(View.VISIBLE);
                // While a picture is shown, tapping it is disabled; only ivDel can clear it and
                // re-enable picking.
                ivPic.setEnabled(false);
            }
        }
    }

    @Event(value = {R.id.ivPic, R.id.ivDel})
    private void onClick(View v) {
        // Both buttons ignore rapid repeat taps.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.ivPic:
                    intent.setClass(getActivity(), MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    // 单选模式
                    intent.putExtra("select_count_mode", 0);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    // Started on the host activity with the page number as requestCode, so results
                    // can be traced back to this page.
                    getActivity().startActivityForResult(intent, currentPage);// 以页码作为requestCode
                    break;
                case R.id.ivDel:
                    // Deleting clears the preselection and marks the entry as deleted with no new
                    // image. That is why initViews later treats any remaining url as a local file.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        mSelectPath.clear();
                    }
                    /*删除图片*/
                    AssessmentQuestionActivity.mList.get(currentPage).setUrl("");
                    AssessmentQuestionActivity.mList.get(currentPage).setDel(true);
                    AssessmentQuestionActivity.mList.get(currentPage).setAddNew(false);

                    // Loading an empty path leaves ivPic on the add-image placeholder resource.
                    ImageLoaderUtils.newInstance().loadFile("", ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.GONE);
                    ivPic.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// ListView
        // Each tap toggles the tapped option, so several options can be checked at once, and a
        // second tap unchecks.
        AssessmentQuestionActivity.mList.get(currentPage).getOptionList().get(position).setCheck(!AssessmentQuestionActivity.mList.get(currentPage).getOptionList().get(position).isCheck());

        StringBuffer sb = new StringBuffer();
        // The result is the checked options' getOption values joined in list order, with no
        // separator. With options "A", "B", "C" and only A and C checked, the result is "AC".
        for (AssessQuestionListDefault.AssessQuestionItems qob : AssessmentQuestionActivity.mList.get(currentPage).getOptionList()) {
            if (qob.isCheck()) {
                sb.append(qob.getOption());
            }
        }

        // mAdapter is non-null here because the list, and so item clicks, only exist when options
        // were present.
        mAdapter.notifyDataSetChanged();

        // 存储到mList
        AssessmentQuestionActivity.mList.get(currentPage).setResult(sb.toString());
        // 最终提交数据
        AssessmentQuestionActivity.mListSubmit.get(groupPosition).getSubmitChild().get(childPosition).setResult(sb.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 含表情时只提示，不保存
        if (ValidateUtils.containsEmoji(s.toString().trim())) {
            CommonUtil.StartToast(getActivity(), getString(R.string.toast_score_no_Emoji));
        } else {
            // 存储到mList
            if (AssessmentQuestionActivity.mList.get(currentPage) != null) {
                // The untrimmed text is stored, and the counter shows its full length.
                AssessmentQuestionActivity.mList.get(currentPage).setEvaluate(s.toString());
            }
            tvWatcherNum.setText("" + s.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
    }

    public void dataDeal(int TYPE, JSONObject data) {
    }

    /**
     * Each page gets its own new instance; the index is passed as an argument.
     */
    public static AssessmentQuestionFragment getInstance(int index) {
        AssessmentQuestionFragment f = new AssessmentQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void loadData() {
    }


    /**
     * Delivered on the main thread, so the image views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void control(EventMessageBean em) {
        try {
            switch (em.getFlag()) {
                case EventBusUtil.FLAG_ASSESS_QUESTION_IMG_URL:// 选图返回
                    // Every page fragment receives the event, so the index check keeps only the
                    // page that started the picker from updating.
                    if (em.getIndex() == currentPage) {// 要判断是否为当前正在执行的页
                        LogUtil.e("QuestionFragment-->url-->" + em.getMsg());
                        ImageLoaderUtils.newInstance().loadFile(em.getMsg(), ivPic, R.drawable.img_assign_add);
                        // The new path joins mSelectPath for the next picker launch.
                        mSelectPath.add(em.getMsg());
                        ivDel.setVisibility(View.VISIBLE);
                        ivPic.setEnabled(false);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("--");
            LogUtil.e("exception:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
