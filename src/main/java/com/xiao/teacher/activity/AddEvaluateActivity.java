/*
 * Lets a teacher write an evaluation: choose students and a theme on other screens, pick a rank
 * from a list loaded from the server at start, type a remark, optionally attach photos, then
 * submit. onCreate sets up the views and requests the rank list. onSuccess sends each response,
 * identified by its request URL, into dataDeal, which either fills the rank grid or, after a save,
 * starts the photo upload and closes the screen. The selections are held in fields (rankBean,
 * themeBean, mCheckStuList, mSelectPath) that Save checks in turn before sending, and child
 * screens return their picks through onActivityResult, keyed by request code.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.EvaluateRankAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.uploadpic.UploadEvaPicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加评价
 */
@ContentView(R.layout.activity_add_evaluate)
@SuppressLint("NewApi")
public class AddEvaluateActivity extends BaseActivity implements
		TextWatcher, AdapterView.OnItemClickListener, View.OnFocusChangeListener {
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvWatcherNum)
	private TextView tvWatcherNum;
	@ViewInject(R.id.delContent)
	private TextView delContent;
	@ViewInject(R.id.tvPicNum_Eva)
	private TextView tvPicNum;
	@ViewInject(R.id.eva_StuNames)
	private TextView tvStuNames;
	
	@ViewInject(R.id.etContent_Eva)
	private EditText etRemark;
	@ViewInject(R.id.gvPic)
	private MyGridView picGridView;
	@ViewInject(R.id.themeGrid)
	private MyGridView themeGridView;
	@ViewInject(R.id.eva_addTheme)
	private RelativeLayout rLayoutAddTheme;
	@ViewInject(R.id.eva_addStu)
	private RelativeLayout rLayoutAddStu;
	@ViewInject(R.id.eva_themeNames)
	private TextView tvThemeName;
	@ViewInject(R.id.llEditContent)
	private LinearLayout llEditContent;
	
	/**
	 * The adapter is built on the same mSelectPath list object, so clearing and refilling that
	 * list in place and then notifying keeps the grid in step; assigning a new list to the field
	 * would leave the grid showing the old one.
	 */
	private SelectNewsPhotoAdapter mAddAdapter;
	private EvaluateRankAdapter mRanAdapter;
	// 已选择的图片地址
	private ArrayList<String> mSelectPath;

	//	评分等级
	private IdMsgModel rankBean;
	/**
	 * Stays null until the rank request succeeds. Save uses that null to decide whether to ask for
	 * the ranks again.
	 */
	private List<IdMsgModel> mListRank;

