/*
 * Edits an existing evaluation that arrives as the "evaluteDetail" extra: it shows its students,
 * theme, rank grid, photo grid and remark, and lets the teacher change each one through child
 * screens before posting the edit to urlSave. Rank, theme, students and remark go in a single
 * request. Photo changes (newly picked local paths and the accumulated deleted image ids) are
 * handed to UploadEvaPicService, and only after the save returns the evaluation id. mUrlList holds
 * both server photos (net true) and local picks (net false), while mLocalPath mirrors only the
 * local ones. addLocalListToAll and delLocalListFromAll bring the two back in step after the
 * picker or the delete screen returns.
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
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.EvaluateRankAdapter;
import com.xiao.teacher.adapter.SelectEditEvaPhotoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.EvaUrlList;
import com.xiao.teacher.bean.EvaluateDetailModel;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.uploadpic.UploadEvaPicService;
import com.xiao.teacher.util.CommonUtil;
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
 * 编辑评价
 */
@ContentView(R.layout.activity_add_evaluate)
public class EditEvaluateActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, View.OnFocusChangeListener{
	@ViewInject(R.id.llEditContent)
	private LinearLayout llEditContent;
	@ViewInject(R.id.gvPic)
	private MyGridView picGridView;
	@ViewInject(R.id.themeGrid)
	private MyGridView themeGridView;
	@ViewInject(R.id.etContent_Eva)
	private EditText etRemark;//内容
	@ViewInject(R.id.eva_addTheme)
	private TextView tvAddTheme;//添加评价主题
	@ViewInject(R.id.eva_addStu)
	private TextView tvAddStu;//添加学生
	@ViewInject(R.id.eva_StuNames)
	private TextView tvStuNames;//学生姓名列表
	@ViewInject(R.id.delContent)
	private TextView delContent;//删除文字

