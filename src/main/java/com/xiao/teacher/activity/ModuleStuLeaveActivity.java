/*
 * Shows students' leave requests for one class of the teacher on two tabbed pages. onCreate
 * requests the class list; the reply makes the first class current, shows its name in the title
 * and builds a two-page pager from the public static classId and className. Tabs and pages are
 * kept in step both ways, and flgPage records which one is showing. Picking another class from the
 * title popup updates the static class fields and posts an EventBus event instead of rebuilding
 * the pager. The text button opens AddStudentLeaveActivity for the current class.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralEduMainClassPopupwindowAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.eventBean.EventBusModuleStuLeaveBean;
import com.xiao.teacher.fragment.StuLeaveAutoFragment;
import com.xiao.teacher.fragment.StuLeaveUsualFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_module_stu_leave)
public class ModuleStuLeaveActivity extends BaseActivity{

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.rl_title)
    private RelativeLayout rl_title;//标题栏

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.activity_home_edufees_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.indicator1)
    private TextView indicator1;
    @ViewInject(R.id.indicator2)
    private TextView indicator2;
    @ViewInject(R.id.radioButton1)
    private RadioButton radioButton1;
    @ViewInject(R.id.radioButton2)
    private RadioButton radioButton2;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;

    /**
     * Static and shared by every instance of this screen; the pager adapter constructor clears it
     * and refills it, so it only ever holds the pages of the most recently built adapter.
     */
    public static List<Fragment> mList = new ArrayList<Fragment>();
    private MyPagerAdapter mAdapter;
    /**
     * The adapter puts fragments returned by newInstance into the pager, built with the classId
     * and className current at that moment.
     */
    private StuLeaveUsualFragment stuLeaveUsualFragment = new StuLeaveUsualFragment();  //没有审批的学生列表fragment
    private StuLeaveAutoFragment stuLeaveAutoFragment = new StuLeaveAutoFragment();//已审批的学生列表fragment

    /**
     * This path is also the type tag that onSuccess compares against to tell which request
     * answered.
     */
    private String url_class_list = "/API/teacher/tchNewClassListV460.do";
    private List<ClassModel> mListClass;

    /**
     * Public static so it can be read outside this activity. It is set from the first class in the
     * reply and again when a class is picked in the popup, and it is read when opening
     * AddStudentLeaveActivity and when building the pages.
     */
    public static String classId;//用于编辑完、或删除代请假再 请求学生数据(有审批、无审批)
    public static String className;

    private PopupWindow popupWindowSubject;//条目选择
    private ListView myListView_class;  //班级条目
    private MoralEduMainClassPopupwindowAdapter moralEduMainClassPopupwindowAdapter;

    /**
     * Current tab, "0" for the first page and "1" for the second. It is sent with the class-change
     * event so receivers know which tab was showing. Being static, it is reset to "0" in onCreate,
     * where a new screen starts on the first page.
     */
    private static String flgPage = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flgPage = "0";
        // The text button on the right of the title bar is given its label here; its click opens
        // the add-leave screen.
        tvText.setText("代请");
        // Starts the chain onSuccess → dataDeal → setFragment, so the pager only exists after a
        // class list with at least one entry has arrived.
        getClassList();
    }

    @Event({R.id.tvTitle, R.id.tvText, R.id.tvBack})
    private void onClick(View v){
        switch (v.getId())
        {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvTitle:
                showClassWindow();
                break;
            case R.id.tvText:
                // Ignores a second tap that comes too soon after the first, so the add screen is
                // not opened twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddStudentLeaveActivity.class);
                    // Before this instance receives its class list, classId still holds whatever
                    // an earlier instance left in it, or null if none has run.
                    intent.putExtra("class_Id", classId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 请求班级列表
     */
    private void getClassList() {
        // Closed again in both onSuccess and onFailure, so the dialog never outlives the request.
        showProgressDialog();
        // Registers this activity so that the reply comes back through onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues list =mApiImpl.classlist();
        netUtils.httpRequest(this, url_class_list, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" means the server accepted the request; any other code shows the server's
        // message, and nothing is loaded.
        if (code.equals("1")) {
            if (type.equals(url_class_list)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, msg);
    }


    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // If "list" is absent or empty, no class becomes current, the title text stays as
                // it was and the pager is never built.
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    className = item.getName();
                    tvTitle.setText(className);
                    // Must come after classId and className are set, because the adapter hands
                    // both to the new pages.
                    setFragment();
                }
                break;
        }
    }

    private void setFragment() {
        // The adapter constructor clears the shared mList and adds page 0 (pending list) then page
        // 1 (approved list), which is the order the tab handlers assume.
        mAdapter=new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        //RadioGroup listener
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Every tab change first hides both indicators and greys both labels, so exactly
                // one tab ends up highlighted.
                initState();
                switch (arg1) {
                    case   R.id.radioButton1:
                        flgPage="0";
                        // Passing false jumps straight to the page without the scroll animation.
                        // The page change then fires onPageSelected, which checks the same button
                        // again; that button is already checked, so it does not fire this listener
                        // a second time.
                        viewPager.setCurrentItem(0,false);
                        indicator1.setVisibility(View.VISIBLE);
                        radioButton1.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                    case R.id.radioButton2:
                        flgPage="1";
                        viewPager.setCurrentItem(1,false);
                        indicator2.setVisibility(View.VISIBLE);
                        radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                }
            }
        });

        //ViewPager listener
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps flgPage, the checked tab, the indicator and the text colour in step when the
            // user swipes instead of tapping a tab.
            @Override
            public void onPageSelected(int arg0) {
                initState();
                switch (arg0) {
                    case 0:
                        flgPage="0";
                        // Checking the button also fires the RadioGroup listener, which asks for
                        // this same page, so both handlers end in the same state.
                        radioButton1.setChecked(true);
                        indicator1.setVisibility(View.VISIBLE);
                        radioButton1.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                    case 1:
                        flgPage="1";
                        radioButton2.setChecked(true);
                        indicator2.setVisibility(View.VISIBLE);
                        radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Puts both tabs into their unselected look: indicator hidden and label in the thin black
     * colour.
     */
    private void initState(){
        indicator1.setVisibility(View.INVISIBLE);
        indicator2.setVisibility(View.INVISIBLE);
        radioButton1.setTextColor(getResources().getColor(R.color.color_thin_black2));
        radioButton2.setTextColor(getResources().getColor(R.color.color_thin_black2));

    }

    //FragementPagerAdapter
    private class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            // Clearing first keeps a second adapter from appending two more pages after the old
            // ones; without it, getCount would report four.
            mList.clear();
            mList.add(stuLeaveUsualFragment.newInstance(classId, className));
            mList.add(StuLeaveAutoFragment.newInstance(classId, className));
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the pending page and position 1 the approved page, matching flgPage
            // "0" and "1".
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }


    /**
     * 班级选择
     */
    private void showClassWindow() {
        // The popup and its adapter are built only once. The adapter is given the mListClass list
        // that exists at that moment.
        if (popupWindowSubject == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.popupwindow_moraledu_main_class, null);
            myListView_class = (ListView) view.findViewById(R.id.listView_choose_class);
            moralEduMainClassPopupwindowAdapter = new MoralEduMainClassPopupwindowAdapter(this,mListClass);
            myListView_class.setAdapter(moralEduMainClassPopupwindowAdapter);
            // The popup spans the full width and has a fixed height of 460 pixels.
            popupWindowSubject = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, 460);
            // On older platform versions a PopupWindow needs a background drawable before outside
            // touches or Back will close it.
            popupWindowSubject.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindowSubject.setFocusable(true);
        popupWindowSubject.setOutsideTouchable(true);
        popupWindowSubject.showAsDropDown(rl_title);
        // Set again on every show, which replaces the previous listener.
        myListView_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (popupWindowSubject != null) {
                    // i indexes mListClass, the same list that backs the popup adapter.
                    tvTitle.setText(mListClass.get(i).getName());
                    classId = mListClass.get(i).getId();
                    className = mListClass.get(i).getName();

                    //  数据刷新
                    EventBus.getDefault().post(new EventBusModuleStuLeaveBean(classId,
                            className,flgPage,ModuleStuLeaveActivity.this));

                    popupWindowSubject.dismiss();

                }
            }
        });
        // Redraws the rows from mListClass each time the popup opens.
        moralEduMainClassPopupwindowAdapter.notifyDataSetChanged();
    }
}
