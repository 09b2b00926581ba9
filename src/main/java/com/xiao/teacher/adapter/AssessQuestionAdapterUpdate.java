/*
 * Turns the read-only grouped questionnaire it extends into an answer form; the parent still
 * supplies the groups, the group headers and the inflater. Each question row can show tickable
 * options, a star bar, a remark field and one picture slot. Every interaction goes straight to a
 * host listener as group and child positions (plus the option index, mark or text). The adapter
 * itself never changes a CustomAssessQuestionUpdate item, so the host must update the item and
 * refresh the list before a tick or mark appears; the picture delete is the one action that
 * changes the row at once.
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
import com.xiao.teacher.bean.AssessQuestionListDefault;
import com.xiao.teacher.bean.CustomAssessQuestionUpdate;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.StarBar;

import java.util.List;

/**
 * 素质评价答题（早期版本）：按组分，组下每题可选选项（选项题）、评星、写评语、加一张照片；每个操作都交给宿主处理
 */
public class AssessQuestionAdapterUpdate extends AssessQuestionListAdapterUpdate {
    /**
     * Kept here because each question's OptionAdapter needs a Context.
     */
    private Context context;
    /**
     * The listeners are called without null checks, so the host has to pass a non-null one for
     * every action a row exposes.
     */
    private OnClickOptionsListener optionsListener;
    private OnEditRemarkListener remarkListener;
    private OnChoosePicListener choosePicListener;
    private OnDeletePicListener deletePicListener;
    private OnStarChangedListener starListener;

    public AssessQuestionAdapterUpdate(Context context, List<CustomAssessQuestionUpdate> list,
                                       OnClickOptionsListener optionsListener, OnEditRemarkListener remarkListener,
                                       OnChoosePicListener choosePicListener, OnDeletePicListener deletePicListener,
                                       OnStarChangedListener starListener) {
        super(context, list);
        this.context = context;
        this.optionsListener = optionsListener;
        this.remarkListener = remarkListener;
        this.choosePicListener = choosePicListener;
        this.deletePicListener = deletePicListener;
        this.starListener = starListener;
    }

    /**
     * Returns true, unlike the read-only parent, so the list treats question rows as selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // a fresh row every time, so the remark watcher always reports this question
        View view = inflater.inflate(R.layout.item_assess_question_440, parent, false);
        // The cast holds because the parent's list holds CustomAssessQuestionUpdate groups, whose
        // child lists hold CustomAssessQuestionUpdateChild items.
        final CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild child = (CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tvName)).setText(child.getIndex() + "." + child.getName());
        TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvDescription.setText(child.getDescription());
        tvDescription.setVisibility(TextUtils.isEmpty(child.getDescription()) ? View.GONE : View.VISIBLE);

        ListView lvOption = (ListView) view.findViewById(R.id.lvOption);
        // Options appear only for question type "0" with a non-null list. For any other type the
        // list is hidden, so its options can neither be seen nor tapped.
        if ("0".equals(child.getQuestionType()) && child.getOptionList() != null) {
            lvOption.setAdapter(new OptionAdapter(context, child.getOptionList()));
            lvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Sends the tapped option's index. Ticking it is left to the host, because
                    // OptionAdapter only reads isCheck.
                    optionsListener.clickOptionsItem(groupPosition, childPosition, position);
                }
            });
        } else {
            lvOption.setVisibility(View.GONE);
        }

        // The score entry is hidden in every row; this form marks by stars only.
        view.findViewById(R.id.llScore).setVisibility(View.GONE);
        StarBar starBar = (StarBar) view.findViewById(R.id.starBar);
        starBar.setIntegerMark(true);
        // Uses 5 stars when the stored total is empty; a non-numeric total makes parseInt throw.
        starBar.setStarCount(TextUtils.isEmpty(child.getAllStatsNum()) ? 5 : Integer.parseInt(child.getAllStatsNum()));
        // With an empty stored mark, the bar keeps its own starting mark instead of being set.
        if (!TextUtils.isEmpty(child.getStatsNum())) {
            starBar.setStarMark(Float.parseFloat(child.getStatsNum()));
        }
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                starListener.startChanged(groupPosition, childPosition, mark);
            }
        });

        EditText etRemark = (EditText) view.findViewById(R.id.etRemark);
        // The stored remark is set before the watcher is attached, so binding the row does not
        // send it back to the host as an edit.
        etRemark.setText(child.getEvaluate());
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every keystroke and passes the live Editable itself.
                remarkListener.editRemark(groupPosition, childPosition, s);
            }
        });

        final ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
        final ImageView ivDel = (ImageView) view.findViewById(R.id.ivDel);
        // With no url the slot shows the add image and hides the delete button.
        if (TextUtils.isEmpty(child.getUrl())) {
            ivPic.setImageResource(R.drawable.img_assign_add);
            ivDel.setVisibility(View.GONE);
        } else {
            // isAddNew marks a picture picked on the device, so it is loaded as a local file;
            // otherwise the url is fetched as a remote image.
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
                // A tap opens the chooser only while the question has no url, so a shown picture
                // has to be deleted first.
                if (TextUtils.isEmpty(child.getUrl())) {
                    choosePicListener.choosePic(groupPosition, childPosition);
                }
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add image returns immediately. The tap check, however, reads child.getUrl(),
                // so choosing works again only after the host clears that url.
                deletePicListener.deletePic(groupPosition, childPosition);
                ivPic.setImageResource(R.drawable.img_assign_add);
                ivDel.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /** the options of a question: tick and "A.text" */
    private static class OptionAdapter extends MyBaseAdapter {
        /**
         * Typed copy of the same list given to the raw MyBaseAdapter, used to read each option.
         */
        private List<AssessQuestionListDefault.AssessQuestionItems> options;

        OptionAdapter(Context context, List<AssessQuestionListDefault.AssessQuestionItems> options) {
            super(context, options);
            this.options = options;
        }

        /**
         * Looks the views up on each bind instead of using a holder. The tick is set every time,
         * so a recycled row never shows a stale state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_list_morality_question, parent, false);
            }
            AssessQuestionListDefault.AssessQuestionItems option = options.get(position);
            ((ImageView) convertView.findViewById(R.id.item_chk)).setBackgroundResource(
                    option.isCheck() ? R.drawable.icon_question_sel_yes : R.drawable.icon_question_sel_no);
            ((TextView) convertView.findViewById(R.id.item_txt)).setText(option.getOption() + "." + option.getTxt());
            return convertView;
        }
    }

    /**
     * Identifies the question by group and child position, and the option by its index in that
     * question's list.
     */
    public interface OnClickOptionsListener {
        void clickOptionsItem(int groupPosition, int childPosition, int position);
    }

    public interface OnEditRemarkListener {
        void editRemark(int groupPosition, int childPosition, Editable s);
    }

    public interface OnChoosePicListener {
        void choosePic(int groupPosition, int childPosition);
    }

    public interface OnDeletePicListener {
        void deletePic(int groupPosition, int childPosition);
    }

    /**
     * mark is the value the StarBar reports; integer marking is switched on for this bar.
     */
    public interface OnStarChangedListener {
        void startChanged(int groupPosition, int childPosition, float mark);
    }
}