	/**
	 * Rebuilt from scratch on every setStudentsNames call, so old names never carry over.
	 */
	private StringBuffer stuNameStringBuffer;//学生姓名
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvPicNum_Eva)
	private TextView tvPicNum;//图片数量
	@ViewInject(R.id.tvWatcherNum)
	private TextView tvWatcherNum;
	@ViewInject(R.id.eva_themeNames)
	private TextView tvThemeName;//评价主题名称

	private SelectEditEvaPhotoAdapter mEditAdapter;//编辑评价图片
	private ArrayList<String> mLocalPath;//选中图片路径
	/**
	 * This same list object is given to SelectEditEvaPhotoAdapter and is afterwards changed only
	 * in place (clear, addAll, remove), each time followed by notifyDataSetChanged.
	 */
	private ArrayList<EvaUrlList> mUrlList;//图片列表
	/**
	 * Entries carry isSel "1" or "0"; after a tap in the rank grid, exactly one entry is "1".
	 */
	private ArrayList<IdMsgModel> mListRank;// 评价等级列表
	private EvaluateRankAdapter mRanAdapter;// 评价等级Gridview适配器
	private List<IdNameBean> mCheckStuList;// 选中学生列表
	/**
	 * Set by setViews from the entry marked "1", or by a tap in the rank grid; Save refuses to
	 * send while it is null.
	 */
	private IdMsgModel rankBean;
	private IdNameBean themeBean;
	private EvaluateDetailModel evaluteDetail;
	/**
	 * The request codes in this group tell onActivityResult which child screen is answering.
	 */
	private final int RequestCodeChooseTheme = 8;
	private final int RequestCodeChooseStudent =9;
	private static final int REQUEST_PIC = 4;// 选择图片
	private static final int REQUEST_DEL = 5;// 删除图片
	/**
	 * When true, a successful save only finishes this screen and does not open the evaluation
	 * list.
	 */
	private boolean isScan;//是否页面跳转过来

	private static String urlSave = "/API/teacher/tchEvaluateSaveV460.do";

	/**
	 * Taken from the detail, then replaced by the id in the save response; that id is what the
	 * upload service receives.
	 */
	private String evaluateId = "";
	private String remark = "";
	/**
	 * Grows by appending the string each delete-screen result returns; it stays empty until the
	 * teacher deletes a photo.
	 */
	private String delEvaluateImgIds = "";// 要删除的图片ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		tvTitle.setText(getString(R.string.title_edit_evaluate));
		tvText.setText(getString(R.string.btn_submit));
		// Everything from setViews onward depends on this extra; without it no view is filled.
		evaluteDetail = (EvaluateDetailModel) getIntent().getSerializableExtra("evaluteDetail");
		isScan = getIntent().getBooleanExtra("isScan", false);//页面跳转提醒进入
		etRemark.addTextChangedListener(this);
		etRemark.setOnFocusChangeListener(this);
		mLocalPath = new ArrayList<String>();

		if(evaluteDetail!=null){
			evaluateId = evaluteDetail.getEvaluateId();
			mUrlList = (ArrayList<EvaUrlList>) evaluteDetail.getUrlList();
			mListRank = (ArrayList<IdMsgModel>) evaluteDetail.getEvaluateRankList();
			mCheckStuList = evaluteDetail.getEvaluateStudentList();
			themeBean = evaluteDetail.getEvaluateTitle();
			setViews();
		}
	}

	private void setViews() {
		setStudentsNames();//设置已选学生姓名
		tvThemeName.setText(themeBean.name);
		mRanAdapter = new EvaluateRankAdapter(EditEvaluateActivity.this, mListRank);
		themeGridView.setAdapter(mRanAdapter);
		themeGridView.setOnItemClickListener(this);

		//isSel判断评价等级
		for(int i= 0; i<mListRank.size(); i++){
			if(mListRank.get(i).getIsSel().equals("1")){
				rankBean = mListRank.get(i);
				break;
			}
		}

		// Server photos are flagged net so addLocalListToAll keeps them when it swaps local picks;
		// an empty or missing list is replaced by a new one so the adapter and later additions
		// have a list to use.
		if(mUrlList != null && mUrlList.size() != 0){
			setIsNet();
			tvPicNum.setText(""+mUrlList.size());
		}else{
			mUrlList = new ArrayList<EvaUrlList>();
		}

		mEditAdapter = new SelectEditEvaPhotoAdapter(this, mUrlList);//mEditAdapter
		picGridView.setAdapter(mEditAdapter);
		picGridView.setOnItemClickListener(this);

		remark = evaluteDetail.getMsg();
		etRemark.setText(remark);
		// Puts the cursor at the end of the loaded remark.
		etRemark.setSelection(remark.length());
	}

	private void setIsNet(){
		for(int i=0; i<mUrlList.size(); i++) {
			mUrlList.get(i).setNet(true);
		}
	}

	/**
	 * Checks run in order rank, theme, students, then emoji in the remark; the first failure shows
	 * a toast and returns before any request is made.
	 */
	private void Save() {
		if (rankBean == null) {
			CommonUtil.StartToast(EditEvaluateActivity.this, getString(R.string.toast_input_evaRank));
			return;
		}
		if (themeBean == null) {
			CommonUtil.StartToast(EditEvaluateActivity.this, getString(R.string.toast_input_evaTheme));
			return;
		}
		if (mCheckStuList == null || mCheckStuList.size() == 0) {
			CommonUtil.StartToast(EditEvaluateActivity.this, getString(R.string.toast_please_choose_student));
			return;
		}
		remark = etRemark.getText().toString();
		if(ValidateUtils.containsEmoji(remark)){
			CommonUtil.StartToast(EditEvaluateActivity.this, getString(R.string.toast_score_no_Emoji));
			return;
		}
		// 选择的学生列表
		JSONObject data = new JSONObject();
		JSONArray jsonArrayStu = new JSONArray();
		try {
			for (IdNameBean item : mCheckStuList) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.putOpt("id", item.id);
				jsonObject.putOpt("name", item.name);
				jsonArrayStu.put(jsonObject);
			}
			// The whole object is sent as one string, for example
			// {"evaluateStudentList":[{"id":..,"name":..}]}.
			data.putOpt("evaluateStudentList", jsonArrayStu);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 网络请求
		tvText.setEnabled(false);
		netUtils.setResponseListener(this);
		showProgressDialog();
		// Photos are not part of this request; they follow in uploadPicService once the id comes
		// back.
		ContentValues list = mApiImpl.addevaluate(evaluateId, data.toString(), themeBean.id, themeBean.name, rankBean.getId(), remark);
		netUtils.httpRequest(this, urlSave, list);
	}

	@Event(value = { R.id.tvBack, R.id.tvText, R.id.eva_addTheme, R.id.eva_addStu, R.id.delContent})
	private void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.eva_addStu://添加学生
				if (!CommonUtil.isFastDoubleClick()){
					// The current selection is passed so the chooser can start from it; its result
					// replaces mCheckStuList.
					intent.putExtra("students", (Serializable)mCheckStuList);
					intent.setClass(EditEvaluateActivity.this, ChooseEvaluateStudentActivity.class);
					startActivityForResult(intent, RequestCodeChooseStudent);
				}
				break;
			case R.id.eva_addTheme://添加主题
				if (!CommonUtil.isFastDoubleClick()){
					intent.setClass(EditEvaluateActivity.this, ChooseEvaluateThemeActivity.class);
					startActivityForResult(intent, RequestCodeChooseTheme);
				}
				break;
			case R.id.delContent://删除文字
				// Clearing fires afterTextChanged, which resets the counter to 0 and hides this
				// button.
				etRemark.setText("");
				break;

			case R.id.tvBack://返回按钮
				if (!CommonUtil.isFastDoubleClick()){
					finish();
				}
				break;
			case R.id.tvText:
				if (!CommonUtil.isFastDoubleClick()){
					Save();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		tvText.setEnabled(true);
		if (code.equals("1")) {
			// 提交
			if (type.equals(urlSave)) {
				dataDeal(1, data);
			}
		} else {
			if (type.equals(urlSave)) {
				tvText.setEnabled(true);
			}
			CommonUtil.StartToast(EditEvaluateActivity.this, msg);
		}
	}

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
			case 1:
				evaluateId = data.optString("evaluateId");
				//提交图片
				if(mLocalPath.size() != 0 || delEvaluateImgIds.length()!=0){
					uploadPicService(evaluateId);
				}
				//如果是扫描过来的 finish
				if(isScan){
					finish();
					return;
				}

				Intent intent = new Intent();
				intent.setClass(this, ModuleEvaluateListActivity.class);
				intent.putExtra("refresh", true);
				CommonUtil.StartToast(this, getString(R.string.toast_save_success));
				startActivity(intent);
				finish();
				break;
		}
	}

	/**
	 * 开启上传（编辑）图片服务
	 * @param evaluateId
     */
	private void uploadPicService(String evaluateId) {
		Intent service = new Intent(this, UploadEvaPicService.class);
		service.setAction("uploadpic");
		service.putExtra("isAdd", false);//编辑图片
		service.putExtra("evaluateId", evaluateId);
		service.putExtra("delEvaluateImgIds", delEvaluateImgIds);
		if(mLocalPath.size() > 0){
			service.putExtra("haveNewPic", true);
			service.putExtra("mSelectPath", mLocalPath);
		}else{
			service.putExtra("haveNewPic", false);
		}
		startService(service);
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		tvText.setEnabled(true);
		CommonUtil.StartToast(EditEvaluateActivity.this,
				getString(R.string.toast_request_fail));
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Shows the current remark length and shows the clear button only while there is text.
		tvWatcherNum.setText(""+arg0.length());
		//删除文字按钮
		if(arg0.length()>0){
			delContent.setVisibility(View.VISIBLE);
		}else{
			delContent.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

	/**
	 * EditText获取焦点边框变蓝色
	 * @param v
	 * @param hasFocus
     */
	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			llEditContent.setBackground(getResources().getDrawable(R.drawable.shape_etframe_blue));
		}else{
			llEditContent.setBackground(getResources().getDrawable(R.drawable.shape_etframe_transparent));
		}

	}

	/**
	 * 评价等级和图片添加
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 评价等级item点击
		if (parent.getId() == R.id.themeGrid) {

			// Every rank is cleared first, so the tapped one is the only entry left at "1".
			for (int i = 0; i< mListRank.size(); i++) {
				mListRank.get( i).setIsSel( "0");
			}
			rankBean = mListRank.get( position);
			rankBean.setIsSel( "1");
			mRanAdapter.notifyDataSetChanged();
		} else if (parent.getId() == R.id.gvPic) {
			// A tap at position 9 is refused with a toast.
			if (position == 9) {
				CommonUtil.StartToast(this, "已超过最大数量，请先删除。");
			}

			else if (position == mUrlList.size()) {
				Intent intent = new Intent(EditEvaluateActivity.this, MultiImageSelectorActivity.class);
				// 是否显示调用相机拍照
				intent.putExtra("show_camera", true);
				// 最大图片选择数量
				intent.putExtra("max_select_count", 9-mUrlList.size()+mLocalPath.size());
				if (mLocalPath != null && mLocalPath.size() >= 0) {
					// 默认选择图片,回显默认已选图片
					intent.putExtra("default_list", mLocalPath);
				}
				startActivityForResult(intent, REQUEST_PIC);
			} else {// 图片预览&&删除图片
				Intent intent;
				intent = new Intent(EditEvaluateActivity.this, DeleteEditEvaPicActivity.class);
				//本地路径
				if (mUrlList != null && mUrlList.size() > 0) {
					intent.putExtra("pic_list", mUrlList);
					intent.putExtra("position", position);
				}
				startActivityForResult(intent, REQUEST_DEL);
			}
		}
	}

	/**
	 * 图片选择及删除
	 * @param requestCode
	 * @param resultCode
	 * @param intent
     */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Canceled or failed child screens leave all state untouched.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
				case RequestCodeChooseTheme://选择主题
					themeBean = (IdNameBean) intent.getSerializableExtra("ThemeBean");
					tvThemeName.setText(themeBean.name);
					break;
				case RequestCodeChooseStudent://选择学生
					mCheckStuList = (List<IdNameBean>) intent.getSerializableExtra("students");
					setStudentsNames();
					break;
				case REQUEST_PIC://本地图片
					List<String> tempLocal = (List<String>) intent.getSerializableExtra("select_result");
					// The result is taken as the whole local selection: mLocalPath is replaced,
					// not appended to, and addLocalListToAll swaps the old local entries in
					// mUrlList for the new ones.
					mLocalPath.clear();
					mLocalPath.addAll(tempLocal);
					addLocalListToAll();
					mEditAdapter.notifyDataSetChanged();
					tvPicNum.setText(""+mUrlList.size());
					break;
				case REQUEST_DEL://删除图片
					// The delete screen returns the remaining photos; mLocalPath is rebuilt from
					// them so a removed local pick is not uploaded.
					List<EvaUrlList> temp = (List<EvaUrlList>) intent.getSerializableExtra("deleteResult");
					delEvaluateImgIds += intent.getStringExtra("delEvaluateImgIds");
					mUrlList.clear();
					mUrlList.addAll(temp);
					delLocalListFromAll();//删除本地UrlList
					mEditAdapter.notifyDataSetChanged();
					tvPicNum.setText(""+mUrlList.size());
					break;
				default:
					break;
			}
		}

	}

	/**
	 * 显示选中的学生
	 * @Function EditEvaluateActivity.setStudentsNames
	 */
	private void setStudentsNames() {
		stuNameStringBuffer = new StringBuffer();
		for(int i=0; i< mCheckStuList.size(); i++){
			// Each name is followed by two spaces, the last one included.
			stuNameStringBuffer.append(mCheckStuList.get(i).name+"  ");
		}
		tvStuNames.setText(stuNameStringBuffer.toString());
	}

	/**
	 * 添加本地图片列表  所有图片列表
	 */
	private void addLocalListToAll(){
		if(mUrlList.size()>0){
			for(int i=0; i<mUrlList.size(); i++){
				if(!mUrlList.get(i).isNet()){
					//本地图片路径
					mUrlList.remove(i--);
				}
			}
		}
		for(int i=0; i<mLocalPath.size(); i++){
			EvaUrlList item = new EvaUrlList();
			// Local entries have an empty image id and net false, which marks them as not yet
			// uploaded.
			item.setEvaluateImgId("");
			item.setNet(false);
			item.setUrl(mLocalPath.get(i));
			mUrlList.add(item);
		}
	}

	/**
	 * 删除本地图片列表  重置本地图片列表
	 */
	private void delLocalListFromAll(){
		// Rebuilt from the net false entries, in their mUrlList order.
		mLocalPath.clear();
		for(int i=0; i<mUrlList.size(); i++){
			if(!mUrlList.get(i).isNet()){
				//本地图片定位
				mLocalPath.add(mUrlList.get(i).getUrl());
			}
		}
	}
}
