/*
 * Shows a full-width, focusable popup listing the names in nameList and reports a tapped row to a
 * registered callback. The constructor builds the adapter over the given list, then
 * initPopupWindow inflates the layout and wires the list and its click handler. The caller shows
 * the window through getPopwindow and supplies the callback with setPopupWindowCallback.
 */
package com.xiao.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MenuGroupNameAdapter;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

@SuppressLint("NewApi")
public class GroupMenuPopupWindow {
    private Context context;
    private View layoutView;
    private PopupWindow popupWindow;
    
    private MyListView lvGroupName;
    private IdNameBean typeBean;
    private List<IdNameBean> nameList;
    private GroupMenuPopupWindowCallback callback;

    private MenuGroupNameAdapter mAdapter;
    
    public GroupMenuPopupWindow(Context context, List<IdNameBean> nameList) {
        this.context = context;
        this.nameList = nameList;
        mAdapter = new MenuGroupNameAdapter(context, nameList);
        // Runs after mAdapter is built, because initPopupWindow attaches that adapter to the list
        // view.
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_menu_group, null);
        popupWindow = new PopupWindow(layoutView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow外边界可点击
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set together with outside-touchable, since PopupWindow on
        // older Android releases needs a background for outside taps to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        
        lvGroupName = (MyListView) layoutView.findViewById(R.id.lvGroupName);
        
        lvGroupName.setAdapter(mAdapter);
        lvGroupName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is called without a null check, so setPopupWindowCallback must run
                // before the first tap. The name is read from the same list the adapter shows, at
                // the tapped position.
                callback.dialogCall(position, nameList.get(position).name);
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
    
    public PopupWindow getPopwindow() {
        return popupWindow;
    }
    
    /**
     * Replaces any earlier callback, so only the latest one receives taps.
     */
    public void setPopupWindowCallback(GroupMenuPopupWindowCallback windowCallback) {
        this.callback = windowCallback;
    }

    public interface GroupMenuPopupWindowCallback {
        void dialogCall(int position, String name);
    }
}
