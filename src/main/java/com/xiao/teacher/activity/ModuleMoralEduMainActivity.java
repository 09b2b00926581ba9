/*
 * Teacher-side moral-education home screen: it loads the teacher's classes, then the selected
 * class's portal data, then its pending-assessment reminder, chaining the three requests through
 * the shared onSuccess callback. Each response arrives in onSuccess, which routes it by request
 * URL to dataDeal; dataDeal step 0 starts request 1, and step 1 starts request 2, so the three
 * always run in that order. The portal data fills a latest-activity card, two rows of project
 * trees and a subject list. Picking another class, returning from any screen opened with request
 * code 0, or an EventBus message "1" restarts part or all of the chain.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleMoralEduMainAdapter;
import com.xiao.teacher.adapter.MoralEduMainClassPopupwindowAdapter;
import com.xiao.teacher.adapter.MoralEduMainTreeOneAdapter;
import com.xiao.teacher.adapter.MoralEduMainTreeTwoAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.ModuleMoralEduMainBean;
import com.xiao.teacher.bean.ModuleMoralEduMainRedPointBean;
import com.xiao.teacher.bean.ModuleMoralEduMainShowStudentBean;
import com.xiao.teacher.bean.ModuleMoralEduMainTreeListBean;
import com.xiao.teacher.bean.ModuleMoralEduMainTrunkListBean;
import com.xiao.teacher.util.CheckEmptyUtil;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogMoralEduKaoPing;
import com.xiao.teacher.view.DialogMoralEduLookTable;
import com.xiao.teacher.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation supplies the layout, and each ViewInject field is bound to the
 * view with the matching id before use.
 */
@ContentView(R.layout.activity_moraledu_main)
public class ModuleMoralEduMainActivity extends BaseActivity {

