/*
 * Shows a teacher's chosen "my apps" modules in a draggable grid above three category grids (work,
 * management, other) filled from the server. The saved selection is kept in a per-teacher
 * ModuleDB, and red-point counts are fetched separately and applied to every list. In manage mode
 * the user can reorder my apps by dragging, remove them, or add them from a category grid. Leaving
 * manage mode saves the list, while backing out of it reloads the saved selection. The module
 * request must succeed before adapters exist and before the manage button is enabled.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AllModuleAdapter;
import com.xiao.teacher.adapter.MyAppModuleAdapter;
import com.xiao.teacher.badger.BadgeUtil;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ModuleEntity;
import com.xiao.teacher.bean.ModuleServiceEntity;
import com.xiao.teacher.bean.NewRedPointModel;
import com.xiao.teacher.db.ModuleDB;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.module.ModuleUtil;
import com.xiao.teacher.view.CustomScrollView;
import com.xiao.teacher.view.DragGridView;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_all_app)
public class ModuleAllAppActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        MyAppModuleAdapter.OnClickMyAppInterface, AllModuleAdapter.OnClickAllAppInterface {

    @ViewInject(R.id.dragGridView)
    private DragGridView dragGridView;
    @ViewInject(R.id.tGridView)
    private MyGridView tWorkGridView;
    @ViewInject(R.id.tManageGridView)
    private MyGridView tManageGridView;
    @ViewInject(R.id.otherGridView)
    private MyGridView otherGridView;
    @ViewInject(R.id.scrollview)
    private CustomScrollView mScrollView;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;        //标题文本
    @ViewInject(R.id.tvText)
    private TextView tvText;        //文本按钮

    @ViewInject(R.id.tvWorkTitle)
    private TextView tvWorkTitle;
    @ViewInject(R.id.tvManageTitle)
    private TextView tvManageTitle;
    @ViewInject(R.id.tvOtherTitle)
    private TextView tvOtherTitle;

    /**
     * Ordered "my apps" list bound to dragGridView; loaded from the database, reordered by drags,
     * and written back by completeManage.
     */
    private List<ModuleEntity> mList;
    /**
     * Category lists from the module response; each entry's choosed flag tells whether that module
     * is currently in mList.
     */
    private List<ModuleEntity> tWorkList;
    private List<ModuleEntity> tManageList;
    private List<ModuleEntity> otherModuleList;

    MyAppModuleAdapter mAdpater;
    AllModuleAdapter otherModuleAdapter;
    AllModuleAdapter tWorkAdapter;
    AllModuleAdapter tManageAdapter;

    private ModuleDB moduleDB;
    /**
     * True while in manage mode; it gates item clicks, drag mode, scroll interception and the back
     * behaviour.
     */
    private boolean isEdit;

    /**
     * Both URL fields also serve as request type keys that onSuccess compares against to route a
     * response.
     */
    private final String url_newPoint = "/API/teacher/teacherNewPointV460.do";
    private final String url_getModule = "/API/teacher/tchAppMenuV460.do";

    private final int TYPE0 = 0;
    /**
     * Last parsed red-point response, kept so setModuleRedPoint can reapply counts after onBack
     * reloads mList.
     */
    private NewRedPointModel mRedPoint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews reads teacherInfo's teacher id to open the database, so teacherInfo must
        // already be set by the base class here.
        super.onCreate(savedInstanceState);

        initViews();
        // Adapters are only created when this request's response arrives, which is why initViews
        // leaves the manage button disabled.
        getServiceModule();
    }

    /**
     * 初始化
     */
    private void initViews() {
        tvTitle.setText(getString(R.string.title_all_aplication));
        tvText.setText(getString(R.string.btn_manage));
        // switchState dereferences all four adapters, so enabling this before setAdapter has run
        // would crash on the first click.
        tvText.setEnabled(false);//默认不可用
        isEdit = false;

        dragGridView.setOnItemClickListener(this);
        tWorkGridView.setOnItemClickListener(this);
        tManageGridView.setOnItemClickListener(this);
        otherGridView.setOnItemClickListener(this);

        setDragChange();
        mScrollView.setEventInterceptInterface(new CustomScrollView.EventInterceptInterface() {
            @Override
            public boolean isScrollViewDealEvent() {
                // The scroll view gives up touch events only while editing and an item is being
                // dragged, so the drag gesture isn't stolen by scrolling.
                return !(isEdit && dragGridView.isDrag());
            }
        });

        initListData();
    }

    /**
     * 设置模块适配器
     */
    private void setAdapter() {
        // New adapters are built on every module response; each one receives the current isEdit
        // and the shared list instance it displays.
        mAdpater = new MyAppModuleAdapter(this, mList, dragGridView, isEdit);
        tWorkAdapter = new AllModuleAdapter(this, tWorkList, tWorkGridView, isEdit);
        tManageAdapter = new AllModuleAdapter(this, tManageList, tManageGridView, isEdit);
        otherModuleAdapter = new AllModuleAdapter(this, otherModuleList, otherGridView, isEdit);

        dragGridView.setAdapter(mAdpater);
        tWorkGridView.setAdapter(tWorkAdapter);
        tManageGridView.setAdapter(tManageAdapter);
        otherGridView.setAdapter(otherModuleAdapter);

        mAdpater.setOnClickMyAppInterface(this);
        tWorkAdapter.setOnClickAllAppInterface(this);
        tManageAdapter.setOnClickAllAppInterface(this);
        otherModuleAdapter.setOnClickAllAppInterface(this);
    }

    /**
     * Stays true until a red-point response has been handled, so onResume does not send a
     * duplicate fetch while the first one is pending.
     */
    private boolean isFirstGetRed = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The first red-point request is sent from dataDeal once the module lists exist; later
        // resumes refresh the counts here.
        if (!isFirstGetRed) {          //第一次获取红点不在这获取
            getNewPoint();
        }
    }

    /**
     * 获取模块前后台code
     */
    private void getServiceModule() {
        if (teacherInfo != null) {
            netUtils.setResponseListener(this);
            // The response is routed by onSuccess to dataDeal(TYPE0) using url_getModule as the
            // type key.
            ContentValues list = mApiImpl.getModuleCode();
            netUtils.httpRequest(this, url_getModule, list);
        }
    }

    /**
     * 获取模块红点
     */
    private void getNewPoint() {
        if (teacherInfo != null) {
            netUtils.setResponseListener(this);
            // The stored "new_dynamic_id" falls back to -1 when no value has been saved yet.
            ContentValues list = mApiImpl.getNewPointV300(teacherInfo.getTalkId(), SharedPreferenceUtil.getInt(this, "new_dynamic_id", -1));
            netUtils.httpRequest(this, url_newPoint, list);
        }
    }

    /**
     * 初始化模块数据
     */
    private void initListData() {
        // Lists are created only once so adapters keep pointing at the same instances; only mList
        // is cleared and refilled here.
        if (mList == null)
            mList = new ArrayList<>();
        if (tWorkList == null)
            tWorkList = new ArrayList<>();
        if (tManageList == null)
            tManageList = new ArrayList<>();
        if (otherModuleList == null)
            otherModuleList = new ArrayList<>();
        mList.clear();

        String teacherId = teacherInfo.getTeacherId();

        // Each teacher has a separate database file named after the teacher id, e.g. id 42 opens
        // "42.db".
        moduleDB = new ModuleDB(this, teacherId + ".db");
        List<ModuleEntity> tempList = moduleDB.getModuleList();
        // An empty or missing saved selection is seeded with ModuleUtil's default modules and read
        // back, so mList is populated on first use.
        if (tempList == null || tempList.size() == 0) {
            moduleDB.updateModule(ModuleUtil.getDefaultModule());
            tempList = moduleDB.getModuleList();
        }
        mList.addAll(tempList);
    }

    /**
     * 设置我的模块已选模块
     */
    private void setMyChoosed() {
        // Marks category entries whose name matches an mList entry; once a name is found in an
        // earlier category, later categories are not searched. Within one category, every entry
        // with that name is marked.
        for (int i = 0; i < mList.size(); i++) {
            ModuleEntity item = mList.get(i);
            boolean itemFinded = false;
            ModuleEntity temp;

            for (int j = 0; j < tWorkList.size(); j++) {
                temp = tWorkList.get(j);
                if (item.getName().equals(temp.getName())) {
                    itemFinded = true;
                    temp.setChoosed(true);
                }
            }
            if (!itemFinded) {
                for (int j = 0; j < tManageList.size(); j++) {
                    temp = tManageList.get(j);
                    if (item.getName().equals(temp.getName())) {
                        itemFinded = true;
                        temp.setChoosed(true);
                    }
                }
            }
            if (!itemFinded) {
                for (int j = 0; j < otherModuleList.size(); j++) {
                    temp = otherModuleList.get(j);
                    if (item.getName().equals(temp.getName())) {
                        itemFinded = true;
                        temp.setChoosed(true);
                    }
                }
            }
        }
    }

    /**
     * 设置模块拖动
     */
    private void setDragChange() {
        dragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                //移动过程
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        if (i + 1 < mList.size()) {
                            Collections.swap(mList, i, i + 1);
                        }
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
                // Tells the adapter which position the dragged item now occupies; onStopDrag
                // resets it to -1 so every cell is drawn normally again.
                mAdpater.setHideItemPosition(to);
                mAdpater.notifyDataSetChanged();
            }

            @Override
            public void onStopDrag() {
                //拖动停止
                mAdpater.setHideItemPosition(-1);
                mAdpater.notifyDataSetChanged();
            }
        });
    }

    /**
     * 返回处理
     */
    private void onBack() {
        // Back presses are ignored mid-drag so the list isn't reset while a drag is still changing
        // it.
        if (!dragGridView.isDrag()) {
            if (isEdit) {
                tvText.setText(getString(R.string.btn_manage));
                isEdit = false;
                // Leaving manage mode by back discards unsaved edits by rereading mList from the
                // database, then rebuilding every choosed flag from scratch.
                initListData();
                for (ModuleEntity temp : tWorkList) {
                    temp.setChoosed(false);
                }
                for (ModuleEntity temp : tManageList) {
                    temp.setChoosed(false);
                }
                for (ModuleEntity temp : otherModuleList) {
                    temp.setChoosed(false);
                }
                setMyChoosed();
                switchState();
                // Reloaded mList entries are new objects, so the last red-point counts are applied
                // to them again.
                setModuleRedPoint();
            } else {
                finish();
            }
        }
    }

    /**
     * 点击事件
     */
    @Event(value = {R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        if (!CommonUtil.isFastDoubleClick()) {//快速点击判断
            switch (view.getId()) {
                case R.id.tvBack:
                    onBack();
                    break;
                case R.id.tvText:
                    if (!dragGridView.isDrag()) {//防止拖拽和点击冲突
                        if (isEdit) {
                            // Completing management is refused while my apps holds fewer than 1 or
                            // more than 11 modules. For example, 12 entries show the max toast,
                            // and the screen stays in manage mode because the break skips the
                            // toggle.
                            if (mList.size() < 1) {
                                CommonUtil.StartToast(this, getString(R.string.toast_my_app_min_number));
                                break;
                            }
                            if (mList.size() > 11) {
                                CommonUtil.StartToast(this, getString(R.string.toast_my_app_max_number));
                                break;
                            }
                        }
                        isEdit = isEdit ? false : true;
                        if (isEdit)
                            tvText.setText(getString(R.string.btn_complete));
                        else {
                            tvText.setText(getString(R.string.btn_manage));

                            // Saving happens only on the switch out of manage mode, after the size
                            // limits have passed.
                            completeManage();
                        }
                        switchState();
                    }
                    break;
            }
        }
    }

    /**
     * 选择状态
     */
    private void switchState() {
        mAdpater.setManageMode(isEdit);
        tWorkAdapter.setManageMode(isEdit);
        tManageAdapter.setManageMode(isEdit);
        otherModuleAdapter.setManageMode(isEdit);

        mAdpater.notifyDataSetChanged();
        tWorkAdapter.notifyDataSetChanged();
        tManageAdapter.notifyDataSetChanged();
        otherModuleAdapter.notifyDataSetChanged();

        dragGridView.setDragMode(isEdit);
    }


    /**
     * 完成管理处理
     */
    private void completeManage() {
        moduleDB.updateModule(mList);
    }


    /**
     * TYPE0 handles the module response and 1 handles the red-point response; both are dispatched
     * from onSuccess.
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE0:
                // The category lists are cleared and refilled in place so that the new adapters
                // and later lookups share these instances.
                tWorkList.clear();
                tManageList.clear();
                otherModuleList.clear();

                // Each category comes from its own JSON array key and is converted from
                // ModuleServiceEntity to ModuleEntity by ModuleUtil.
                JSONArray jsonArrayWork = data.optJSONArray("tWorkModule");
                tWorkList.addAll(ModuleUtil.getModuleFromService(GsonTools.jsonArray2List(jsonArrayWork, ModuleServiceEntity.class)));

                JSONArray jsonArrayManage = data.optJSONArray("teachManageModule");
                tManageList.addAll(ModuleUtil.getModuleFromService(GsonTools.jsonArray2List(jsonArrayManage, ModuleServiceEntity.class)));

                JSONArray jsonArrayWorkOther = data.optJSONArray("otherModule");
                otherModuleList.addAll(ModuleUtil.getModuleFromService(GsonTools.jsonArray2List(jsonArrayWorkOther, ModuleServiceEntity.class)));

                setTitite();

                // Adapters must exist before setMyChoosed's flags are shown and before red points
                // are applied, so this order matters.
                setAdapter();
                setMyChoosed();
                // This is the first red-point request; its response ends the first-fetch window
                // that onResume checks.
                getNewPoint();

                tvText.setEnabled(true);//设为可用
                break;
            case 1:
                // If parsing yields null, counts and badge are left as they were, but the
                // first-fetch flag is still cleared below.
                mRedPoint = GsonTools.gson2Bean(data.toString(), NewRedPointModel.class);
                if (mRedPoint != null) {
                    setModuleRedPoint();

                    int modulePTotal = mRedPoint.getTotalRedPointNum();
                    // The total is saved in preferences and also sent as the app icon badge count.
                    SharedPreferenceUtil.saveInt(this, SharedPreferenceUtil.BADGER_COUNT, modulePTotal);//保存总红点数
                    BadgeUtil.sendBadgeNotification(null, 0, getApplicationContext(), modulePTotal, modulePTotal);
                }
                isFirstGetRed = false;
                break;
        }
    }

    /**
     * Hides a category header when its list is null or empty; the manage and other headers become
     * visible when their lists have entries.
     */
    private void setTitite() {
        if (tWorkList == null || tWorkList.size() == 0) {
            tvWorkTitle.setVisibility(View.GONE);
        } else {
            tvWorkTitle.setVisibility(View.GONE);
        }

        if (tManageList == null || tManageList.size() == 0) {
            tvManageTitle.setVisibility(View.GONE);
        } else {
            tvManageTitle.setVisibility(View.VISIBLE);
        }

        if (otherModuleList == null || otherModuleList.size() == 0) {
            tvOtherTitle.setVisibility(View.GONE);
        } else {
            tvOtherTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setModuleRedPoint() {
        setModuleRedPoint(mList, mAdpater);
        setModuleRedPoint(tWorkList, tWorkAdapter);
        setModuleRedPoint(tManageList, tManageAdapter);
        setModuleRedPoint(otherModuleList, otherModuleAdapter);
    }

    /**
     * Matches each entry by module name to the corresponding count in the red-point model; entries
     * with unlisted names keep their current count. Nothing happens until a red-point response has
     * been parsed.
     */
    private void setModuleRedPoint(List<ModuleEntity> mModuleList, BaseAdapter mModuleAdapter) {
        if (mModuleList == null || mRedPoint == null)
            return;
        for (int i = 0; i < mModuleList.size(); i++) {
            ModuleEntity item = mModuleList.get(i);
            if (item.getName().equals("notice")) {
                item.setRedNumber(mRedPoint.getModule().getNotice());
            } else if (item.getName().equals("salary")) {
                item.setRedNumber(mRedPoint.getModule().getSalary());
            } else if (item.getName().equals("stuleave")) {//学生假条
                item.setRedNumber(mRedPoint.getModule().getStuleave());
            } else if (item.getName().equals("tchleave")) {//教职工休假
                item.setRedNumber(mRedPoint.getModule().getTchleave());
            } else if (item.getName().equals("rule")) {//规章制度
                item.setRedNumber(mRedPoint.getModule().getRule());
            } else if (item.getName().equals("achievements")) {//绩效
                item.setRedNumber(mRedPoint.getModule().getAchievements());
            } else if (item.getName().equals("myclass")) {
                item.setRedNumber(mRedPoint.getModule().getMyclass());
            } else if (item.getName().equals("visitor_management")) {//来访预约
                item.setRedNumber(mRedPoint.getModule().getVisitor_management());
            } else if (item.getName().equals("repair_manage")) {//维修审批
                item.setRedNumber(mRedPoint.getModule().getRepair_manage());
            } else if (item.getName().equals("meeting_manage")) {//会议审批
                item.setRedNumber(mRedPoint.getModule().getMeeting_manage());
            } else if (item.getName().equals("kebiao")) {//课表
                item.setRedNumber(mRedPoint.getModule().getKebiao());
                // Besides the count, a positive timetable count records in preferences that the
                // timetable has changed, and zero or less clears that flag.
                if (mRedPoint.getModule().getKebiao() > 0) {//课表更新修改
                    SharedPreferenceUtil.saveBoolean(this, SharedPreferenceUtil.KEBIAO_NEW, true);//标记课表已更新
                } else {
                    SharedPreferenceUtil.saveBoolean(this, SharedPreferenceUtil.KEBIAO_NEW, false);//标记课表未更新
                }
            } else if (item.getName().equals("morality_tree_t")) {//德育树
                item.setRedNumber(mRedPoint.getModule().getMorality_tree_t());
            } else if (item.getName().equals("print_t")) {
                item.setRedNumber(mRedPoint.getModule().getPrint_t());
            }
        }
        mModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // A business code of "1" counts as success; any other code shows the server's message and
        // leaves the lists untouched.
        if (code.equals("1")) {
            if (type.equals(url_getModule))
                dataDeal(TYPE0, data);
            if (type.equals(url_newPoint))
                dataDeal(1, data);
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        // After a failed module request, the manage button stays disabled because setAdapter never
        // ran.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    /**
     * 点击跳转到新页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicks open a module only outside manage mode; in manage mode the adapters' add and
        // remove callbacks handle taps instead.
        if (!isEdit) {
            switch (parent.getId()) {
                case R.id.dragGridView:
                    // The adapter-reported id is used as the index into the list behind the
                    // clicked grid.
                    ModuleUtil.startIntent(mList.get((int) id).getName(), this);
                    break;
                case R.id.tGridView:
                    ModuleUtil.startIntent(tWorkList.get((int) id).getName(), this);
                    break;
                case R.id.tManageGridView:
                    ModuleUtil.startIntent(tManageList.get((int) id).getName(), this);
                    break;
                case R.id.otherGridView:
                    ModuleUtil.startIntent(otherModuleList.get((int) id).getName(), this);
                    break;
            }
        }
    }

    /**
     * 我的模块取消按钮
     * @param position
     */
    @Override
    public void onOnclickModule(int position) {
        LogUtil.e("onOnclickModule position=" + position);
        // The name is read before removal because it is the key used to clear the matching
        // category entry's choosed flag.
        String removeName = mList.get(position).getName();
        ModuleEntity temp;
        mList.remove(position);
        mAdpater.notifyDataSetChanged();

        // Categories are searched in the order work, management, other, and the method returns
        // after the first match; a name found in none just leaves mList shorter.
        for (int j = 0; j < tWorkList.size(); j++) {
            temp = tWorkList.get(j);
            if (temp.getName().equals(removeName)) {
                temp.setChoosed(false);
                tWorkAdapter.notifyDataSetChanged();
                return;
            }
        }

        for (int j = 0; j < tManageList.size(); j++) {
            temp = tManageList.get(j);
            if (temp.getName().equals(removeName)) {
                temp.setChoosed(false);
                tManageAdapter.notifyDataSetChanged();
                return;
            }
        }

        for (int j = 0; j < otherModuleList.size(); j++) {
            temp = otherModuleList.get(j);
            if (temp.getName().equals(removeName)) {
                temp.setChoosed(false);
                otherModuleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 我的模块加号
     * @param gridView
     * @param position
     */
    @Override
    public void onOnclickModuleSup(GridView gridView, int position) {
        LogUtil.e("onOnclickModuleSup position=" + position);
        ModuleEntity item;
        // The grid reference identifies which category list the position belongs to.
        if (gridView.equals(tWorkGridView)) {
            item = tWorkList.get(position);
            // The choosed flag blocks adding a module twice. The same ModuleEntity object is added
            // to mList, so both grids share that instance.
            if (!item.isChoosed()) {
                item.setChoosed(true);
                tWorkAdapter.notifyDataSetChanged();
                mList.add(item);
                mAdpater.notifyDataSetChanged();
            }
        } else if (gridView.equals(tManageGridView)) {
            item = tManageList.get(position);
            if (!item.isChoosed()) {
                item.setChoosed(true);
                tManageAdapter.notifyDataSetChanged();
                mList.add(item);
                mAdpater.notifyDataSetChanged();
            }
        } else if (gridView.equals(otherGridView)) {
            item = otherModuleList.get(position);
            if (!item.isChoosed()) {
                item.setChoosed(true);
                otherModuleAdapter.notifyDataSetChanged();
                mList.add(item);
                mAdpater.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed to onBack, so in manage mode it exits editing
        // instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
