/*
 * Builds a bottom-anchored dialog where the user picks an exam scope, an exam type, a course and,
 * for the second kind of scope, a name, then opens EditForGradeActivity with those choices as
 * extras. The constructor stores the four bean lists and calls initDialog, which inflates the
 * layout, sizes the window and binds one TagFlowLayout adapter and click listener per list. Each
 * list's selection lives in its beans' own flags. The listeners also copy the picked values into
 * shared fields (resultType, type, typeId, courseId, courseName), which the confirm button
 * validates and sends. setData refills the same lists in place so the adapters already bound to
 * them redraw with new data.
 */
package com.xiao.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.EditForGradeActivity;
import com.xiao.teacher.bean.GradeCourseBean;
import com.xiao.teacher.bean.GradeScopeBean;
import com.xiao.teacher.bean.GradeTypeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ScreenTools;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogAddGrade {
    private Context context;
    private LayoutInflater mInflaterScale;
    private LayoutInflater mInflaterType;
    private LayoutInflater mInflaterType_class;
    private LayoutInflater mInflaterCourse;
    private AddGradeCallBack callback;
    private TagFlowLayout mFlowLayoutScale;
    private TagFlowLayout mFlowLayoutType;
    private TagFlowLayout mFlowLayoutType_class;
    private TagFlowLayout mFlowLayoutCourse;
    private TagAdapter mAdapterScale;
    private TagAdapter mAdapterType;
    private TagAdapter mAdapterType_class;
    private TagAdapter mAdapterCourse;
    private RelativeLayout rl_name;
    private EditText et_name;
    private TextView btnOk;
    private List<GradeScopeBean> mList;
    private List<GradeTypeBean> mListType;
    private List<GradeTypeBean> mListType_class;
    private List<GradeCourseBean> mListCourse;
    private LinearLayout ll_name;
    private ImageView iv_up_down;
    private View layoutView;
    private Dialog dialog;
    private String classId;
    /**
     * Starts at "0", so a confirm without any scope tap is sent as a grade exam and skips the
     * empty-name check.
     */
    private String resultType = "0";
    /**
     * Holds the exam type from whichever type list is visible; null until a type is tapped, and
     * set again by each scope tap.
     */
    private String type;
    private String typeId;
    private String courseId;
    private String courseName;
    private String resultName;
    /**
     * The fields end up holding the caller's list objects themselves, not copies, so the selection
     * flags set by the listeners and the clear/addAll in setData change the caller's lists too.
     */
    public DialogAddGrade(Context mContext, String classId, List<GradeScopeBean> mList,
                          List<GradeTypeBean> mListType, List<GradeTypeBean> mListType_class, List<GradeCourseBean> mListCourse) {
        this.context = mContext;
        this.classId = classId;
        this.mList = new ArrayList<>();
        this.mList = mList;
        mInflaterScale = LayoutInflater.from(mContext);

        this.mListType = new ArrayList<>();
        this.mListType = mListType;
        mInflaterType = LayoutInflater.from(mContext);

        this.mListType_class = new ArrayList<>();
        this.mListType_class = mListType_class;
        mInflaterType_class = LayoutInflater.from(mContext);

        this.mListCourse = new ArrayList<>();
        this.mListCourse = mListCourse;
        mInflaterCourse = LayoutInflater.from(mContext);

        initDialog();
    }

    /**
     * Runs once from the constructor; every findViewById below resolves against the single
     * layoutView inflated here, and getDialog returns the dialog created here.
     */
    public void initDialog() {
        //填充DIALOG布局
        layoutView = LayoutInflater.from(context).inflate(R.layout.pop_add_grade, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutView);
        //自定义DIALOG显示在底部
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height, e.g. a 1920 px tall screen gives a 960 px tall dialog, pinned to
        // the bottom by the gravity set above.
        params.height = ScreenTools.getScreenHeight(context) / 2;
        window.setAttributes(params);
        dialog.setCancelable(true);

        mFlowLayoutScale = (TagFlowLayout) layoutView.findViewById(R.id.flowLayout_text_scale);
        mFlowLayoutType = (TagFlowLayout) layoutView.findViewById(R.id.flowLayout_text_type);
        mFlowLayoutType_class = (TagFlowLayout) layoutView.findViewById(R.id.flowLayout_text_type_class);
        mFlowLayoutCourse = (TagFlowLayout) layoutView.findViewById(R.id.flowLayout_text_course);
        ll_name = (LinearLayout) layoutView.findViewById(R.id.ll_name);
        et_name = (EditText) layoutView.findViewById(R.id.et_name);
        iv_up_down = (ImageView) layoutView.findViewById(R.id.iv_up_down);
        btnOk = (TextView) layoutView.findViewById(R.id.tv_sel_bottom_ok);
        rl_name = (RelativeLayout) layoutView.findViewById(R.id.rl_name);

        // Clearing this flag lets the name EditText bring up the soft keyboard inside the dialog
        // window.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //考试范围
        mAdapterScale = new TagAdapter<GradeScopeBean>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, GradeScopeBean s) {
                // Inflated with attachToRoot false because the TagFlowLayout adds the returned
                // view itself; the parent is passed only for layout params.
                TextView tv = (TextView) mInflaterScale.inflate(R.layout.item_stu_leave_type, mFlowLayoutScale, false);
                tv.setText(s.getTestName());
                // Colors depend only on the bean flag, so after a listener changes flags and calls
                // notifyDataChanged, each tag is redrawn in its new state.
                boolean isSelect = s.isScopeSel();
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));//未选中时，字体为黑色
                } else {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));//选中后，字体为白色
                }
                return tv;
            }
        };
        mFlowLayoutScale.setAdapter(mAdapterScale);
        //考试范围选择监听
        mFlowLayoutScale.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Single selection: every scope flag is cleared, then only the tapped one is set,
                // and the adapter is told to redraw.
                resultType = mList.get(position).getScopeType();
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setScopeSel(false);
                }
                mList.get(position).setScopeSel(true);
                mAdapterScale.notifyDataChanged();
                // Reloads type and typeId from the list that is about to be shown. E.g. a school
                // type was picked, then the second scope is tapped while no class type is flagged:
                // both become null and confirm asks for a type again.
                List<GradeTypeBean> shownTypes = position == 0 ? mListType : mListType_class;
                type = null;
                typeId = null;
                // If more than one bean is flagged, the last one in list order wins.
                for (GradeTypeBean b : shownTypes) {
                    if (b.isTypeSel()) {
                        type = b.getMsg();
                        typeId = b.getId();
                    }
                }
                // Visibility follows the tapped position, not resultType: position 0 hides the
                // name row and shows the school type list; any other position shows the name row
                // and the class type list.
                if (position == 0) {//年级考试
                    ll_name.setVisibility(View.GONE);
                    mFlowLayoutType.setVisibility(View.VISIBLE);
                    mFlowLayoutType_class.setVisibility(View.GONE);
                } else {
                    ll_name.setVisibility(View.VISIBLE);
                    mFlowLayoutType.setVisibility(View.GONE);
                    mFlowLayoutType_class.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        //考试类型（学校）
        mAdapterType = new TagAdapter<GradeTypeBean>(mListType) {
            @Override
            public View getView(FlowLayout parent, int position, GradeTypeBean s) {
                TextView tv = (TextView) mInflaterType.inflate(R.layout.item_dialog_add_grade, mFlowLayoutType, false);
                tv.setText(s.getMsg());
                boolean isSelect = s.isTypeSel();
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));//未选中时，字体为黑色
                } else {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));//选中后，字体为白色
                }
                return tv;
            }
        };
        mFlowLayoutType.setAdapter(mAdapterType);
        //考试类型（学校）选择监听
        mFlowLayoutType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Both type lists write the same type and typeId fields. A scope change reloads
                // them from the selection in the type list that becomes visible.
                type = mListType.get(position).getMsg();
                typeId = mListType.get(position).getId();
                // Clears every school type flag before setting the tapped one, so at most one
                // school type is shown as selected.
                for (int i = 0; i < mListType.size(); i++) {
                    mListType.get(i).setTypeSel(false);
                }
                mListType.get(position).setTypeSel(true);
                mAdapterType.notifyDataChanged();

                return true;
            }
        });

        //考试类型（班级）
        mAdapterType_class = new TagAdapter<GradeTypeBean>(mListType_class) {
            @Override
            public View getView(FlowLayout parent, int position, GradeTypeBean s) {
                TextView tv = (TextView) mInflaterType_class.inflate(R.layout.item_dialog_add_grade, mFlowLayoutType_class, false);
                tv.setText(s.getMsg());
                boolean isSelect = s.isTypeSel();
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));//未选中时，字体为黑色
                } else {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));//选中后，字体为白色
                }
                return tv;
            }
        };
        mFlowLayoutType_class.setAdapter(mAdapterType_class);
        //考试类型（班级）选择监听
        mFlowLayoutType_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Mirrors the school type listener on the class list and writes the same shared
                // type and typeId fields.
                type = mListType_class.get(position).getMsg();
                typeId = mListType_class.get(position).getId();
                for (int i = 0; i < mListType_class.size(); i++) {
                    mListType_class.get(i).setTypeSel(false);
                }
                mListType_class.get(position).setTypeSel(true);
                mAdapterType_class.notifyDataChanged();

                return true;
            }
        });

        //考试课程
        mAdapterCourse = new TagAdapter<GradeCourseBean>(mListCourse) {
            @Override
            public View getView(FlowLayout parent, int position, GradeCourseBean s) {
                TextView tv = (TextView) mInflaterCourse.inflate(R.layout.item_stu_leave_type, mFlowLayoutCourse, false);
                tv.setText(s.getCourseName());
                boolean isSelect = s.isCourseSel();
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));//未选中时，字体为黑色
                } else {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));//选中后，字体为白色
                }
                return tv;
            }
        };
        mFlowLayoutCourse.setAdapter(mAdapterCourse);
        //考试课程选择监听
        mFlowLayoutCourse.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The course choice is kept across scope changes; only type and typeId are
                // reloaded on a scope tap.
                courseId = mListCourse.get(position).getCourseId();
                courseName = mListCourse.get(position).getCourseName();

                for (int i = 0; i < mListCourse.size(); i++) {
                    mListCourse.get(i).setCourseSel(false);
                }
                mListCourse.get(position).setCourseSel(true);
                mAdapterCourse.notifyDataChanged();

                return true;
            }
        });

        //确定按钮点击
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read only at confirm time, so text typed under one scope is still
                // sent after switching to position 0, where the row is hidden.
                resultName = et_name.getText().toString();
                Intent intent = new Intent(context, EditForGradeActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                intent.putExtra("resultName", resultName);
                intent.putExtra("resultType", resultType);//0：标记为年级考试 1:班级考试
                intent.putExtra("type", type);

                intent.putExtra("typeId", typeId);

                // Any resultType other than "0" gets the class exam label.
                if ("0".equals(resultType)){
                    intent.putExtra("resultScope","年级考试");
                } else {
                    intent.putExtra("resultScope","班级考试");
                }

                //验证输入
                if ("1".equals(resultType) && TextUtils.isEmpty(resultName)) {
                    CommonUtil.StartToast(context, "考试名称不能为空");
                } else if (TextUtils.isEmpty(courseName)) {
                    CommonUtil.StartToast(context, "考试课程不能为空");
                } else if (TextUtils.isEmpty(type)) {
                    CommonUtil.StartToast(context, "考试类型不能为空");
                } else {
                    // Dismissed before the activity starts, so the dialog does not stay over the
                    // next screen.
                    dismiss();
                    context.startActivity(intent);
                }

            }
        });
    }

    //设置考试范围及考试类型的数据
    public void setData(List<GradeScopeBean> listScope,
                        List<GradeTypeBean> listType, List<GradeTypeBean> listType_class, List<GradeCourseBean> listCourse) {
        // Refills the list objects the adapters were built with, then notifies all four adapters.
        // If an argument is the same object as the field, clear empties it first and addAll adds
        // nothing.
        mList.clear();
        mList.addAll(listScope);
        mListType.clear();
        mListType.addAll(listType);
        mListType_class.clear();
        mListType_class.addAll(listType_class);
        mListCourse.clear();
        mListCourse.addAll(listCourse);
        mAdapterScale.notifyDataChanged();
        mAdapterType.notifyDataChanged();
        mAdapterType_class.notifyDataChanged();
        mAdapterCourse.notifyDataChanged();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setPopupWindowCallback(AddGradeCallBack windowCallback) {
        callback = windowCallback;
    }

    public interface AddGradeCallBack {
        void windowCall(String text);
    }


}
