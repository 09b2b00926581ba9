/*
 * Binds each student warning detail entry to a list row, choosing between two left-hand layouts by
 * whether the entry carries descriptive content. getView reuses a recycled row through the
 * ViewHolder kept in the view's tag, and it inflates and injects a row only when none is passed
 * in. Both layouts share the time and teacher-name fields, which are filled for every row.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DetailForStuWarn;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForStuWarnAdapter extends MyBaseAdapter {
    private List<DetailForStuWarn.DetailList> list;
    private Context context;

    public DetailForStuWarnAdapter(Context context, List<DetailForStuWarn.DetailList> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_stu_warn_detail, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DetailForStuWarn.DetailList detailList = list.get(position);
        String contentString = detailList.getContentDesc();
        // An empty or null content description selects layout two, which shows only title and
        // result; otherwise layout one also shows the content text. Each branch sets both
        // visibilities, so a reused row never keeps the other layout showing.
        if (TextUtils.isEmpty(contentString)) {
            holder.llayoutLeftTypeTwo.setVisibility(View.VISIBLE);
            holder.llayoutLeftTypeOne.setVisibility(View.GONE);
            holder.tvWarnType2Title.setText(detailList.getTitle());
            holder.tvWarnType2Result.setText(detailList.getResult());
        } else {
            holder.llayoutLeftTypeTwo.setVisibility(View.GONE);
            holder.llayoutLeftTypeOne.setVisibility(View.VISIBLE);
            holder.tvWarnTitle.setText(detailList.getTitle());
            holder.tvWarnResult.setText(detailList.getResult());
            holder.tvWarnContent.setText(contentString);
        }
        holder.tvWarnTime.setText(detailList.getCreateDate());
        holder.tvTeacherName.setText(detailList.getCreateUser());

        return convertView;
    }

    /**
     * Fields are filled by xUtils injection from the annotated ids. The type-one views are named
     * without the Type1 part that their ids carry, so match them by id rather than by field name.
     */
    private static class ViewHolder {
        @ViewInject(R.id.llayoutLeftTypeOne)
        LinearLayout llayoutLeftTypeOne;
        @ViewInject(R.id.llayoutLeftTypeTwo)
        LinearLayout llayoutLeftTypeTwo;
        @ViewInject(R.id.tvTeacherName)
        TextView tvTeacherName;
        @ViewInject(R.id.tvWarnTime)
        TextView tvWarnTime;
        @ViewInject(R.id.tvWarnType1Title)
        TextView tvWarnTitle;
        @ViewInject(R.id.tvWarnType2Title)
        TextView tvWarnType2Title;
        @ViewInject(R.id.tvWarnType2Result)
        TextView tvWarnType2Result;
        @ViewInject(R.id.tvWarnType1Result)
        TextView tvWarnResult;
        @ViewInject(R.id.tvWarnType1Content)
        TextView tvWarnContent;
    }
}
