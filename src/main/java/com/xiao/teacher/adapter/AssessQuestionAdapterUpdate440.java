/*
 * Turns the read-only 440 questionnaire it extends into an answer form, reusing its groups, group
 * headers, inflater and isStarType flag. Each question row shows its options, then either a
 * five-star bar or a score field depending on the marking standard fixed in the constructor, plus
 * a remark and one picture slot. Every interaction is reported to a host listener by group and
 * child position. Ticks, marks and scores change on screen only after the host updates the
 * AssessQuestionListShowChild440 items and refreshes the list; the picture delete is the exception
 * and clears its image straight away.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AssessQuestionItems440;
import com.xiao.teacher.bean.AssessQuestionListShow440;
import com.xiao.teacher.bean.AssessQuestionListShowChild440;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.StarBar;

import java.util.List;

/**
 * 素质评价答题：按一二级标题分组，组下每题可选选项、评星（星级标准）或打分（分数标准）、写评语、加一张照片；
 * 每个操作都交给宿主处理
 */
public class AssessQuestionAdapterUpdate440 extends AssessQuestionListAdapterUpdate440 {
    /**
     * Needed to build each question's OptionAdapter.
     */
    private Context context;
    /**
     * None of the listeners are null-checked. The star listener is reached only in star mode and
     * the score listener only in score mode.
     */
    private OnClickOptionsListener440 optionsListener;
    private OnEditRemarkListener440 remarkListener;
    private OnChoosePicListener440 choosePicListener;
    private OnDeletePicListener440 deletePicListener;
    private OnStarChangedListener440 starListener;
    private OnEditScoreListener440 scoreListener;

