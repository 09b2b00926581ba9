/*
 * Shows the photo albums of the class stored in shared preferences as a paged pull-to-refresh
 * list, and opens screens to add an album or view one. Each request goes through getPhotoList,
 * which sends classId and pageIndex to the photo-list endpoint. The shared netUtils then calls
 * back onSuccess or onFailure, and dataDeal turns the returned dataList into PhotoList rows.
 * Pulling down resets to page 1 and empties the list, pulling up asks for the next page, and a
 * failed page request steps pageIndex back. The class selector stays disabled while a list request
 * is in flight.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleClassPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.PhotoList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_more_photo_list)
public class ModuleClassPhotoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Request codes for the add-album and album-grid screens started with startActivityForResult.
     */
    private static final int REQUEST_CREATE = 11;
    private static final int REQUEST_GRID = 12;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvAdd;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private ListView mListview;

    private String classId;
    private String className;

    /**
     * One-based page number sent with each list request; pull-up increments it before the request,
     * and unsuccessful requests undo the increment.
     */
    private int pageIndex;
    /**
     * Rows backing the adapter. When the list is empty, a page replaces this reference; otherwise
     * later pages are appended to it.
     */
    private List<PhotoList> mPhotoList;

    /**
     * Endpoint path, also used as the type key that identifies this request in onSuccess and
     * onFailure.
     */
    private String url_photolist = "/API/teacher/clsPhotoListV460.do";
    private ModuleClassPhotoAdapter mPhotoAdapter;

    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getPhotoList();
    }

    /**
     * Reads the current class from shared preferences, so classId is the empty default if none was
     * stored. Pull is enabled in both directions so the list can be refreshed and paged.
     */
    private void initViews() {
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
        tvClass.setText(className);

        pageIndex = 1;
        mPhotoList = new ArrayList<>();

        mListview = mPullToRefresh.getRefreshableView();
        tvTitle.setText(getString(R.string.title_photolist));
        tvAdd.setText(getString(R.string.btn_add));
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);

        mListview.setOnItemClickListener(this);
        Utils.noDataPullToRefresh(this, mPullToRefresh);
    }

    /**
     * Registers this activity as the response listener before each request and disables the class
     * selector until a callback re-enables it.
     */
    private void getPhotoList() {
        netUtils.setResponseListener(this);
        tvClass.setEnabled(false);
        ContentValues list = mApiImpl.photoList(classId, pageIndex);
        netUtils.httpRequest(this, url_photolist, list);
    }

    @Event(value = {R.id.tvBack, R.id.tvClass, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    // A class id of "-1" stops the add screen from opening and shows a prompt to
                    // choose a class instead.
                    if (classId.equals("-1")) {
                        CommonUtil.StartToast(this, getString(R.string.toast_please_chooseclass));
                        break;
                    }
                    Intent intent = new Intent(this, AddPhotoActivity.class);
                    intent.putExtra("class_Id", "" + classId);
                    startActivityForResult(intent, REQUEST_CREATE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and positions are shifted down by one to index mPhotoList, so
        // tapping position 3 opens the album at index 2.
        if (position != 0) {
            if (!CommonUtil.isFastDoubleClick()) {
                if (mPhotoList != null && mPhotoList.size() > 0) {
                    Intent intent = new Intent(this, PhotoGridActivity.class);
                    int i = position - 1;
                    intent.putExtra("class_Id", classId);
                    intent.putExtra("photoId", mPhotoList.get(i).getPhotoId());
                    intent.putExtra("teacherId", mPhotoList.get(i).getTeacherId());
                    intent.putExtra("title", mPhotoList.get(i).getTitle());
                    startActivityForResult(intent, REQUEST_GRID);
                }
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        tvClass.setEnabled(true);
        // Code "1" marks success. Any other code shows the server message and, for a page beyond
        // the first, steps pageIndex back so the same page is requested again on the next pull-up.
        if (code.equals("1")) {
            if (type.equals(url_photolist)) {
                dataDeal(TYPE1, data);
            }
        } else {
            if (type.equals(url_photolist) && pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // On network failure only the list request rolls back its page, and page 1 never goes
        // below 1; for example, a failed page 3 leaves pageIndex at 2.
        if (type.equals(url_photolist)) {
            tvClass.setEnabled(true);
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * When the list is empty (first load or after refresh), the parsed page becomes the list and a
     * new adapter is built with the teacher's id. Otherwise the page is added after the existing
     * rows and the current adapter is notified.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE1:
                JSONArray jsonArray = data.optJSONArray("dataList");
                if (mPhotoList != null) {
                    List<PhotoList> tempList = GsonTools.jsonArray2List(jsonArray, PhotoList.class);
                    if (mPhotoList.size() == 0) {
                        mPhotoList = tempList;
                        mPhotoAdapter = new ModuleClassPhotoAdapter(this, mPhotoList, teacherInfo.getTeacherId());
                        mListview.setAdapter(mPhotoAdapter);
                    } else {
                        int index = mPhotoList.size();  //传入的int 位置的元素将会被挤到后面，如果位置和列表大小相等将数据添加到尾部
                        mPhotoList.addAll(index, tempList);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case REQUEST_CREATE:
            case REQUEST_GRID:
                refresh();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    /**
     * Resets to page 1 and clears the rows, so the next response takes the empty-list branch of
     * dataDeal and rebuilds the adapter.
     */
    private void refresh() {
        pageIndex = 1;
        if (mPhotoList != null && mPhotoList.size() > 0) {
            mPhotoList.clear();
            mPhotoAdapter.notifyDataSetChanged();
        }
        getPhotoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getPhotoList();
    }
}
