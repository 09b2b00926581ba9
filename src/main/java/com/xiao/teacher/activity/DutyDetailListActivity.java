/*
 * Shows duty details as swipeable tabs. One request fetches the list, and each DutyDetailBean
 * becomes a tab labelled with its dutyItem plus a page fragment that receives the bean as an
 * argument. The indicator and pager are wired only after a non-empty list arrives. With an empty
 * list or a failed request, only the title is shown.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DutyDetailBean;
import com.xiao.teacher.fragment.DutyDetailListFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 教师工作区 -- 考勤列表的details  -- 星期一，星期二 ....
 */
@ContentView(R.layout.activity_duty_detail_list)
public class DutyDetailListActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle ;

    @ViewInject(R.id.scrollIndicatorView)
    ScrollIndicatorView scrollIndicatorView;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;


    private String url_dutyDetailList = "/API/teacher/tchDutyDetailListV460.do" ;

    /**
     * Replaced wholesale by the parsed response; the adapter reads it live for its count, labels
     * and fragments.
     */
    private List<DutyDetailBean> mList ;

    private MyAdapter mAdapter ;
    /**
     * Created in setIndicator, and only when there is data.
     */
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initViews() ;

        // 获取数据
        getList() ;

    }


    private void initViews(){

        mList = new ArrayList<DutyDetailBean>() ;

        tvTitle.setText(getString(R.string.title_duty_detail));
    }



    // 获取数据
    private void getList(){

        netUtils.setResponseListener(this);

        showProgressDialog("");
        ContentValues cv = mApiImpl.dutyDetailListV330();
        netUtils.httpRequest(this, url_dutyDetailList, cv);

    }


    // 监听事件
    @Event({R.id.tvBack})
    private void onClick(View v){

        // Rapid repeat taps are ignored.
        if(!CommonUtil.isFastDoubleClick()) {

            switch (v.getId()) {

                case R.id.tvBack:

                    finish() ;

                    break ;
            }
        }

    }



    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

        closeProgressDialog();

        // Only code "1" is parsed; otherwise the server message is shown.
        if(code.equals("1")) {

            if(type.equals(url_dutyDetailList)){

                dataDeal(0, data) ;
            }

        }else{

            CommonUtil.StartToast(this, msg);
        }
    }


    /**
     * A failure closes the progress dialog and shows no message.
     */
    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {

        closeProgressDialog();
    }



    public void dataDeal(int TYPE, JSONObject data){

        switch (TYPE){

            case 0 :

                JSONArray jsonArray = data.optJSONArray("list");
                // A null or empty result leaves the pager without an adapter.
                mList = GsonTools.jsonArray2List(jsonArray, DutyDetailBean.class) ;
                if(mList != null && mList.size() > 0){

                    setIndicator() ;
                }

                break ;
        }

    }



    /********************************* 滑动栏 ***************************************/

    private void setIndicator(){

        int colorSelected = getResources().getColor(R.color.color_indicator_select);
        int colorUnSelected = getResources().getColor(R.color.color_indicator_unSelect);


        // Tab text fades between the selected and unselected colours while swiping, and a bar in
        // the selected colour marks the current tab.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(
                colorSelected, colorUnSelected));
        scrollIndicatorView.setScrollBar(new ColorBar(this,
                getResources().getColor(R.color.color_indicator_select), 4));


        // Links the tab strip to the pager, so the adapter set next drives both the tabs and the
        // pages.
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewpager);

        mAdapter = new MyAdapter(getSupportFragmentManager());

        indicatorViewPager.setAdapter(mAdapter);
    }


    /**
     * Each position is one DutyDetailBean: the tab shows its dutyItem and the page is a fragment
     * built from the bean.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {

            return mList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.indicator_vp, container, false);
            }
            TextView txt = (TextView) convertView;
            // The modulo keeps the index inside the list; for any position below the list size it
            // is the position itself.
            txt.setText(mList.get(position % mList.size()).dutyItem);

            // 根据滑动标签栏设置宽度
            int width = ScreenTools.getScreenWidth(DutyDetailListActivity.this)/4 ;

            txt.setWidth(width);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            // A new fragment is built on each call. The bean is handed over as a Serializable
            // under the key "bean".
            DutyDetailListFragment fragment = new DutyDetailListFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", mList.get(position));
            fragment.setArguments(bundle);


            return fragment;
        }

        /**
         * Existing pages are kept rather than recreated when the adapter is notified of changes.
         */
        @Override
        public int getItemPosition(Object object) {

            return PagerAdapter.POSITION_UNCHANGED;
        }
    }




}
