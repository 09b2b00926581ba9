/*
 * Lists growth subjects with their name, energy earned and percentage, one
 * ModuleMoralEduMainTrunkListBean per row. The adapter keeps a typed reference to the same list it
 * passes to MyBaseAdapter, so items are read without casts.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleMoralEduMainTrunkListBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 德育首页的成长科目：名称、获得的能量、占比
 */
public class ModuleMoralEduMainAdapter extends MyBaseAdapter {
    private List<ModuleMoralEduMainTrunkListBean> mList;

    public ModuleMoralEduMainAdapter(Context context, List<ModuleMoralEduMainTrunkListBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no holder, so each bind looks up the three views again, while the row itself is
        // reused when the list passes one in. All text is written through CommonUtil.setTvContent.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_moraledu_main_trunk, parent, false);
        }
        ModuleMoralEduMainTrunkListBean item = mList.get(position);
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvEnergy), item.getTrunkEnergy());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvPercent), item.getPecent());
        return convertView;
    }
}
