/*
 * Shows one student's moral-education assessment sheet: honors, ranks and totals in a header, and
 * a table of one teacher's score rows next to the parent's rows. The screen reads the class,
 * student and announcement ids from the Intent and requests the detail once. The reply is parsed
 * into moralEduTableBean, and setData splits its score list into the parent entries (type "0") and
 * the teacher entries. The teacher picker swaps which teacher's rows the table adapter shows.
 * Tapping the teacher or parent mark opens MoralityQuestionDetailActivity for the selected entry,
 * and the arrow buttons step through the honor names.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleMoralEduTableAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MoralEduTableBean;
import com.xiao.teacher.bean.MoralEduTableHonorBean;
import com.xiao.teacher.bean.MoralEduTablePitchListBean;
import com.xiao.teacher.bean.MoralEduTableScoreListBean;
import com.xiao.teacher.bean.MoralEduTableSingleBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.loopview.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_moraledu_table)
public class MoralEduTableActivity extends BaseActivity {

    /**
     * Endpoint path; onSuccess also compares it against the response type.
     */
    private String url_prtMoralityAssessStuDetail = "/API/teacher/tchMoralityAssessStuDetailV460.do";

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    //从上个页面带过来的数据
    private String announceId;
    private String schoolId;
    private String classId;
    private String studentId;
    private String title;

    //listview
    @ViewInject(R.id.myListView_table)
    private MyListView myListView_table;

    private ModuleMoralEduTableAdapter moduleMoralEduTableAdapter;

    /**
     * Replaced by the lists from the parsed bean in setData; the empty initial lists let the click
     * handlers run before the reply arrives.
     */
    private List<MoralEduTableHonorBean> listHonor = new ArrayList<>();
    private List<MoralEduTablePitchListBean> listPitch = new ArrayList<>();
    private List<MoralEduTableScoreListBean> listScore = new ArrayList<>();
    //去掉家长评分后的评分列表
    private List<MoralEduTableScoreListBean> listScoreDelParent = new ArrayList<>();
    /**
     * Rows of every score entry whose type is "0", shown beside the selected teacher's rows in
     * each table adapter.
     */
    private List<MoralEduTableSingleBean> listParentPoint = new ArrayList<>();

    //头部view
    @ViewInject(R.id.textView_status)
    private TextView textView_status;
    @ViewInject(R.id.textView_stu_name)
    private TextView textView_stu_name;
    @ViewInject(R.id.textView_stu_class)
    private TextView textView_stu_class;
    @ViewInject(R.id.textView_stu_time)
    private TextView textView_stu_time;
    @ViewInject(R.id.textView_explain)
    private TextView textView_explain;
    @ViewInject(R.id.textView_grade)
    private TextView textView_grade;
    @ViewInject(R.id.textView_class)
    private TextView textView_class;
    @ViewInject(R.id.textView_totalPoint)
    private TextView textView_totalPoint;
    @ViewInject(R.id.textView_basics_point)
    private TextView textView_basics_point;
    @ViewInject(R.id.textView_tch_allPoint)
    private TextView textView_tch_allPoint;
    @ViewInject(R.id.textView_parentPoint)
    private TextView textView_parentPoint;
    //老师
    @ViewInject(R.id.textView_tch_mark)
    private TextView textView_tch_mark;

    //老师选择器
    private WheelViewDialog wheelViewDialog;

    /**
     * Names of the listScoreDelParent entries in the same order, so a picker position indexes both
     * lists.
     */
    private List<String> tchNameList;

    //老师选择的哪一项
    private int tchPos;

    //奖状
    private int honorPos;

    //家长评分文本
    @ViewInject(R.id.textView_parent_mark)
    private TextView textView_parent_mark;

    /**
     * Index in the full score list of the parent entry, used when the parent mark is tapped.
     */
    private int parPos;

    private MoralEduTableBean moralEduTableBean;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty listener; taps on the title do nothing here.
        tvTitle.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                       }
                                   }
        );
        initViews();
        prtMoralityAssessStuDetail();
    }

    public void initViews() {
        tchNameList = new ArrayList<>();
        title = getIntent().getStringExtra("title");
        announceId = getIntent().getStringExtra("announceId");
        classId = getIntent().getStringExtra("class_Id");
        studentId = getIntent().getStringExtra("studentId");
        tvTitle.setText(title);
    }

    //学生评价详情
    private void prtMoralityAssessStuDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.tchMoralityAssessStuDetail(classId, studentId, announceId);
        netUtils.httpRequest(this, url_prtMoralityAssessStuDetail, list);
    }

    @Event({R.id.tvBack, R.id.imageView_to_left, R.id.imageView_right, R.id.textView_tch_mark, R.id.imageView_selectorTch, R.id.textView_parent_mark})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                finish();
                break;
            case R.id.imageView_to_left://前一个荣誉，方便头部textView切换角色_前一个
                // Taps that CommonUtil.isFastDoubleClick reports as too quick are ignored.
                if (CommonUtil.isFastDoubleClick())
                    return;
                // The step is made first and undone when it leaves 0..size-1, so the shown honor
                // stays in range; honorPos starts at 0, which matches the first honor setData
                // shows. Example with 3 honors: pressing left at index 0 tries -1, which fails, so
                // honorPos goes back to 0 and a toast appears.
                honorPos--;
                if (listHonor != null && honorPos >= 0 && honorPos < listHonor.size())
                    for (int i = 0; i < listHonor.size(); i++) {
                        if (i == honorPos) {
                            textView_status.setText(listHonor.get(i).getHonorName());
                            break;
                        }
                    }
                else {
                    honorPos++;
                    Toast.makeText(this, "亲,没有更多了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageView_right://后一个荣誉，方便头部textView切换角色_后一个
                if (CommonUtil.isFastDoubleClick())
                    return;
                // Same step-and-undo rule upward; with 3 honors, pressing right at index 2 tries
                // 3, fails, and returns to 2.
                honorPos++;
                if (listHonor != null && honorPos < listHonor.size() && honorPos >= 0)
                    for (int i = 0; i < listHonor.size(); i++) {
                        if (i == honorPos) {
                            textView_status.setText(listHonor.get(i).getHonorName());
                            break;
                        }
                    }
                else {
                    honorPos--;
                    Toast.makeText(this, "亲,没有更多了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textView_tch_mark://切换老师评分
                //当评分，列表为空时，点击评分无动作，列表不为空时，在进行切换老师的时候，出来可以当前项判断是否可以进入
                if (listPitch != null && listPitch.size() > 0 && listScore != null && listScore.size() > 0 && !listScoreDelParent.isEmpty()) {
                    // Entries of type "3" do not open the detail screen; any other type passes its
                    // relation id, marker id and marker score for the entry at tchPos, which is 0
                    // until a teacher is picked.
                    if (!"3".equals(listScoreDelParent.get(tchPos).getType())) {
                        Intent intent = new Intent(this, MoralityQuestionDetailActivity.class);
                        intent.putExtra("announceId", announceId);
                        intent.putExtra("relationId", listScoreDelParent.get(tchPos).getRelationId());
                        intent.putExtra("markerId", listScoreDelParent.get(tchPos).getMarkerId());
                        intent.putExtra("allCount", listScoreDelParent.get(tchPos).getMarkerScore());
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.imageView_selectorTch://老师选择器
                // The picker opens only when there are teacher names.
                if (tchNameList.size() <= 0 || tchNameList == null) {
                } else {
                    wheelViewSelectTch(false);
                }
                break;
            case R.id.textView_parent_mark://切换家长评分
                //当评分，列表为空时，点击评分无动作，列表不为空时，点击家长评分，直接进入
                if (listPitch != null && listPitch.size() > 0 && listScore != null && listScore.size() > 0) {
                    Intent intent = new Intent(this, MoralityQuestionDetailActivity.class);
                    intent.putExtra("announceId", announceId);
                    intent.putExtra("relationId", moralEduTableBean.getScoreList().get(parPos).getRelationId());
                    intent.putExtra("markerId", moralEduTableBean.getScoreList().get(parPos).getMarkerId());
                    intent.putExtra("allCount", moralEduTableBean.getScoreList().get(parPos).getMarkerScore());
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" is success; any other code only shows the server message, and nothing is
        // requested again.
        if (code.equals("1")) {
            if (type.equals(url_prtMoralityAssessStuDetail))
                dataDeal(0, data);
        } else
            CommonUtil.StartToast(this, msg);
    }

    @Override
    public void onFailure(String type, HttpException error, String errorMessage) {
        closeProgressDialog();
    }

    //    处理返回的数据
    public void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // The whole data object is deserialized into the bean; a null result leaves the
                // screen unfilled.
                moralEduTableBean = GsonTools.gson2Bean(data.toString(), MoralEduTableBean.class);
                if (moralEduTableBean != null)
                    setData();
                break;
        }
    }

    //设置界面的显示数据
    private void setData() {

        listHonor = moralEduTableBean.getHonorList();
        listPitch = moralEduTableBean.getPitchList();
        listScore = moralEduTableBean.getScoreList();
        // listScoreDelParent starts as a copy of all score entries; the loop below removes the
        // parent entries from it.
        if (listScore != null)
            listScoreDelParent.addAll(listScore);

        if (listHonor != null && listHonor.size() > 0)
            textView_status.setText(listHonor.get(0).getHonorName());//奖状
        textView_stu_name.setText(moralEduTableBean.getStudentName());//学生姓名
        textView_stu_class.setText(moralEduTableBean.getClassName());//学生班级
        textView_stu_time.setText(moralEduTableBean.getCreateDate());//创建日期
        textView_explain.setText(moralEduTableBean.getRemark());//批语

        textView_grade.setText(moralEduTableBean.getGradeRank());//年级
        textView_class.setText(moralEduTableBean.getClassRank());//班级
        textView_totalPoint.setText(moralEduTableBean.getScore());//总成绩
        textView_basics_point.setText(moralEduTableBean.getDailyScore());//基础分
        textView_tch_allPoint.setText(moralEduTableBean.getTchScore());//老师总成绩
        textView_parentPoint.setText(moralEduTableBean.getPrtScore());//家长总成绩

        // Each entry of type "0" is removed from listScoreDelParent, labels the parent mark and
        // adds its rows to listParentPoint; if several entries have type "0", parPos and the label
        // end on the last one.
        if (listScore != null && listScore.size() > 0) {
            for (int i = 0; i < listScore.size(); i++) {
                if ("0".equals(listScore.get(i).getType())) {
                    parPos = i;
                    listScoreDelParent.remove(listScore.get(i));
                    textView_parent_mark.setText(listScore.get(i).getMakerName());
                    listParentPoint.addAll(listScore.get(i).getRowList());
                }
            }

            // Picker names follow the teacher entries in order.
            for (int i = 0; i < listScoreDelParent.size(); i++) {
                tchNameList.add(listScoreDelParent.get(i).getMakerName());
            }

            // The table is built only when at least one teacher entry remains, showing the first
            // teacher's rows, which is why tchPos starts at 0.
            if (!tchNameList.isEmpty()) {
            textView_tch_mark.setText(tchNameList.get(0));//默认加载第一个

            moduleMoralEduTableAdapter = new ModuleMoralEduTableAdapter(this, listPitch, listScoreDelParent.get(0).getRowList(), listParentPoint);
            myListView_table.setAdapter(moduleMoralEduTableAdapter);
            moduleMoralEduTableAdapter.notifyDataSetChanged();
            }
        }
    }

    //老师选择器
    private void wheelViewSelectTch(boolean isInit) {

        // The dialog is built once over tchNameList and reused; with isInit true it would be built
        // without being shown.
        if (wheelViewDialog == null) {
            wheelViewDialog = new WheelViewDialog(MoralEduTableActivity.this, tchNameList);
            wheelViewDialog.setCanceledOnTouchOutside();
            wheelViewDialog.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int position) {
                    textView_tch_mark.setText(tchNameList.get(position));
                    // Type "3" entries are shown in the thin black color and others in the
                    // selected color, matching the entries that the teacher-mark click will not
                    // open.
                    if ("3".equals(listScoreDelParent.get(position).getType()))
                        textView_tch_mark.setTextColor(getResources().getColor(R.color.color_thin_black1));
                    else
                        textView_tch_mark.setTextColor(getResources().getColor(R.color.color_rb_evaRank_select));
                    // Stores the choice so the teacher-mark click opens the chosen entry, then
                    // rebuilds the adapter with that teacher's rows and the same parent rows.
                    tchPos = position;

                    moduleMoralEduTableAdapter = new ModuleMoralEduTableAdapter(MoralEduTableActivity.this, listPitch, listScoreDelParent.get(tchPos).getRowList(), listParentPoint);
                    myListView_table.setAdapter(moduleMoralEduTableAdapter);
                    moduleMoralEduTableAdapter.notifyDataSetChanged();
                }
            });
        }
        if (!isInit) {
            wheelViewDialog.showDialog();
        }
    }


}
