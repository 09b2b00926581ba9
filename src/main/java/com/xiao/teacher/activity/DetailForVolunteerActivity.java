/*
 * Loads and displays one volunteer service record, identified by the intent extra "volunteerId".
 * onCreate sets the title and calls getInfo, which posts the id to the detail endpoint. A response
 * with code "1" goes to dataDeal, which parses it with Gson and fills in the names, times,
 * duration and content, and also fills a photo grid. Tapping a photo opens PicBrowseActivity with
 * every picture URL and the tapped index.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.VolunteerDetailPhotosAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.VolunteerModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//义工详情
@ContentView(R.layout.activity_volunteer_detail)
public class DetailForVolunteerActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    /**
     * onActivityResult acts on this request code only when the result is RESULT_OK. It then
     * returns RESULT_OK to its own caller and closes.
     */
    private final int REQUEST_SAVE = 11;

    @ViewInject(R.id.start_time)
    private TextView start_time;//开始时间
    @ViewInject(R.id.end_time)
    private TextView end_time;//结束时间
    @ViewInject(R.id.time_Hour)
    private TextView time_Hour;//时（Hour）
    @ViewInject(R.id.time_Minu)
    private TextView time_Minu;//分（Minute）
    @ViewInject(R.id.type)
    private TextView type;//类型
    @ViewInject(R.id.name)
    private TextView name;//姓名
    @ViewInject(R.id.tvAdder)
    private TextView tvAdder;//添加者
    @ViewInject(R.id.leave_content)
    private TextView leave_content;//具体内容
    @ViewInject(R.id.photoView)
    private MyGridView photoView;//图片显示

    /**
     * Selector passed to dataDeal for the detail response.
     */
    private static final int Type0 = 0;
    /**
     * Starts as an empty list and is replaced by the list in the response; the click handler reads
     * this field when a photo is tapped.
     */
    private List<VolunteerModel.VolunteerDetail.VolunteerUrl> imgUrl;
    private String volunteerId;//id
    /**
     * Serves as the request path and as the type key checked in onSuccess.
     */
    private static final String url_VolunteerDetail = "/API/teacher/tchVolunteerDetailV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVIew();
        getInfo();

    }

    private void initVIew() {
        imgUrl = new ArrayList<>();
        volunteerId = getIntent().getStringExtra("volunteerId");
        tvTitle.setText("服务详情");
    }

    //获取详情
    private void getInfo() {
        // The listener is registered before the request so that the response callbacks arrive at
        // this activity.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.volunteerDetail(volunteerId);
        netUtils.httpRequest(this, url_VolunteerDetail, list);
    }


    @Event({R.id.tvBack})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" is treated as success; any other code shows the server's message and
        // leaves the screen unfilled.
        if (code.equals("1")) {
            if (type.equals(url_VolunteerDetail)) {// 义工详情
                dataDeal(Type0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    //数据处理
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                // The whole data object is parsed into one detail bean. If the result is null,
                // every field keeps its layout default.
                VolunteerModel.VolunteerDetail item = GsonTools.gson2Bean(data.toString(), VolunteerModel.VolunteerDetail.class);

                if (item != null) {
                    name.setText(item.getStudentName());//姓名
                    this.type.setText(item.getDictionaryName());//类型
                    start_time.setText(item.getStartTime());//开始时间
                    end_time.setText(item.getEndTime());//结束时间

                    // An empty duration shows "0", so neither field is blank. For example, an
                    // empty hour and a minute of "30" display 0 and 30.
                    if (!TextUtils.isEmpty(item.getDurationHour())) {
                        time_Hour.setText("" + item.getDurationHour());
                    } else {
                        time_Hour.setText("0");
                    }

                    if (!TextUtils.isEmpty(item.getDurationMin())) {
                        time_Minu.setText("" + item.getDurationMin());
                    } else {
                        time_Minu.setText("0");
                    }
                    // When the record has no initiator, the adder field keeps whatever the layout
                    // supplies.
                    if(!TextUtils.isEmpty(item.getInitiator())){
                        tvAdder.setText(item.getInitiator());
                    }

                    //下划线
                    time_Hour.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // setFlags replaces all of the paint's flags with the underline flag, so
                    // anti-aliasing has to be turned on again afterwards.
                    time_Hour.getPaint().setAntiAlias(true);
                    time_Minu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    time_Minu.getPaint().setAntiAlias(true);
                    leave_content.setText(item.getContent());//具体内容
                    /**
                     * 图片
                     */
                    imgUrl = item.getPictureUrlList();
                    // The grid is shown only when there is at least one picture; a null or empty
                    // list hides it.
                    if (imgUrl != null && imgUrl.size() > 0) {
                        photoView.setVisibility(View.VISIBLE);
                        photoView.setAdapter(new VolunteerDetailPhotosAdapter(this, imgUrl));
                        photoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(DetailForVolunteerActivity.this, PicBrowseActivity.class);
                                // The adapter's item id is used as the start index, so it must
                                // equal the item's position in imgUrl.
                                int pos = (int) id;
                                ArrayList<String> picPathList = new ArrayList<>();
                                // The list of URL strings is built when the tap happens, in imgUrl
                                // order, so the index passed with it refers to this list.
                                for (int i = 0; i < imgUrl.size(); i++) {
                                    picPathList.add(imgUrl.get(i).getPictureUrl());
                                }
                                intent.putExtra("urls", picPathList);
                                intent.putExtra("position", pos);
                                intent.putExtra("isNet", 0);
                                startActivity(intent);
                            }
                        });
                    } else {
                        photoView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SAVE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
