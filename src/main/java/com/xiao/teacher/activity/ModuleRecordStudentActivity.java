/*
 * Shows one student's profile, looked up either by card number or by student code, and below it
 * three swipeable record pages for that student. onCreate chooses the lookup, the server reply
 * arrives in onSuccess, and dataDeal fills the header and copies the student's id, name, class and
 * grade into public static fields. Those statics feed the pager's three fragments, the
 * add-evaluation screen and the add-rule screen, so they hold the values of the last student
 * loaded. The radio group and the view pager are kept in step, and text_flg records which page
 * index is showing.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.bean.RuleManageLeftDetail;
import com.xiao.teacher.bean.RuleObjInStudent;
import com.xiao.teacher.bean.StudentInfoBean;
import com.xiao.teacher.fragment.ModuleRecordStudentFragment;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.loopview.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_record_student)
public class ModuleRecordStudentActivity extends BaseActivity{
	@ViewInject(R.id.imageView_head)
	private ImageView imageView_head;
	@ViewInject(R.id.textView_name)
	private TextView textView_name;
	@ViewInject(R.id.textView_sex)
	private TextView textView_sex;
	@ViewInject(R.id.textView_num)
	private TextView textView_num;
	@ViewInject(R.id.textView_class)
	private TextView textView_class;
	
	@ViewInject(R.id.radioGroup)
	private RadioGroup radioGroup;
	@ViewInject(R.id.radioButton1)
	private RadioButton radioButton1;
	@ViewInject(R.id.radioButton2)
	private RadioButton radioButton2;
	@ViewInject(R.id.radioButton3)
	private RadioButton radioButton3;
	
	@ViewInject(R.id.viewPager_record_student)
	private ViewPager viewPager;
	private MyPagerAdapter mAdapter;
	private List<Fragment> mList;
	
	/**
	 * Index of the page in view, 0 to 2, written by both tab listeners; being static it is shared
	 * by every instance and readable from other classes.
	 */
	public static int text_flg;//判断是哪部分数据
	
	@ViewInject(R.id.imageView_no_date)
	private ImageView imageView_no_date;
	/**
	 * Card number from the launching intent; when it is empty the studentCode extra is used
	 * instead.
	 */
	private String cardId;
	/**
	 * Labels for the add-rule type picker; their positions 0 and 1 become objectType "2" and "3"
	 * in chooseType.
	 */
	private List<String> mListTypeLocal;
	/**
	 * Created on first use in chooseType and reused afterwards.
	 */
	private WheelViewDialog dialogType;

	private String studentCode;

	/**
	 * Both endpoint paths also serve as the request type that onSuccess compares to route a reply.
	 */
	private String url_tchGetStudentInfo = "/API/teacher/tchGetStudentInfoV460.do";
	private String url_tchGetStudentInfoForStuCode = "/API/teacher/tchGetStudentInfoByStudentCodeV460.do";
	private StudentInfoBean studentInfoBean = new StudentInfoBean();
	/**
	 * Request code used when opening both the add-evaluation and the add-rule screens.
	 */
	private final int IS_NEED_REFRESH = 1001;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle ;//标题
	@ViewInject(R.id.tvAddRule)
	private TextView tvAddRule;
	/**
	 * Set from the last parsed student; static so the nested static adapter can read them, and
	 * they keep their values across instances of this activity.
	 */
	public static String studentId;
	public static String gradeValue;
	public static String classId;
	public static String className;
	public static String studentName;

	@ViewInject(R.id.tvAddAward)
	private TextView tvAddAward;
	@ViewInject(R.id.tvAddEvaluate)
	private TextView tvAddEvaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardId = getIntent().getStringExtra("cardId");
		mListTypeLocal = new ArrayList<String>();
		mListTypeLocal.add("学生");
		mListTypeLocal.add("班级和学生");
		// A non-empty card number takes priority; the studentCode extra is read only when it is
		// missing or empty.
		if(!TextUtils.isEmpty(cardId)){
			tchGetStudentInfoForCardId();
		}else{
			studentCode = getIntent().getStringExtra("studentCode");
			tchGetStudentInfoForStuCode();
		}
	}

	/**
	 * 根据卡号获取学生信息
	 */
	private void tchGetStudentInfoForCardId() {
		// Registering this activity before sending routes the reply to onSuccess or onFailure
		// below.
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.getStudentInfo(cardId);
		netUtils.httpRequest(this, url_tchGetStudentInfo, list);
	}
	
	private void tchGetStudentInfoForStuCode() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.getStudentInfoByStudentCode(studentCode);
		netUtils.httpRequest(this, url_tchGetStudentInfoForStuCode, list);
	}
	
	@Event({R.id.tvBack, R.id.tvAddAward, R.id.tvAddEvaluate, R.id.tvAddRule})
	private void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvBack:
			finish();
			break;
			case R.id.tvAddRule:
				chooseType();
				break;
			case R.id.tvAddEvaluate:
				IdNameBean idNameBean = new IdNameBean();
				// The student comes from the static fields, which stay null until a student has
				// been loaded in this process.
				idNameBean.id = studentId;
				idNameBean.name = studentName;
				intent.setClass(ModuleRecordStudentActivity.this, AddEvaluateActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("Student", idNameBean);
				// isScan is sent as true, and the result comes back under IS_NEED_REFRESH.
				bundle2.putBoolean("isScan", true);
				intent.putExtras(bundle2);
				startActivityForResult(intent, IS_NEED_REFRESH);
				break;
		default:
			break;
		}
	}

	/**
	 * 选择规则对象类型：学生 / 班级和学生
	 */
	private void chooseType(){
		// The dialog is built only once; later calls go straight to showing it.
		if(dialogType == null && mListTypeLocal != null && mListTypeLocal.size()>0){
			dialogType = new WheelViewDialog(this, mListTypeLocal);
			dialogType.setCanceledOnTouchOutside();
			dialogType.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {

				@Override
				public void dialogCall(int index) {
					RuleManageLeftDetail item = null;
					Intent intent = new Intent(ModuleRecordStudentActivity.this, AddOrEditRuleActivity.class);
					// No existing rule is passed: the "edit" extra is null.
					intent.putExtra("edit", item);
					// Index 0 is the first label (学生) and maps to objectType "2"; index 1 (班级和学生)
					// maps to "3"; any other index leaves objectType unset.
					switch (index) {
						case 0:
							intent.putExtra("objectType", "2");
							break;
						case 1:
							intent.putExtra("objectType", "3");
							break;
					}

					Bundle bundle = new Bundle();
					// The statics are read when the user picks, not when the dialog was built, so
					// the rule target follows the latest loaded student.
					bundle.putSerializable("BreachDetailObjModel", new RuleObjInStudent(studentId, studentName,classId,className,gradeValue));
					intent.putExtras(bundle);
					startActivityForResult(intent, IS_NEED_REFRESH);
				}
			});
		}
		if(dialogType != null){
			dialogType.showDialog();
		}

	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
						  JSONObject data) {
		closeProgressDialog();
		// Only code "1" counts as success; any other code shows the no-data image and the server
		// message.
		if(code.equals("1")){
			if(type.equals(url_tchGetStudentInfo) || type.equals(url_tchGetStudentInfoForStuCode)){
				dataDeal(0, data);
			}
		}else{
			imageView_no_date.setVisibility(View.VISIBLE);
			CommonUtil.StartToast(this, msg);
		}
		// Both tab listeners are attached on every onSuccess reply, whatever its code, and not in
		// onFailure.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// All three text colours are reset first so only the chosen tab ends up
				// highlighted.
				initState();//初始值
				switch (checkedId) {
				case R.id.radioButton1:
					text_flg = 0;
					setDrawablebottom(radioButton1, R.drawable.icon_switch_bottom_blue);
					setDrawablebottom(radioButton2, R.drawable.icon_rb_white);
					setDrawablebottom(radioButton3, R.drawable.icon_rb_white);
					
					// Switches without animation; when the page actually changes, the page
					// listener below also runs and restyles the tabs.
					viewPager.setCurrentItem(0, false);
					radioButton1.setTextColor(getResources().getColor(R.color.color_258df4));
					break;
				case R.id.radioButton2:
					text_flg = 1;
					setDrawablebottom(radioButton2, R.drawable.icon_switch_bottom_blue);
					setDrawablebottom(radioButton1, R.drawable.icon_rb_white);
					setDrawablebottom(radioButton3, R.drawable.icon_rb_white);
					
					viewPager.setCurrentItem(1, false);
					radioButton2.setTextColor(getResources().getColor(R.color.color_258df4));
					break;
				case R.id.radioButton3:
					text_flg = 2;
					setDrawablebottom(radioButton3, R.drawable.icon_switch_bottom_blue);
					setDrawablebottom(radioButton1, R.drawable.icon_rb_white);
					setDrawablebottom(radioButton2, R.drawable.icon_rb_white);
					
					viewPager.setCurrentItem(2, false);
					radioButton3.setTextColor(getResources().getColor(R.color.color_258df4));
					break;
				default:
					break;
				}				
			}
		});	
		
		// Swiping checks the matching radio button and then restyles the tabs, so the RadioGroup
		// selection follows the visible page.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				initState();
				switch (arg0) {
				case 0:
					text_flg = 0;
					radioButton1.setChecked(true);

					setDrawablebottom(radioButton1, R.drawable.icon_rb_line);
					setDrawablebottom(radioButton2, R.drawable.icon_rb_white);
					setDrawablebottom(radioButton3, R.drawable.icon_rb_white);					
					
					radioButton1.setTextColor(getResources().getColor(R.color.color_common_blue));
					break;
				case 1:
					text_flg = 1;
					radioButton2.setChecked(true);

					setDrawablebottom(radioButton2, R.drawable.icon_rb_line);
					setDrawablebottom(radioButton1, R.drawable.icon_rb_white);
					setDrawablebottom(radioButton3, R.drawable.icon_rb_white);					
					
					radioButton2.setTextColor(getResources().getColor(R.color.color_common_blue));
					break;
				case 2:
					text_flg = 2;
					radioButton3.setChecked(true);

					setDrawablebottom(radioButton3, R.drawable.icon_rb_line);
					setDrawablebottom(radioButton1, R.drawable.icon_rb_white);
					setDrawablebottom(radioButton2, R.drawable.icon_rb_white);					
					
					radioButton3.setTextColor(getResources().getColor(R.color.color_common_blue));
					break;

				default:
					break;
				}
			}			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// A network failure shows the no-data image with the error text and leaves the header
		// unfilled.
		imageView_no_date.setVisibility(View.VISIBLE);
		closeProgressDialog();
		CommonUtil.StartToast(this, arg1);
	}
	
	//解析数据
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 0:
			// A null bean keeps the no-data image visible and builds no pager.
			studentInfoBean = GsonTools.gson2Bean(data.toString(), StudentInfoBean.class);
			if(studentInfoBean != null){
				imageView_no_date.setVisibility(View.GONE);
				if (CheckEmptyUtil.isEmpty(studentInfoBean.getStudentName())) {
					tvTitle.setText("");
					textView_name.setText("");
				} else {
					// studentName is replaced only when the reply has a name, so an empty name
					// leaves the previous static value in place.
					studentName = studentInfoBean.getStudentName();
					tvTitle.setText(studentInfoBean.getStudentName());
					textView_name.setText(studentInfoBean.getStudentName());
				}
				if (CheckEmptyUtil.isEmpty(studentInfoBean.getSex())) {
					textView_sex.setText("");
				} else {
					textView_sex.setText(studentInfoBean.getSex());
				}
				if (CheckEmptyUtil.isEmpty(studentInfoBean.getStudentCode())) {
					textView_num.setText("");
				} else {
					textView_num.setText(studentInfoBean.getStudentCode());
				}
				if (CheckEmptyUtil.isEmpty(studentInfoBean.getClassName())) {
					textView_class.setText("");
				} else {
					textView_class.setText(studentInfoBean.getClassName());
				}
				// The head image URL is the configured base followed by the returned path.
				Picasso.with(this).load(Config.IMAGE_BASEURL + studentInfoBean.getHeadUrl())
						.into(imageView_head);
				// These are assigned before the adapter is built, because MyPagerAdapter reads
				// studentId and studentName in its constructor.
				studentId = studentInfoBean.getStudentId();
				className = studentInfoBean.getClassName();
				gradeValue = studentInfoBean.getGradeValue();
				classId = studentInfoBean.getClassId();
				// A new adapter with three fresh fragments is made on every successful lookup.
				mAdapter = new MyPagerAdapter(getSupportFragmentManager());
				viewPager.setAdapter(mAdapter);
			}else{
				imageView_no_date.setVisibility(View.VISIBLE);
			}
			
			break;

		default:
			break;
		}		
	}
	
	//初始化状态
	private void initState() {


		// Only text colours are reset here; each listener sets the underline drawables itself.
		radioButton1.setTextColor(getResources().getColor(
				R.color.color_thin_black2));
		radioButton2.setTextColor(getResources().getColor(
				R.color.color_thin_black2));
		radioButton3.setTextColor(getResources().getColor(
				R.color.color_thin_black2));

	}
	
	/**
	 * 设置底部横线
	 * 
	 * @param attention
	 */
	@SuppressWarnings("deprecation")
	private void setDrawablebottom(RadioButton attention, int drawableId) {

		Drawable drawable = getResources().getDrawable(drawableId);

		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without them the underline would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		attention.setCompoundDrawables(null, null, null, drawable);
	}

	/**
	 * ViewPager的适配器
	 */
	private static class MyPagerAdapter extends FragmentPagerAdapter {

		public List<Fragment> mList = new ArrayList<Fragment>();

		/**
		 * The three pages are fragments of type "0", "1" and "2", matching pager positions and
		 * text_flg values 0 to 2; as a static class it reads only the outer static studentId and
		 * studentName, taken at construction.
		 */
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			mList.clear();
			mList.add(ModuleRecordStudentFragment.newInstance("0", studentId, studentName));
			mList.add(ModuleRecordStudentFragment.newInstance("1", studentId, studentName));
			mList.add(ModuleRecordStudentFragment.newInstance("2", studentId,studentName));
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
	}	
}
