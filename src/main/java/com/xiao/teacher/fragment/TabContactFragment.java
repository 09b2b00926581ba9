/*
 * Shows the teacher's contacts as a list sorted by the first letter of each name's pinyin, with a
 * side letter bar for jumping and a text box for filtering. loadData sends one request through
 * netUtils, and the reply comes back to onSuccess, which passes the JSON to dataDeal to parse,
 * tag, sort and bind it. The sidebar and filter box stay disabled until a successful reply is
 * handled. A header row at list position 0 shifts every contact row down by one, and both the
 * sidebar jump and onItemClick correct for that shift.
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

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.ContactInformationActivity;
import com.xiao.teacher.activity.HxGroupListActivity;
import com.xiao.teacher.adapter.TabContactAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.util.CharacterParser;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.PinyinComparator;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_tab_contact)
public class TabContactFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.sidebar)
	private SideBar sidebar;
	@ViewInject(R.id.etFilter)
	private ClearEditText etFilter;
	@ViewInject(R.id.tvDialog)
	private TextView tvDialog;
	// Adapter
	private TabContactAdapter mAdapter;
	/**
	 * Holds the parsed, sorted contacts and is the source the filter searches; it is cleared and
	 * refilled on each non-empty reply, so the list object itself stays the same.
	 */
	private List<ContactModel> mList; // 所有的列表
	/**
	 * Used both as the request path and as the type that onSuccess compares to recognize this
	 * reply.
	 */
	private String url_contactlist = "/API/teacher/teacherContactListV460.do";

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initViews();
		return view;
	}

	/**
	 * Runs from onCreateView after the superclass call; it only wires views and listeners and does
	 * not fetch any data.
	 */
	private void initViews() {
		mList = new ArrayList<ContactModel>();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		tvTitle.setText(getString(R.string.title_fragment_tabcontact));
		// Kept disabled until dataDeal handles a reply, since both controls read mList and
		// mAdapter, which are empty or unset before then.
		sidebar.setEnabled(false);
		etFilter.setEnabled(false);
		listview.setOnItemClickListener(this);
		sidebar.setTextView(tvDialog);
		sidebar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// mAdapter is only created in dataDeal, so the non-empty check keeps this
						// call from running before contacts have loaded.
						if (mList != null && mList.size() != 0) {
							// 该字母首次出现的位置
							int position = mAdapter.getPositionForSection(s
									.charAt(0));
							if (position != -1) {
								// 这里+1指的是头部部分
								listview.setSelection(position + 1);
							}
						}
					}
				});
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
		// The header occupies row 0, so contact rows start at row 1; the sidebar adds 1 and
		// onItemClick subtracts 1 to match.
		View v = LayoutInflater.from(ct).inflate(R.layout.include_head_contactlist_mygroup, null);
		listview.addHeaderView(v);
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(), true, true));
	}

	/**
	 * Sends nothing when teacherInfo is null; the fragment registers itself first so the reply
	 * reaches its onSuccess or onFailure.
	 */
	private void getList() {
		if (teacherInfo != null) {
			netUtils.setResponseListener(this);
			mApiImpl = new HttpRequestApiImpl(getActivity());
			ContentValues list = mApiImpl.contactlist();
			netUtils
					.httpRequest(ct, url_contactlist, list);
		}
	}

	@Event(R.id.ivSetting)
	private void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores every click, the header included, until contacts have loaded.
		if (mList == null || mList.size() == 0) {
			return;
		}
		switch (position) {
		case 0:
			// 进入群聊列表
			startActivity(new Intent(getActivity(), HxGroupListActivity.class));
			break;

		default:
			// 进入老师信息
			Intent intent = new Intent(getActivity(),
					ContactInformationActivity.class);
			// Example: a click at row 3 reads adapter item 2, the third contact, because row 0 is
			// the header.
			intent.putExtra("teacherId",
					((ContactModel) mAdapter.getItem(position - 1))
							.getTeacherId());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// A code other than "1" shows the server message as a toast and leaves the current list as
		// it was.
		if (code.equals("1")) {
			if (type.equals(url_contactlist)) {
				dataDeal(TYPE0, data);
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

	/**
	 * Only TYPE0 is handled; any other value matches no case and does nothing.
	 */
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE0:
			sidebar.setEnabled(true);
			etFilter.setEnabled(true);
			// If "list" is missing or yields no items, the method returns after enabling the
			// controls, leaving the earlier list, adapter and saved copy untouched.
			JSONArray jsonArray = data.optJSONArray("list");
			List<ContactModel> templist = GsonTools.jsonArray2List(jsonArray,
					ContactModel.class);
			if (templist == null || templist.size() == 0) {
				return;
			}
			
			// 保存联系人列表
			((MainActivity) getActivity()).saveTeacherListInfo(data.toString());
			
			// Clearing instead of reassigning keeps the same list object that filterData iterates.
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
			for (int i = 0; i < templist.size(); i++) {
				ContactModel item = templist.get(i);
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(item
						.getTeacherName());
				// Only the first pinyin character decides the section. Example: if getSelling
				// returns "wang", the letter is "W"; a result starting with a digit or another
				// non-letter files the contact under "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					item.setSortLetters(sortString.toUpperCase());
				} else {
					item.setSortLetters("#");
				}
				mList.add(item);
			}
			// 根据a-z进行排序源数据
			Collections.sort(mList, pinyinComparator);
			// A new adapter is built for each non-empty reply rather than updating the old one.
			mAdapter = new TabContactAdapter(ct, mList);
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

		// Keeps a contact when its name contains the text or its pinyin starts with it, so typing
		// "li" finds names whose pinyin begins with "li". An empty filter uses mList itself, so
		// the sort below also reorders the full list in place.
		List<ContactModel> filterDataList = new ArrayList<ContactModel>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDataList = mList;
		} else {
			filterDataList.clear();
			for (ContactModel item : mList) {
				String name = item.getTeacherName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDataList.add(item);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDataList, pinyinComparator);
		if (filterDataList != null) {
			try {
				// Any exception from the update, including one from a null mAdapter, is caught and
				// ignored.
				mAdapter.updateListView(filterDataList);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void loadData() {
		// Only starts the request; the list appears later, when onSuccess handles the reply.
		getList();
	}
}
