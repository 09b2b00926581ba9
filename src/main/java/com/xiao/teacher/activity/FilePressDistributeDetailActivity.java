/*
 * Shows the details of one print request at the distribution stage, fetched from the server by the
 * "printId" extra. onCreate sets the fixed labels and shows the bottom bar, and getList sends the
 * request. onSuccess passes a "1"-coded response for the detail URL to dataDeal, which parses it
 * into fileDetailBean; setData then fills the header, remark, detail rows, photo grid, attachments
 * and person list, hiding empty sections. The first button opens ChooseFilePrintPersonActivity and
 * is hidden for non-managers. The second opens FilePrintFeedBackActivity, and both pass printId.
 * The photo and attachment click handlers read fileDetailBean when a row is tapped.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.FilePressDetailAdapter;
import com.xiao.teacher.adapter.FilePressDetailPersonAdapter;
import com.xiao.teacher.adapter.FilePressDetailPhotoAdapter;
import com.xiao.teacher.adapter.NoticeDetailAppendixAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FileListBean;
import com.xiao.teacher.bean.FilePressApplicationChildListPhotoBean;
import com.xiao.teacher.bean.FilePressDistributeDetailBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_file_press_detail_comm)
public class FilePressDistributeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * Taken from the launching intent in initView. It is sent in the request and forwarded to both
     * follow-up screens; it is null if the extra is absent.
     */
    private String printId;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.myLv_list)
    private MyListView myLv_list;
    @ViewInject(R.id.photoView)
    private MyGridView photoView;
    @ViewInject(R.id.myLv_file)
    private MyListView myLv_file;
    @ViewInject(R.id.ll_pic)
    private LinearLayout ll_pic;
    @ViewInject(R.id.ll_fj)
    private LinearLayout ll_fj;
    @ViewInject(R.id.tv_effect)
    private TextView tv_effect;
    @ViewInject(R.id.tv_submit_date)
    private TextView tv_submit_date;
    @ViewInject(R.id.ll_press_bottom)
    private LinearLayout ll_press_bottom;
    @ViewInject(R.id.ll_description)
    private LinearLayout ll_description;
    @ViewInject(R.id.tv_press_description)
    private TextView tv_press_description;
    @ViewInject(R.id.tv_press_fj)
    private TextView tv_press_fj;
    @ViewInject(R.id.tv_press_1)
    private TextView tv_press_1;
    @ViewInject(R.id.tv_press_2)
    private TextView tv_press_2;
    @ViewInject(R.id.myLv_press_person)
    private MyListView myLv_press_person;
    private FilePressDetailAdapter filePressDetailAdapter;
    private FilePressDetailPhotoAdapter filePressDetailPhotoAdapter;
    private FilePressDetailPersonAdapter filePressDetailPersonAdapter;
    private FilePressDistributeDetailBean fileDetailBean;
    private NoticeDetailAppendixAdapter noticeDetailAppendixAdapter;
    /**
     * Serves both as the request path and as the type key that onSuccess matches.
     */
    private String url_tchDistributeDetail = "/API/teacher/printDistributeDetailV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so printId is set before getList builds the request.
        initView();
        getList();
    }

    private void initView() {
        tvTitle.setText("分配详情");
        tv_press_1.setText("任务分配");
        tv_press_2.setText("印刷反馈");
        // The bottom bar is always shown on this screen; setData only toggles the first button
        // within it.
        ll_press_bottom.setVisibility(View.VISIBLE);
        printId = getIntent().getStringExtra("printId");
        fileDetailBean = new FilePressDistributeDetailBean();
        photoView.setOnItemClickListener(this);
    }

    private void getList() {
        // Creates the inherited helpers on first use. The listener is reattached on every call so
        // responses reach this activity.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchDistributeDetail(printId);
        netUtils.httpRequest(this, url_tchDistributeDetail, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog is closed on both outcomes. A code other than "1" just shows the server's
        // msg.
        closeProgressDialog();
        if(code.equals("1")){
            if(type.equals(url_tchDistributeDetail)){
                dataDeal(0,data);
            }
        }else{
            CommonUtil.StartToast(this,msg);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // A null parse result skips setData, so the layout keeps its initial state.
                fileDetailBean = GsonTools.gson2Bean(data.toString(), FilePressDistributeDetailBean.class);
                if(fileDetailBean != null){
                    setData();
                }
                break;
        }
    }

    private void setData() {
        // The assign button is hidden only for the exact value "0"; any other value, including
        // null, leaves it visible. The feedback button is never hidden.
        if("0".equals(fileDetailBean.getIsManager())){
            tv_press_1.setVisibility(View.GONE);
        }else{
            tv_press_1.setVisibility(View.VISIBLE);
        }
        // An empty name or date keeps the layout's existing text.
        if(!TextUtils.isEmpty(fileDetailBean.getName())) {
            tv_effect.setText(fileDetailBean.getName());
        }
        if(!TextUtils.isEmpty(fileDetailBean.getExpectDate())) {
            tv_submit_date.setText(fileDetailBean.getExpectDate());
        }
        // The remark block is shown only when the remark has text.
        if(TextUtils.isEmpty(fileDetailBean.getRemark())){
            ll_description.setVisibility(View.GONE);
        }else{
            ll_description.setVisibility(View.VISIBLE);
            tv_press_description.setText(fileDetailBean.getRemark());
        }
        // An empty or null detail list sets no adapter and leaves visibility unchanged.
        if(fileDetailBean.getDetailList()!=null && fileDetailBean.getDetailList().size()>0) {
            filePressDetailAdapter = new FilePressDetailAdapter(this,fileDetailBean.getDetailList());
            myLv_list.setAdapter(filePressDetailAdapter);
            filePressDetailAdapter.notifyDataSetChanged();
        }
        // The photo container and grid are toggled together.
        if(fileDetailBean.getPhotoList()!=null && fileDetailBean.getPhotoList().size()>0){
            ll_pic.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            filePressDetailPhotoAdapter = new FilePressDetailPhotoAdapter(this,fileDetailBean.getPhotoList());
            photoView.setAdapter(filePressDetailPhotoAdapter);
            filePressDetailPhotoAdapter.notifyDataSetChanged();
        }else{
            ll_pic.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
        }
        // When attachments exist, the container, header and list are all shown. The else branch
        // hides all three.
        if(fileDetailBean.getFileList()!=null && fileDetailBean.getFileList().size()>0){
            ll_fj.setVisibility(View.VISIBLE);
            tv_press_fj.setVisibility(View.VISIBLE);
            myLv_file.setVisibility(View.VISIBLE);
            noticeDetailAppendixAdapter = new NoticeDetailAppendixAdapter(this,fileDetailBean.getFileList());
            myLv_file.setAdapter(noticeDetailAppendixAdapter);
            noticeDetailAppendixAdapter.notifyDataSetChanged();
            // The listener indexes fileDetailBean's file list at click time with the tapped row's
            // position.
            myLv_file.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FileListBean item = fileDetailBean.getFileList().get(position);
                    // A "png" attachment opens the image browser with a one-URL list starting at
                    // index 0. Other types go to an external viewer.
                    if("png".equals(item.getType())){
                        ArrayList<String> imgs = new ArrayList<String>();
                        imgs.add(item.getUrl());
                        Intent intent = new Intent(FilePressDistributeDetailActivity.this,PicBrowseActivity.class);
                        intent.putExtra("urls", imgs);
                        intent.putExtra("position",0);
                        intent.putExtra("isNet",0);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url;
                        // The address is built as base + url + "&type=down&name=" + fileName. For
                        // example, url "f.do?id=7" and name "b.pdf" give base +
                        // "f.do?id=7&type=down&name=b.pdf", so the url must already carry a query
                        // string.
                        String address = Config.IMAGE_BASEURL+item.getUrl()+"&type=";
                        if("png".equals(item.getType())){
                            address = address+"view";
                        }else{
                            address = address+"down";
                        }
                        content_url = Uri.parse(address+"&name="+item.getFileName());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
        }else{
            ll_fj.setVisibility(View.GONE);
            tv_press_fj.setVisibility(View.GONE);
            myLv_file.setVisibility(View.GONE);
        }
        if(fileDetailBean.getResultList()!=null && fileDetailBean.getResultList().size()>0){
            // The "2" argument selects the adapter's distribution mode. An empty or null list
            // leaves the person list without an adapter.
            filePressDetailPersonAdapter = new FilePressDetailPersonAdapter(this,fileDetailBean.getResultList(),"2");
            myLv_press_person.setAdapter(filePressDetailPersonAdapter);
            filePressDetailPersonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(this,arg1);
    }

    /**
     * xUtils routes clicks on these three view ids to this private method.
     */
    @Event({R.id.tvBack,R.id.tv_press_1,R.id.tv_press_2})
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tv_press_1:{
                // Opens the person-choosing screen for this printId. It can only be reached while
                // the button is visible, which means the manager flag was not "0".
                Intent intentChoose = new Intent(this,ChooseFilePrintPersonActivity.class);
                intentChoose.putExtra("printId",printId);
                startActivity(intentChoose);
                }
                break;
            case R.id.tv_press_2:{
                // Opens the feedback screen for the same printId.
                Intent intentFeed = new Intent(this,FilePrintFeedBackActivity.class);
                intentFeed.putExtra("printId",printId);
                startActivity(intentFeed);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PicBrowseActivity.class);
        int pos = (int) id;
        ArrayList<String> picPathList = new ArrayList<>();
        List<FilePressApplicationChildListPhotoBean> temp = fileDetailBean.getPhotoList();
        // Throws if the photo list is null. Taps only occur after the grid has an adapter, which
        // requires a non-empty list.
        for(int i = 0;i<temp.size();i++){
            picPathList.add(temp.get(i).getUrl());
        }
        intent.putExtra("urls", picPathList);
        intent.putExtra("position",pos);
        intent.putExtra("isNet",0);
        startActivity(intent);
    }
}
