/*
 * Builds a user-defined rule type from a name and one or two scores, then hands it back to the
 * calling screen as a "childType" result extra. onCreate calls initViews, which reads the
 * "objectType" and "objectList" extras and shows the matching score panels, and then getList,
 * which requests the selectable categories. onSuccess passes the reply to dataDeal, which fills
 * mList. The category sheet reads mList and writes the group fields, and submit reads those
 * fields. Until the reply arrives, mList is empty and the sheet offers no categories.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.ActionSheetDialogForRuleType;
import com.xiao.teacher.view.MyEditTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加自定义违纪类型界面
 *
 */
@ContentView(R.layout.activity_define_rule_type)
@SuppressLint("NewApi")
public class AddUserDefineRuleTypeActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;

	@ViewInject(R.id.tvText)
	private TextView tvText;

	@ViewInject(R.id.editStuMark)
	private EditText editStuMark;

	@ViewInject(R.id.editClassMark)
	private EditText editClassMark;

	@ViewInject(R.id.etContent_DefineType)
	private EditText etContent;

	@ViewInject(R.id.tvWatcherNum_defineType)
	private TextView tvWatcherNum;// 总字数

	@ViewInject(R.id.delContent_DefineType)
	private TextView delContent;// 删除

	@ViewInject(R.id.tvBack)
	private TextView tvBack;

	@ViewInject(R.id.llEditContent)
	private LinearLayout llEditContent;

	@ViewInject(R.id.tvGradeName)
	private TextView tvGradeName; // 选择的年级

	@ViewInject(R.id.llStuMark)
	private LinearLayout llStuMark;

	@ViewInject(R.id.llClassMark)
	private LinearLayout llClassMark;

    @ViewInject(R.id.lLayoutChooseType)
    private LinearLayout lLayoutChooseType;

    @ViewInject(R.id.tvType)
    private TextView tvType;

	/**
	 * Created fresh on each successful submit and sent back in the result Intent.
	 */
	private RuleTypeBean.RuleTypeChildBean childType; // 返回给上一界面的对象
	private String groupId;
	private String classId;
	private String groupName;
	private String gradeValue;
	private String gradeName;// 选择的年级
	/**
	 * Decides which score panels are shown and which scores submit validates; other values leave
	 * the layout's default visibility and skip score checks.
	 */
	private String objectType;// 评分对象类型，分为1,2,3
	private String objectList;
	/**
	 * Filled only by dataDeal from the server reply; the category sheet builds its items from it.
	 */
	private List<RuleTypeBean> mList; // 可选的违纪类别

	private String url_chooseRuleType = "/API/teacher/checkRuleTypeV600.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getList();
	}

	private void initViews() {
		tvText.setText(getString(R.string.btn_submit));
		tvTitle.setText(getString(R.string.title_defineType));
		mList = new ArrayList<>();
		etContent.addTextChangedListener(this);
		objectType = getIntent().getStringExtra("objectType");
		objectList = getIntent().getStringExtra("objectList");
		// Per the case comments, "1" shows only the class score, "2" only the student score and
		// "3" both.
		switch (objectType) {
		case "1": //班级积分
			llStuMark.setVisibility(View.GONE);
			llClassMark.setVisibility(View.VISIBLE);
			break;
		case "2": //学生积分
			llStuMark.setVisibility(View.VISIBLE);
			llClassMark.setVisibility(View.GONE);
			break;
		case "3": //全部积分
			llStuMark.setVisibility(View.VISIBLE);
			llClassMark.setVisibility(View.VISIBLE);
			break;
		}
		
		editStuMark.addTextChangedListener(new MyEditTextWatcher(-1, 1));
		editClassMark.addTextChangedListener(new MyEditTextWatcher(-1, 1));
		etContent.setOnFocusChangeListener(this);
	}

	private void getList() {
		// The listener is registered before the request so that this activity's onSuccess or
		// onFailure receives the reply; both callbacks close the progress dialog.
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues cv = mApiImpl.checkRuleTypeV600(objectList);
		netUtils.httpRequest(this, url_chooseRuleType, cv);
	}

	@Event(value = { R.id.tvBack, R.id.lLayoutChooseType, R.id.delContent_DefineType, R.id.tvText

	})
	private void onClick(View v) {
		// Repeated taps in quick succession are dropped, so a double tap cannot open two sheets or
		// submit twice.
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
        case R.id.tvBack:
            finish();
            break;
        case R.id.lLayoutChooseType:
            initSheetDialog();
            break;
        case R.id.delContent_DefineType:
            etContent.setText("");
            break;
		case R.id.tvText:
			submit();
			break;
		}
	}

	private void initSheetDialog() {
		ActionSheetDialogForRuleType mSheetDialog = new ActionSheetDialogForRuleType(this).builder();
		mSheetDialog.setTitle("选择违纪类别");
		for (final RuleTypeBean item : mList) {
			mSheetDialog.addSheetItem(item, ActionSheetDialogForRuleType.SheetItemColor.Black,
					new ActionSheetDialogForRuleType.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The sheet's index runs one ahead of mList: which 1 selects
							// mList.get(0).
							int pos = which - 1;
							RuleTypeBean item = mList.get(pos);
							tvGradeName.setVisibility(View.VISIBLE);
							gradeName = item.getGradeName();
							gradeValue = item.getGradeValue();
							groupId = item.getId();
							classId = item.getClassId();
							groupName = item.getName();
							tvGradeName.setText(gradeName);
                            tvType.setText(groupName);
						}
					});
		}
		mSheetDialog.setOnClickNoChooseItem(new ActionSheetDialogForRuleType.OnClickNoChooseListener() {
			@Override
			public void onClickNoChoose() {
				// Clearing the choice resets every group field to "", so submit's empty groupName
				// check leaves the group data off the result.
				tvGradeName.setVisibility(View.GONE);
                tvType.setText("");
				gradeValue = "";
				gradeName = "";
				groupId = "";
				groupName = "";
				classId = "";
			}
		});
		mSheetDialog.show();
	}

	private void submit() {
		String content = etContent.getText().toString().trim();
		String stuMark = editStuMark.getText().toString().trim();
		String classMark = editClassMark.getText().toString().trim();
		// The name must be non-blank after trimming and must contain no emoji.
		if (TextUtils.isEmpty(content) || ValidateUtils.containsEmoji(content)) {
			CommonUtil.StartToast(this, getString(R.string.toast_input_type));
			return;
		}
		// Starts as true, so an objectType outside "1" to "3" submits without any score check.
		boolean mark = true;
		switch (objectType) {
		case "1":
			mark = checkMark(classMark);
			break;
		case "2":
			mark = checkMark(stuMark);
			break;
		case "3":
			// Because of short-circuiting, when the class score fails the student score is not
			// checked, so at most one toast appears.
			if (checkMark(classMark) == false || checkMark(stuMark) == false) {
				mark = false;
			} else {
				mark = true;
			}
			break;
		}
		if (mark == false) {
			return;
		}

		Intent intent = new Intent();
		childType = new RuleTypeBean.RuleTypeChildBean();
		childType.setId("");
		childType.setName(content);
		// Each entered score serves as both the mark and the maximum, with a minimum of "0". A
		// field hidden for this objectType is still read and stored as it stands, usually "".
		childType.setMark(stuMark);
		childType.setIsFloat("1");
		childType.setMax(stuMark);
		childType.setMin("0");
		childType.setIsClassFloat("1");
		childType.setClassMark(classMark);
		childType.setClassMax(classMark);
		childType.setClassMin("0");
		childType.setMyDefine(true);
		// Group data is attached only after a category has been picked; groupName starts as null,
		// which also counts as empty.
		if (!TextUtils.isEmpty(groupName)) {
			childType.setGradeName(gradeName);
			childType.setGradeValue(gradeValue);
			childType.setGroupName(groupName);
			childType.setGroupId(groupId);
			childType.setClassId(classId);
		}
		intent.putExtra("childType", childType);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 验证里面的值
	 * 
	 * @param Mark
	 */
	private boolean checkMark(String Mark) {
		// Returns false after a toast in each of three cases: empty input, a leading '.', or a
		// value above 100.
		if (TextUtils.isEmpty(Mark)) {
			CommonUtil.StartToast(this, "请输入需要扣的分数");
			return false;
		}
		// Only the first character is checked, so ".5" is rejected but "0.5" passes.
		if (".".equals(Mark.substring(0, 1))) {
			CommonUtil.StartToast(this, "请输入正确格式的分值");
			return false;
		}
		// The bound is inclusive: "100" passes and "100.5" is rejected.
		if (Double.parseDouble(Mark) > 100) {
			CommonUtil.StartToast(this, "扣分数不能超过100分哦");
			return false;
		}
		return true;
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// A code of "1" means success, and only the category request is handled; any other code
		// shows the server's message.
		if (code.equals("1")) {
			if (type.equals(url_chooseRuleType)) {
				dataDeal(0, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	/**
	 * TYPE 0 is the only case and reads the "list" array of the category reply.
	 */
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 0:
			JSONArray jsonArray = data.optJSONArray("list");
			List<RuleTypeBean> templist = GsonTools.jsonArray2List(jsonArray, RuleTypeBean.class);
			// New items are appended rather than replacing old ones, so a repeated request would
			// list each category twice.
			mList.addAll(templist);
			break;
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// A failure only closes the dialog; mList stays empty and the sheet shows no categories.
		closeProgressDialog();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows the untrimmed length, so spaces count. The delete button is shown only
		// while there is text, and INVISIBLE keeps its space in the layout.
		tvWatcherNum.setText(s.length() + "");
		if (s.length() > 0) {
			delContent.setVisibility(View.VISIBLE);
		} else {
			delContent.setVisibility(View.INVISIBLE);
		}
	}

}
