/*
 * Visitor-management screen with two tabs, approvals (tab 0) and visitors the user added (tab 1),
 * plus a header button that opens the add-visitor screen. Both fragments are held in mFragments,
 * indexed by tab. onCheckedChanged hides the previously shown fragment and shows the selected one,
 * adding it to the container on first use. The selected tab is also kept in the public static
 * teacherTabIndex, which initViews resets to 0. The network callbacks are empty because this
 * screen sends no request.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.fragment.VisitorMyAddFragment;
import com.xiao.teacher.fragment.VisitorMyApproveFragment;
import com.xiao.teacher.util.CommonUtil;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_visitor_manage)
public class ModuleVisitorManageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    /*控件*/
    @ViewInject(R.id.tradio0)
    private RadioButton tradio0;
    @ViewInject(R.id.tradio1)
    private RadioButton tradio1;
    @ViewInject(R.id.tradiogroup)
    private RadioGroup tradiogroup;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /*Data Type*/
    public static int teacherTabIndex;
    /**
     * Index of the fragment currently shown, used to hide it on the next switch.
     */
    private int titleTabIndex;//title的选择位置
    private BaseFragment[] mFragments;//加载的fragment
    /*Fragment*/
    private VisitorMyAddFragment mVisInfoFragment;
    private VisitorMyApproveFragment mApproveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {

        teacherTabIndex = 0;
        titleTabIndex = 0;
        tvText.setText(getString(R.string.btn_visitor_add));
        tvTitle.setText(getString(R.string.title_fragment_visitor));

        tradiogroup.setOnCheckedChangeListener(this);
        mVisInfoFragment = new VisitorMyAddFragment();
        mApproveFragment = new VisitorMyApproveFragment();

        // The array order must match the buttons: index 0 is tradio0 (approvals) and index 1 is
        // tradio1 (my additions).
        mFragments = new BaseFragment[]{mApproveFragment, mVisInfoFragment};

        // Only the approvals fragment is added at start. The other fragment is added the first
        // time tradio1 is checked.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mApproveFragment).show(mApproveFragment).commit();
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Only the add button has the fast-double-click guard, so repeated taps do not
                // open several add screens.
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(ModuleVisitorManageActivity.this, AddVisitorActivity.class));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        // Only tradiogroup changes teacherTabIndex. For any other group, the transaction below
        // reruns with the current index.
        switch (rg.getId()) {
            case R.id.tradiogroup:
                switch (checkedId) {
                    case R.id.tradio0:
                        teacherTabIndex = 0;
                        break;
                    case R.id.tradio1:
                        teacherTabIndex = 1;
                        break;
                }
                break;
        }

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Switching from tab 0 to tab 1 hides the approvals fragment, adds my-additions on its
        // first use, shows it, and then stores 1 as the shown index.
        trx.hide(mFragments[titleTabIndex]);
        if (!mFragments[teacherTabIndex].isAdded()) {
            trx.add(R.id.fragment_container, mFragments[teacherTabIndex]);
        }
        trx.show(mFragments[teacherTabIndex]).commit();
        titleTabIndex = teacherTabIndex;
    }

    /**
     * No request is made from this screen, so both callbacks do nothing.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {

    }
}
