/*
 * Shows the detail of one application identified by the "printId" intent extra. onCreate sends a
 * single detail request, and a successful response is parsed into FilePressApplicationDetailBean.
 * setData then fills the name, expected date, remark and four lists: details, photos, attachments
 * and results. The remark, photo and attachment sections are hidden when empty. Tapping a photo
 * opens PicBrowseActivity with every photo URL. Tapping an attachment opens it in
 * PicBrowseActivity if it is a png, or passes a download URI to ACTION_VIEW otherwise.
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
import com.xiao.teacher.bean.FilePressApplicationDetailBean;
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
public class FilePressApplicationDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @ViewInject(R.id.myLv_list)
    private MyListView myLv_list;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.myLv_press_person)
    private MyListView myLv_press_person;
    @ViewInject(R.id.tv_effect)
    private TextView tv_effect;
    @ViewInject(R.id.tv_submit_date)
    private TextView tv_submit_date;
    @ViewInject(R.id.tv_press_description)
    private TextView tv_press_description;
    @ViewInject(R.id.tv_press_fj)
    private TextView tv_press_fj;
    @ViewInject(R.id.myLv_file)
    private MyListView myLv_file;
    @ViewInject(R.id.ll_pic)
    private LinearLayout ll_pic;
    @ViewInject(R.id.ll_description)
    private LinearLayout ll_description;
    @ViewInject(R.id.ll_fj)
    private LinearLayout ll_fj;
    @ViewInject(R.id.photoView)
    private MyGridView photoView;

    private String url_tchApplyDetail = "/API/teacher/printApplyDetailV460.do";
    private String printId;
    /**
     * Starts as an empty bean and is replaced by the parsed response. The click handlers read
     * their lists from it at tap time.
     */
    private FilePressApplicationDetailBean fileDetailBean;

    private FilePressDetailAdapter filePressDetailAdapter;
    private FilePressDetailPersonAdapter filePressDetailPersonAdapter;
    private NoticeDetailAppendixAdapter noticeDetailAppendixAdapter;
    private FilePressDetailPhotoAdapter filePressDetailPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getList();
    }

    private void initView() {
        tvTitle.setText("申请详情");

        printId = getIntent().getStringExtra("printId");
        fileDetailBean = new FilePressApplicationDetailBean();

        photoView.setOnItemClickListener(this);
    }

    private void getList() {
        // Creates the network helper and API builder here if the base class has not already set
        // netUtils.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchApplyDetail(printId);
        netUtils.httpRequest(this, url_tchApplyDetail, list);

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // The response type is matched against the request path. Only this one request is made
            // here.
            if (type.equals(url_tchApplyDetail)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // setData runs only when parsing returns a bean. Otherwise the screen keeps its
                // layout defaults.
                fileDetailBean = GsonTools.gson2Bean(data.toString(), FilePressApplicationDetailBean.class);
                if (fileDetailBean != null) {
                    setData();
                }
                break;
        }
    }

    private void setData() {
        // The name and date are written only when present, so an empty value leaves the layout's
        // text in place.
        if(!TextUtils.isEmpty(fileDetailBean.getName())){
            tv_effect.setText(fileDetailBean.getName());
        }

        if(!TextUtils.isEmpty(fileDetailBean.getExpectDate())){
            tv_submit_date.setText(fileDetailBean.getExpectDate());
        }
        // An empty remark hides the whole description block, not only the text view.
        if(TextUtils.isEmpty(fileDetailBean.getRemark())){
            ll_description.setVisibility(View.GONE);
        }else {
            ll_description.setVisibility(View.VISIBLE);
            tv_press_description.setVisibility(View.VISIBLE);
            tv_press_description.setText(fileDetailBean.getRemark());
        }

        // With no detail rows the list gets no adapter and stays empty. The result list below
        // works the same way.
        if(fileDetailBean.getDetailList() != null && fileDetailBean.getDetailList().size() > 0){
            filePressDetailAdapter = new FilePressDetailAdapter(this,fileDetailBean.getDetailList());
            myLv_list.setAdapter(filePressDetailAdapter);
            filePressDetailAdapter.notifyDataSetChanged();
        }

        // The photo section is shown only when at least one photo exists. onItemClick depends on
        // this list.
        if(fileDetailBean.getPhotoList() != null && fileDetailBean.getPhotoList().size() > 0){
            ll_pic.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            filePressDetailPhotoAdapter = new FilePressDetailPhotoAdapter(this,fileDetailBean.getPhotoList());
            photoView.setAdapter(filePressDetailPhotoAdapter);
            filePressDetailPhotoAdapter.notifyDataSetChanged();
        }else {
            ll_pic.setVisibility(View.GONE);
        }

        if(fileDetailBean.getFileList() != null && fileDetailBean.getFileList().size() > 0){//附件
            ll_fj.setVisibility(View.VISIBLE);
            tv_press_fj.setVisibility(View.VISIBLE);
            myLv_file.setVisibility(View.VISIBLE);
            noticeDetailAppendixAdapter = new NoticeDetailAppendixAdapter(this,fileDetailBean.getFileList());
            myLv_file.setAdapter(noticeDetailAppendixAdapter);
            noticeDetailAppendixAdapter.notifyDataSetChanged();

            myLv_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks up the tapped attachment by its list position in the bean's file list.
                    FileListBean item = fileDetailBean.getFileList().get(position);
                    // A png opens in PicBrowseActivity with a list holding only this file's URL.
                    if ("png".equals(item.getType())) {
                        ArrayList<String> imgs = new ArrayList<String>();
                        imgs.add(item.getUrl());

                        Intent intent = new Intent(FilePressApplicationDetailActivity.this,
                                PicBrowseActivity.class);
                        intent.putExtra("urls", imgs);
                        intent.putExtra("position", position);
                        intent.putExtra("isNet", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // For other types the URI is IMAGE_BASEURL + url + "&type=down&name=" +
                        // fileName. For b.doc it ends in "&type=down&name=b.doc". Any app that
                        // handles VIEW for that URI may open it.
                        String address = Config.IMAGE_BASEURL + item.getUrl() + "&type=";
                        if ("png".equals(item.getType())) {
                            address += "view";
                        } else {
                            address += "down";
                        }
                        Uri content_url = Uri.parse(address + "&name=" + item.getFileName());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
        }else{
            ll_fj.setVisibility(View.GONE);
        }
        if(fileDetailBean.getResultList() != null && fileDetailBean.getResultList().size() > 0){
            // The adapter gets the result rows and the fixed argument "0".
            filePressDetailPersonAdapter = new FilePressDetailPersonAdapter(this,fileDetailBean.getResultList(),"0");
            myLv_press_person.setAdapter(filePressDetailPersonAdapter);
            filePressDetailPersonAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        // Unlike onSuccess, a failure shows the message text from the network layer.
        CommonUtil.StartToast(this, arg1);
    }

    @Event(value = {R.id.tvBack,R.id.tvText})
    private void onClick(View view) {
        // Only the back button is handled. Back closes the screen.
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    // 大图模式
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PicBrowseActivity.class);

        // The start index comes from the row id, whose value is set by the photo adapter's
        // getItemId.
        int pos = (int) id;
        ArrayList<String> picPathList = new ArrayList<String>();
        List<FilePressApplicationChildListPhotoBean> temp = fileDetailBean.getPhotoList();
        // Every photo URL is passed in list order so the viewer can page through all photos,
        // starting at pos.
        for(int i=0;i<temp.size();i++){
            picPathList.add(temp.get(i).getUrl());
        }
        intent.putExtra("urls", picPathList);
        intent.putExtra("position", pos);
        intent.putExtra("isNet", 0);
        startActivity(intent);
    }
}
