/*
 * Shows the groups held by EMGroupManager in a pull-to-refresh list and opens a group chat when a
 * group row is tapped. The list is rebuilt from getAllGroups in initViews, again on every
 * onResume, and in refresh. Each rebuild creates a new HxGroupListAdapter instead of updating the
 * old one. A pull-down asks MainActivity to fetch groups from the server and redraws the local
 * list. When the sync listener registered with HXSDKHelper reports success, refresh runs again a
 * second later. The static instance field points at the live activity between onCreate and
 * onDestroy, and onDestroy also removes the listener.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.HxGroupListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <li>DESCRIBE：群组列表</li>
 */
@ContentView(R.layout.activity_hx_group_list)
public class HxGroupListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    /**
     * Created while the activity is built on the UI thread; it delays the refresh work and the end
     * of the pull animation by 1000 ms.
     */
    private Handler handler = new Handler();
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;

    private HxGroupListAdapter mAdapter;
    private List<EMGroup> mList;
    /**
     * Kept in a field so onDestroy can unregister the same object from HXSDKHelper.
     */
    private SyncListener syncListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        mList = EMGroupManager.getInstance().getAllGroups();
        mAdapter = new HxGroupListAdapter(this, 1, mList);
        mPullToRefresh.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        mList = EMGroupManager.getInstance().getAllGroups();

        tvTitle.setText(getString(R.string.title_grouplist));
        tvText.setText(getString(R.string.btn_hx_create));

        mPullToRefresh.setOnRefreshListener(this);
        // Only pull-down is enabled, and the pull-up callback below is left empty.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefresh.setOnItemClickListener(this);

        mAdapter = new HxGroupListAdapter(this, 1, mList);
        mPullToRefresh.setAdapter(mAdapter);

        // 注册同步群组的监听器
        syncListener = new SyncListener();
        HXSDKHelper.getInstance().addSyncGroupListener(syncListener);

        // refresh is called only after mAdapter is assigned above, because refresh does nothing
        // while mAdapter is null.
        refresh();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject json) {

    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {

    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, HxCreateGroupActivity.class));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no groups, every tap is ignored.
        if (mList != null && mList.size() != 0) {
            // 前两项是列表头，不对应群组
            if (position == 0 || position == 1) {

            } else {
                if (!CommonUtil.isFastDoubleClick()) {
                    // Subtracting the two header rows maps list position to adapter item: position
                    // 2 opens item 0, and position 5 opens item 3.
                    Utils.hxToChatGroup(this, mAdapter.getItem(position - 2).getGroupId());
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Groups brought in by this fetch reach the list through the sync listener's delayed
        // refresh; the refresh on the next line redraws the groups already held locally.
        MainActivity.asyncFetchGroupsFromServer();
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Called on pull-down, from initViews, and by the sync listener. Until initViews has set
     * mAdapter it does nothing.
     */
    public void refresh() {
        if (mPullToRefresh != null && mAdapter != null) {
            mList = EMGroupManager.getInstance().getAllGroups();
            mAdapter = new HxGroupListAdapter(this, 1, mList);
            mPullToRefresh.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The pull indicator is closed 1000 ms later whether or not the data changed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                }
            }, 1000);

        }
    }

    /**
     * Receives HXSDKHelper's group-sync result. All work is moved onto the UI thread with
     * runOnUiThread because it touches the list and shows a toast.
     */
    class SyncListener implements HXSDKHelper.HXSyncListener {
        @Override
        public void onSyncSucess(final boolean success) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // On success the list is rebuilt 1000 ms later through refresh, which
                        // itself closes the pull indicator after another 1000 ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                            }
                        }, 1000);
                    } else {
                        // On failure only a toast appears; the list keeps its current contents.
                        String s1 = getResources().getString(R.string.Failed_to_get_group_chat_information);
                        CommonUtil.StartToast(HxGroupListActivity.this, s1);
                    }
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops HXSDKHelper from calling a destroyed screen.
        // Setting the field to null makes a repeated call skip the removal.
        if (syncListener != null) {
            HXSDKHelper.getInstance().removeSyncGroupListener(syncListener);
            syncListener = null;
        }
        super.onDestroy();
        instance = null;
    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no list screen exists; any
     * outside user must check for null.
     */
    public static HxGroupListActivity instance;

}
