/*
 * Shows a paged, pull-to-refresh list of class news posts and lets the teacher delete a post,
 * toggle a like, open its comments, browse its images and copy its text. Each action stores the
 * affected row index in a field, builds parameters through HttpRequestApiImpl and sends them with
 * the shared netUtils, with this fragment as the listener. onSuccess routes each response by its
 * request path to dataDeal, which edits mList and refreshes the adapter. EventBus events update
 * comment and like counts, insert new posts and swap in uploaded pictures. Registration happens in
 * onCreateView and is undone in onDestroy.
 */
package com.xiao.teacher.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.ClassDynamicCommentActivity;
import com.xiao.teacher.activity.PicBrowseActivity;
import com.xiao.teacher.adapter.ClassDynamicAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.ClassDynamicModel;
import com.xiao.teacher.event.model.CircleNumberEvent;
import com.xiao.teacher.event.model.NewDynamicPicList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * initViews uses mPullToRefresh, which the xUtils annotations bind, so onCreateView runs the super
 * call first; that call also supplies the returned view.
 */
@ContentView(R.layout.fragment_class_dynamic)
public class ClassDynamicFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ClassDynamicAdapter.DynamicOnClickInterface {

    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private List<ClassDynamicModel> mList;
    private ClassDynamicAdapter mAdapter;
    /**
     * One-based page number: pull-up increments it, refresh resets it to 1, and a failed list
     * request past page 1 decrements it.
     */
    private int pageIndex;
    /**
     * Each request path also serves as the type key that onSuccess and onFailure compare against
     * to route the response.
     */
    private String url_class_dynamic = "/API/teacher/tchClassNewsListV460.do";//班级动态列表
    private String url_del_class_dynamic = "/API/teacher/tchDelClassNewsV460.do";//删除动态
    private String url_saveGreat = "/API/resource/saveGreatV460.do";//点赞
    private String url_cancelGreat = "/API/resource/cancelGreatV460.do";//取消点赞

    private final int TYPE0 = 0;//获取班级动态列表
    private final int TYPE1 = 1;//删除班级动态

    /**
     * Row index saved when the user confirms a delete and removed when the delete response
     * arrives; -1 means nothing to remove.
     */
    private int delPosition = -1;//需要删除的条目的position
    /**
     * Row that response cases 2 and 3 update, so it must be set before the like or cancel request
     * is sent.
     */
    private int clickPraisePosition = 0;//点赞条目的position
    /**
     * Row whose comment screen was opened last; onChangeCommentNumberEvent adjusts its like count.
     */
    private int clickCommentPosition = 0;//评论条目的position

