/*
 * Loads the monitoring organisations for the teacher's talk id, turns the flat response into a
 * tree and lets the user browse it and pick one. dataDeal sorts the rows with
 * MonitorOrgComparator, creates a synthetic root and calls produceTree, which moves rows from
 * mList into child nodes recursively. Tapping a row toggles that node's spread flag and redraws
 * the list. The adapter's icon callback returns orgCode and orgName through setResult and
 * finishes.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseMonitorOrgAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MonitorOrg;
import com.xiao.teacher.bean.MonitorOrgNode;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.MonitorOrgComparator;
import com.xiao.teacher.util.Utils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择区域
 */
@ContentView(R.layout.activity_common_listview)
public class ChooseMonitorAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChooseMonitorOrgAdapter.OnClickOrgIcon {
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    //tilte
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * Flat rows from the response; produceTree removes each row as it attaches it, so this list
     * shrinks while the tree is built.
     */
    private List<MonitorOrg> mList;
    private MonitorOrgNode root;
    private ChooseMonitorOrgAdapter mAdapter;
    private MonitorOrgComparator monitorOrgComparator;
    //interface
    private final String url_monitor_org = "/API/resource/monitorOrgTreeV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getMonitorOrg();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_choose_monitor_area));
        Utils.noDataPullToRefresh(this, mPullToRefresh);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnItemClickListener(this);
        monitorOrgComparator = new MonitorOrgComparator();
    }

    private void getMonitorOrg() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMonitorOrg(teacherInfo.getTalkId());
        netUtils.httpRequest(this, url_monitor_org, list);
    }

    @Event({R.id.tvBack})
    private void OnClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
            }
        }
    }

    private void dataDeal(JSONObject data) {
        JSONArray jsonArray = data.optJSONArray("dataList");
        mList = GsonTools.jsonArray2List(jsonArray, MonitorOrg.class);

        Collections.sort(mList, monitorOrgComparator);
        for (int i = 0; i < mList.size(); i++) {
            LogUtil.e("i=" + i + ",depth=" + mList.get(i).getDepth());
        }

        // The root is synthetic with depth -1, so depth-0 rows sit one level below it. Its default
        // id is replaced by the pId of the first sorted row, which makes that row's parent the top
        // of the tree.
        root = new MonitorOrgNode();
        root.setId("1");
        root.setDepth(-1);
        root.setName("root");
        root.setSpread(true);
        if (mList != null && mList.size() > 0) {
            root.setId(mList.get(0).getPId());
        }
        produceTree(root);
        // The adapter is created only once data arrives, so it is null before the first successful
        // response.
        mAdapter = new ChooseMonitorOrgAdapter(this, root);
        mAdapter.setOnClickOrgIcon(this);
        mPullToRefresh.setAdapter(mAdapter);
    }

    /**
     * Logs a node and then all of its descendants, depth first.
     */
    void print(MonitorOrgNode node) {
        LogUtil.e("id=" + node.getId() + "," + "name=" + node.getName() + ",childNumber=" + node.getChildNodeList().size());
        for (int i = 0; i < node.getChildNodeList().size(); i++) {
            print(node.getChildNodeList().get(i));
        }

    }

    private void produceTree(MonitorOrgNode node) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        MonitorOrg item;
        for (int i = 0; i < mList.size(); i++) {
            item = mList.get(i);
            // After the first remaining row, the scan stops at any row deeper than the next level,
            // which relies on the sort placing shallower rows first.
            if (i > 0) {
                if (item.getDepth() > node.getDepth() + 1) {
                    break;
                }
            }
            // A row whose pId equals this node's id becomes its child. Removing it and stepping i
            // back keeps the next row from being skipped and stops a row being attached twice.
            // Example: with rows A(pId P), B(pId P) and C(pId A) under root P, A and then B are
            // taken at index 0, leaving C, which does not match P.
            if (node.getId().equals(item.getPId())) {
                MonitorOrgNode childNode = new MonitorOrgNode();
                childNode.setData(item);
                childNode.setpNode(node);
                node.addChildNode(childNode);
                mList.remove(i);
                i--;
            }
        }
        // Children are filled only after this node's own scan, so each recursion searches only the
        // rows still left in mList.
        List<MonitorOrgNode> childList = node.getChildNodeList();
        for (int i = 0; i < childList.size(); i++) {
            MonitorOrgNode child = childList.get(i);
            produceTree(child);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_monitor_org)) {
                dataDeal(data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_net_error));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the node by row id and flips its spread state, and the adapter then redraws.
        MonitorOrgNode item = mAdapter.getItem((int) id);
        item.setSpread(!item.isSpread());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickIcon(String orgCode, String orgName) {
        Intent intent = new Intent();
        intent.putExtra("orgCode", orgCode);
        intent.putExtra("orgName", orgName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
