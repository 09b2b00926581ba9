/*
 * Backs the subject pop-up. Rows of item_popupwindow_text are reused when offered, and each bind
 * gets the name of the subject at its position.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleMoralEduMainTrunkListBean;

import java.util.List;

/**
 * 成长动态的科目弹窗：一行一个科目名
 */
public class MoralEduGroupSubjectPopupwindowAdapter extends MyBaseAdapter {
    /**
     * A typed reference to the list passed to the base class, so getView can call getName
     * directly.
     */
    private List<ModuleMoralEduMainTrunkListBean> mList;

    public MoralEduGroupSubjectPopupwindowAdapter(Context context, List<ModuleMoralEduMainTrunkListBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_popupwindow_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(mList.get(position).getName());
        return convertView;
    }
}
