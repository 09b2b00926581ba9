/*
 * Shows a read-only summary of all answers collected in AssessmentQuestionActivity.mListSubmit and
 * sends the whole assessment to the server. initViews rebuilds one inflated block per group, with
 * a grid of its answers. The button builds a JSON array from AssessmentQuestionActivity.mList and
 * calls submit. The server reply comes back through onSuccess and dataDeal, which posts the new
 * evaluateId on EventBus. Only one instance is kept in the static field instance, which onDestroy
 * clears.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.AssessmentQuestionActivity;
import com.xiao.teacher.adapter.AssessmentSubmitAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.CustomAssessSubmit;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
import com.xiao.teacher.view.MyGridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_assessment_submit)
public class AssessmentSubmitFragment extends BaseFragment {
    @ViewInject(R.id.llayout)
    private LinearLayout llayout;
    @ViewInject(R.id.btn)
    private Button btn;
    private MyGridView gridview;
    /**
     * The JSON array of answers sent as the request body. initViews resets it to "" and the button
     * rebuilds it.
     */
    private String data;
    private String evaluateId;

    private View viewTop;
    private TextView tvRootName;
    private TextView txtCate;
    private View view;
    private LinearLayout lLayoutRootTitle;

    /**
     * Root title of the previous group, used to print each root heading only once for consecutive
     * groups.
     */
    private String lastRootName;
    private String url_submit = "/teacher/quality/tchSaveQualityV400.do";
    private int currentPage;

    /**
     * Shared instance that getInstance returns. A later call with a different index still returns
     * the first instance until onDestroy clears it.
     */
    public static AssessmentSubmitFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPage = getArguments().getInt("index");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Also run from loadData, so the summary is rebuilt from the current answers each time.
     */
    public void initViews() {
        data = "";
        lastRootName = "";
        btn.setEnabled(false);

        // Removing the old blocks first stops repeated calls from stacking duplicate views.
        llayout.removeAllViews();

        for (int i = 0; i < AssessmentQuestionActivity.mListSubmit.size(); i++) {
            CustomAssessSubmit bean = AssessmentQuestionActivity.mListSubmit.get(i);

            // The view fields below are reassigned on every pass, so after the loop they only
            // point at the last group's views.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.include_assessment_submit, null, false);
            txtCate = (TextView) view.findViewById(R.id.txtCate);
            gridview = (MyGridView) view.findViewById(R.id.gridview);
            lLayoutRootTitle = (LinearLayout) view.findViewById(R.id.lLayoutRootTitle);
            tvRootName = (TextView) view.findViewById(R.id.tvRootName);
            viewTop = view.findViewById(R.id.viewTop);// 顶部白

            llayout.addView(view);

            // The heading shows only when the root title changes. For root titles X, X, Y, the
            // groups at 0 and 2 get headings and the one at 1 does not.
            if (lastRootName.equals(bean.getRootTitleName())) {
                lLayoutRootTitle.setVisibility(View.GONE);
            } else {
                lLayoutRootTitle.setVisibility(View.VISIBLE);

                // The top spacer is hidden only for the very first group.
                if (i == 0) {
                    viewTop.setVisibility(View.GONE);
                }

                tvRootName.setText(bean.getRootTitleName());
                lastRootName = bean.getRootTitleName();
            }

            txtCate.setText(bean.getGroupName());

            AssessmentSubmitAdapter mAdapter = new AssessmentSubmitAdapter(getActivity(), bean.getSubmitChild());
            gridview.setAdapter(mAdapter);

            // The button is enabled only when mListSubmit has at least one group.
            btn.setEnabled(true);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Sends the request with the static selection fields from AssessmentQuestionActivity.
        // setResponseListener routes the reply to this fragment's onSuccess and onFailure.
        showProgressDialog();
        ContentValues list = mApiImpl.SaveAssess(data, AssessmentQuestionActivity.saveType, AssessmentQuestionActivity.studentIds, AssessmentQuestionActivity.qualityId,
                AssessmentQuestionActivity.typeId, AssessmentQuestionActivity.classId);
        netUtils.setResponseListener(this);
        netUtils.httpRequest(getActivity(), url_submit, list);
    }

    @Event(value = {R.id.btn})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn:
                    try {
                        JSONArray jsonArray = new JSONArray();
                        // One object per question page, taken from mList rather than mListSubmit.
                        // The comment text is sent under the key "msg".
                        for (int i = 0; i < AssessmentQuestionActivity.mList.size(); i++) {
                            JSONObject object = new JSONObject();
                            object.put("titleId", AssessmentQuestionActivity.mList.get(i).getTitleId());
                            object.put("result", AssessmentQuestionActivity.mList.get(i).getResult());
                            object.put("statsNum", AssessmentQuestionActivity.mList.get(i).getStatsNum());
                            object.put("msg", AssessmentQuestionActivity.mList.get(i).getEvaluate());
                            jsonArray.put(object);
                        }
                        data = jsonArray.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        submit();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // Server code "1" means success, and only the reply for url_submit is handled. Any other
        // code shows the server's message.
        if (code.equals("1")) {
            if (type.equals(url_submit)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        // On failure the dialog closes with no message.
        closeProgressDialog();
    }

    public void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:// 提交
                // optString returns an empty string if the reply has no evaluateId, and that value
                // is still posted.
                evaluateId = data.optString("evaluateId");
                EventBusUtil.postToAssessQuestionSubmit(evaluateId);
                CommonUtil.StartToast(getActivity(), "提交成功！");
                break;
        }
    }

    public static AssessmentSubmitFragment getInstance(int index) {
        if (instance == null) {
            instance = new AssessmentSubmitFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public void loadData() {
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance = null;
        }
    }
}