    /**
     * Both ids come from shared preferences in initViews and stay empty strings if the keys are
     * missing.
     */
    private String mainTchId = "";
    private String mainTalkId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered before any event can target mList; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        return view;
    }

    private void initViews() {
        mainTchId = SharedPreferenceUtil.getString(getActivity(), "TCH_ID", "");
        mainTalkId = SharedPreferenceUtil.getString(getActivity(), "TALK_ID", "");
        Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);//noData
        pageIndex = 1;
        mList = new ArrayList<>();
        mAdapter = new ClassDynamicAdapter(ct, mList);
        mPullToRefresh.setAdapter(mAdapter);
        mAdapter.setDynamicOnClickInterface(this);
        mListView = mPullToRefresh.getRefreshableView();
        // With both flags true, the image loader pauses while the list scrolls and while it
        // flings.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(), true, true));
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);

        // The cast requires the host to be MainActivity. The dialog only appears when tab index 3
        // is showing, but the first page loads either way.
        if (((MainActivity) ct).currentTabIndex == 3) {
            showProgressDialog();
        }
        getClassDynamic();
    }

    private void getClassDynamic() {
        // The listener is set again on every call because netUtils is shared by all requests in
        // this fragment.
        netUtils.setResponseListener(this);
        mApiImpl = new HttpRequestApiImpl(getActivity());
        ContentValues list = mApiImpl.getClassDynamicList(mainTchId, mainTalkId, pageIndex);
        netUtils.httpRequest(ct, url_class_dynamic, list);
    }

    private void delClassDynamic(int newsClassId) {
        showProgressDialog();
        netUtils.setResponseListener(this);
        mApiImpl = new HttpRequestApiImpl(getActivity());
        ContentValues list = mApiImpl.delClassDynamic(newsClassId);
        netUtils.httpRequest(ct, url_del_class_dynamic, list);
    }

    private void clickPraise(int newsClassId) {
        showProgressDialog();
        netUtils.setResponseListener(this);
        mApiImpl = new HttpRequestApiImpl(getActivity());
        ContentValues list = mApiImpl.clickPraise(newsClassId + "", teacherInfo.getTalkId(), "0");
        netUtils.httpRequest(ct, url_saveGreat, list);
    }

    /**
     * With a null or empty greatId, nothing is sent and no dialog is shown, so the like state
     * stays as it was.
     */
    private void cancelPraise(int newsClassId, String greatId) {
        if (!TextUtils.isEmpty(greatId)) {
            showProgressDialog();
            netUtils.setResponseListener(this);
            mApiImpl = new HttpRequestApiImpl(getActivity());
            ContentValues list = mApiImpl.cancelPraise(newsClassId + "", greatId);
            netUtils.httpRequest(ct, url_cancelGreat, list);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<ClassDynamicModel> tempList = GsonTools.jsonArray2List(jsonArray, ClassDynamicModel.class);

                // A non-empty first page records its first post's id under "new_dynamic_id" and
                // sets the fourth tab's red-point number to 0.
                if (pageIndex == 1 && tempList != null && tempList.size() > 0) {
                    SharedPreferenceUtil.saveInt(ct, "new_dynamic_id", tempList.get(0).getNewsClassId());
                    ((MainActivity) ct).setTabFourRedPointNumbet(0);
                }
                // Page 1 replaces the list and later pages append. mList is cleared only here, so
                // old rows stay visible until the reload returns.
                if (pageIndex == 1) {
                    mList.clear();
                }
                mList.addAll(tempList);
                mAdapter.notifyDataSetChanged();
                break;
            case TYPE1:
                if (delPosition != -1) {
                    mList.remove(delPosition);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 2://点赞
                // getGreatNum must parse as an int: "5" becomes "6". The returned greatId is
                // stored because cancelPraise needs it to undo the like.
                int greatId = data.optInt("greatId");
                String lastNum = mList.get(clickPraisePosition).getGreatNum();
                mList.get(clickPraisePosition).setGreatNum((Integer.parseInt(lastNum) + 1) + "");
                mList.get(clickPraisePosition).setGreatId(greatId + "");
                mList.get(clickPraisePosition).setIsGiveGreat("yes");
                mAdapter.notifyDataSetChanged();
                break;
            case 3://取消点赞
                // Decrements the stored count, for example "6" to "5", and marks the row unliked;
                // greatId is left as it was.
                String lastNum1 = mList.get(clickPraisePosition).getGreatNum();
                mList.get(clickPraisePosition).setGreatNum((Integer.parseInt(lastNum1) - 1) + "");
                mList.get(clickPraisePosition).setIsGiveGreat("no");
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Every response closes the dialog and ends the pull animation, whatever its path or code.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" counts as success; any other code shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_class_dynamic))//班级动态列表
                dataDeal(TYPE0, data);
            else if (type.equals(url_del_class_dynamic))//删除动态
                dataDeal(TYPE1, data);
            else if (type.equals((url_saveGreat)))//点赞
                dataDeal(2, data);
            else if (type.equals(url_cancelGreat))//取消点赞
                dataDeal(3, data);
        } else {
            CommonUtil.StartToast(ct, msg);
            // Rolls the page back so the next pull-up asks for the same page again: a rejected
            // page 3 returns pageIndex to 2.
            if (type.equals(url_class_dynamic) && pageIndex > 1) {//班级动态列表
                pageIndex--;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Same rollback on a network failure; page 1 is never decremented, so pageIndex stays at 1
        // or above.
        if (type.equals(url_class_dynamic) && pageIndex > 1) {//班级动态列表
            pageIndex--;
        }
        CommonUtil.StartToast(ct, getString(R.string.toast_request_fail));
    }

    @Override
    public void loadData() {

    }

    /**
     * Public, so the host can reload from page 1 without a pull gesture.
     */
    public void refresh() {
        pageIndex = 1;
        getClassDynamic();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, and the failure paths undo this increment.
        pageIndex++;
        getClassDynamic();
    }

    @Override
    public void delDynamic(final int position) {
        // The delete request only goes out after the user picks the single red item in the action
        // sheet.
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(getActivity())
                .builder();
        mSheetDialog.addSheetItem("删除动态", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The index is saved before the request so the TYPE1 response knows which
                        // row to remove.
                        delPosition = position;
                        delClassDynamic(mList.get(position).getNewsClassId());
                    }
                });

        mSheetDialog.show();
    }

    @Override
    public void discussDynamic(int position) {
        // Passes a snapshot of the post's counts and like state, plus its row index, so the
        // CircleNumberEvent sent back can point at the same row.
        clickCommentPosition = position;
        Intent intent = new Intent(ct, ClassDynamicCommentActivity.class);
        intent.putExtra("newsClassId", mList.get(position).getNewsClassId());
        intent.putExtra("newsTeacherId", mList.get(position).getNewsTeacherId());
        intent.putExtra("position", position);//第几个条目点击的评论
        intent.putExtra("isCanDel", mList.get(position).getIsCanDel());
        intent.putExtra("commentNum", mList.get(position).getCommentNum());
        intent.putExtra("IsGiveGreat", mList.get(position).getIsGiveGreat());//是否点赞了
        intent.putExtra("praiseNum", mList.get(position).getGreatNum());//点赞数
        intent.putExtra("greatId", mList.get(position).getGreatId());

        ct.startActivity(intent);
    }


    @Override
    public void onClickPraise(int position) {
        clickPraisePosition = position;
        String isGiveGreat = mList.get(position).getIsGiveGreat();
        // "yes" cancels the like and "no" adds one; any other value sends nothing.
        switch (isGiveGreat) {
            case "yes"://取消点赞
                cancelPraise(mList.get(position).getNewsClassId(), mList.get(position).getGreatId());
                break;
            case "no"://点赞
                clickPraise(mList.get(position).getNewsClassId());
                break;
        }
    }

    //订阅者的回调方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCommentNumberEvent(CircleNumberEvent event) {
        int comNumber = event.commentNumber;
        // Negative comment counts are clamped to 0 before being stored.
        if (comNumber < 0)
            comNumber = 0;
        mList.get(event.position).setCommentNum(String.valueOf(comNumber));
        int praiseNumber = event.praiseNumber;
        String lastNum = mList.get(clickCommentPosition).getGreatNum();
        // The like count changes only when the state actually flips: 0 on a liked row subtracts
        // one, 1 on an unliked row adds one, and repeated events change nothing.
        if (praiseNumber == 0 && mList.get(event.position).getIsGiveGreat().equals("yes")) {//取消点赞
            mList.get(clickCommentPosition).setGreatNum((Integer.parseInt(lastNum) - 1) + "");
            mList.get(event.position).setIsGiveGreat("no");
        } else if (praiseNumber == 1 && mList.get(event.position).getIsGiveGreat().equals("no")) {//点赞
            mList.get(clickCommentPosition).setGreatNum((Integer.parseInt(lastNum) + 1) + "");
            mList.get(clickCommentPosition).setGreatId(event.greatId + "");
            mList.get(event.position).setIsGiveGreat("yes");
        }
        mAdapter.notifyDataSetChanged();
    }

    //查看七牛图片
    @Override
    public void onClickDynamicImg(int position, int imgPosition) {
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < mList.get(position).getUrlList().size(); i++) {
            imgs.add(mList.get(position).getUrlList().get(i).getUrl());
        }

        // With exactly four images, positions above 2 shift down by one: index 3 becomes 2 and
        // index 4 becomes 3.
        if (mList.get(position).getUrlList().size() == 4
                && imgPosition > 2) {
            imgPosition -= 1;
        }
        Intent intent = new Intent(ct, PicBrowseActivity.class);
        intent.putExtra("urls", imgs);
        intent.putExtra("position", imgPosition);
        // The browser receives 0 for server images and 1 for local ones.
        if (mList.get(position).isNet()) {//七牛
            intent.putExtra("isNet", 0);//0  七牛
        } else {
            intent.putExtra("isNet", 1);//1 本地
        }
        ct.startActivity(intent);
    }

    @Override
    public void onClickDynamicMsg(final int position) {
        // The one-item dialog copies the post text to the clipboard and confirms with a toast.
        final String[] items = {"复制"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ct);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Utils.copy(ct, mList.get(position).getMsg());
                CommonUtil.StartToast(ct, getString(R.string.toast_copy_sucess_msg));
            }
        };
        builder.setItems(items, listener);
        builder.create().show();
    }

    /**
     * A newly posted item goes to the top, and its id is saved under the same "new_dynamic_id" key
     * the page-1 load writes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewDynamic(ClassDynamicModel event) {//有新的动态生成
        mList.add(0, event);
        mAdapter.notifyDataSetChanged();
        SharedPreferenceUtil.saveInt(ct, "new_dynamic_id", event.getNewsClassId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewDynamicPic(NewDynamicPicList event) {
        // Finds the first local row with the matching id, swaps in the server picture paths, marks
        // it deletable, and stops after that row.
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isNet()
                    && mList.get(i).getNewsClassId() == event.getNewsClassId()) {
                mList.get(i).setNet(true);
                mList.get(i).setIsCanDel("yes");
                List<ClassDynamicModel.UrlListBean> urlList = new ArrayList<>();
                ArrayList<String> serverPicPath = event.getServerPicPath();
                for (int j = 0; j < serverPicPath.size(); j++) {
                    ClassDynamicModel.UrlListBean temp = new ClassDynamicModel.UrlListBean();
                    temp.setUrl(serverPicPath.get(j));
                    urlList.add(temp);
                }
                mList.get(i).setUrlList(urlList);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so no events reach this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
