/*
 * Shows the comments and likes of one class news post in two pull-to-refresh lists, with a radio
 * group to switch between them. The teacher can post a comment, reply to or delete a comment, and
 * toggle a like. Each action sends a netUtils request keyed by a path constant; onSuccess matches
 * the returned type against those paths and passes the data to dataDeal, which updates the lists,
 * counters and labels. The page numbers, reply target fields and like state are shared by the
 * click handlers, the pager callbacks and dataDeal. Keyboard opening and closing is detected from
 * layout changes of the scroll root. When the screen is left, the final like state and comment
 * count are posted on EventBus together with the list position from the intent.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.xiao.teacher.CommApplication;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ClassDynamicCommentAdapter;
import com.xiao.teacher.adapter.ClassDynamicPraiseAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassDynamicCommentModel;
import com.xiao.teacher.bean.ClassDynamicPraiseModel;
import com.xiao.teacher.event.model.CircleNumberEvent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Registered as the listener for list refreshes, the comment adapter's delete callback, item
 * clicks, text edits, root layout changes and the tab group. initView uses the injected views
 * right after super.onCreate, so they must already be bound by then.
 */
@ContentView(R.layout.activity_class_dynamic_comment)
public class ClassDynamicCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ClassDynamicCommentAdapter.DynamicCommentOnClickInterface,
        AdapterView.OnItemClickListener, TextWatcher, View.OnLayoutChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Each path is also the type string handed back to onSuccess and onFailure, which compare it
     * with equals, so every path must be distinct.
     */
    private final String url_dynamic_comment_list = "/API/teacher/tchClassNewsCommentListV460.do";
    private final String url_save_comment = "/API/teacher/tchSaveCommentV460.do";
    private final String url_del_comment = "/API/teacher/tchDelCommentV460.do";
    private final String url_praise_list = "/API/resource/greatListV460.do";
    private final String url_saveGreat = "/API/resource/saveGreatV460.do";
    private final String url_cancelGreat = "/API/resource/cancelGreatV460.do";
    private final String url_synNewsNumber= "/API/resource/synNewsNumberV460.do";

    /**
     * Codes for dataDeal. The praise list, save like, cancel like and count sync use the literals
     * 3 to 6, so any new code must avoid 0 to 6.
     */
    private final int TYPE_COMMENT_LIST = 0;
    private final int TYPE_SAVE_COMMENT = 1;
    private final int TYPE_DEL_COMMENT = 2;

    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(R.id.lLayoutSend)
    LinearLayout lLayoutSend;
    @ViewInject(R.id.sendBtn)
    TextView sendBtn;
    @ViewInject(R.id.inputMsg)
    EditText inputMsg;
    @ViewInject(R.id.lLayoutPraiseAndCom)
    LinearLayout lLayoutPraiseAndCom;
    @ViewInject(R.id.root)
    ScrollView root;
    @ViewInject(R.id.tvComment)
    TextView tvComment;
    @ViewInject(R.id.tvPraise)
    TextView tvPraise;

    private ClassDynamicCommentAdapter mAdapterComment;
    private List<ClassDynamicCommentModel> mListComment;
    private ClassDynamicPraiseAdapter mAdapterPraise;
    private List<ClassDynamicPraiseModel> mListPraise;
    private ListView mListViewComment;

    @ViewInject(R.id.lvDiscuss)
    PullToRefreshListView mPullToRefreshDiscuss;
    @ViewInject(R.id.lvPraise)
    PullToRefreshListView mPullToRefreshPraise;
    @ViewInject(R.id.radiogroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.rbDiscuss)
    RadioButton rbComment;
    @ViewInject(R.id.rbPraise)
    RadioButton rbPraise;


    /**
     * Both page indexes start at 1. A pull-up increments them before the request, and a failed
     * request rolls them back by one while they are above 1.
     */
    private int pageIndexPraise;
    private int pageIndexComment;
    /**
     * Server id of this teacher's like, needed to cancel it. It comes from the greatId extra or
     * from the save-like response, and stays 0 when the extra is empty.
     */
    private int greatId;
    /**
     * Changed locally only for items whose commentType is "0"; other types leave it alone. A count
     * sync overwrites it.
     */
    private int commentSumNum;
    private int newsClassId;
    private String isCanDel;
    private String newsTeacherId;
    /**
     * commentTalkId, belongComment and commentId describe the comment being replied to. Empty
     * strings mean a new top-level comment. onItemClick fills them, setRestComment clears them,
     * and onKeyDown checks commentId to decide whether back cancels a reply.
     */
    private String commentTalkId;
    private String belongComment;
    private String commentId;
    private int delPosition; //记录删除的位置，删除成功后用于更新列表
    private int dynamicPosition; //记录动态列表的位置
    private int clickPosition; //记录被点击位置
    private long inputPanelCloseTime; //通过layout监听键盘收起事件实现的，当键盘收起的时候和弹起的时候都会产生这个事件，为了让键盘收起的时候不小心别弹起键盘，键盘收起的时候记录下时间节点，如果短时间内有layout改变没实现要实现的效果
    /**
     * Kept as a string because it is shown directly. The like handlers parse it to add or subtract
     * one, so it must stay numeric.
     */
    private String praiseNumber; //点赞数
    private String isGiveGreat; //你是否点赞


    /**
     * Intent extra keys. commentNum, praiseNum, IsGiveGreat and greatId are read with literal keys
     * instead.
     */
    public static final String PARA_newsClassId = "newsClassId";
    public static final String PARA_newsTeacherId = "newsTeacherId";
    public static final String PARA_position = "position";
    public static final String PARA_isCanDel = "isCanDel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onLayoutChange only reacts to the root view, which it uses to tell whether the keyboard
        // opened or closed.
        root.addOnLayoutChangeListener(this);
    }

    private void initView() {
        pageIndexPraise = 1;
        pageIndexComment = 1;
        Intent intent = getIntent();
        // -1 is the fallback when the caller passes no value; dynamicPosition is only echoed back
        // in the EventBus event.
        newsClassId = intent.getIntExtra(PARA_newsClassId, -1);
        newsTeacherId = intent.getStringExtra(PARA_newsTeacherId);
        dynamicPosition = intent.getIntExtra(PARA_position,-1);
        isCanDel = intent.getStringExtra(PARA_isCanDel);
        clickPosition = -1;
        // A value of -1 means the keyboard has not closed yet, so the tap guard in onItemClick
        // does not apply.
        inputPanelCloseTime=-1;
        tvTitle.setText(getString(R.string.title_comment));
        // Stays disabled until afterTextChanged sees non-blank text.
        sendBtn.setEnabled(false);
        commentTalkId = "";
        belongComment = "";
        commentId = "";
        inputMsg.addTextChangedListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        rbComment.setText("评论("+getIntent().getStringExtra("commentNum")+")");
        // The commentNum extra must be present and numeric, because Integer.parseInt throws
        // otherwise.
        commentSumNum = Integer.parseInt(getIntent().getStringExtra("commentNum"));
        praiseNumber =getIntent().getStringExtra("praiseNum");
        isGiveGreat= getIntent().getStringExtra("IsGiveGreat");
        String Id =getIntent().getStringExtra("greatId");
        if(!TextUtils.isEmpty(Id)) {
            greatId = Integer.parseInt(Id);
        }
        // Needs praiseNumber and isGiveGreat set, since refreshPraise calls equals on both.
        refreshPraise();
        Utils.noDataPullToRefresh(this, mPullToRefreshDiscuss);
        Utils.noDataPullToRefresh(this, mPullToRefreshPraise);
        mListComment = new ArrayList<>();
        mAdapterComment = new ClassDynamicCommentAdapter(this, mListComment);
        mPullToRefreshDiscuss.setAdapter(mAdapterComment);
        mAdapterComment.setDynamicOnClickInterface(this);
        mPullToRefreshDiscuss.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshDiscuss.setOnRefreshListener(this);
        mPullToRefreshDiscuss.setOnItemClickListener(this);

        mListViewComment = mPullToRefreshDiscuss.getRefreshableView();
        // Universal Image Loader pauses loading while the list scrolls and while it flings, and
        // resumes when scrolling stops.
        mListViewComment.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtils.getImageLoader(), true, true));
        mListPraise = new ArrayList<>();
        mAdapterPraise = new ClassDynamicPraiseAdapter(this,mListPraise);
        mPullToRefreshPraise.setAdapter(mAdapterPraise);
        mPullToRefreshPraise.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshPraise.setOnRefreshListener(this);
        // Only the comment list is loaded at start. The praise list loads when its tab is checked.
        showProgressDialog();
        getDynamicCommonList();
    }
    /**
     * Picks the label from the string's length. For example, "0" shows the plain word, "7" shows
     * 7, and "120" has three characters and shows 99+. The icon changes only for "yes" or "no";
     * any other value keeps the current drawable.
     */
    private void refreshPraise(){
        if (praiseNumber.equals("0")){
            tvPraise.setText("赞");
            rbPraise.setText("赞(0)");
        }else if (praiseNumber.length()>=3) {
            tvPraise.setText("99+");
            rbPraise.setText("赞(99+)");
        }else {
            tvPraise.setText(""+praiseNumber);
            rbPraise.setText("赞(" + praiseNumber + ")");
        }
        if (isGiveGreat.equals("yes")) {
            Utils.setDrawable(CommApplication.context, R.drawable.icon_praise_yes, tvPraise, 0);
        } else if (isGiveGreat.equals("no")) {
            Utils.setDrawable(CommApplication.context, R.drawable.icon_praise_no, tvPraise, 0);
        }
    }

    /**
     * The listener is set again before every request because netUtils is shared, so the response
     * comes back to this activity.
     */
    private void getDynamicCommonList() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getClassDynamicCommonList(newsClassId, newsTeacherId, pageIndexComment);
        netUtils.httpRequest(this, url_dynamic_comment_list, list);
    }

    private void getDynamicPraiseList(){
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getClassDynamicPraiseList(newsClassId,pageIndexPraise);
        netUtils.httpRequest(this, url_praise_list, list);

    }

    /**
     * Blank input only shows a toast. Input containing emoji is refused and left in the box.
     * Otherwise the box is cleared and the comment is sent to the current reply target. The
     * request values are built before setRestComment clears that target, so the reset does not
     * affect what is sent.
     */
    private void saveComment() {
        String commentMsg = inputMsg.getText().toString().trim();
        //让其不能为空字符串
        if (commentMsg.trim().length() == 0) {
            CommonUtil.StartToast(this, getString(R.string.toast_please_input_comment_msg));
        } else {
            if(ValidateUtils.containsEmoji(commentMsg)){
                CommonUtil.StartToast(this,getString(R.string.toast_no_support_emoji));
            }else {
                inputMsg.setText("");
                showProgressDialog();
                netUtils.setResponseListener(this);
                ContentValues list = mApiImpl.saveClassDynamicComment(newsClassId, commentId, belongComment,
                        teacherInfo.getTalkId(), commentTalkId, commentMsg,isCanDel);
                netUtils.httpRequest(this, url_save_comment, list);
                setRestComment();
            }
        }
    }

    private void delComment(String newsClassId, String commentId, String commentType) {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.delClassDynamicComment(newsClassId, commentId, commentType);
        netUtils.httpRequest(this, url_del_comment, list);
    }

    private void clickPraise(int newsClassId ) {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.clickPraise(""+newsClassId,teacherInfo.getTalkId(),"0");
        netUtils.httpRequest(this, url_saveGreat, list);
    }

    /**
     * Does nothing when praiseId is empty.
     */
    private void cancelPraise(int newsClassId,String praiseId){
        if (!TextUtils.isEmpty(praiseId)) {
            showProgressDialog();
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.cancelPraise("" + newsClassId, praiseId);
            netUtils.httpRequest(this, url_cancelGreat, list);
        }
    }
    /**
     * Asks the server for the current like and comment counts. The answer is handled as case 6 in
     * dataDeal, and it runs after every comment page and praise page that loads.
     */
    private void synNewsNumber(int newsClassId){
        if (!TextUtils.isEmpty(""+newsClassId)) {
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.synNewsNumber("" + newsClassId);
            netUtils.httpRequest(this, url_synNewsNumber, list);
        }
    }

    /**
     * Returns the input to top-level comment mode. clickPosition -1 stops onLayoutChange from
     * scrolling to an earlier reply target.
     */
    private void setRestComment() {
        commentTalkId = "";
        belongComment = "";
        commentId = "";
        inputMsg.setHint(getString(R.string.hint_dynamic_discuss));
        inputMsg.setText("");
        clickPosition = -1;
    }


    /**
     * isFastDoubleClick drops taps that come too close together, which keeps one tap from sending
     * a comment or like request twice.
     */
    @Event({R.id.sendBtn,R.id.tvBack,R.id.tvComment,R.id.tvPraise})
    private void onClick(View v){
        if(!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.sendBtn:
                    saveComment();
                    break;
                case R.id.tvBack:
                    onBack();
                    break;
                case R.id.tvComment:
                    controlPraiseAndComment(false);
                    break;
                case R.id.tvPraise:
                    // Switches on the current like state. An existing like is cancelled by its
                    // greatId, and otherwise a new like is saved; any other value is ignored.
                    switch (isGiveGreat){
                        case "yes":
                            cancelPraise(newsClassId,""+greatId);
                            break;
                        case "no":
                            clickPraise(newsClassId);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Every response closes the dialog and ends the refresh on both lists, whichever request it
     * answers. Only code "1" counts as success.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, org.json.JSONObject data) {
        closeProgressDialog();
        mPullToRefreshDiscuss.onRefreshComplete();
        mPullToRefreshPraise.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_dynamic_comment_list)) {
                dataDeal(TYPE_COMMENT_LIST, data);
            } else if (type.equals(url_save_comment)) {
                dataDeal(TYPE_SAVE_COMMENT, data);
            } else if (type.equals(url_del_comment)) {
                dataDeal(TYPE_DEL_COMMENT, data);
            }else if (type.equals(url_praise_list)) {
                dataDeal(3, data);
            }else if (type.equals(url_saveGreat)) {
                dataDeal(4, data);
            }else if (type.equals(url_cancelGreat)) {
                dataDeal(5, data);
            }else if (type.equals(url_synNewsNumber)) {
                dataDeal(6, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            // For example, if pulling up from page 2 to page 3 fails, the index returns to 2, so
            // the next pull asks for page 3 again.
            if (type.equals(url_dynamic_comment_list) && pageIndexComment > 1) {
                --pageIndexComment;
            }
            if (type.equals(url_praise_list) && pageIndexPraise > 1) {
                --pageIndexPraise;
            }
        }
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE_COMMENT_LIST:
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<ClassDynamicCommentModel> tempList = GsonTools.jsonArray2List(jsonArray, ClassDynamicCommentModel.class);
                // Page 1 replaces the list and later pages append. Each load then syncs the
                // counters from the server.
                if (pageIndexComment == 1) {
                    mListComment.clear();
                }
                mListComment.addAll(tempList);
                mAdapterComment.notifyDataSetChanged();
               synNewsNumber(newsClassId);
                break;
            case TYPE_SAVE_COMMENT:
                // The new comment is appended at the end, whatever page is loaded. The counter and
                // tab label go up only when its commentType is "0". The bottom bar then replaces
                // the send bar.
                ClassDynamicCommentModel item = GsonTools.gson2Bean(data.toString(), ClassDynamicCommentModel.class);
                if(item.getCommentType()!=null&& item.getCommentType().equals("0")){
                    commentSumNum+=1;
                    rbComment.setText("评论("+commentSumNum+")");
                }
                mListComment.add(item);
                mAdapterComment.notifyDataSetChanged();
                controlPraiseAndComment(true);
                CommonUtil.StartToast(this, getString(R.string.toast_comment_sucess));
                break;
            case TYPE_DEL_COMMENT:
                // delPosition was set by delComment(int) before the request, so the list must
                // still hold the same item at that index when the response arrives.
                if(mListComment.get(delPosition).getCommentType()!=null&&mListComment.get(delPosition).getCommentType().equals("0")){
                    commentSumNum-=1;
                    rbComment.setText("评论("+commentSumNum+")");
                }
                mListComment.remove(delPosition);
                mAdapterComment.notifyDataSetChanged();
                CommonUtil.StartToast(this, getString(R.string.toast_del_sucess));
                break;
            case 3:
                JSONArray jsonArray1 = data.optJSONArray("dataList");
                List<ClassDynamicPraiseModel> tempListPraise = GsonTools.jsonArray2List(jsonArray1, ClassDynamicPraiseModel.class);
                if (pageIndexPraise == 1) {
                    mListPraise.clear();
                }
                mListPraise.addAll(tempListPraise);
                // praiseNumber becomes the number of likes loaded so far. After two pages it
                // counts the items from both pages.
                praiseNumber= ""+mListPraise.size();
                mAdapterPraise.notifyDataSetChanged();
                synNewsNumber(newsClassId);
                break;
            case 4:
                // Keeps the returned greatId so the like can be cancelled later. It then adds one
                // to the count (for example "4" becomes "5") and reloads the praise list from page
                // 1 if that tab is showing.
                greatId= data.optInt("greatId");
                isGiveGreat= "yes";
                praiseNumber= ""+(Integer.parseInt(praiseNumber)+1);
                refreshPraise();
                if(rbPraise.isChecked()){
                    refreshPraiseList();
                }
                break;
            case 5:
                // Subtracts one from the count and switches the icon back. greatId keeps its old
                // value until the next like replaces it.
                isGiveGreat="no";
                praiseNumber= ""+(Integer.parseInt(praiseNumber)-1);
                refreshPraise();
               if(rbPraise.isChecked()){
                    refreshPraiseList();
               }
                break;
            case 6:
                // Empty values from optString are skipped, so a response missing either field
                // leaves that counter as it is.
                String greatNum =data.optString("greatNum");
                if(!TextUtils.isEmpty(greatNum)) {
                    praiseNumber = greatNum;
                    refreshPraise();
                }
                String commentNum =data.optString("commentNum");
                if(!TextUtils.isEmpty(commentNum)) {
                    commentSumNum=Integer.parseInt(commentNum);
                    rbComment.setText("评论("+commentSumNum+")");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Network failures get the same cleanup and page rollback as a failed code, with a generic
     * toast instead of the server message.
     */
    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefreshDiscuss.onRefreshComplete();
        mPullToRefreshPraise.onRefreshComplete();
        if (type.equals(url_dynamic_comment_list) && pageIndexComment > 1) {
            --pageIndexComment;
        }
        if (type.equals(url_praise_list) && pageIndexPraise > 1) {
            --pageIndexPraise;
        }
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    /**
     * Adapter callback for a row's delete action. It records the index for dataDeal, then calls
     * the private overload with the row's own news id, comment id and type.
     */
    @Override
    public void delComment(int position) {
        delPosition = position;
        ClassDynamicCommentModel item =mListComment.get(position);
        delComment(item.getNewsClassId(),""+item.getCommentId(),item.getCommentType());
    }

    /**
     * Resets to page 1 so dataDeal clears the list before adding the reply.
     */
    private  void refreshCommonList(){
        pageIndexComment=1;
        getDynamicCommonList();

    }
    private void refreshPraiseList(){
        pageIndexPraise=1;
        getDynamicPraiseList();
    }

    /**
     * Both lists share this listener, so the view id decides which list reloads.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(refreshView.getId()==R.id.lvDiscuss) {
            refreshCommonList();
        }else if(refreshView.getId()==R.id.lvPraise){
            refreshPraiseList();
        }
    }

    /**
     * The index is incremented before the request, and failure handlers undo it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(refreshView.getId()==R.id.lvDiscuss) {
            ++pageIndexComment;
            getDynamicCommonList();
        }else if(refreshView.getId()==R.id.lvPraise){
            ++pageIndexPraise;
            getDynamicPraiseList();
        }
    }

    /**
     * Taps within 500 ms of the keyboard closing are ignored. For example, with the keyboard
     * closed at t, a tap at t+300 does nothing and a tap at t+600 is handled. The id is used as
     * the index into mListComment. Replying to one's own comment only shows a toast. Any other tap
     * stores the target and opens the send bar.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        if(inputPanelCloseTime>0&&System.currentTimeMillis()-inputPanelCloseTime<500){

        }else {
            clickPosition = (int) id;
            ClassDynamicCommentModel item = mListComment.get((int)id);
            if (item.getCommentTalkId() != null && teacherInfo.getTalkId() != null
                    && item.getCommentTalkId().equals(teacherInfo.getTalkId())) {
                CommonUtil.StartToast(this, getString(R.string.toast_no_can_answer_self));
            } else {
                commentId = "" + item.getCommentId();
                belongComment = item.getBelongComment();
                commentTalkId = item.getCommentTalkId();
                controlPraiseAndComment(false);
                inputMsg.setHint("回复" +item.getCommentName() );
            }
        }
    }

    /**
     * true shows the like and comment bar and hides the input bar. false does the reverse, then
     * focuses the input and forces the soft keyboard open.
     */
    private void controlPraiseAndComment(boolean isShow){
        if(isShow){
            lLayoutPraiseAndCom.setVisibility(View.VISIBLE);
            lLayoutSend.setVisibility(View.GONE);
        }else{
            lLayoutPraiseAndCom.setVisibility(View.GONE);
            lLayoutSend.setVisibility(View.VISIBLE);
            inputMsg.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputMsg, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Whitespace-only text keeps the button disabled, which matches the blank check in
     * saveComment.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            sendBtn.setEnabled(true);
        } else {
            sendBtn.setEnabled(false);
        }
    }

    /**
     * A shrinking root bottom means the keyboard opened. If a reply target was tapped, that row is
     * scrolled to the top in a posted runnable, so it runs after the new layout. A growing bottom
     * means the keyboard closed, so the time is stored and the bottom bar returns. Zero bottoms
     * are skipped so the first layout pass does nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        LogUtil.e("top="+top);
        LogUtil.e("oldTop="+oldTop);
        if(v.getId()==R.id.root){
            if(oldBottom!=0&&bottom!=0&&oldBottom>bottom){
                if(clickPosition!=-1) {
                    final ListView listView = mPullToRefreshDiscuss.getRefreshableView();
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.requestFocusFromTouch();
                            listView.setSelectionFromTop(clickPosition, 0);
                            inputMsg.requestFocus();
                        }
                    });
                }
            }else if(oldBottom!=0&&bottom!=0&&oldBottom<bottom){
                inputPanelCloseTime=System.currentTimeMillis();
                controlPraiseAndComment(true);
            }
        }
    }

    /**
     * While a reply is in progress, back only cancels the reply; otherwise it leaves through
     * onBack. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(!commentId .equals("")) {
                    setRestComment();
                }else {
                    onBack();
                }
                isHandled = true;
                break;
        }
        return isHandled ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Posts 1 when liked and 0 when not liked, along with greatId, commentSumNum and
     * dynamicPosition. For any other state no event is posted, but the activity still finishes.
     */
    private void onBack(){
        if(isGiveGreat.equals("yes")){
            EventBus.getDefault().post(new CircleNumberEvent(1, greatId,commentSumNum ,dynamicPosition));
        }else if(isGiveGreat.equals("no")) {
            EventBus.getDefault().post(new CircleNumberEvent(0, greatId,commentSumNum,dynamicPosition));
        }
        finish();
    }

    /**
     * Each tab switch shows one list, hides the other and reloads the chosen list from page 1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbDiscuss:
                mPullToRefreshDiscuss.setVisibility(View.VISIBLE);
                mPullToRefreshPraise.setVisibility(View.GONE);
                refreshCommonList();
                break;
            case R.id.rbPraise:
                mPullToRefreshDiscuss.setVisibility(View.GONE);
                mPullToRefreshPraise.setVisibility(View.VISIBLE);
                refreshPraiseList();
                break;
            default:
                break;
        }
    }
}
