/*
 * Shows a full-width popup list of visit type options, using the same layout as the visit time
 * chooser. A tap passes the position to the listener, leaves only that item flagged as selected,
 * and closes the popup. setData refills the list the adapter was built over and then redraws it.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseContactTypeAdapter;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.widget.MyPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class PopupChooseFamilyVisitType {

    private Context context;
    private MyPopUpWindow popupWindow;
    private ChooseFamilyVisitTypeItemClickListener listener;

    private List<IdMsgModel> lists;
    private ChooseContactTypeAdapter typeAdapter;

    public PopupChooseFamilyVisitType(Context context, ChooseFamilyVisitTypeItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Created before initPopupWindow, because the adapter is constructed over this list.
        this.lists = new ArrayList<>();
        initPopupWindow();
    }

    public void initPopupWindow() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.popwindow_choose_contact_type, null);
        popupWindow = new MyPopUpWindow(layoutView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow外边界可点击
        popupWindow.setOutsideTouchable(true);
        // 程序默认的背景色，防止弹出残影、
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        // 设置popupwindow可聚焦，捕捉焦点
        popupWindow.setFocusable(true);

        ListView listViewPop = (ListView) layoutView.findViewById(R.id.listViewPop);
        typeAdapter = new ChooseContactTypeAdapter(context, lists);
        listViewPop.setAdapter(typeAdapter);
        listViewPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every step here depends on a listener; without one, taps change nothing and the
                // popup stays open. The listener runs before refreshUI, while the old isSel flags
                // are still in place.
                if (listener != null) {
                    listener.clickType(position);

                    refreshUI(position);

                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 刷新UI 更新选中状态
     */
    private void refreshUI(int pos) {
        // Resets every item to "0" and then sets pos to "1", so exactly one item ends up selected.
        // Example: with three items and a tap at 1, the flags become "0", "1", "0".
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setIsSel("0");
        }

        lists.get(pos).setIsSel("1");

        typeAdapter.notifyDataSetChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public MyPopUpWindow getPopwindow() {
        return popupWindow;
    }

    /**
     * The selected state shown after this call comes from the isSel values already in the incoming
     * items.
     */
    public void setData(List<IdMsgModel> list) {
        this.lists.clear();
        this.lists.addAll(list);
        typeAdapter.notifyDataSetChanged();
    }

    //家访方式
    public interface ChooseFamilyVisitTypeItemClickListener {
        void clickType(int position);
    }

}
