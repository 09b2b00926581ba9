/*
 * Shows a popup of selectable tags in a flow layout. When the confirm button is pressed, it closes
 * and hands the list, with its isCheck flags, to a callback. Tag taps flip isCheck on the bean
 * itself and redraw all tags, so the selection state lives in the beans rather than in the layout.
 * setData replaces the beans shown, and setTitle sets the heading text.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.widget.MyPopUpWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PopupBreachFilter {

    private Context context;
    private MyPopUpWindow popupWindow;
    private View layoutView;
    private TextView tvTitleOne;

    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    private TagAdapter mAdapter;
    private List<IdNameBean> mList;

    private ImageView btnOk;
    private FilterBreachTypeBuildCallback callback;


    public PopupBreachFilter(Context context) {
        this.context = context;
        // Created before initPopupWindow, because the tag adapter wraps this list.
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(context).inflate(R.layout.popwindow_filter_breach_list, null);
        popupWindow = new MyPopUpWindow(layoutView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 设置popupwindow外边界可点击
        popupWindow.setOutsideTouchable(true);
        // 程序默认的背景色，防止弹出残影
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupwindow可聚焦，捕捉焦点
        popupWindow.setFocusable(true);

        tvTitleOne = (TextView) layoutView.findViewById(R.id.tvTitleOne);
        mFlowLayout = (TagFlowLayout) layoutView.findViewById(R.id.id_flowlayout);
        btnOk = (ImageView) layoutView.findViewById(R.id.btn_sure);

        // Each tag view is inflated fresh and styled from the bean's isCheck. Selected tags get
        // the selected background and text colour; the others get the unselected pair.
        mAdapter = new TagAdapter<IdNameBean>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, IdNameBean idNameBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_breach_filter_type, mFlowLayout, false);
                tv.setText(idNameBean.name);
                boolean isSelect = idNameBean.isCheck;
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_eva_rank_item_not_selected);
                    tv.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_not_select));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_eva_rank_item);
                    tv.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_select));
                }
                return tv;
            }
        };

        mFlowLayout.setAdapter(mAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The toggle also changes the bean objects the caller passed to setData, because
                // setData copies references only.
                if (mList.get(position).isCheck) {
                    mList.get(position).isCheck = false;
                } else {
                    mList.get(position).isCheck = true;
                }

                // Redraws every tag so the tapped one picks up its new style from getView.
                mAdapter.notifyDataChanged();
                return true;
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the callback runs. The callback receives mList itself,
                // so a later setData clears and refills the same list the callback was given.
                dismiss();
                if (callback != null) {
                    callback.windowCall(mList);
                }
            }
        });
    }

    public void setTitle(String titleOne) {
        tvTitleOne.setText(titleOne);
    }

    /**
     * Any isCheck values already set on the incoming beans decide which tags start out selected.
     */
    public void setData(List<IdNameBean> typeList) {
        mList.clear();
        mList.addAll(typeList);
        mAdapter.notifyDataChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public MyPopUpWindow getPopWindow() {
        return popupWindow;
    }

    public void setPopupWindowCallback(FilterBreachTypeBuildCallback windowCallback) {
        this.callback = windowCallback;
    }

    public interface FilterBreachTypeBuildCallback {
        void windowCall(List<IdNameBean> list);
    }
}
