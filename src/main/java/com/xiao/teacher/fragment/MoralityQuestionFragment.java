/*
 * Renders one question of a multi-page questionnaire and writes the answers straight into the
 * static lists `MoralityQuestionActivity.mList` (one entry per page) and `mListSubmit` (grouped by
 * question group and child). The page index from `getInstance` picks the `mList` entry and its
 * group and child positions. Selecting options, setting stars, typing an evaluation and attaching
 * one picture each update those shared entries immediately, so nothing is returned from the
 * fragment itself. Picture selection is started on the host activity, and the chosen path comes
 * back as an EventBus event carrying the page index. That is why the fragment registers in
 * `onCreate` and unregisters in `onDestroy`.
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
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.MoralityQuestionActivity;
import com.xiao.teacher.adapter.MoralityQuestionOptionAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.CustomMoralityQuestion;
import com.xiao.teacher.bean.EventMessageBean;
import com.xiao.teacher.bean.MoralityQuestionListDefault;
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

@ContentView(R.layout.fragment_morality_question)
public class MoralityQuestionFragment extends BaseFragment implements AdapterView.OnItemClickListener, TextWatcher {

    @ViewInject(R.id.txtCate)
    private TextView txtCate;
    @ViewInject(R.id.txtIndex)
    private TextView txtIndex;
    @ViewInject(R.id.txtAllCount)
    private TextView txtAllCount;
    @ViewInject(R.id.txtAsk)
    private TextView txtAsk;
    @ViewInject(R.id.StarBar)
    private StarBar starBar;
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.etContent)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.tvStarCount)
    private TextView tvStarCount;

    private MoralityQuestionOptionAdapter mAdapter;
    /**
     * Index of this page's entry in `MoralityQuestionActivity.mList`. It is also used as the image
     * picker's request code and to match incoming image events.
     */
    private int currentPage;
    @ViewInject(R.id.ivDel)
    private ImageView ivDel;
    /**
     * Holds the path of the attached picture, at most one, so it can be preselected when the
     * picker is reopened.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Group and child indexes of this question inside `mListSubmit`. They are copied from the page
     * entry in `initViews` and used on every answer change.
     */
    private int groupPosition = 0;
    private int childPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every page fragment registers at the same time, so each one receives every image event
        // and must filter by index in `control`.
        EventBus.getDefault().register(this);
        if (getArguments()!=null){
            currentPage = getArguments().getInt("index");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void loadData() {

    }

    public void initViews() {
        listview.setOnItemClickListener(this);
        etContent.addTextChangedListener(this);
        mSelectPath = new ArrayList<>();
        // The `mList` entry for this page must already exist when the views are built. Its stored
        // answers are used to fill the screen again.
        CustomMoralityQuestion bean = MoralityQuestionActivity.mList.get(currentPage);
        groupPosition = MoralityQuestionActivity.mList.get(currentPage).getGroupPosition();
        childPosition = MoralityQuestionActivity.mList.get(currentPage).getChildPosition();
        if (bean!=null){
            txtCate.setText(bean.getGroupName());
            txtIndex.setText(bean.getIndex()+"");
            txtAllCount.setText("/"+bean.getAllCount());
            txtAsk.setText(bean.getChildQuestionName());
            mAdapter = new MoralityQuestionOptionAdapter(getActivity(),bean.getOptionList());
            listview.setAdapter(mAdapter);

            // Stars are whole numbers. The saved count is restored when present, and the total
            // number of stars must be an integer string, or `parseInt` throws.
            starBar.setIntegerMark(true);
            if(!TextUtils.isEmpty(bean.getStatsNum())){
                starBar.setStarMark(Float.parseFloat(bean.getStatsNum()));
                tvStarCount.setText(bean.getStatsNum());
            }
            starBar.setStarCount(Integer.parseInt(bean.getAllStatsNum()));
            starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                @Override
                public void onStarChange(float mark) {
                    // The mark is truncated to an int, so 3.7 stores "3". A mark of 0 clears the
                    // count to an empty string in both shared lists rather than storing "0".
                    if ((int)mark==0){
                        tvStarCount.setText("");
                        MoralityQuestionActivity.mList.get(currentPage).setStatsNum("");
                        MoralityQuestionActivity.mListSubmit.get(groupPosition).getSubmitChild().get(childPosition).setStatsNum("");
                    }else {
                        tvStarCount.setText("" + (int) mark);
                        MoralityQuestionActivity.mList.get(currentPage).setStatsNum("" + (int) mark);
                        MoralityQuestionActivity.mListSubmit.get(groupPosition).getSubmitChild().get(childPosition).setStatsNum("" + (int) mark);
                    }
                }
            });
            // Restores a picture chosen earlier. `ivPic` is disabled while a picture is attached,
            // so a new one can only be chosen after deleting via `ivDel`.
            if (!TextUtils.isEmpty(MoralityQuestionActivity.mList.get(currentPage).getUrl())){
                ImageLoaderUtils.newInstance().loadFile(MoralityQuestionActivity.mList.get(currentPage).getUrl(), ivPic, R.drawable.img_assign_add);
                mSelectPath.add(MoralityQuestionActivity.mList.get(currentPage).getUrl());
                ivDel.setVisibility(View.VISIBLE);
                ivPic.setEnabled(false);
            }
        }
    }

    @Event(value = {R.id.ivPic, R.id.ivDel})
    private void onClick(View v) {
        // Clicks that `isFastDoubleClick` treats as too quick are ignored.
        if (!CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.ivPic:

                    intent.setClass(getActivity(), MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    // Lets the user pick a single image, optionally with the camera, with the
                    // current path preselected.
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 0);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    // Started from the host activity with `currentPage` as the request code. The
                    // activity receives the result and sends the path back through `control`.
                    getActivity().startActivityForResult(intent,currentPage);
                    break;
                case R.id.ivDel:
                    // Deleting clears the local path and this page's stored URL, shows the add
                    // placeholder again and re-enables picking.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        mSelectPath.clear();
                    }
                    MoralityQuestionActivity.mList.get(currentPage).setUrl("");
                    ImageLoaderUtils.newInstance().loadFile("", ivPic, R.drawable.img_assign_add);
                    ivDel.setVisibility(View.GONE);
                    ivPic.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row flips that option's checked state in the shared page entry. The adapter
        // reads the same option list, so it redraws from it.
        MoralityQuestionActivity.mList.get(currentPage).getOptionList().get(position).setCheck(!MoralityQuestionActivity.mList.get(currentPage).getOptionList().get(position).isCheck());

        // Joins the option labels of every checked item in list order with no separator. For
        // example, options A, B and C with A and C checked give "AC".
        StringBuffer sb = new StringBuffer();
        for (MoralityQuestionListDefault.QuestionItems qob : MoralityQuestionActivity.mList.get(currentPage).getOptionList()) {
            if (qob.isCheck()) {
                sb.append(qob.getOption());
            }
        }

        mAdapter.notifyDataSetChanged();

        // The joined answer is written to both the page entry and the matching submit entry.
        // Unchecking everything stores an empty string.
        MoralityQuestionActivity.mList.get(currentPage).setResult(sb.toString());
        MoralityQuestionActivity.mListSubmit.get(groupPosition).getSubmitChild().get(childPosition).setResult(sb.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text containing emoji is only warned about. The evaluation is then not stored and the
        // counter is not updated.
        if (ValidateUtils.containsEmoji(s.toString().trim())){
            CommonUtil.StartToast(getActivity(),getString(R.string.toast_meet_content_emoji));
        }else{
            if (MoralityQuestionActivity.mList.get(currentPage)!=null){
                MoralityQuestionActivity.mList.get(currentPage).setEvaluate(s.toString());
            }
            // The counter shows the raw length, including spaces that the emoji check trims away.
            tvWatcherNum.setText(s.length() + "");
        }
    }

    public static MoralityQuestionFragment getInstance(int index){
        MoralityQuestionFragment fragment = new MoralityQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void dataDeal(int type, JSONObject data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void control(EventMessageBean em) {
        try {
            switch (em.getFlag()) {
                case EventBusUtil.FLAG_ASSESS_QUESTION_IMG_URL:
                    // Only the page whose index matches the event takes the path. It shows the
                    // image, keeps the path for the next picker launch and locks `ivPic` until
                    // deletion.
                    if (em.getIndex() == currentPage) {
                        LogUtil.e("QuestionFragment-->url-->" + em.getMsg());
                        ImageLoaderUtils.newInstance().loadFile(em.getMsg(), ivPic, R.drawable.img_assign_add);
                        mSelectPath.add(em.getMsg());
                        ivDel.setVisibility(View.VISIBLE);
                        ivPic.setEnabled(false);
                    }
                    break;
            }

        } catch (Exception e) {
            LogUtil.e("--");
            LogUtil.e("exception:"+e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed page from receiving image events and touching its
        // released views.
        EventBus.getDefault().unregister(this);
    }
}
