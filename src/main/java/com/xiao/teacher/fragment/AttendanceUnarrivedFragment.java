/*
 * Shows, as a single list, the students who have not arrived at school, from
 * DetailForStudentAttendanceActivity.mListUnarrived. The list must be filled before this
 * fragment's view is created, because the fragment never loads data itself. Pull-to-refresh is
 * turned off. An empty or null list shows a no-data view instead.
 */
package com.xiao.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForStudentAttendanceActivity;
import com.xiao.teacher.adapter.DetailForAttendanceAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.AttendanceDetailChild;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 学生考勤-->未到校
 */
@ContentView(R.layout.fragment_common_singlepulltorefresh)
public class AttendanceUnarrivedFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;

    private DetailForAttendanceAdapter mAdapter;

    private List<AttendanceDetailChild> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and injects mPullToRefresh here, so setViews must run
        // after this call.
        super.onCreateView(inflater, container, savedInstanceState);
        setViews();
        return view;
    }

    private void setViews() {
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // The list is shared with the activity, not copied.
        mList = DetailForStudentAttendanceActivity.mListUnarrived;
        if (mList != null && mList.size() > 0) {
            // Mode 1 selects how the adapter shows unarrived rows; the arrived tab passes 0.
            mAdapter = new DetailForAttendanceAdapter(getActivity(), mList, 1);
            mPullToRefresh.setAdapter(mAdapter);
        } else {
            Utils.noDataPullToRefreshNoMarginTop(getActivity(), mPullToRefresh);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
    }

    @Override
    public void loadData() {
    }
}
