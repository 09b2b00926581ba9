/*
 * Hosts two child fragments, class dynamics and school news, and switches between them with a
 * radio group using hide/show transactions. The header button switches between a publish button on
 * the first tab and a search icon on the second. The first publish tap asks the server whether
 * posting is prohibited: type "0" opens AddNewsActivity, and "1" shows the ban message. After a
 * non-empty type arrives, later taps reuse the cached answer without a new request. Clicks act
 * only while MainActivity's current tab index equals TAB_INDEX_CIRCLE.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.AddNewsActivity;
import com.xiao.teacher.activity.SchoolNewsSearchActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.HttpRequestApiImpl;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动圈
 */
@ContentView(R.layout.fragment_tab_activity_circle)
public class TabActivityCircleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Compared with MainActivity.currentTabIndex in onClick, so the header buttons respond only
     * while this tab is showing.
     */
    private static final int TAB_INDEX_CIRCLE = 3;// 活动圈Tab索引值

    @ViewInject(R.id.radiogroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radio0)
    private RadioButton radio0;
    @ViewInject(R.id.radio1)
    private RadioButton radio1;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    @ViewInject(R.id.fragment_content)
    private LinearLayout fragment_content;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    private ClassDynamicFragment classDynamicFragment;// 感知脉搏
    private SchoolNewsFragment schoolNewsFragment;// 校园快报

    private String url_prohibitSpeech = "/API/resource/prohibitSpeechV460.do";//是否禁止发动态
    /**
     * Stays true until a reply carries a non-empty type; after that, onClick uses forBidType
     * instead of asking again.
     */
    private boolean isFirst = true;
    /**
     * "0" allows publishing and "1" means banned; any other value makes a publish tap do nothing.
     */
    private String forBidType = "";
    private String prohibitTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs after the base call because it uses the views injected through
        // @ViewInject.
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    private void initViews() {
        radio0.setText(getString(R.string.title_dynamic));
        radio1.setText(getString(R.string.title_information));
        tvText.setText(getString(R.string.btn_release));
        radioGroup.setOnCheckedChangeListener(this);
        classDynamicFragment = new ClassDynamicFragment();
        schoolNewsFragment = new SchoolNewsFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Only the dynamics child is added here; school news is added the first time radio1 is
        // checked in onCheckedChanged.
        if (!classDynamicFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_content, classDynamicFragment);
        }
        if (!schoolNewsFragment.isAdded()) {
            fragmentTransaction.hide(schoolNewsFragment);
        }
        fragmentTransaction.show(classDynamicFragment);
        // commitAllowingStateLoss commits even after the activity's state has been saved,
        // accepting that the change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 禁言
     */
    private void prohibitSpeech() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // The reply comes back to onSuccess or onFailure tagged with url_prohibitSpeech.
        mApiImpl = new HttpRequestApiImpl(getActivity());
        ContentValues list = mApiImpl.prohibitSpeech(teacherInfo.getTalkId());
        netUtils.httpRequest(ct, url_prohibitSpeech, list);
    }

    @Event(value = {R.id.tvText, R.id.imgSearch, R.id.tvBack}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Ignores rapid repeat taps so a single press does not start two requests or two
        // activities.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        int index = ((MainActivity) ct).currentTabIndex;
        if (index == TAB_INDEX_CIRCLE) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tvText:
                    if (isFirst) {
                        prohibitSpeech();
                    } else {
                        // Uses the cached answer. For example, after a "1" reply, every later tap
                        // only shows the saved prohibitTime message again, without a network call.
                        if (forBidType.equals("0")) {
                            intent.setClass(ct, AddNewsActivity.class);
                            startActivity(intent);
                        } else if (forBidType.equals("1")) {
                            CommonUtil.StartToast(getActivity(),prohibitTime+"您已被禁止发布");
                        }
                    }
                    break;
                case R.id.imgSearch:
                    intent.setClass(ct, SchoolNewsSearchActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (type.equals(url_prohibitSpeech)) {
            // optString returns "" when type is missing, so isFirst stays true and the next tap
            // asks the server again.
            forBidType = data.optString("type");
            if (!TextUtils.isEmpty(forBidType)) {
                if (forBidType.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(ct, AddNewsActivity.class);
                    startActivity(intent);
                } else if (forBidType.equals("1")) {
                    prohibitTime = data.optString("prohibitTimeMsg");
                    CommonUtil.StartToast(getActivity(),prohibitTime + "您已被禁止发布");
                }
                isFirst = false;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        // Shows a toast only for this request and only when there is a message to show.
        if (url_prohibitSpeech.equals(type) && !TextUtils.isEmpty(msg)) {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void loadData() {
        // Every reference is null-checked before use. The dynamics child refreshes only when
        // MainActivity reports a red-point count above 0 and the first tab is checked.
        if (ct != null && radioGroup != null && classDynamicFragment != null && ((MainActivity) ct).getTabFourRedPointNum() > 0 && radioGroup.getCheckedRadioButtonId() == R.id.radio0) {
            classDynamicFragment.refresh();// 感知脉搏
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab change uses one transaction: hide the other child, add this one if needed, show
        // it, then swap between the publish text and the search icon.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radio0:
                fragmentTransaction.hide(schoolNewsFragment);
                if (!classDynamicFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_content, classDynamicFragment);
                }
                fragmentTransaction.show(classDynamicFragment);
                tvText.setVisibility(View.VISIBLE);
                imgSearch.setVisibility(View.GONE);
                break;
            case R.id.radio1:
                fragmentTransaction.hide(classDynamicFragment);
                if (!schoolNewsFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_content, schoolNewsFragment);
                }
                fragmentTransaction.show(schoolNewsFragment);
                tvText.setVisibility(View.GONE);
                imgSearch.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Detaches the view from its parent container before teardown, because Android refuses to
        // add a view that still has a parent to another container.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.onDestroyView();
    }
}
