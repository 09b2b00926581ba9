/*
 * Shows a per-month summary of records grouped by type, as a pie chart plus a clickable list.
 * onCreate builds the views and requests the month list. onSuccess uses the request path to route
 * each response into dataDeal. Case 0 stores the months, creates the month popup once, and
 * requests the summary for the first month. Case 1 parses that summary and, when it is non-empty,
 * hands it to setData to draw the chart and list. Picking a month in the popup reloads the summary
 * through onClickItem. monAndYear tracks the month on screen and is passed to the details screen
 * when a row is tapped.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TchCheckRuleAllAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TchCheckRuleAllBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.PopupListView;
import com.xiao.teacher.widget.PieChatView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tch_rule_all)
public class TchCheckRuleAllActivity extends BaseActivity implements PopupListView.PopupListViewCallback {

    @ViewInject(R.id.pieChatView)
    private PieChatView pieChatView;

    @ViewInject(R.id.textview_month)
    private TextView textview_month;

    @ViewInject(R.id.textview_num)
    private TextView textview_num;

    @ViewInject(R.id.textview_num_name)
    private TextView textview_num_name;


    @ViewInject(R.id.lv_pay_type)
    private MyListView lv_pay_type;


    @ViewInject(R.id.linearLayout_Alldata)
    private LinearLayout linearLayout_Alldata;

    @ViewInject(R.id.imageview_date)
    private ImageView imageview_date;

    @ViewInject(R.id.imageView_no_data)
    private ImageView imageView_no_data;


    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    private PopupListView popupWindowMonth;


    /**
     * Maps each type name to its percentage as a Float. LinkedHashMap keeps the server's order for
     * the slices. setData rebuilds the map from scratch on every summary response.
     */
    private LinkedHashMap kindsMap;
    /**
     * Slice colours for the pie chart; setData replaces this list on each draw.
     */
    private List<Integer> colors_picChat = new ArrayList<>();
    /**
     * Eleven drawable ids, filled once in initViews and handed to every list adapter setData
     * creates.
     */
    private List<Integer> list_colors = new ArrayList<>();


    /**
     * Month strings from the server; entry 0 is the month loaded by default, and the list is also
     * the popup's data.
     */
    private List<String> monthLists;
    private List<TchCheckRuleAllBean> tchCheckRuleAllBeanList;


    /**
     * Both paths double as the type key that onSuccess compares against, so editing one changes
     * how its response is routed.
     */
    private String url_getMonthList = "/API/teacher/appCheck/getMonthListV460.do";
    private String url_getAllData = "/API/teacher/tTourCourseSummaryV460.do";

    /**
     * The month currently shown. It is set from the first month or a popup choice and sent to the
     * details screen under the key "monthName".
     */
    private String monAndYear;

    /**
     * Both are filled with optString from the latest summary response, so a missing key yields an
     * empty string rather than null.
     */
    private String monthName;
    private String violatorNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first so the lists exist before any response reaches dataDeal.
        initViews();
        getMonthList();
    }

    private void initViews() {
        list_colors.add(R.drawable.one);
        list_colors.add(R.drawable.two);
        list_colors.add(R.drawable.three);
        list_colors.add(R.drawable.four);
        list_colors.add(R.drawable.five);
        list_colors.add(R.drawable.six);
        list_colors.add(R.drawable.seven);
        list_colors.add(R.drawable.eight);
        list_colors.add(R.drawable.nine);
        list_colors.add(R.drawable.ten);
        list_colors.add(R.drawable.eleven);

        monthLists = new ArrayList<>();
        tchCheckRuleAllBeanList = new ArrayList<>();

        tvTitle.setText("巡课汇总");
    }

    private void getMonthList() {
        // Both requests share this listener and are told apart only by path in onSuccess.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.getMonthList();
        netUtils.httpRequest(this, url_getMonthList, params);
    }

    private void getAllData(String month) {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The selected month string is the only input to the summary request.
        ContentValues params = mApiImpl.tTourCourseSummaryV450(month);
        netUtils.httpRequest(this, url_getAllData, params);

    }

    @Event({R.id.tvBack, R.id.imageview_date})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.imageview_date:
                // The popup is created only once a non-empty month list has arrived, so this guard
                // keeps taps before that point from doing anything.
                if (monthLists != null && monthLists.size() > 0) {
                    popupWindowMonth.getPopwindow().showAsDropDown(imageview_date);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows msg as a toast and leaves the
        // screen unchanged.
        if (code.equals("1")) {
            if (type.equals(url_getMonthList)) {
                dataDeal(0, data);
            } else if (type.equals(url_getAllData)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    // dataType 0: month list response, 1: summary data response
    private void dataDeal(int dataType, JSONObject data) {
        switch (dataType) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("monthList");
                if (monthLists != null) {
                    monthLists.clear();
                    // The month list is replaced wholesale with the strings Gson parses from the
                    // array.
                    monthLists.addAll(GsonTools.gson2List(jsonArray.toString(), String.class));
                }
                if (monthLists != null && monthLists.size() > 0) {
                    // The popup is built and given its data only on the first non-empty month
                    // list; later responses reuse it.
                    if (popupWindowMonth == null) {
                        popupWindowMonth = new PopupListView(this);
                        popupWindowMonth.setPopupWindowCallback(this);
                        popupWindowMonth.setData(monthLists);
                    }
                    // The first month becomes the default: it sets the label and monAndYear, then
                    // triggers the summary request.
                    textview_month.setText(monthLists.get(0));
                    monAndYear = monthLists.get(0);
                    getAllData(monthLists.get(0));
                    break;
                }
                // With an empty month list, no summary is requested and the views keep their
                // layout state.
                break;
            case 1:
                JSONArray jsonList = data.optJSONArray("list");
                violatorNums = data.optString("violatorNums");
                monthName = data.optString("monthName");
                if (tchCheckRuleAllBeanList != null || tchCheckRuleAllBeanList.size() > 0) {
                    tchCheckRuleAllBeanList.clear();
                }
                // The field now points to a new parsed list; the row click listener reads the
                // field at click time, so it always sees the latest list.
                tchCheckRuleAllBeanList = GsonTools.jsonArray2List(jsonList, TchCheckRuleAllBean.class);
                if (tchCheckRuleAllBeanList.size() == 0 || tchCheckRuleAllBeanList == null) {
                    // An empty result hides the data area, shows the no-data image, and skips
                    // setData.
                    linearLayout_Alldata.setVisibility(View.GONE);
                    imageView_no_data.setVisibility(View.VISIBLE);
                    break;
                }
                linearLayout_Alldata.setVisibility(View.VISIBLE);
                imageView_no_data.setVisibility(View.GONE);
                setData();

                break;
            default:
                break;
        }
    }

    private void setData() {
        kindsMap = new LinkedHashMap();
        for (int i = 0; i < tchCheckRuleAllBeanList.size(); i++) {
            String type = tchCheckRuleAllBeanList.get(i).getType();
            String per = tchCheckRuleAllBeanList.get(i).getPercentage();
            // A percentage that is not numeric makes Float.parseFloat throw. Duplicate type names
            // overwrite each other: rows ("A","30") then ("A","20") leave one slice of 20, while
            // the list still shows both rows.
            kindsMap.put(type, Float.parseFloat(per));
        }

        colors_picChat = new ArrayList<>();
        colors_picChat.add(Color.rgb(1, 96, 184));
        colors_picChat.add(Color.rgb(255, 153, 51));
        colors_picChat.add(Color.rgb(76, 223, 156));
        colors_picChat.add(Color.rgb(70, 176, 244));
        colors_picChat.add(Color.rgb(252, 120, 118));
        colors_picChat.add(Color.rgb(180, 44, 156));
        colors_picChat.add(Color.rgb(168, 145, 17));
        colors_picChat.add(Color.rgb(189, 62, 27));
        colors_picChat.add(Color.rgb(153, 153, 153));
        colors_picChat.add(Color.rgb(252, 61, 57));
        colors_picChat.add(Color.rgb(251, 135, 200));

        // The title, data and colours are all set before startDraw is called last.
        pieChatView.setCenterTitle("");
        pieChatView.setDataMap(kindsMap);
        pieChatView.setColors(colors_picChat);
        pieChatView.startDraw();
        textview_num.setText(violatorNums + "条");
        textview_num_name.setText(monthName + "总条数");
        // A new adapter is built for each summary response, wrapping the freshly parsed list.
        final TchCheckRuleAllAdapter tchCheckRuleAdapter = new TchCheckRuleAllAdapter(this, tchCheckRuleAllBeanList,
                list_colors);
        lv_pay_type.setAdapter(tchCheckRuleAdapter);
        lv_pay_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TchCheckRuleAllActivity.this, TchCheckRuleAllDetailsActivity.class);
                intent.putExtra("titleName", tchCheckRuleAllBeanList.get(position).getType());
                intent.putExtra("typeId", tchCheckRuleAllBeanList.get(position).getTypeId());
                // The popup-selected month is sent here, not the monthName text from the response.
                intent.putExtra("monthName", monAndYear);
                startActivity(intent);
            }
        });
        tchCheckRuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, errorMsg);
    }

    @Override
    public void onClickItem(String yearAndMonth) {
        // Empty selections are ignored; otherwise the popup closes, the month is recorded and the
        // summary reloads.
        if (!TextUtils.isEmpty(yearAndMonth)) {
            popupWindowMonth.dismiss();
            monAndYear = yearAndMonth;
            textview_month.setText(yearAndMonth);
            getAllData(yearAndMonth);
        }
    }
}