    public AssessQuestionAdapterUpdate440(Context context, List<AssessQuestionListShow440> list,
                                          OnClickOptionsListener440 optionsListener, OnEditRemarkListener440 remarkListener,
                                          OnChoosePicListener440 choosePicListener, OnDeletePicListener440 deletePicListener,
                                          OnStarChangedListener440 starListener, OnEditScoreListener440 scoreListener,
                                          boolean isStarType) {
        super(context, list);
        this.context = context;
        this.optionsListener = optionsListener;
        this.remarkListener = remarkListener;
        this.choosePicListener = choosePicListener;
        this.deletePicListener = deletePicListener;
        this.starListener = starListener;
        this.scoreListener = scoreListener;
        // Stores the standard in the parent's isStarType, which every child bind reads, so star
        // and score rows are never mixed within one list.
        setStarType(isStarType);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // a fresh row every time, so the text watchers always report this question
        View view = inflater.inflate(R.layout.item_assess_question_440, parent, false);
        final AssessQuestionListShowChild440 child = (AssessQuestionListShowChild440) getChild(groupPosition, childPosition);
        // An empty index drops the dot, so a row reads either 3.Name or just Name.
        String index = TextUtils.isEmpty(child.getIndex()) ? "" : child.getIndex() + ".";
        ((TextView) view.findViewById(R.id.tvName)).setText(index + child.getName());
        TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvDescription.setText(child.getDescription());
        tvDescription.setVisibility(TextUtils.isEmpty(child.getDescription()) ? View.GONE : View.VISIBLE);

        ListView lvOption = (ListView) view.findViewById(R.id.lvOption);
        // Options show whenever the list is non-empty, whatever the question type; a null or empty
        // list hides the option view.
        if (child.getOptionList() != null && child.getOptionList().size() > 0) {
            lvOption.setAdapter(new OptionAdapter(context, child.getOptionList()));
            lvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    optionsListener.clickOptionsItem(groupPosition, childPosition, position);
                }
            });
        } else {
            lvOption.setVisibility(View.GONE);
        }

        StarBar starBar = (StarBar) view.findViewById(R.id.starBar);
        View llScore = view.findViewById(R.id.llScore);
        // Star mode: always five stars with integer marking switched off, and the score entry
        // hidden.
        if (isStarType) {
            llScore.setVisibility(View.GONE);
            starBar.setIntegerMark(false);
            starBar.setStarCount(5);
            // An empty stored mark leaves the bar unset, while a non-numeric one makes parseFloat
            // throw.
            if (!TextUtils.isEmpty(child.getStatsNum())) {
                starBar.setStarMark(Float.parseFloat(child.getStatsNum()));
            }
            starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                @Override
                public void onStarChange(float mark) {
                    starListener.startChanged(groupPosition, childPosition, mark);
                }
            });
        } else {
            // Score mode hides the stars and labels the full mark; a highest score of 10 reads
            // 满分10分.
            starBar.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tvHighestScore)).setText("满分" + child.getHighestScore() + "分");
            EditText etScore = (EditText) view.findViewById(R.id.etScore);
            // The stored score is set before the watcher is attached, so binding does not report
            // it as an edit.
            etScore.setText(child.getRealScore());
            etScore.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // No parsing and no check against the highest score happen here; the raw
                    // Editable goes to the host on every change, including while the field is
                    // empty.
                    scoreListener.editScore(groupPosition, childPosition, s);
                }
            });
        }

        EditText etRemark = (EditText) view.findViewById(R.id.etRemark);
        // Set before the watcher for the same reason as the score, so only real typing reaches the
        // host.
        etRemark.setText(child.getEvaluate());
        etRemark.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                remarkListener.editRemark(groupPosition, childPosition, s);
            }
        });

        final ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
        final ImageView ivDel = (ImageView) view.findViewById(R.id.ivDel);
        // With no url the slot shows the add image and the delete button is hidden.
        if (TextUtils.isEmpty(child.getUrl())) {
            ivPic.setImageResource(R.drawable.img_assign_add);
            ivDel.setVisibility(View.GONE);
        } else {
            // A picture picked on the device (isAddNew) is loaded as a file; a saved one is
            // fetched by url.
            if (child.isAddNew()) {
                ImageLoaderUtils.newInstance().loadFile(child.getUrl(), ivPic, R.drawable.img_assign_add);
            } else {
                ImageLoaderUtils.newInstance().loadImage(child.getUrl(), ivPic, R.drawable.img_assign_add);
            }
            ivDel.setVisibility(View.VISIBLE);
        }
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty slot opens the chooser, so replacing a picture takes a delete
                // first.
                if (TextUtils.isEmpty(child.getUrl())) {
                    choosePicListener.choosePic(groupPosition, childPosition);
                }
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is reset right away, but the tap check reads the child's url, so the
                // host must clear it for choosing to work again.
                deletePicListener.deletePic(groupPosition, childPosition);
                ivPic.setImageResource(R.drawable.img_assign_add);
                ivDel.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Gives beforeTextChanged and onTextChanged empty bodies, so the score and remark watchers
     * only need to supply afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /** the options of a question: tick and "A.text" */
    private static class OptionAdapter extends MyBaseAdapter {
        /**
         * Typed copy of the list passed to the raw MyBaseAdapter, read in getView.
         */
        private List<AssessQuestionItems440> options;

        OptionAdapter(Context context, List<AssessQuestionItems440> options) {
            super(context, options);
            this.options = options;
        }

        /**
         * Views are looked up on every bind, with no holder. The tick image is set in both states,
         * so a recycled row never keeps a stale tick.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_list_morality_question, parent, false);
            }
            AssessQuestionItems440 option = options.get(position);
            ((ImageView) convertView.findViewById(R.id.item_chk)).setBackgroundResource(
                    option.isCheck() ? R.drawable.icon_question_sel_yes : R.drawable.icon_question_sel_no);
            ((TextView) convertView.findViewById(R.id.item_txt)).setText(option.getOption() + "." + option.getTxt());
            return convertView;
        }
    }

    public interface OnClickOptionsListener440 {
        void clickOptionsItem(int groupPosition, int childPosition, int position);
    }

    public interface OnEditRemarkListener440 {
        void editRemark(int groupPosition, int childPosition, Editable s);
    }

    public interface OnChoosePicListener440 {
        void choosePic(int groupPosition, int childPosition);
    }

    public interface OnDeletePicListener440 {
        void deletePic(int groupPosition, int childPosition);
    }

    public interface OnStarChangedListener440 {
        void startChanged(int groupPosition, int childPosition, float mark);
    }

    /**
     * Reports each edit of the score field as raw text.
     */
    public interface OnEditScoreListener440 {
        void editScore(int groupPosition, int childPosition, Editable s);
    }
}
