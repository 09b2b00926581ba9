/*
 * Shows one homework assignment: teacher, class, course, content, dates, an image, a grade
 * distribution grid and the list of students. onCreate sets up empty adapters, then requests the
 * detail by jobCourseId. A successful reply is parsed into a HomeworkDetail that setViews copies
 * into the views and lists. Tapping a student opens single grading and the rank button opens batch
 * grading; both are started for a result, and a RESULT_OK return repeats the detail request so the
 * page shows the new grades.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.HomeWorkDetailStudentListAdapter;
import com.xiao.teacher.adapter.HomeWorkRankAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.HomeWorkDetailStudent;
import com.xiao.teacher.bean.HomeworkDetail;
import com.xiao.teacher.bean.RankEntity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.ListViewOfonClick;
import com.xiao.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_homework_detail)
public class DetailForHomeworkActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The only dispatch tag, since this screen calls a single endpoint.
     */
    private static final int TYPE0 = 0;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.tvTeacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvCourse)
    private TextView tvCourse;
    @ViewInject(R.id.tvContent)
    private TextView tvContent;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.tvFinishTime)
    private TextView tvFinishTime;
    @ViewInject(R.id.rankGridView)
    private MyGridView rankGridView;
    @ViewInject(R.id.student_list)
    private ListViewOfonClick sListView;
    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;
    private HomeWorkRankAdapter rankAdapter;
    private List<RankEntity> rankList;
    /**
     * Static, so the value is shared by every instance and overwritten each time a detail screen
     * is opened.
     */
    public static String jobCourseId;
    public static String courseName;// 作业名  --科目  日期
    /**
     * Parsed detail. It is null until the first successful reply, and the image view stays
     * disabled until then, so the image click never reads a null item.
     */
    private HomeworkDetail item;

    private HomeWorkDetailStudentListAdapter studentAdapter;
    private List<HomeWorkDetailStudent> studentList;
    private String url_homeworkdetail = "/API/teacher/tchTaskDetailWithRankV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getHomeworkDetail();
    }

    private void initViews() {
        jobCourseId = getIntent().getStringExtra("jobCourseId");
        courseName = getIntent().getStringExtra("courseName");
        tvTitle.setText(courseName);
        ivPic.setEnabled(false);

        rankList = new ArrayList<>();
        rankAdapter = new HomeWorkRankAdapter(DetailForHomeworkActivity.this, rankList);
        rankGridView.setAdapter(rankAdapter);

        studentList = new ArrayList<>();
        studentAdapter = new HomeWorkDetailStudentListAdapter(this, studentList);
        sListView.setAdapter(studentAdapter);
        sListView.setOnItemClickListener(this);
    }

    private void getHomeworkDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog();

        ContentValues list = mApiImpl.homeworkdetail(jobCourseId);
        netUtils.httpRequest(DetailForHomeworkActivity.this, url_homeworkdetail, list);
    }

    @Event(value = {R.id.tvBack, R.id.ivPic, R.id.lagreRank})
    private void onClick(View v) {
        // One double-tap guard covers all three buttons, which keeps a grading screen from being
        // started twice.
        if (!CommonUtil.isFastDoubleClick()) {


            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.lagreRank:
                    // The batch grading screen gets only jobCourseId; a RESULT_OK return reloads
                    // this page through onActivityResult.
                    Intent intent = new Intent(this, HomeworkBatchGradeActivity.class);
                    intent.putExtra("jobCourseId", jobCourseId);
                    startActivityForResult(intent, REQUEST_RANK_FOR_LARGE);
                    break;
                case R.id.ivPic:
                    // The image browser opens only when the detail has a non-empty image URL, and
                    // it receives a one-element array starting at index 0.
                    if (!TextUtils.isEmpty(item.getJobImgUrl())) {
                        Intent pic = new Intent(DetailForHomeworkActivity.this, OldPicBrowsingActivity.class);
                        pic.putExtra("picurl", new String[]{item.getJobImgUrl()});
                        pic.putExtra("picposition", 0);
                        startActivity(pic);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the row id is used as the list index
        HomeWorkDetailStudent item = studentList.get((int) id);
        // The local item here shadows the homework detail field and refers only to the tapped
        // student.
        String jobStudentId = String.valueOf(item.getJobStudentId());
        String studentName = item.getStudentName();
        Intent intent = new Intent(DetailForHomeworkActivity.this, HomeworkSingleGradeActivity.class);
        intent.putExtra("jobStudentId", jobStudentId);
        intent.putExtra("studentName", studentName);
        // The return is matched on REQUEST_RANK_FOR_SINGLE in onActivityResult, which triggers a
        // reload.
        startActivityForResult(intent, REQUEST_RANK_FOR_SINGLE);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // Any code other than "1" shows the server message; a success for another URL is ignored.
        if (code.equals("1")) {
            if (type.equals(url_homeworkdetail))
                dataDeal(TYPE0, data);
        } else
            CommonUtil.StartToast(DetailForHomeworkActivity.this, msg);
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();

        CommonUtil.StartToast(DetailForHomeworkActivity.this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // The whole data object is parsed into the bean. If parsing yields null, the image
                // stays disabled and the views keep their previous content.
                item = GsonTools.gson2Bean(data.toString(), HomeworkDetail.class);
                if (item != null) {
                    ivPic.setEnabled(true);
                    setViews();
                }
                break;
        }
    }

    private void setViews() {
        tvTeacher.setText(item.getTeacherName());
        tvClass.setText(item.getClassName());
        tvCourse.setText(item.getCourseName());
        tvContent.setText(item.getJobContent());
        tvTime.setText(item.getJobTime());
        tvFinishTime.setText(item.getCompleteDate());

        ImageLoaderUtils.newInstance().loadImage(item.getJobImgUrl(), ivPic, R.drawable.img_logo_default);

        // Only the exact string "no" hides the grade grid; any other value shows it and rebuilds
        // the counts.
        if (item.getIsShowTotal().equals("no"))
            rankGridView.setVisibility(View.GONE);
        else {
            rankGridView.setVisibility(View.VISIBLE);
            // The six rank counts are passed from highest to lowest. A null result leaves the
            // previous grid entries in place.
            List<RankEntity> tempRankList = RankEntity.getRankList(item.getTaskRankFive(), item.getTaskRankFour(), item.getTaskRankThree(), item.getTaskRankTwo(), item.getTaskRankOne(), item.getTaskRankZero());
            if (tempRankList != null) {
                rankList.clear();
                rankList.addAll(tempRankList);
                rankAdapter.notifyDataSetChanged();
            }
        }

        // The student rows are replaced, not appended, so a reload after grading does not
        // duplicate students.
        List<HomeWorkDetailStudent> tempList = item.getJobStudentList();
        if (tempList != null) {
            studentList.clear();
            studentList.addAll(tempList);
            studentAdapter.notifyDataSetChanged();
        }

        // Posted so that it runs after the layout triggered by the adapter updates, which brings
        // the page back to the top instead of leaving it scrolled by the growing lists.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Two distinct request codes for the single and batch grading screens, compared in
     * onActivityResult.
     */
    private static final int REQUEST_RANK_FOR_SINGLE = 0x03E9, REQUEST_RANK_FOR_LARGE = 0x03EA;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from one of the two grading screens refreshes the page; a
        // cancelled grading screen leaves it unchanged.
        if (resultCode == RESULT_OK)
            if (requestCode == REQUEST_RANK_FOR_SINGLE || requestCode == REQUEST_RANK_FOR_LARGE)
                getHomeworkDetail();
        super.onActivityResult(requestCode, resultCode, data);
    }

}
