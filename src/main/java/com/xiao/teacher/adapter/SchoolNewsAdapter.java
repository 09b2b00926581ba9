/*
 * Binds SchoolNewsModel items to message rows that show a type icon, a title, the message text and
 * an unread marker. Type "0" and type "1" each pick a different icon. Status "1" shows the
 * right-hand marker, and any other status hides it. Each item is read through getItem from
 * MyBaseAdapter rather than from the list field kept by the constructor.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SchoolNewsModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <pre>
 *     desc   : 消息界面的适配器
 * </pre>
 */
public class SchoolNewsAdapter extends MyBaseAdapter {

    private List<SchoolNewsModel> list;
    private Context context;
    public SchoolNewsAdapter(Context context, List<SchoolNewsModel> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_news_list,null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires getItem to return the SchoolNewsModel at this position.
        SchoolNewsModel item = (SchoolNewsModel) getItem(position);
        // Any other type, including null, sets no icon, so a recycled row keeps the previous
        // item's icon.
        if (item.getType()!=null && item.getType().equals("0")){
            holder.itemTypeTab.setImageResource(R.drawable.icon_news_enducation);
        }else if(item.getType()!=null && item.getType().equals("1")){
            holder.itemTypeTab.setImageResource(R.drawable.icon_news_safe);
        }

        // A null title or message also skips setText, which leaves the recycled row's old text
        // showing.
        if (item.getTitle()!=null){
            holder.itemTitle.setText(item.getTitle());
        }

        if (item.getMsg()!=null){
            holder.itemMsg.setText(item.getMsg());
        }

        /***
         * status： 1 代表未读
         */
        if (item.getStatus()!=null && item.getStatus().equals("1")){
            holder.itemTabRight.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows stay
            // aligned.
            holder.itemTabRight.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {

        @ViewInject(R.id.itemTypeTab)
        ImageView itemTypeTab;
        @ViewInject(R.id.itemTitle)
        TextView itemTitle;
        @ViewInject(R.id.itemMsg)
        TextView itemMsg;
        @ViewInject(R.id.itemTabRight)
        ImageView itemTabRight;
    }
}
