/*
 * Shows breach records in a popup, using one of three adapters chosen once by objectType: "1" by
 * class, "2" by student, or "3" by class with its students' names merged. The first two adapters
 * read lists directly; the third reads showBothList, which reGroupData rebuilds from lists.
 * setData refills lists, caps the popup height when there are many rows, and redraws the chosen
 * adapter. Any other objectType leaves the list without an adapter.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.BreachDetailClassAdapter;
import com.xiao.teacher.adapter.BreachDetailClassAndStuAdapter;
import com.xiao.teacher.adapter.BreachDetailStuAdapter;
import com.xiao.teacher.bean.BreachDetailStudentModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.widget.MyPopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示班级、学生姓名
 */
public class PopupBreachDetailList {

    private Context context;
    private MyPopUpWindow popupWindow;
    private List<BreachDetailStudentModel> lists;
    private String objectType;

    private BreachDetailClassAdapter mAdapterClass;//按班级查询的adapter
    private BreachDetailStuAdapter mAdapterStu;//按学生查询的adapter
    private BreachDetailClassAndStuAdapter mAdapterBoth;//按班级和学生查询的adapter

    /**
     * Rebuilt in place by reGroupData and never replaced after it is first created, so the adapter
     * made in initPopupWindow keeps seeing the current groups.
     */
    private List<BreachDetailStudentModel> showBothList;

    public PopupBreachDetailList(Context context, String objectType) {
        this.context = context;
        this.objectType = objectType;
        this.lists = new ArrayList<>();
        // lists must exist before initPopupWindow, because every adapter is built over it or over
        // data derived from it.
        initPopupWindow();
    }

    public void initPopupWindow() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.popwindow_breach_stu_list, null);
        popupWindow = new MyPopUpWindow(layoutView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 设置popupwindow外边界可点击
        popupWindow.setOutsideTouchable(true);
        // 程序默认的背景色，防止弹出残影、
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        // 设置popupwindow可聚焦，捕捉焦点
        popupWindow.setFocusable(true);

        ListView listViewPop = (ListView) layoutView.findViewById(R.id.listViewPop);
        switch (objectType) {
            case "1"://班级
                mAdapterClass = new BreachDetailClassAdapter(context, lists);
                listViewPop.setAdapter(mAdapterClass);
                break;
            case "2"://学生
                mAdapterStu = new BreachDetailStuAdapter(context, lists);
                listViewPop.setAdapter(mAdapterStu);
                break;
            case "3"://学生+班级
                // lists is still empty here, so this only creates the empty showBothList that the
                // adapter is bound to; setData fills it later.
                reGroupData();

                mAdapterBoth = new BreachDetailClassAndStuAdapter(context, showBothList);
                listViewPop.setAdapter(mAdapterBoth);
                break;
            default:
                break;
        }
    }

    /**
     * 按班级分组
     */
    private void reGroupData() {
        if (showBothList == null) {
            showBothList = new ArrayList<>();
        }
        showBothList.clear();

        List<String> filter = new ArrayList<>();
        BreachDetailStudentModel model;

        // For each row, every row sharing its class id adds its non-empty name, joined with "、",
        // and the trailing separator is then cut. Only the first row seen for each non-empty class
        // id adds an entry, and rows without a class id are dropped. Example: (A, Li), (B, Wang),
        // (A, Zhang) give two entries, A with "Li、Zhang" and B with "Wang". The nested loop makes
        // the work grow with the square of the row count.
        for (int i = 0; i < lists.size(); i++) {
            StringBuilder stuNameBuilder = new StringBuilder();
            for (int j = 0; j < lists.size(); j++) {
                if (TextUtils.equals(lists.get(i).getClassId(), lists.get(j).getClassId())) {
                    if (!TextUtils.isEmpty(lists.get(j).getName())) {
                        stuNameBuilder.append(lists.get(j).getName()).append("、");
                    }
                }
            }

            String needShowStuNames;
            if (stuNameBuilder.toString().endsWith("、")) {
                needShowStuNames = stuNameBuilder.toString().substring(0, stuNameBuilder.toString().length() - 1);
            } else {
                needShowStuNames = stuNameBuilder.toString();
            }

            if (!TextUtils.isEmpty(lists.get(i).getClassId())) {
                if (!filter.contains(lists.get(i).getClassId())) {
                    filter.add(lists.get(i).getClassId());
                    // The merged names go in the second constructor argument and the class name in
                    // the fourth; the other two are left empty.
                    model = new BreachDetailStudentModel("", needShowStuNames, "", lists.get(i).getClassName());
                    showBothList.add(model);
                }
            }
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public MyPopUpWindow getPopwindow() {
        return popupWindow;
    }

    public void setData(List<BreachDetailStudentModel> list) {
        this.lists.clear();
        this.lists.addAll(list);

        //控制popu显示高度，条目较多时限制高度
        if (this.lists.size() <= 4) {
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setHeight(CommonUtil.dip2px(context, 150));
        }

        switch (objectType) {
            case "1"://班级
                mAdapterClass.notifyDataSetChanged();
                break;
            case "2"://学生
                mAdapterStu.notifyDataSetChanged();
                break;
            case "3"://学生+班级

                // The grouped list is derived data, so it must be rebuilt from the new lists
                // before the adapter is told to redraw.
                reGroupData();

                mAdapterBoth.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
