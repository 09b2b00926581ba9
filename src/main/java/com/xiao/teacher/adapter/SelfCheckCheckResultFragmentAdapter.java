/*
 * Builds one row per SelfCheckSubmitChildBean for a check result list. Each row takes its result
 * text from the first option whose chooseFlag is "1", and shows linerlayout_all unless that
 * option's score is "1". If the bean has a picture list, the row gets a nested grid with its own
 * picture adapter. The title combines order number, name and bracketed result, with the result
 * part colored blue_title.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SelfCheckSubmitChildBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 检查结果适配器
 */

public class SelfCheckCheckResultFragmentAdapter extends MyBaseAdapter {
    private List<SelfCheckSubmitChildBean> list;
    /**
     * Held as a field rather than a local, so it keeps its value from one getView call to the
     * next. A row with no chosen option shows the text left by the last row that had one, and the
     * text is null before any row has one.
     */
    private String questionResult;

    public SelfCheckCheckResultFragmentAdapter(Context context, List<SelfCheckSubmitChildBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_self_check_detail, null);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry leaves the recycled view exactly as it was.
        SelfCheckSubmitChildBean item = list.get(position);
        if (item != null) {
            // Only the first option with chooseFlag "1" counts, because the loop breaks on it. If
            // no option matches, linerlayout_all keeps the visibility it had before.
            for (int i = 0; i < item.getListOpt().size(); i++) {
                if ("1".equals(item.getListOpt().get(i).getChooseFlag())) {
                    questionResult = item.getListOpt().get(i).getTxt();
                    if ("1".equals(item.getListOpt().get(i).getScore())) {
                        holder.linerlayout_all.setVisibility(View.GONE);
                    } else {
                        holder.linerlayout_all.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
            // Only null hides the grid. A non-null empty list still shows it, with an adapter that
            // has no pictures.
            if (item.getListPic() == null) {
                holder.gridView_pic.setVisibility(View.GONE);
            } else {
                holder.gridView_pic.setVisibility(View.VISIBLE);
                // A new picture adapter is created on every bind, so scrolling rebuilds each row's
                // grid.
                SelfCheckResultPicFragmentPicAdapter selfCheckPicAdapter = new SelfCheckResultPicFragmentPicAdapter(context, item.getListPic());
                holder.gridView_pic.setAdapter(selfCheckPicAdapter);
                selfCheckPicAdapter.notifyDataSetChanged();
            }
            String titleNum = item.getQsOrder() + ".";
            String result = "【" + questionResult + "】";
            String name = item.getName() + "/  ";
            // The start index is the length of titleNum + name, so the span covers exactly the
            // bracketed result. For example, "3." + "Floor/  " is 10 characters, so in "3.Floor/
            // 【Yes】" indices 10 to 15 are colored.
            int lengthTxt = (titleNum + name + result).length() - result.length();
            SpannableString string = new SpannableString(titleNum + name + result);
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_title)), lengthTxt, string.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView_name.setText(string);
        }
        return view;
    }

    private static class ViewHolder {
        @ViewInject(R.id.textView_name)
        private TextView textView_name;
        @ViewInject(R.id.gridView_pic)
        private GridView gridView_pic;
        @ViewInject(R.id.linerlayout_all)
        private LinearLayout linerlayout_all;
    }
}
