/*
 * Binds the editable self-check form. Each question row shows its numbered title, a grid of answer
 * options and a grid of photos. Option and photo taps are not handled here: each is forwarded as
 * (question index, item index) to one of the two listeners passed at construction. After an option
 * tap the option grid is redrawn from the current option data. Row views are recycled through a
 * tagged ViewHolder that xUtils fills.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SelfCheckSubmitChildBean;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelfCheckProjectAdapter extends MyBaseAdapter {

    /**
     * The same list is given to the base adapter. Each element's option list and photo list feed
     * that row's two nested grids.
     */
    private List<SelfCheckSubmitChildBean> list;
    /**
     * 标记问题选项点击事件 单选
     */
    private OnClickOptionsListener clickOptionsListener;
    /**
     * 问题照片点击事件
     */
    private OnClickSelPic selPicListener;

    public SelfCheckProjectAdapter(Context context, List<SelfCheckSubmitChildBean> list,
                                   OnClickOptionsListener clickOptionsListener, OnClickSelPic selPicListener) {
        super(context, list);
        this.list = list;
        this.clickOptionsListener = clickOptionsListener;
        this.selPicListener = selPicListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_self_check_project, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        SelfCheckSubmitChildBean bean = list.get(position);
        String qsOrder = bean.getQsOrder() + ".";
        String name = bean.getName();

        // Flag "0" marks a required question. A red asterisk is prefixed and colored over the span
        // 0 to 1, which covers only that character. Any other flag value, null included, takes the
        // plain branch.
        if ("0".equals(bean.getFlag())) {  //0必答
            String isFlag = "*";
            SpannableString spannableString = new SpannableString(isFlag + qsOrder + name);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.textView_name.setText(spannableString);

        } else {  //1非必答
            viewHolder.textView_name.setText(qsOrder + name);
        }


        // 问题选项

        final SelfCheckProjectOptionAdapter adapter = new SelfCheckProjectOptionAdapter(context, bean.getListOpt());
        viewHolder.gridView_question_option.setAdapter(adapter);
        viewHolder.gridView_question_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_son, long id) {

                if (clickOptionsListener != null) {
                    // position is the outer question index captured from getView, and position_son
                    // is the tapped option within that question.
                    clickOptionsListener.clickOptionsItem(position, position_son);
                    adapter.notifyDataSetChanged();

                }

            }
        });

        // 问题照片
        final SelectNewsPhotoAdapter adapterPic;
        // A null photo list is replaced by an empty one so the photo adapter always receives a
        // list. The empty list is not stored back on the bean.
        if (bean.getListPic() == null) {
            adapterPic = new SelectNewsPhotoAdapter(context, new ArrayList<>());
        } else {
            adapterPic = new SelectNewsPhotoAdapter(context, bean.getListPic());
        }

        viewHolder.gridView_dutyCheck.setAdapter(adapterPic);
        viewHolder.gridView_dutyCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_son, long id) {

                if (selPicListener != null) {
                    // Photo taps report the same (question, item) pair, but to the photo listener.
                    selPicListener.clickSelPicItem(position, position_son);
                    adapter.notifyDataSetChanged();

                }

            }
        });

        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.gridView_question_option)
        private MyGridView gridView_question_option;//问题选项
        @ViewInject(R.id.gridView_dutyCheck)
        private MyGridView gridView_dutyCheck;//问题照片
        @ViewInject(R.id.textView_name)
        private TextView textView_name;//问题名称

    }

    /**
     * Callback for a tap in a question's photo grid, given the question index and the photo index.
     */
    public interface OnClickSelPic {

        void clickSelPicItem(int position, int position_son);


    }


    /**
     * Callback for a tap on one of a question's options, given the question index and the option
     * index.
     */
    public interface OnClickOptionsListener {

        void clickOptionsItem(int position, int position_son);


    }


}
