/*
 * Fills a list where each TchCheckRuleAllBean row shows its type text, its type count followed by
 * the 条 suffix, and an image drawn from list_color. The colours repeat in order when there are
 * more rows than colours. Views are reused through an xUtils-injected ViewHolder kept in the view
 * tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TchCheckRuleAllBean;
import com.xiao.teacher.util.CheckEmptyUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TchCheckRuleAllAdapter extends MyBaseAdapter {
    private List<TchCheckRuleAllBean> resList;
    private List<Integer> list_color;

    /**
     * list_color holds drawable resource ids that are passed to setImageResource. It must not be
     * empty, because getView takes the row index modulo its size.
     */
    public TchCheckRuleAllAdapter(Context context, List<TchCheckRuleAllBean> list,List<Integer> list_color) {
        super(context, list);

        this.context = context;
        this.resList = list;
        this.list_color=list_color;
    }

    /**
     * 在适配器提供写好的静态类优化代码
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if (view==null){
            viewHolder=new ViewHolder();
            // Inflating with the parent and attachToRoot false gives the row layout params from
            // the parent without adding the row to it here.
            view= LayoutInflater.from(context).inflate(R.layout.item_tch_rule_all_bottom,viewGroup,false);
            x.view().inject(viewHolder, view);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        //填充数据
        if (CheckEmptyUtil.isEmpty(resList.get(i).getType())){
            viewHolder.textview_spend_place.setText("");
        }else {
            viewHolder.textview_spend_place.setText(resList.get(i).getType());
        }
        // Empty values are written as "" rather than skipped, both here and for the type text
        // above. This way a recycled row never shows text left over from the item it showed
        // before.
        if (CheckEmptyUtil.isEmpty(resList.get(i).getTypeNum())){
            viewHolder.textview_spend_money.setText("");
        }else {
            viewHolder.textview_spend_money.setText(resList.get(i).getTypeNum()+"条");
        }
        // Example: with 3 colours, row 4 uses index 4 % 3 = 1, which is the second colour.
        viewHolder.imageview_spend_place.setImageResource(list_color.get(i%list_color.size()));
        return  view;
    }
    private static class ViewHolder {
        @ViewInject(R.id.textview_spend_place)
        private TextView textview_spend_place;
        @ViewInject(R.id.textview_spend_money)
        private TextView textview_spend_money;
        @ViewInject(R.id.imageview_spend_place)
        private ImageView imageview_spend_place;
    }
}