    @ViewInject(R.id.relativeLayout_title)
    private RelativeLayout relativeLayout_title;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.horizontal_moralEdu)
    private HorizontalScrollView horizontal_moralEdu;
    @ViewInject(R.id.myGridView_one)
    private GridView myGridView_one;
    @ViewInject(R.id.myGridView_two)
    private GridView myGridView_two;
    @ViewInject(R.id.dy_myListView)
    private MyListView dy_myListView;
    @ViewInject(R.id.textView_title)
    private TextView textView_title;
    @ViewInject(R.id.textView_time)
    private TextView textView_time;
    @ViewInject(R.id.textView_content)
    private TextView textView_content;
    @ViewInject(R.id.textView_dongTai_getPoint)
    private TextView textView_dongTai_getPoint;
    @ViewInject(R.id.imageView_renWu_point)
    private ImageView imageView_renWu_point;
    @ViewInject(R.id.textView_getPower)
    private TextView textView_getPower;
    @ViewInject(R.id.scrollView_main)
    private ScrollView scrollView_main;

    private String talkId;//教师id
    private String classId;//班级id
    private String className;//班级名称

    /**
     * These URL strings serve both as request paths and as the type keys that onSuccess compares
     * to tell the responses apart, so each must stay unique.
     */
    private String url_prtMoralityHello = "/API/teacher/morality/tchMoralityHelloV460.do";
    private String url_prtMoralityAssessRedPoints = "/API/teacher/tchMoralityAssessRedPointsV460.do";
    private String url_class_list = "/API/teacher/tchNewClassListV460.do";

    /**
     * Tree items from the portal response; setData splits them into the two display rows
     * treeListOne and treeListTwo.
     */
    private List<ModuleMoralEduMainTreeListBean> treeList;
    /**
     * Subject (trunk) list from the portal response; it backs the activity list and is passed as
     * "subjectList" to the group and rank screens.
     */
    private List<ModuleMoralEduMainTrunkListBean> trunkList;
    private List<ModuleMoralEduMainTreeListBean> treeListOne;//第一排
    private List<ModuleMoralEduMainTreeListBean> treeListTwo;//第二排
    private ModuleMoralEduMainAdapter moduleMoralEduMainAdapter;
    private MoralEduMainTreeOneAdapter moralEduMainTreeOneAdapter;
    private MoralEduMainTreeTwoAdapter moralEduMainTreeTwoAdapter;
    /**
     * Latest student-activity entry shown in the card at the top; it is replaced on each portal
     * response.
     */
    private ModuleMoralEduMainShowStudentBean showStudent;

    /**
     * Classes from the last class-list response; the first entry becomes the default class, and
     * the popup reads positions from this list.
     */
    private List<ClassModel> mListClass;
    private ModuleMoralEduMainBean moduleMoralEduMainBean;
    /**
     * Reminder data for the current class; the task screen and both reminder dialogs read
     * announceId, relationId and assessName from it.
     */
    private ModuleMoralEduMainRedPointBean moduleMoralEduMainRedPointBean;

    /**
     * Class-picker popup, created once on first use and reused afterwards.
     */
    private PopupWindow popupWindowSubject;
    private ListView myListView_class;
    private MoralEduMainClassPopupwindowAdapter moralEduMainClassPopupwindowAdapter;

    private DialogMoralEduKaoPing dialogMoralEduKaoPing;
    private DialogMoralEduLookTable dialogMoralEduLookTable;

    /**
     * Result of splitting treeList into two sublists; index 0 feeds the first row and index 1 the
     * second.
     */
    private List<List<ModuleMoralEduMainTreeListBean>> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so helloEventBus only receives messages
        // while this screen exists.
        EventBus.getDefault().register(this);
        initViews();
        // Starts the request chain: class list, then portal data, then reminder.
        getClassList();
    }

    private void initViews() {
        // teacherInfo comes from BaseActivity; talkId is sent with the portal request.
        talkId = teacherInfo.getTalkId();
        treeList = new ArrayList<>();
        trunkList = new ArrayList<>();
        treeListOne = new ArrayList<>();
        treeListTwo = new ArrayList<>();
        // Empty placeholder beans keep the click handlers and setData from reading null before the
        // first responses arrive.
        showStudent = new ModuleMoralEduMainShowStudentBean();
        moduleMoralEduMainRedPointBean = new ModuleMoralEduMainRedPointBean();
    }

    //获取班级列表
    private void getClassList() {
        showProgressDialog();
        // The network helper is shared, so the listener is set again before every request to route
        // its result back into this activity's onSuccess and onFailure.
        netUtils.setResponseListener(this);
        ContentValues requestParams = mApiImpl.classlist();
        netUtils.httpRequest(this, url_class_list, requestParams);
    }

    //获取任务提醒标识
    private void tchMoralityAssessRedPoints() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // classId is whatever the class list or the popup last set; if the class list came back
        // empty it may still be unset.
        ContentValues requestParams = mApiImpl.tchMoralityAssessRedPoints(classId);
        netUtils.httpRequest(this, url_prtMoralityAssessRedPoints, requestParams);
    }

    private void tchMoralityHello() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Needs both the teacher id and the current class id; the response becomes dataDeal case
        // 1.
        ContentValues requestParams = mApiImpl.tchMoralityHello(talkId, classId);
        netUtils.httpRequest(this, url_prtMoralityHello, requestParams);
    }

    /**
     * The xUtils Event annotation routes clicks on these five view ids to this method.
     */
    @Event({R.id.tvTitle, R.id.relativeLayout_renWu, R.id.rl_dt_all, R.id.relatView_pm_all, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            //选择班级
            case R.id.tvTitle:
                showClassWindow();
                break;
            //返回
            case R.id.tvBack:
                finish();
                break;
            //任务界面
            case R.id.relativeLayout_renWu:
                // Opens the task screen with the reminder ids; like the other screens it is
                // started with request code 0, so returning reloads the whole chain in
                // onActivityResult.
                Intent intent = new Intent(ModuleMoralEduMainActivity.this, MoralEduTaskActivity.class);
                intent.putExtra("class_Id", classId);
                intent.putExtra("announceId", moduleMoralEduMainRedPointBean.getAnnounceId());
                intent.putExtra("relationId", moduleMoralEduMainRedPointBean.getRelationId());
                intent.putExtra("class_Name", className);
                intent.putExtra("assessName", moduleMoralEduMainRedPointBean.getAssessName());
                startActivityForResult(intent, 0);
                break;
            //查看全部动态
            case R.id.rl_dt_all:
                // Opens the activity list for every subject: subjectName is a fixed label and
                // trunkId and studentId are empty strings.
                Intent intentGroup = new Intent(ModuleMoralEduMainActivity.this, MoralEduGroupActivity.class);
                intentGroup.putExtra("subjectName", "全部");
                intentGroup.putExtra("trunkId", "");
                intentGroup.putExtra("studentId", "");
                intentGroup.putExtra("class_Id", classId);
                intentGroup.putExtra("studentName", "");
                intentGroup.putExtra("subjectList", (Serializable) trunkList);
                startActivityForResult(intentGroup, 0);
                break;
            //查看全部排名
            case R.id.relatView_pm_all:
                // Opens the student ranking for the current class, passing the subject list so
                // that screen can filter by subject.
                Intent intentRank = new Intent(ModuleMoralEduMainActivity.this, MoralityStudentRankActivity.class);
                intentRank.putExtra("class_Id", classId);
                intentRank.putExtra("class_Name", className);
                intentRank.putExtra("subjectList", (Serializable) trunkList);
                startActivityForResult(intentRank, 0);
                break;
            default:
                break;
        }
    }

    //请求成功回调
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog is closed first; for requests 0 and 1 the next request in the chain opens it
        // again straight away.
        closeProgressDialog();
        // Only a response code of "1" counts as success; any other code shows the server message
        // as a toast and stops the chain.
        if (code.equals("1")) {
            //班级列表
            if (type.equals(url_class_list)) {
                // The type argument is the URL the request was sent to, which is why the URL
                // fields double as keys.
                dataDeal(0, data);
            }
            //门户首页
            if (type.equals(url_prtMoralityHello)) {
                dataDeal(1, data);
            }
            //任务红点
            if (type.equals(url_prtMoralityAssessRedPoints)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(ModuleMoralEduMainActivity.this, msg);
        }
    }

    //请求失败
    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Any failure only closes the dialog and shows the message, so the chain stops at the
        // failed step.
        closeProgressDialog();
        CommonUtil.StartToast(ModuleMoralEduMainActivity.this, message);
    }

    /**
     * Handles each parsed response by step number: 0 for the class list, 1 for portal data, 2 for
     * the reminder.
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                // Every class-list response resets the selection to the first class, so a class
                // picked in the popup is lost whenever the list reloads. If the list is empty the
                // previous classId is kept.
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel myModel = mListClass.get(0);
                    classId = myModel.getId();
                    className = myModel.getName();
                    tvTitle.setText(className);
                }
                // Called even when no class was found, so the portal request is still sent.
                tchMoralityHello();
                break;
            //门户数据
            case 1:
                // The returned bean's lists replace the current fields before setData draws them.
                moduleMoralEduMainBean = GsonTools.gson2Bean(data.toString(), ModuleMoralEduMainBean.class);
                showStudent = moduleMoralEduMainBean.getShowStudent();
                treeList = moduleMoralEduMainBean.getTreeList();
                trunkList = moduleMoralEduMainBean.getTrunkList();
                setData();
                // The reminder request comes only after the portal data is drawn, which keeps the
                // dialogs it may show above a filled screen.
                tchMoralityAssessRedPoints();
                break;
            //红点
            case 2:
                moduleMoralEduMainRedPointBean = GsonTools.gson2Bean(data.toString(), ModuleMoralEduMainRedPointBean.class);
                // noRedNum is parsed as an integer: "3" shows the task dot, "0" or "-1" hides it.
                // An empty value leaves the dot as it was.
                if (!CheckEmptyUtil.isEmpty(moduleMoralEduMainRedPointBean.getNoRedNum())) {
                    if (Integer.parseInt(moduleMoralEduMainRedPointBean.getNoRedNum()) <= 0) {
                        imageView_renWu_point.setVisibility(View.GONE);
                    } else {
                        imageView_renWu_point.setVisibility(View.VISIBLE);
                    }
                }

                // A dialog is shown only when the reminder carries an announcement id. Type "0"
                // offers the assessment flow; any other type offers the class result table.
                if (!CheckEmptyUtil.isEmpty(moduleMoralEduMainRedPointBean.getAnnounceId())) {
                    if ("0".equals(moduleMoralEduMainRedPointBean.getType())) {
                        View viewKaoPing = getLayoutInflater().inflate(R.layout.dialog_moraledu_kaoping, null);
                        // A new dialog is built on every reminder response; the assess button
                        // opens question selection with isAllDone false and dismisses the dialog.
                        dialogMoralEduKaoPing = new DialogMoralEduKaoPing.Builder(ModuleMoralEduMainActivity.this)
                                .setKaopingButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(ModuleMoralEduMainActivity.this, ChooseMoralityQuestionStuActivity.class);
                                        intent.putExtra("announceId", moduleMoralEduMainRedPointBean.getAnnounceId());
                                        intent.putExtra("class_Id", classId);
                                        intent.putExtra("isAllDone", false);
                                        intent.putExtra("relationId", moduleMoralEduMainRedPointBean.getRelationId());
                                        startActivityForResult(intent, 0);
                                        dialogMoralEduKaoPing.dismiss();
                                    }
                                })
                                .setCloseButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogMoralEduKaoPing.dismiss();
                                    }
                                }).setView(viewKaoPing).create();
                        dialogMoralEduKaoPing.show();
                    } else {
                        View viewLookTable = getLayoutInflater().inflate(R.layout.dialog_moraledu_looktable, null);
                        // The look-table dialog leads to the class ranking, passing the assessment
                        // name as its title; its message puts the assessment name after a fixed
                        // prefix.
                        dialogMoralEduLookTable = new DialogMoralEduLookTable.Builder(ModuleMoralEduMainActivity.this)
                                .setKaopingButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(ModuleMoralEduMainActivity.this, MoralityClassRankActivity.class);
                                        intent.putExtra("class_Id", classId);
                                        intent.putExtra("announceId", moduleMoralEduMainRedPointBean.getAnnounceId());
                                        intent.putExtra("class_Name", className);
                                        intent.putExtra("title", moduleMoralEduMainRedPointBean.getAssessName());
                                        startActivityForResult(intent, 0);
                                        dialogMoralEduLookTable.dismiss();
                                    }
                                })
                                .setCloseButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogMoralEduLookTable.dismiss();
                                    }
                                }).setMessage("请查看学生" + moduleMoralEduMainRedPointBean.getAssessName()).setView(viewLookTable).create();
                        dialogMoralEduLookTable.show();
                    }
                }
                // Posted to the view queue so the scroll to the top runs after this pass, when the
                // newly bound lists have a size.
                scrollView_main.post(new Runnable() {
                    public void run() {
                        scrollView_main.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                break;
            default:
                break;
        }
    }

    //设置数据
    private void setData() {
        // Each text is set only when its value is not empty, so a missing field leaves the view's
        // previous text.
        if (!CheckEmptyUtil.isEmpty(moduleMoralEduMainBean.getTotalEnergy())) {
            textView_getPower.setText(moduleMoralEduMainBean.getTotalEnergy());
        }

        //动态
        if (!CheckEmptyUtil.isEmpty(showStudent.toString())) {
            if (!CheckEmptyUtil.isEmpty(showStudent.getName())) {
                textView_title.setText(showStudent.getName());
            }
            if (!CheckEmptyUtil.isEmpty(showStudent.getTime())) {
                textView_time.setText(showStudent.getTime());
            }
            if (!CheckEmptyUtil.isEmpty(showStudent.getMsg())) {
                textView_content.setText(showStudent.getMsg());
            }
            if (!CheckEmptyUtil.isEmpty(showStudent.getEnergy())) {
                // Any "-" in the energy string marks a loss: "-2" is shown as is in red, while "5"
                // becomes "+5" in thin black.
                if (showStudent.getEnergy().indexOf("-") != -1) {
                    textView_dongTai_getPoint.setText(showStudent.getEnergy());
                    textView_dongTai_getPoint.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView_dongTai_getPoint.setText(("+" + showStudent.getEnergy()));
                    textView_dongTai_getPoint.setTextColor(getResources().getColor(R.color.color_thin_black1));
                }
            }
        }

        //项目树
        lists = new ArrayList<>();
        // The code reads entries 0 and 1 of the split result, so averageAssign must return at
        // least two sublists even for a short or empty treeList.
        lists = Utils.averageAssign(treeList, 2);
        treeListOne = new ArrayList<>();
        treeListTwo = new ArrayList<>();
        treeListOne.clear();
        treeListTwo.clear();
        treeListOne.addAll(lists.get(0));
        treeListTwo.addAll(lists.get(1));
        setTreeOne();
        setTreeTwo();

        // A new adapter is built on every refresh, and it points at the trunkList field, which the
        // portal response has just replaced.
        moduleMoralEduMainAdapter = new ModuleMoralEduMainAdapter(ModuleMoralEduMainActivity.this, trunkList);
        dy_myListView.setAdapter(moduleMoralEduMainAdapter);
        moduleMoralEduMainAdapter.notifyDataSetChanged();
        dy_myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ModuleMoralEduMainActivity.this, MoralEduGroupActivity.class);
                // position indexes the same trunkList the adapter shows, so rows and subjects
                // match.
                intent.putExtra("subjectName", trunkList.get(position).getName());
                intent.putExtra("trunkId", trunkList.get(position).getTrunkId());
                intent.putExtra("studentId", "");
                intent.putExtra("class_Id", classId);
                intent.putExtra("studentName", "");
                intent.putExtra("subjectList", (Serializable) moduleMoralEduMainBean.getTrunkList());
                startActivityForResult(intent, 0);
            }
        });
    }

    //第一排树
    private void setTreeOne() {
        // The column count equals the row size, so all trees in the row sit on a single line. Its
        // width is 82 dp per tree: four trees give 328 dp, converted to pixels by dip2px.
        myGridView_one.setNumColumns(treeListOne.size());
        int usedWidth = ScreenTools.dip2px(ModuleMoralEduMainActivity.this, 82 * treeListOne.size());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(usedWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        myGridView_one.setLayoutParams(params);
        moralEduMainTreeOneAdapter = new MoralEduMainTreeOneAdapter(ModuleMoralEduMainActivity.this, treeListOne);
        myGridView_one.setAdapter(moralEduMainTreeOneAdapter);
        moralEduMainTreeOneAdapter.notifyDataSetChanged();
    }
    //第二排树
    private void setTreeTwo() {
        // Same layout as the first row: one column per tree and 82 dp per tree.
        myGridView_two.setNumColumns(treeListTwo.size());
        int usedWidth = ScreenTools.dip2px(ModuleMoralEduMainActivity.this, 82 * treeListTwo.size());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(usedWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        myGridView_two.setLayoutParams(params);
        moralEduMainTreeTwoAdapter = new MoralEduMainTreeTwoAdapter(ModuleMoralEduMainActivity.this, treeListTwo);
        myGridView_two.setAdapter(moralEduMainTreeTwoAdapter);
        moralEduMainTreeTwoAdapter.notifyDataSetChanged();
    }

    //选择班级弹窗
    private void showClassWindow() {
        // The popup and its adapter are built only once, and the adapter gets the class list as it
        // is at that first opening.
        if (popupWindowSubject == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.popupwindow_moraledu_main_class, null);
            myListView_class = (ListView) view.findViewById(R.id.listView_choose_class);
            moralEduMainClassPopupwindowAdapter = new MoralEduMainClassPopupwindowAdapter(ModuleMoralEduMainActivity.this, mListClass);
            myListView_class.setAdapter(moralEduMainClassPopupwindowAdapter);
            // Full width and 460 pixels high; a background drawable is set because PopupWindow
            // only closes on outside touches when it has one.
            popupWindowSubject = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 460);
            popupWindowSubject.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindowSubject.setFocusable(true);// 取得焦点
        popupWindowSubject.setOutsideTouchable(true);
        popupWindowSubject.showAsDropDown(relativeLayout_title);

        //选择班级
        myListView_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(popupWindowSubject != null){
                    tvTitle.setText(mListClass.get(position).getName());
                    classId = mListClass.get(position).getId();
                    className = mListClass.get(position).getName();
                    tchMoralityHello();
                    popupWindowSubject.dismiss();
                }
            }
        });
        // Refreshes the popup rows so they show the current contents of the adapter's list.
        moralEduMainClassPopupwindowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened from here uses request code 0, so returning from any of them,
        // whatever the result, reloads the whole chain from the class list.
        switch (requestCode) {
            case 0:
                getClassList();
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Any other string message posted on the default bus is ignored; "1" reloads the whole
        // chain on the main thread.
        if("1".equals(message)){
            getClassList();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops delivery to this destroyed activity and releases the bus's reference
        // to it.
        EventBus.getDefault().unregister(this);
    }
}