//	评价主题
	private IdNameBean themeBean;
	/**
	 * These paths also act as response tags: onSuccess compares its type argument against them to
	 * tell which request answered.
	 */
	private static String urlSave = "/API/teacher/tchEvaluateSaveV460.do";//保存评价url
	private static String urlGetEvaRank ="/API/teacher/checkEvaluateRankV460.do" ;

	/**
	 * These request codes, 8 and 9, must stay different from REQUEST_PIC (4) and REQUEST_DEL (5),
	 * because onActivityResult handles all four in one switch.
	 */
	private final int RequestCodeChooseTheme = 8;
	private final int RequestCodeChooseStudent = 9;
	private StringBuffer stuNameStringBuffer;
	private List<IdNameBean> mCheckStuList;
	
	/**
	 * Starts empty for a new evaluation; after a successful save it holds the id from the
	 * response, which tags the photo upload.
	 */
	private String evaluateId = "";
	private String remark = "";

	private static final int REQUEST_PIC = 4;// 拍照或相册
	private static final int REQUEST_DEL = 5;// 删除照片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		getEvaRank();

	}

	/**
	 * Registering this activity as listener before the request lets the shared netUtils call back
	 * here; the answer reaches dataDeal case 0 through onSuccess.
	 */
	private void getEvaRank() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.getEvaRank();
		netUtils.httpRequest(this, urlGetEvaRank, list);
	}

	/**
	 * When launched with isScan true and a "Student" extra, that student is preselected, so Save's
	 * student check passes without opening the chooser.
	 */
	private void initView() {
		tvTitle.setText(getString(R.string.title_add_evaluate));
		tvText.setText(getString(R.string.btn_grade_submit));
		etRemark.addTextChangedListener(this);
		etRemark.setOnFocusChangeListener(this);
		mSelectPath = new ArrayList<>();
		mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
		picGridView.setAdapter(mAddAdapter);
		picGridView.setOnItemClickListener(this);
		tvPicNum.setText(mSelectPath.size() + "");
		
		themeBean = null;
		mCheckStuList = new ArrayList<>();
		boolean isScan = getIntent().getBooleanExtra("isScan", false);
		if(isScan){
			IdNameBean bean = (IdNameBean) getIntent().getSerializableExtra("Student");
			if(bean != null){
				mCheckStuList.add(bean);
				tvStuNames.setText(bean.name);
			}
			
		}
	}

	// 保存编辑好的评价
	private void Save() {
		// Checks run in this order: emoji in the remark, then rank, students and theme. Only the
		// first failing check shows a toast, and in that case no request is sent.
		remark = etRemark.getText().toString().trim();
		if(ValidateUtils.containsEmoji(remark)){
			CommonUtil.StartToast(this, getString(R.string.toast_score_no_Emoji));
			return;
		}

		// If the rank list never arrived, mListRank is still null and the list is requested again
		// here. If the list exists but no rank is chosen, only the toast is shown.
		if(rankBean == null){
			CommonUtil.StartToast(this, getString(R.string.toast_input_evaRank));
			if (mListRank == null) {
				getEvaRank();
			}
		}
		else if(mCheckStuList == null || mCheckStuList.size() == 0){
			CommonUtil.StartToast(this, getString(R.string.toast_please_choose_student));
		}else if(themeBean == null){
			CommonUtil.StartToast(this, getString(R.string.toast_input_evaTheme));
		}
		else{
			
			JSONObject data = new JSONObject();
			JSONArray jsonArrayStu = new JSONArray();

			try {
				// Each student becomes an object with "id" and "name" inside evaluateStudentList,
				// so two students give {"evaluateStudentList":[{...},{...}]}, sent as one JSON
				// string.
				for (IdNameBean item : mCheckStuList) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.putOpt("id", item.id);
					jsonObject.putOpt("name", item.name);
					jsonArrayStu.put(jsonObject);
				}
				data.putOpt("evaluateStudentList", jsonArrayStu);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Submit stays disabled until onSuccess or onFailure enables it again, so repeated
			// taps can't send duplicate saves while one is pending.
			tvText.setEnabled(false);
			netUtils.setResponseListener(this);
			showProgressDialog();
			ContentValues list = mApiImpl.addevaluate(evaluateId, data.toString(),themeBean.id, themeBean.name, rankBean.getId(), remark);
			netUtils.httpRequest(this, urlSave, list);
		}
	}

	@Event(value = { R.id.tvBack, R.id.tvText,R.id.delContent, R.id.eva_addStu,R.id.eva_addTheme },
			type = View.OnClickListener.class)
	private void onClick(View v) {
		if (!CommonUtil.isFastDoubleClick()){
			Intent intent = new Intent();
			switch (v.getId()) {
				
				case R.id.eva_addStu:
						// The current selection goes to the chooser so it can start from it; the
						// returned list then replaces mCheckStuList as a whole.
						intent.putExtra("students",
									(Serializable) mCheckStuList);
						intent.setClass(AddEvaluateActivity.this,ChooseEvaluateStudentActivity.class);
						startActivityForResult(intent,RequestCodeChooseStudent);
					break;
				case R.id.eva_addTheme:
						intent.setClass(AddEvaluateActivity.this,ChooseEvaluateThemeActivity.class);
						startActivityForResult(intent,RequestCodeChooseTheme);
					break;
				case R.id.delContent:
					etRemark.setText("");
					break;
				case R.id.tvBack:
					finish();
					break;
				case R.id.tvText:
					Save();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		closeProgressDialog();
		// Only code "1" reaches dataDeal; any other code shows the server's message instead.
		if (code.equals("1")) {
			if (type.equals(urlGetEvaRank)) {
				dataDeal(0, data);
			} else if (type.equals(urlSave)) {
				dataDeal(1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
			// A failed rank request is sent again when the user next taps submit without a rank,
			// because no rank can be chosen until the list arrives.
		}
		
		// Submit is enabled again for every save response, whatever its code, to undo the disable
		// in Save; on success the activity is already finishing.
		if (type.equals(urlSave)) {
			tvText.setEnabled(true);
		}
		
	}

	/**
	 * TYPE 0 builds the rank grid from the "list" array, and TYPE 1 handles the result of a save.
	 */
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
			case 0:{
				JSONArray jsonArray = data.optJSONArray("list");
				mListRank = GsonTools.jsonArray2List(jsonArray,IdMsgModel.class);
				mRanAdapter = new EvaluateRankAdapter(AddEvaluateActivity.this,mListRank);
				themeGridView.setAdapter(mRanAdapter);
				themeGridView.setOnItemClickListener(this);
				}
					break;
			case 1:
				// Photos go to a separate service after the save, tagged with this id, so the
				// upload carries on after finish. RESULT_OK tells the caller an evaluation was
				// saved.
				evaluateId = data.optString("evaluateId");
				if(mSelectPath.size() > 0){
					uploadPicService(evaluateId);
				}
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}

	private void uploadPicService(String ruleId) {
        Intent intent = new Intent(this, UploadEvaPicService.class);
        intent.setAction("uploadpic");
		intent.putExtra("isAdd", true);
		intent.putExtra("evaluateId", ruleId);
		intent.putExtra("mSelectPath", mSelectPath);
        startService(intent);
    }

	@Override
	public void onFailure(String type, HttpException e, String msg) {
		// A network failure on either request enables submit again. A failed rank fetch leaves
		// mListRank null, so the next submit without a rank requests it again.
		closeProgressDialog();
		tvText.setEnabled(true);
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows the current remark length. The clear button shows only while there is
		// text, and INVISIBLE keeps its space in the layout.
		tvWatcherNum.setText(s.length() + "");
		if (s.length() > 0) {
			delContent.setVisibility(View.VISIBLE);
		} else {
			delContent.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Cancelled child screens are ignored, so earlier selections stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PIC:// 选择图片后
				// The list is refilled in place because the photo adapter holds this same object.
				if (mSelectPath.size() != 0) {
					mSelectPath.clear();
				}
				mSelectPath.addAll(intent
						.getStringArrayListExtra("select_result"));
				mAddAdapter.notifyDataSetChanged();
				tvPicNum.setText(mSelectPath.size() + "");
				break;
			case REQUEST_DEL:// 删除图片后
				if (mSelectPath.size() != 0) {
					mSelectPath.clear();
				}
				mSelectPath.addAll(intent
						.getStringArrayListExtra("deleteResult"));
				mAddAdapter.notifyDataSetChanged();
				tvPicNum.setText(mSelectPath.size() + "");
				break;
			case RequestCodeChooseTheme: //选择主题
				themeBean = (IdNameBean) intent.getSerializableExtra("ThemeBean");
				tvThemeName.setText(themeBean.name);
				break;
			case RequestCodeChooseStudent:
				// The returned list replaces the old one, and setStudentsNames rebuilds the label
				// from it.
				mCheckStuList = (List<IdNameBean>) intent.getSerializableExtra("students");
				setStudentsNames();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.themeGrid) {
			// Single choice: every rank flag is reset to "0" and then the tapped one is set to
			// "1", so tapping position 2 leaves only item 2 marked.
			for (int i = 0;i<mListRank.size();i++){
				mListRank.get(i).setIsSel("0");
			}
			rankBean = mListRank.get(position);
			rankBean.setIsSel("1");
			mRanAdapter.notifyDataSetChanged();
			
		} else if (parent.getId() == R.id.gvPic) {
			// Position equal to the photo count is taken as the add cell. With 3 photos, positions
			// 0–2 open the viewer and position 3 opens the picker.
			if (position == mSelectPath.size()) {// 添加
				Intent intent = new Intent(AddEvaluateActivity.this,
						MultiImageSelectorActivity.class);
				// 是否显示拍摄图片
				intent.putExtra("show_camera",
						true);
				// 最大可选择图片数量
				intent.putExtra("max_select_count",
						9);
				// 默认选择
				if (mSelectPath != null && mSelectPath.size() >= 0) {
					intent.putExtra(
							"default_list",
							mSelectPath);
				}
				// The picker's full selection comes back as "select_result" and replaces the
				// current list.
				startActivityForResult(intent, REQUEST_PIC);
			} else {// 查看图片
				Intent intent = new Intent(AddEvaluateActivity.this,
						DeleteNewsSelectedPicActivity.class);
				intent.putExtra("isNet", 1);
				intent.putExtra("position", position);
				if (mSelectPath != null && mSelectPath.size() > 0) {
					intent.putExtra("urls", mSelectPath);
				}
				// The viewer returns the remaining paths as "deleteResult", which then replace the
				// current list.
				startActivityForResult(intent, REQUEST_DEL);
			}
		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus){
			// The remark frame shows a blue border while the text field has focus and a
			// transparent one otherwise.
			llEditContent.setBackground(getResources().getDrawable(R.drawable.shape_etframe_blue));
		}else {
			llEditContent.setBackground(getResources().getDrawable(R.drawable.shape_etframe_transparent));
		}
	}
	
	/**
	 * Each name is followed by two spaces, the last one too, so students A and B show as "A  B  ".
	 */
	private void setStudentsNames() {
		stuNameStringBuffer = new StringBuffer();
		for(int i = 0; i<mCheckStuList.size();i++ ){
			stuNameStringBuffer.append(mCheckStuList.get(i).name+"  ");
		}
		tvStuNames.setText(stuNameStringBuffer.toString());
	}
}
