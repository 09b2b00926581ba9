/*
 * Lets the user pick dishes for one meal slot, as single dishes or as set meals, and returns the
 * picks to the calling screen. onCreate reads the slot from the intent, requests the menu types
 * for that day, time and menu, and parses them into mList, where flag "0" marks a single-dish type
 * and "1" a set meal. Both on-screen lists are views onto mList: single mode merges every flag-0
 * type into currentList, while set-meal mode shows one set meal's dishes and keeps its index in
 * groupPosition. Check marks and set-meal prices live in mList, so each switch of view first saves
 * the typed price, and submit walks mList to build the result.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.CurrentDishListAdapter;
import com.xiao.teacher.adapter.MenuGroupListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ContentList;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.bean.ManagerMenuContent;
import com.xiao.teacher.bean.MyMenuContent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置菜单---菜单内容设置页面
 */

@ContentView(R.layout.activity_set_menu_content)
public class SetMenuContentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.radioGroupMenu)
    private RadioGroup radioGroupMenu;
    @ViewInject(R.id.rbSingle)
    private RadioButton rbSingle;
    @ViewInject(R.id.rbGroup)
    private RadioButton rbGroup;
    @ViewInject(R.id.tvDate)
    private TextView tvDate;
    @ViewInject(R.id.etGroupPrice)
    private EditText etGroupPrice;
    @ViewInject(R.id.lLayoutGroupName)
    private LinearLayout lLayoutGroupName;
    @ViewInject(R.id.lLayoutMenuPrice)
    private LinearLayout lLayoutMenuPrice;

    @ViewInject(R.id.lvMenuContent)
    private ListView mListView;
    @ViewInject(R.id.lvMenuType)
    private ListView mGroupListView;

    /**
     * Built over currentList, which is cleared and refilled in place rather than reassigned before
     * each notifyDataSetChanged.
     */
    private CurrentDishListAdapter mAdapter;  // 单品菜单列表
    private MenuGroupListAdapter mGroupAdapter;  // 套餐菜单名称列表
    /**
     * One entry per flag-"1" menu type, in mList order; filled by getGroupName and shown in
     * lvMenuType.
     */
    private List<IdNameBean> groupNameList;  // 套餐名称列表
    private List<ManagerMenuContent> mList;  // 菜单类型列表
    /**
     * In set-meal mode its order matches mList.get(groupPosition).getDishList(), which onItemClick
     * relies on to map a row back by position.
     */
    private List<ManagerMenuContent.DishList> currentList;  // 当前显示的菜单
    /**
     * dayId and timeId come from contentBean and menuId from the intent; groupId is the id of the
     * set meal shown; singleId is the id of the last flag-"0" type seen by getGroupName.
     */
    private String dayId, timeId, menuId, groupId, singleId;
    /**
     * Index into groupNameList of the selected set meal; kept while in single mode, so returning
     * to set-meal mode reopens the same one.
     */
    private int groupNamePosition;
    /**
     * True while the single-dish view is shown; decides whether a row click maps back through
     * typePosition/childPosition or by plain position.
     */
    private boolean isSingle;
    private MyMenuContent contentBean;
    /**
     * From the "isAdd" extra, default true; when false, earlier picks from contentBean are
     * restored after the list loads.
     */
    private boolean isAdd;

    /**
     * Index into mList of the set meal last shown; its price is the one read into and saved from
     * etGroupPrice.
     */
    private int groupPosition = 0;  // 保存套餐下标

    private String url_list = "/API/teacher/tchManagerEditMenuContnetV460.do";
    /**
     * Rebuilt on submit by getMyChoose and returned under "myChooseResult".
     */
    private List<ContentList> myChooseList;  // 返回给我的菜单列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first, since setDate inside it sets dayId, timeId and menuId before
        // getMenuList sends them.
        initViews();
        getMenuList();
    }

    private void initViews() {
        // These empty defaults are overwritten by setDate below.
        dayId = "";
        timeId = "";
        menuId = "";
        groupId = "";
        isSingle = true;
        groupNamePosition = 0;
        tvText.setText(getString(R.string.btn_grade_submit));
        tvTitle.setText(getString(R.string.title_set_menu));
        setDate();
        radioGroupMenu.setOnCheckedChangeListener(this);

        // The price row stays hidden until a set meal is shown.
        lLayoutMenuPrice.setVisibility(View.GONE);  // 隐藏套餐价格设置

        mListView.setOnItemClickListener(this);
        mGroupListView.setOnItemClickListener(this);

        groupNameList = new ArrayList<>();
        mList = new ArrayList<>();
        currentList = new ArrayList<>();
        myChooseList = new ArrayList<>();
        // Adapters are built before any data arrives, over the empty lists that dataDeal later
        // fills in place.
        mAdapter = new CurrentDishListAdapter(this, currentList);
        mListView.setAdapter(mAdapter);
        mGroupAdapter = new MenuGroupListAdapter(this, groupNameList);
        mGroupListView.setAdapter(mGroupAdapter);

        etGroupPrice.addTextChangedListener(new MyWatcher(-1, 2));

    }

    private void getMenuList() {
        // Registers this activity so the reply arrives in onSuccess or onFailure, both of which
        // close the progress dialog.
        netUtils.setResponseListener(this);

        showProgressDialog();
        ContentValues cv = mApiImpl.getMenuManagerList(dayId, timeId, menuId);
        netUtils.httpRequest(this, url_list, cv);
    }

    private void setDate() {
        // Requires the intent to carry a contentBean extra; its getters are called directly.
        contentBean = (MyMenuContent) getIntent().getSerializableExtra("contentBean");
        menuId = getIntent().getStringExtra("menuId");
        dayId = contentBean.getDayId();
        timeId = contentBean.getTimeId();
        tvDate.setText(contentBean.getDayDate() + " " + contentBean.getWeekName() + " " + contentBean.getName());
        isAdd = getIntent().getBooleanExtra("isAdd", true);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    // Before leaving set-meal mode the typed price is stored on the shown set
                    // meal; a blank price is refused only when some of its dishes are checked.
                    // Example: two dishes checked and the field blank shows a toast and stays on
                    // the page; nothing checked and blank stores "" and continues.
                    if (!isSingle) {  // 当前是套餐,保存价格
                        String grouPrice = etGroupPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(grouPrice)) {
                            if (haveChecked()) {
                                CommonUtil.StartToast(this, "您还没有为" + groupNameList.get(groupNamePosition).name + "设置价格哦");
                                return;
                            }
                        }
                        mList.get(groupPosition).setPrice(grouPrice);
                    }
                    // getMyChoose reads check marks and prices only from mList, which is why the
                    // price was stored there first.
                    getMyChoose();
                    // 返回我选的菜单
                    if (myChooseList.size() > 0) {
                        LogUtil.e(myChooseList.toString());
                        Intent intent = new Intent();
                        intent.putExtra("myChooseResult", (Serializable) myChooseList);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void getMyChoose() {
        // Starts from a new list and skips every menu type with no checked dish.
        myChooseList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (getCurrentHaveCheck(mList.get(i).getDishList())) {
                // A set meal becomes one entry with its own price and an ids string in which each
                // checked dish id is followed by a comma, e.g. dishes 12 and 15 give "12,15,".
                if (mList.get(i).getFlag().equals("1")) {  // 当前为套餐
                    ContentList item = new ContentList();
                    item.setMenuTypeId(mList.get(i).getId());
                    StringBuilder sBuilder = new StringBuilder();
                    item.setPrice(mList.get(i).getPrice());
                    item.setName(mList.get(i).getName());
                    item.setFlag("1");

                    for (int j = 0; j < mList.get(i).getDishList().size(); j++) {
                        if (mList.get(i).getDishList().get(j).isCheck()) {
                            sBuilder.append(mList.get(i).getDishList().get(j).getId() + ",");
                        }
                    }
                    item.setIds(sBuilder.toString());
                    myChooseList.add(item);
                } else if (mList.get(i).getFlag().equals("0")) {  // 当前为单品
                    for (int j = 0; j < mList.get(i).getDishList().size(); j++) {
                        ManagerMenuContent.DishList dishList = mList.get(i).getDishList().get(j);
                        if (dishList.isCheck()) {
                            ContentList item = new ContentList();
                            item.setFlag("0");
                            item.setMenuTypeId(mList.get(i).getId());
                            item.setName(dishList.getName());
                            item.setId(dishList.getId());
                            item.setPrice(dishList.getPrice());

                            myChooseList.add(item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        switch (rg.getId()) {
            case R.id.radioGroupMenu:
                switch (checkedId) {
                    case R.id.rbSingle:
                        // Saves the typed price before leaving set-meal mode; unlike submit and
                        // set-meal clicks, this path does not refuse a blank price.
                        if (!isSingle) {  // 当前是套餐,保存价格
                            mList.get(groupPosition).setPrice(etGroupPrice.getText().toString().trim());
                        }
                        isSingle = true;
                        // In single mode the id argument is not used; every flag-"0" type is
                        // merged.
                        refreshCurrentDishList(isSingle, singleId);
                        lLayoutGroupName.setVisibility(View.GONE);
                        lLayoutMenuPrice.setVisibility(View.GONE);
                        LogUtil.e("当前单品的menuTypeId是-->" + singleId);
                        break;
                    case R.id.rbGroup:
                        // With no set meals the handler returns early, leaving isSingle and the
                        // shown list unchanged.
                        if (groupNameList.isEmpty()) {
                            break;
                        }
                        isSingle = false;
                        lLayoutGroupName.setVisibility(View.VISIBLE);

                        // Reopens the set meal chosen last time, index 0 on first entry.
                        setGroupNameCheck(groupNamePosition);
                        groupId = groupNameList.get(groupNamePosition).id;
                        refreshCurrentDishList(isSingle, groupId);
                        lLayoutMenuPrice.setVisibility(View.VISIBLE);
                        // Must follow refreshCurrentDishList, which sets the groupPosition that
                        // setGroupPrice reads.
                        setGroupPrice();
                        break;
                }
                break;

        }
    }

    private void refreshCurrentDishList(Boolean isSingle, String Id) {
        currentList.clear();
        int i;
        if (!isSingle) {  // 套餐被选中,刷新价格下方列表
            for (i = 0; i < mList.size(); i++) {
                // Finds the set meal by id and records its index; if no id matches, the list stays
                // empty and groupPosition keeps its old value.
                if (Id.equals(mList.get(i).getId())) {
                    currentList.addAll(mList.get(i).getDishList());
                    groupPosition = i;
                    break;
                }
            }
        } else {
            for (i = 0; i < mList.size(); i++) {
                if ("0".equals(mList.get(i).getFlag())) {
                    currentList.addAll(mList.get(i).getDishList());
                    // Each dish stores its type index and its index within that type, so a click
                    // on the merged list can be written back to mList. Example: the third dish of
                    // mList entry 2 gets typePosition 2 and childPosition 2.
                    for (int j = 0; j < mList.get(i).getDishList().size(); j++) {
                        mList.get(i).getDishList().get(j).setTypePosition(i);
                        mList.get(i).getDishList().get(j).setChildPosition(j);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" marks success; any other code shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_list)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:  // 获取菜单列表
                JSONArray menuTypeList = data.optJSONArray("menuTypeList");
                // The parsed list replaces the old contents in place.
                if (mList != null) {
                    mList.clear();
                    mList.addAll(GsonTools.jsonArray2List(menuTypeList, ManagerMenuContent.class));
                }
                // Set-meal names and singleId are taken from the new mList, and earlier picks are
                // restored into it before the first list is shown.
                getGroupName();  // 获取套餐名称列表
                if (!isAdd) {  // 不是添加，填充我选择的数据
                    setMyChoose();
                }

                if (groupNameList != null && groupNameList.size() > 0) {
                    mGroupAdapter.notifyDataSetChanged();
                }

                // Checking rbSingle calls onCheckedChanged when it changes the group's selection,
                // which builds the single-dish list.
                rbSingle.setChecked(true);  //默认为单品
                break;
        }
    }

    /**
     * 填充之前选好的菜单
     */
    private void setMyChoose() {
        // Earlier picks have the shape getMyChoose produces: flag "0" entries carry one dish id,
        // flag "1" entries a comma-joined ids string and a price.
        List<ContentList> myChoose = contentBean.getContentList();
        LogUtil.e("setMyChoose-->" + myChoose.toString());
        // 根据数据更新mList的选中状态
        for (int i = 0; i < myChoose.size(); i++) {
            // Picks whose menu type id is not in mList are ignored, as are dish ids not found in
            // that type.
            String menuTypeId = myChoose.get(i).getMenuTypeId();  // 菜单列表的id
            for (int j = 0; j < mList.size(); j++) {
                if (menuTypeId.equals(mList.get(j).getId())) {  // id相等,更新
                    if (myChoose.get(i).getFlag().equals("0")) {  // 当前单品
                        for (int j2 = 0; j2 < mList.get(j).getDishList().size(); j2++) {
                            if (myChoose.get(i).getId().equals(mList.get(j).getDishList().get(j2).getId())) {
                                LogUtil.e("setMyChoose-->myChooseList单品:id-->" + myChoose.get(i).getId());
                                mList.get(j).getDishList().get(j2).setCheck(true);
                            }
                        }
                    } else if (myChoose.get(i).getFlag().equals("1")) {  // 当前套餐
                        LogUtil.e("setMyChoose-->myChooseList套餐:ids-->" + myChoose.get(i).getIds());
                        String groupPrice = myChoose.get(i).getPrice();  // 获取该套餐对应的价格
                        if (mList.get(j).getId().equals(myChoose.get(i).getMenuTypeId())) {
                            mList.get(j).setPrice(groupPrice);
                        }
                        // split drops the trailing empty piece, so "12,15," yields "12" and "15".
                        String[] ids = myChoose.get(i).getIds().split(",");
                        for (int k = 0; k < ids.length; k++) {
                            for (int k2 = 0; k2 < mList.get(j).getDishList().size(); k2++) {
                                if (ids[k].equals(mList.get(j).getDishList().get(k2).getId())) {
                                    mList.get(j).getDishList().get(k2).setCheck(true);
                                }
                            }
                        }

                    }
                }
            }
        }

    }

    private void getGroupName() {
        // Each flag-"1" type adds a name entry without clearing groupNameList first; for flag "0"
        // only the last such type's id stays in singleId.
        for (int i = 0; i < mList.size(); i++) {
            String flag = mList.get(i).getFlag();
            if (flag.equals("1")) {
                IdNameBean grouNameBean = new IdNameBean();
                grouNameBean.id = mList.get(i).getId();
                grouNameBean.name = mList.get(i).getName();
                groupNameList.add(grouNameBean);
            } else if (flag.equals("0")) {
                singleId = mList.get(i).getId();
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        closeProgressDialog();
        // Shows the failure message after closing the dialog.
        CommonUtil.StartToast(this, msg);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lvMenuType) {  // 套餐列表点击
            // Clicking a set-meal name first saves the shown set meal's price, with the same
            // blank-price check as submit, then shows the clicked one.
            if (!isSingle) {  // 当前是套餐,保存价格
                String grouPrice = etGroupPrice.getText().toString().trim();
                if (TextUtils.isEmpty(grouPrice)) {
                    if (haveChecked()) {
                        CommonUtil.StartToast(this, "您还没有为" + groupNameList.get(groupNamePosition).name + "设置价格哦");
                        return;
                    }
                }
                mList.get(groupPosition).setPrice(grouPrice);
            }
            // Updated only after the check, so the toast above names the set meal being left.
            groupNamePosition = position;

            setGroupNameCheck(position);
            groupId = groupNameList.get(position).id;
            LogUtil.e("当前套餐：" + groupNameList.get(groupNamePosition).name + "的id是-->" + groupId);
            refreshCurrentDishList(false, groupId);
            lLayoutMenuPrice.setVisibility(View.VISIBLE);
            setGroupPrice();
        } else if (parent.getId() == R.id.lvMenuContent) {  // 菜品列表点击
            // Toggles the tapped dish, then writes the same state into mList, which getMyChoose
            // reads.
            boolean check = false;
            if (currentList.get(position).isCheck()) {
                check = false;
                currentList.get(position).setCheck(check);
            } else {
                check = true;
                currentList.get(position).setCheck(check);
            }
            mAdapter.notifyDataSetChanged();
            if (isSingle) {  // 点击单品
                // Merged rows map back through the positions stored by refreshCurrentDishList.
                int typePosition = currentList.get(position).getTypePosition();
                int childPostion = currentList.get(position).getChildPosition();
                mList.get(typePosition).getDishList().get(childPostion).setCheck(check);
            } else { // 点击套餐
                // In set-meal mode currentList holds that set meal's dishes in the same order, so
                // position indexes it directly.
                mList.get(groupPosition).getDishList().get(position).setCheck(check);
            }
        }
    }

    /**
     * Looks only at the dishes on screen, i.e. the shown set meal when called in set-meal mode.
     */
    private boolean haveChecked() {
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置套餐的价格
     */
    private void setGroupPrice() {
        // A blank or null price clears the field; otherwise the cursor is placed after the text.
        String grouPrice = mList.get(groupPosition).getPrice();
        if (TextUtils.isEmpty(grouPrice)) {
            etGroupPrice.setText("");
            return;
        }
        etGroupPrice.setText(grouPrice);
        etGroupPrice.setSelection(grouPrice.length());
    }

    /**
     * 设置套餐名称上方的选中状态
     *
     * @param i groupItemPosition
     */
    private void setGroupNameCheck(int i) {
        // Exactly one name ends up marked; i must lie within groupNameList. rbGroup is also
        // relabelled with that set meal's name.
        for (int j = 0; j < groupNameList.size(); j++) {
            groupNameList.get(j).isCheck = false;
        }
        groupNameList.get(i).isCheck = true;
        mGroupAdapter.notifyDataSetChanged();
        rbGroup.setText(groupNameList.get(i).name);
    }

    /**
     * 获取当前菜单有没有选中项
     */
    private boolean getCurrentHaveCheck(List<ManagerMenuContent.DishList> currentList) {
        // The parameter shadows the field; only the list passed in is checked.
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }
}
