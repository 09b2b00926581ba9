/*
 * Shows one duty item's title and its list of detail rows, all taken from a DutyDetailBean in the
 * fragment arguments, with pulling turned off since nothing is fetched.
 */
package com.xiao.teacher.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.fragment.LazyFragment;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DutyDetailListAdapter;
import com.xiao.teacher.bean.DutyDetailBean;
import com.xiao.teacher.util.Utils;

import java.util.List;

public class DutyDetailListFragment extends LazyFragment {

    private TextView txtItem;
    private PullToRefreshListView mPullToRefresh;
    private List<DutyDetailBean.DutyDetailChildBean> mList;
    private DutyDetailListAdapter mAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_duty_detail_list);
        txtItem = (TextView) findViewById(R.id.txtItem);
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.listview);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // The arguments must contain a serialized DutyDetailBean under "bean".
        DutyDetailBean bean = (DutyDetailBean) getArguments().getSerializable("bean");
        txtItem.setText(bean.dutyItem);
        mList = bean.dutyDetails;
        // A null or empty detail list gets no adapter and is passed to Utils.noDataPullToRefresh
        // instead.
        if (mList != null && mList.size() > 0) {
            mAdapter = new DutyDetailListAdapter(getActivity(), mList);
            mPullToRefresh.setAdapter(mAdapter);
        } else {
            Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
        }
    }
}
