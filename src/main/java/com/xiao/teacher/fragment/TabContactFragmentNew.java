/*
 * Shows the contacts of one class, both students and teachers, with a text box that filters them
 * by name. Loading is two chained requests: loadData asks for the class ID, and onSuccess routes
 * that reply to dataDeal. dataDeal stores classId and only then requests the contact list, whose
 * reply comes back through onSuccess and dataDeal to fill the adapter. The filter box stays
 * disabled until the contact list reply is handled, and a click opens student or teacher details
 * depending on each row's person flag.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.ContactInformationActivity;
import com.xiao.teacher.activity.DetailForStudentActivity;
import com.xiao.teacher.adapter.TabContactAdapterNew;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.ClassContactBean;
import com.xiao.teacher.util.CharacterParser;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.PinyinComparator;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_tab_contact_new)
public class TabContactFragmentNew extends BaseFragment implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.etFilter)
	private ClearEditText etFilter;
	// Adapter
	private TabContactAdapterNew mAdapter;
	/**
	 * Kept in the order the server sends; nothing in this class sorts it.
	 */
	private List<ClassContactBean> mList; // 所有的列表
	/**
	 * Each path also serves as the reply type that onSuccess compares to decide which dataDeal
	 * case runs.
	 */
	private final String url_getClassIdListV460 = "/API/teacher/classMachine/getClassIdListV460.do";
	private String url_contactlist = "/API/teacher/classMachine/getContactsV460.do";

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Starts as the value stored in preferences and is overwritten by the class ID reply before
	 * the contact list is requested.
	 */
	private String classId;//班级ID

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initViews();
		return view;
	}

	private void initViews() {
		mList = new ArrayList<ClassContactBean>();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		classId = SharedPreferenceUtil.getString(getActivity(), "CLASS_ID", "CLASS_ID");
		tvTitle.setText(getString(R.string.title_fragment_tabcontact_class));
		etFilter.setEnabled(false);
		listview.setOnItemClickListener(this);
		etFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	/**
	 * 获取班级ID
	 */
	private void getClassIdName() {
		// Registers this fragment as the listener so the reply reaches onSuccess, which chains
		// into getList.
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl
				.getClassIdName(teacherInfo.getTalkId());
		netUtils
				.httpRequest(getActivity(), url_getClassIdListV460, list);
	}

	/**
	 * 获取班级联系人列表
	 */
	private void getList() {
		// Sends nothing when teacherInfo is null; classId here is whatever dataDeal last stored.
		if (teacherInfo != null) {
			netUtils.setResponseListener(this);
			mApiImpl = new HttpRequestApiImpl(getActivity());
			ContentValues list = mApiImpl.getContactListV460(classId);
			netUtils
					.httpRequest(ct, url_contactlist, list);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mList == null || mList.size() == 0) {
			return;
		}
		// No header row is added here, so the position indexes the rows the adapter shows (the
		// filtered ones while searching). Flag "0" opens student details, any other teacher details.
		if ("0".equals(((ClassContactBean) mAdapter.getItem(position)).getPersonFlag())) {
			// 学生
			// 进入学生信息
			Intent intent_stu = new Intent(getActivity(),
					DetailForStudentActivity.class);
			intent_stu.putExtra("studentId", ((ClassContactBean) mAdapter.getItem(position)).getPersonId());
			startActivity(intent_stu);
		} else {
			// 老师
			// 进入老师信息
			Intent intent = new Intent(getActivity(),
					ContactInformationActivity.class);
			intent.putExtra("teacherId",
					((ClassContactBean) mAdapter.getItem(position)).getPersonId());
			startActivity(intent);
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Both path checks run in turn, but a reply matches at most one of them; a code other than
		// "1" only shows the message as a toast.
		if (code.equals("1")) {
			if (type.equals(url_getClassIdListV460)) {
				dataDeal(TYPE0, data);
			}
			if (type.equals(url_contactlist)) {
				dataDeal(TYPE1, data);
			}
		} else {
			CommonUtil.StartToast(ct, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
	}

	private final static int TYPE0 = 0;
	private final static int TYPE1 = 1;//班级联系人列表

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE0:
			// The contact list request depends on this value, so it is sent only after the ID from
			// the reply is stored.
			classId = data.optString("classId");
			getList();
			break;
		case TYPE1:
			etFilter.setEnabled(true);
			// An absent or empty list returns early, leaving the earlier rows and adapter in place
			// while the filter box is already enabled.
			JSONArray jsonArray = data.optJSONArray("list");
			List<ClassContactBean> templist = GsonTools.jsonArray2List(jsonArray,
					ClassContactBean.class);
			if (templist == null || templist.size() == 0) {
				return;
			}
			
			// Clearing keeps the same list object that filterData searches.
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
			for (int i = 0; i < templist.size(); i++) {
				ClassContactBean item = templist.get(i);
				mList.add(item);
			}
			// A new adapter is created for every non-empty reply.
			mAdapter = new TabContactAdapterNew(ct, mList);
			listview.setAdapter(mAdapter);
			break;
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {

		// Matches a name substring or a pinyin prefix but does not sort, so filtered rows keep
		// server order. Example: with filter "zh", a row stays if its name contains "zh" or its
		// pinyin starts with "zh".
		List<ClassContactBean> filterDataList = new ArrayList<ClassContactBean>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDataList = mList;
		} else {
			filterDataList.clear();
			for (ClassContactBean item : mList) {
				String name = item.getPersonName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDataList.add(item);
				}
			}
		}
		if (filterDataList != null) {
			try {
				// Exceptions from the update, such as one from a null mAdapter, are caught and
				// ignored.
				mAdapter.updateListView(filterDataList);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void loadData() {
		// Starts the chain with the class ID request; the contact list request follows from its
		// reply.
		getClassIdName();
	}
}
