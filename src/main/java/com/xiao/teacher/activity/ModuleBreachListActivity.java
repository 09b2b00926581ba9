/*
 * Runs the screen titled 违纪管理, a paged list of rules that can be filtered by rule type and by
 * class and pulled to reload or to load more. Startup requests the type list, whose response
 * builds the type popup and requests the class list, whose response builds the class popup and
 * reloads the list. All three requests share one response listener, and onSuccess routes each
 * response to dataDeal by comparing the request path. The filter fields gradeValue, typeIds and
 * classId, plus pageIndex, are kept on the activity and sent with every list request. Tapping a
 * row opens its detail page, and the add button opens a type chooser before the new-rule page.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleRuleHomeLeftAdapter;
import com.xiao.teacher.api.OnClickBlueCheckListener;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseBlueTvModel;
import com.xiao.teacher.bean.RuleManageHomeLeftBean;
import com.xiao.teacher.bean.RuleManageHomeType;
import com.xiao.teacher.bean.RuleManageLeftDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.view.PopupCommonChooseBlueTv;
import com.xiao.teacher.view.PopupRuleManageHomeLeftSelectType;
import com.xiao.teacher.view.loopview.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 违纪管理左边主页
 */
@ContentView(R.layout.activity_breach_home_list)
public class ModuleBreachListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.listView)
    private PullToRefreshListView mPullToRefresh; //主页列表
    @ViewInject(R.id.tv_sel)
    private TextView tv_sel;     //右边布告筛选类型
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;   //没有数据时的布局
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;  //标题
    @ViewInject(R.id.layoutBottomAdd)
    LinearLayout layoutBottomAdd;
    @ViewInject(R.id.tvAddRule)
    TextView tvAddRule;
    @ViewInject(R.id.tvChooseClass)
    private TextView tvChooseClass;

    /**
     * Same list instance the adapter was built with, so it is cleared and appended in place and
     * then the adapter is notified, never reassigned.
     */
    private List<RuleManageHomeLeftBean> mList;
    private PopupRuleManageHomeLeftSelectType popupChooseType;
    private PopupCommonChooseBlueTv popupBlueCheckClass;   //选择班级默认有全部班级选项
    private ModuleRuleHomeLeftAdapter mAdapter;

    /**
     * Page number sent with each list request, starting at 1: refresh resets it, pull-up
     * increments it before the request, and a failed list request past page 1 steps it back.
     */
    private int pageIndex;
    private boolean isFirst;

    /**
     * Index 0 is the local "所有班级" entry added in initView; server classes are only ever appended
     * after it.
     */
    private List<ChooseBlueTvModel> mListClass; //除布告列表的两个筛选之外  通过班级筛选，有全部班级选项
    private List<RuleManageHomeType> mListType;  //布告类型筛选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refresh runs at once with no filters chosen; dataDeal requests the list again after the
        // class list arrives.
        super.onCreate(savedInstanceState);
        initView();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "执行onResume---------------------------------------------");
        // getIntent returns the intent stored by onNewIntent, so a relaunch carrying refresh=true
        // reloads the list on resume.
        Boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if (isRefresh) {
            showProgressDialog();
            refresh();
        }
        Log.e("onResume", "refresh=" + true);
    }

    private void initView() {
        tvTitle.setText("违纪管理");
        isFirst = true;
        pageIndex = 1;
        mListType = new ArrayList<>();
        mListClass = new ArrayList<>();
        //班级选项中首选为全部班级
        ChooseBlueTvModel model0 = new ChooseBlueTvModel();
        model0.setName("所有班级");
        model0.setId("");
        model0.setCheck(true);
        mListClass.add(model0);

        // BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnItemClickListener(this);
        mList = new ArrayList<>();
        mAdapter = new ModuleRuleHomeLeftAdapter(this, mList);
        mPullToRefresh.setAdapter(mAdapter);

        iniObjectType();
        // Starts the chain type list, then class list, then rule list; the popups stay null until
        // their responses arrive.
        getRuleTypeListV600();
    }

    /**
     * 生成本地对象类型
     */
    private void iniObjectType() {
        mListTypeLocal = new ArrayList<>();
        mListTypeLocal.add("学生");
        mListTypeLocal.add("班级");
        mListTypeLocal.add("班级和学生");
    }

    private List<String> mListTypeLocal;
    private WheelViewDialog dialogType;

    /**
     * 获取筛选类型
     */
    private void getRuleTypeListV600() {
        // The network helpers are created lazily by whichever request method runs first, and the
        // other two reuse them.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        // The listener is set again before every request so each response reaches this activity's
        // onSuccess and onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getRuleTypeListV600();
        netUtils.httpRequest(this, url_getRuleTypeListV600, list);
    }

    /**
     * 筛选班级
     */
    private void getClassListV600() {
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }

        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getClassListV600("all");
        netUtils.httpRequest(this, url_getClass, list);
    }

    /**
     * These paths are both the request endpoints and the type keys onSuccess and onFailure compare
     * to route each response.
     */
    private String url_getClass = "/API/teacher/getClassListV600.do";
    private String url_getRuleTypeListV600 = "/API/teacher/getRuleTypeListV600.do";
    private String url_myapply = "/API/teacher/getRuleListV600.do";

    //列表参数
    private String typeIds;//布告类型接口选择的类型
    private String gradeValue;//布告参数
    private String classId;//班级id
    private String className;

    /**
     * 获取布告列表
     */
    private void getList() {
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getRuleListV600("" + pageIndex, gradeValue, typeIds, classId);
        netUtils.httpRequest(this, url_myapply, list);
    }

    /**
     * 选择对象类型后进入新增页面
     */

    private void chooseType() {
        // The dialog is built on first use and then reused, so its callback and item list are
        // fixed at creation.
        if (dialogType == null && mListTypeLocal != null && mListTypeLocal.size() > 0) {
            dialogType = new WheelViewDialog(this, mListTypeLocal);
            dialogType.setCanceledOnTouchOutside();
            dialogType.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int index) {
                    RuleManageLeftDetail item = null;
                    Intent intent = new Intent(ModuleBreachListActivity.this, AddOrEditRuleActivity.class);
                    intent.putExtra("edit", item);
                    // Maps the wheel position to objectType: picking 学生 (0) sends "2", 班级 (1)
                    // sends "1", and 班级和学生 (2) sends "3".
                    switch (index) {
                        case 0:
                            intent.putExtra("objectType", "2");
                            break;
                        case 1:
                            intent.putExtra("objectType", "1");
                            break;
                        case 2:
                            intent.putExtra("objectType", "3");
                            break;
                    }
                    // Returning from the new-rule page reaches onActivityResult with
                    // IS_NEED_REFRESH, which reloads the list.
                    startActivityForResult(intent, IS_NEED_REFRESH);
                }
            });
        }
        if (dialogType != null) {
            dialogType.showDialog();
        }
    }


    //其他事件
    @Event({R.id.layoutBottomAdd, R.id.tv_sel, R.id.tvChooseClass, R.id.tvBack})
    private void onClick(View view) {
        // Taps that land too soon after a previous tap are dropped, so a popup or the add page is
        // not opened twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sel:
                //选择布告条件类型
                if (popupChooseType == null) {
                    break;
                }
                popupChooseType.getPopWindow().showAsDropDown(tv_sel);
                ScreenTools.backgroundAlpha(this, 0.7f);
                // Highlights the filter while its popup is open; the dismiss listener then
                // restores the state from haveSelType.
                setIsSel(true);
                break;
            case R.id.layoutBottomAdd:
                //添加布告
                chooseType();
                break;
            case R.id.tvChooseClass:
                //类型班级
                if (popupBlueCheckClass == null) {
                    break;
                }
                popupBlueCheckClass.getPopwindow().showAsDropDown(tvChooseClass);
                ScreenTools.backgroundAlpha(this, 0.7f);
                setIsSelForClass(true);
                break;
            case R.id.tvBack:
                finish();
                break;
        }
    }

    /**
     * 改变筛选的按钮状态
     */
    private void setIsSel(boolean isSel) {
        if (isSel) {
            tv_sel.setTextColor(getResources().getColor(R.color.color_258df4));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_sel_yes), null, null, null);
        } else {
            tv_sel.setTextColor(getResources().getColor(R.color.color_333333));
            tv_sel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_sel_no), null, null, null);
        }
    }

    /**
     * True when the chosen grade value is not empty; it decides the button's look after the popup
     * closes.
     */
    private boolean haveSelType; //选中的筛选类型

    /**
     * 初始化通知选择类型弹窗
     */
    private void iniPopupForType() {
        popupChooseType = new PopupRuleManageHomeLeftSelectType(this);
        popupChooseType.setData(mListType);
        popupChooseType.setPopupWindowCallback(new PopupRuleManageHomeLeftSelectType.PopupCommonRuleTypeChooseCallBack() {
            @Override
            public void windowCall(String mChooseGrade, String mChooseChild) {
                gradeValue = mChooseGrade;
                typeIds = mChooseChild;
                haveSelType = !TextUtils.equals(gradeValue, "");
                setIsSel(haveSelType);
                refresh();
            }
        });
        // Restores full screen brightness after backgroundAlpha dimmed it to 0.7 when the popup
        // opened.
        popupChooseType.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(ModuleBreachListActivity.this, 1.0f);
                setIsSel(haveSelType);
            }
        });
    }

    private boolean haveSelClass; //筛选班级后的状态

    /**
     * Builds the class popup once over mListClass, so it shows the all-classes entry plus whatever
     * classes were appended before it was built.
     */
    private void iniPopupClass() {
        if (popupBlueCheckClass == null) {
            popupBlueCheckClass = new PopupCommonChooseBlueTv(this, mListClass, new OnClickBlueCheckListener() {
                @Override
                public void clickItem(int position) {
                    // The chosen class's id and name become the list filter; choosing the
                    // all-classes entry sets classId to that entry's id.
                    classId = mListClass.get(position).getId();
                    className = mListClass.get(position).getName();
                    tvChooseClass.setText(className);
                    // Only the all-classes entry leaves the button in its plain look; any real
                    // class highlights it.
                    haveSelClass = !TextUtils.equals(className, "所有班级");
                    setIsSelForClass(haveSelClass);
                    refresh();
                }

                @Override
                public void popupOnDismiss() {
                    ScreenTools.backgroundAlpha(ModuleBreachListActivity.this, 1.0f);
                    setIsSelForClass(haveSelClass);
                }
            }, "LEFT");
            popupBlueCheckClass.initData(mListClass);
        }
    }

    /**
     * 改变筛选按钮状态
     */
    private void setIsSelForClass(boolean isSel) {
        if (isSel) {
            tvChooseClass.setTextColor(getResources().getColor(R.color.color_258df4));
            tvChooseClass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_rule_arrow_dow_blue), null);
        } else {
            tvChooseClass.setTextColor(getResources().getColor(R.color.color_333333));
            tvChooseClass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_rule_arrow_dow_black), null);
        }
    }


    private final int IS_NEED_REFRESH = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any return from the new-rule page shows the progress
        // dialog and reloads.
        switch (requestCode) {
            case IS_NEED_REFRESH:
                showProgressDialog();
                refresh();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and positions are shifted down by one below, so list position 1
        // maps to mList index 0.
        if (mList == null || mList.size() == 0 || position == 0) {
            return;
        }
        if (!CommonUtil.isFastDoubleClick()) {
            position -= 1;
            Intent intent = new Intent(this, DetailForBreachActivity.class);
            intent.putExtra("ruleId", mList.get(position).getRuleId());
            intent.putExtra("isCanEdit", mList.get(position).getIsCanEdit());
            intent.putExtra("isScan", false);
            // The row is marked read locally so it redraws as read without waiting for a reload.
            if(mList.get(position).getReaded().equals("0")){
                mList.get(position).setReaded("1");
                mAdapter.notifyDataSetChanged();
            }
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The progress dialog and refresh indicator are closed on every response, whichever
        // request it answers.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" is parsed; any other code shows the server message as a toast.
        if (code.equals("1")) {
            if (type.equals(url_myapply)) {
                dataDeal(0, data);
            }
            if (type.equals(url_getRuleTypeListV600)) {
                dataDeal(1, data);
            }
            if (type.equals(url_getClass)) {
                dataDeal(2, data);
            }
        } else {
            // Undoes the pull-up increment, so the next pull-up asks for the same page again; page
            // 1 is never lowered.
            if (type.equals(url_myapply) && pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Same rollback as a non-success code, so a network failure on page 3 leaves pageIndex at
        // 2.
        if (type.equals(url_myapply) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(this, msg);
    }


    /**
     * 数据解析
     *
     * @param TYPE 数据结构
     */
    private void dataDeal(int TYPE, JSONObject data) {
        List<RuleManageHomeType> gradeTemp;
        List<ChooseBlueTvModel> classTemp;
        JSONArray jsonArray;

        switch (TYPE) {
            //解析列表
            case 0:
                jsonArray = data.optJSONArray("ruleList");
                if (mList != null) {
                    List<RuleManageHomeLeftBean> tempList = GsonTools.jsonArray2List(jsonArray, RuleManageHomeLeftBean.class);
                    // Page 1 replaces the rows and later pages append, so loading page 2 with 10
                    // rows after a 10-row page 1 leaves 20 rows.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    if (tempList != null && tempList.size() > 0)
                        mList.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                    // The empty-state layout shows only when no rows remain after parsing,
                    // including when page 1 returns nothing.
                    if (mList.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
                break;
            //解析类型
            case 1:
                jsonArray = data.optJSONArray("gradeList");
                gradeTemp = GsonTools.jsonArray2List(jsonArray, RuleManageHomeType.class);
                if (gradeTemp != null && gradeTemp.size() > 0) {
                    mListType.clear();
                    mListType.addAll(gradeTemp);
                    // The first returned type starts out checked; mListType is replaced by each
                    // type response, so this runs once per type response.
                    mListType.get(0).setCheck(true);
                }
                // The popup is built only on the first type response; later responses update
                // mListType in place.
                if (popupChooseType == null) {
                    iniPopupForType();
                }
                // The class request is chained here so class data is loaded only after the type
                // list has been handled.
                getClassListV600();
                break;
            //解析班级信息
            case 2:
                jsonArray = data.optJSONArray("list");
                classTemp = GsonTools.jsonArray2List(jsonArray, ChooseBlueTvModel.class);
                if (classTemp != null && classTemp.size() > 0) {
                    // Classes are appended behind the all-classes entry rather than replacing the
                    // list.
                    mListClass.addAll(classTemp);
                }
                if (popupBlueCheckClass == null) {
                    iniPopupClass();
                }
                // Reloads the list from page 1 once both filter sources are ready.
                refresh();
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    private void refresh() {
        // Resets to page 1 and empties the visible rows at once, so stale rows are not shown while
        // the new page loads.
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Increments before the request; the response handlers undo this if the page fails to
        // load.
        pageIndex++;
        getList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume reads the extras of the latest launch.
        setIntent(intent);
    }
}
