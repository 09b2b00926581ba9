/*
 * Lets the user pick contacts from a teacher list fetched from the server, then returns the
 * adapter's selected strings as the "newmembers" array. onCreate builds the views with the
 * sidebar, filter and confirm button disabled, then getList sends the request. onSuccess routes
 * the response to dataDeal, which tags each contact with an initial letter, sorts the list,
 * installs a PickContactAdapter and enables the controls. The letter sidebar and the filter box
 * then work on that sorted mList. MyHandler, which is handed to the adapter, rewrites the confirm
 * label with a count carried in its messages. If a "groupId" extra is given, that group's current
 * members go to the adapter together with isExist.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.PickContactAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.util.CharacterParser;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.PinyinComparator;
import com.xiao.teacher.view.ClearEditText;
import com.xiao.teacher.view.SideBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <li>DESCRIBE：选人控制器</li>
 */
@ContentView(R.layout.activity_hx_pickcontact)
public class HxPickContactActivity extends BaseActivity {
    /**
     * Selects the contact-list branch in dataDeal.
     */
    private static final int TYPE0 = 0;
    private static final int REQUEST_PICK = 10;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.sidebar)
    private SideBar sidebar;
    @ViewInject(R.id.tvDialog)
    private TextView tvDialog;
    @ViewInject(R.id.etFilter)
    private ClearEditText etFilter;
    @ViewInject(R.id.listview)
    private ListView listview;

    private List<ContactModel> mList;
    private PickContactAdapter mAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private Handler handler;
    /**
     * isExist is true only when a non-empty groupId extra arrived; existMembers then holds that
     * group's members and otherwise stays null.
     */
    private boolean isExist = false;
    private List<String> existMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        initViews();
        getList();
    }

    private void initViews() {
        mList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        String groupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(groupId)) {
            isExist = false;
        } else {
            isExist = true;
            EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
            existMembers = group.getMembers();
        }

        tvTitle.setText(getString(R.string.title_hx_pickcontact));
        tvText.setText(getString(R.string.btn_hx_finish));

        // These controls stay disabled until dataDeal receives a non-empty list, so the user
        // cannot filter, jump or confirm before mAdapter exists.
        sidebar.setEnabled(false);
        etFilter.setEnabled(false);
        tvText.setEnabled(false);

        sidebar.setTextView(tvDialog);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (mList != null && mList.size() != 0) {
                    // getPositionForSection gives the adapter index of the first contact under the
                    // touched letter, or -1 when no contact has that letter.
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Adding 1 skips the header view from initViews, because ListView
                        // positions count headers: adapter index 0 becomes list position 1.
                        listview.setSelection(position + 1);
                    }
                }
            }
        });

        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The header is added before dataDeal calls setAdapter. Older Android versions reject a
        // header added after an adapter has been set.
        View v = LayoutInflater.from(this).inflate(R.layout.include_head_contactlist_mygroup, null);
        listview.addHeaderView(v);
    }

    private void getList() {
        // When teacherInfo is null no request is sent, and the controls stay disabled.
        if (teacherInfo != null) {
            // Registers this activity so the response reaches onSuccess or onFailure, tagged with
            // the request URL as its type.
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues values = mApiImpl.contactlist();
            netUtils.httpRequest(this, url_contactlist, values);
        }
    }

    /**
     * The same string is compared against type in onSuccess to recognise this response.
     */
    private String url_contactlist = "/API/teacher/teacherContactListV460.do";

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject json) {
        closeProgressDialog();
        // Any code other than "1" shows the server's message as a toast and leaves the list
        // untouched.
        if (code.equals("1")) {
            if (type.equals(url_contactlist)) {
                dataDeal(TYPE0, json);
            }
        } else {
            CommonUtil.StartToast(HxPickContactActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        // On failure only the dialog closes; the controls stay disabled, so the user can only go
        // back.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject json) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = json.optJSONArray("list");
                List<ContactModel> templist = GsonTools.jsonArray2List(jsonArray, ContactModel.class);
                // A missing or empty list leaves the controls disabled and no adapter installed.
                if (templist != null && templist.size() != 0) {
                    sidebar.setEnabled(true);
                    etFilter.setEnabled(true);
                    tvText.setEnabled(true);

                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    for (int i = 0; i < templist.size(); i++) {
                        ContactModel item = templist.get(i);

                        // The first letter of the name's pinyin becomes the sort letter: pinyin
                        // "li" gives "L". A first character that is not A–Z gives "#".
                        String pinyin = characterParser.getSelling(item.getTeacherName());
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        if (sortString.matches("[A-Z]")) {
                            item.setSortLetters(sortString.toUpperCase());
                        } else {
                            item.setSortLetters("#");
                        }
                        mList.add(item);
                    }
                    // 根据a-z进行排序源数据
                    Collections.sort(mList, pinyinComparator);

                    // A new adapter is built on every successful load; it receives the handler for
                    // count updates and the existing-member data.
                    mAdapter = new PickContactAdapter(this, mList, handler, isExist, existMembers);
                    listview.setAdapter(mAdapter);
                }
                break;
        }
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    String[] members = null;
                    List<String> mPos = mAdapter.mPos;
                    // With nothing selected, members stays null, and null is still returned with
                    // RESULT_OK, so the caller must accept a null "newmembers".
                    if (mPos != null && mPos.size() > 0) {
                        members = new String[mPos.size()];
                        for (int i = 0; i < mPos.size(); i++) {
                            members[i] = mPos.get(i);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("newmembers", members);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty filter shows the whole mList again. In that case the sort below works on mList
        // itself, which is already in order.
        List<ContactModel> filterDataList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDataList = mList;
        } else {
            filterDataList.clear();
            for (ContactModel item : mList) {
                String name = item.getTeacherName();
                // A contact matches when the filter appears anywhere in the name, or when the
                // name's pinyin starts with the filter. For example, "zh" matches a name whose
                // pinyin is "zhang". Both tests are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDataList.add(item);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        // Only the adapter's displayed list changes; mList keeps every contact for the next
        // filter.
        mAdapter.updateListView(filterDataList);
    }

    /**
     * Handles message 0 from the adapter and turns the selection count it carries into the confirm
     * label.
     */
    private class MyHandler extends Handler {
        WeakReference<HxPickContactActivity> wr;

        public MyHandler(HxPickContactActivity activity) {
            wr = new WeakReference<HxPickContactActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj must hold an Integer; the cast unboxes it.
                    int size = (int) msg.obj;
                    String s1 = getResources().getString(R.string.btn_hx_finish);
                    // A count of 0 leaves the plain label, and a count of 3 appends "(3)" to it.
                    switch (size) {
                        case 0:
                            break;
                        default:
                            s1 = s1 + "(" + size + ")";
                            break;
                    }
                    tvText.setText(s1);
                    break;
            }
        }
    }
}
