/*
 * Lets a teacher create or edit a rule record: they pick target classes or students, rule types
 * and photos, write a message, and submit it to the server. Whether the intent carries an "edit"
 * extra decides the mode; initViews starts with empty state for a new record or fills it from the
 * record through setViews and getChildType. Sub-screens for choosing targets, choosing or defining
 * types, face scanning and photos report back through onActivityResult, which rewrites the shared
 * target lists, the three type lists and the picture lists. saveRule validates, submitRule sends
 * the JSON, and on a success code dataDeal stores the returned rule id, starts
 * UploadRulePicService when pictures changed, and closes. The grade and class ids remembered from
 * the chosen types limit which scanned students are accepted.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseRuleObjInClassTopAdapter;
import com.xiao.teacher.adapter.ChooseRuleObjInStudentTopAdapter;
import com.xiao.teacher.adapter.RuleTypeAdapter;
import com.xiao.teacher.adapter.SelectEditRulePhotoAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.api.CommonClickOneViewListener;
import com.xiao.teacher.baiduapi.BaiduFaceDetectActivity;
import com.xiao.teacher.baiduapi.FaceStudentBean;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.BreachDetailStudentModel;
import com.xiao.teacher.bean.RuleManageLeftDetail;
import com.xiao.teacher.bean.RuleObjInClassChildBean;
import com.xiao.teacher.bean.RuleObjInStudent;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.uploadpic.UploadRulePicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.DialogCommonTwoBtn;
import com.xiao.teacher.view.ListViewOfonClick;
import com.xiao.teacher.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotation injects the layout. The activity itself serves as the text watcher for the
 * message, the click listener for the photo grid, the focus listener and the delete callback of
 * RuleTypeAdapter.
 */
@ContentView ( R.layout.activity_add_or_edit_rule )
public class AddOrEditRuleActivity extends BaseActivity implements TextWatcher , AdapterView.OnItemClickListener , View.OnFocusChangeListener , RuleTypeAdapter.DelTypeListner  {

    @ViewInject ( R.id.tvBack )
    private TextView tvBack;
    @ViewInject ( R.id.tvText )
    private TextView tvSubmit;
    @ViewInject ( R.id.tvTitle )
    private TextView tvTitle;
    @ViewInject ( R.id.tvTime_breakRule )
    private TextView tvTime;
    @ViewInject ( R.id.etContent_breakRule )
    private EditText etContent;
    @ViewInject ( R.id.tvWatcherNum_breakRule )
    private TextView tvWatcherNum;
    @ViewInject ( R.id.delContent )
    private TextView delContent;
    @ViewInject ( R.id.gvObj )
    private MyGridView gvObj;
    @ViewInject ( R.id.isOpen )
    private CheckBox isOpen;
    @ViewInject ( R.id.gvPic )
    private MyGridView gvPic;
    @ViewInject ( R.id.tvScanObj )
    private TextView tvScanObj;
    @ViewInject (R.id.lLayoutRuleObj)
    private LinearLayout lLayoutRuleObj;

    // Used as the request path and also as the response tag that onSuccess and onFailure compare
    // against to recognise the save call.
    private String url_save = "/API/teacher/tchRuleSaveV600.do";
    @ViewInject(R.id.lvType)
    private ListViewOfonClick lvType;
    @ViewInject(R.id.llPush)
    private LinearLayout llPush;
    @ViewInject(R.id.viewLineObj)
    private View viewLineObj;
    @ViewInject(R.id.txtType)
    private TextView txtType;
    @ViewInject(R.id.llEditContent)
    private LinearLayout llEditContent;
    @ViewInject(R.id.userDefineType)
    private TextView userDefineType;
    private boolean isAdd;//true:add false:alter
    // When true, a successful edit only finishes instead of opening ModuleBreachListActivity.
    private boolean isScan;
    // Empty for a new record; set from the record when editing, then replaced by the id the server
    // returns after saving.
    private String ruleId;
    private String ruleDate;
    private String msg;
    // Sent to the server as "0" when isOpen is checked and "1" otherwise; setViews maps the
    // record's value back onto the checkbox the same way.
    private String noteParent = "";
    // Built up with += from each delete-screen result in edit mode and handed to the upload
    // service as is.
    private String delRuleImgIds;
    private RuleManageLeftDetail item;
    // Edit-mode gallery contents: server images (isNet true) come first and locally picked images
    // (isNet false) follow, as arranged by addLocalListToAll.
    private ArrayList<RuleManageLeftDetail.UrlList> mUrlList;
    // Edit mode only; kept equal to the url of every non-network entry of mUrlList by
    // addLocalListToAll and delLocalListFromAll.
    private ArrayList<String> mLocalPath;
    // Add mode only; the paths shown in the photo grid and later uploaded after the record is
    // saved.
    private ArrayList<String> mSelectPath;
    private SelectNewsPhotoAdapter mAddAdapter;
    private SelectEditRulePhotoAdapter mEditAdapter;
    private String teacherId;
    private String teacherName;
    private DialogCommonTwoBtn hintDialog;
    private RuleTypeAdapter mRuleTypeAdapter;
    private static final int REQUEST_PIC = 4;
    private static final int REQUEST_DEL = 5;
    private static final int REQUEST_CHOOSE_TYPE = 6;
    private static final int REQUEST_DEFINE_TYPE = 7;
    // One request code serves all object types, because onActivityResult chooses between the class
    // list and the student list by objectType.
    private static final int CHOOSE_OBJECT = 1003;
    private static final int CHOOSE_OBJECT_SCAN = 1004;
    private static final int TYPE1 = 1;
    private String objectType;//1：班级 2、3：学生
    private ChooseRuleObjInClassTopAdapter mAdapterObjClass;//班级
    private ChooseRuleObjInStudentTopAdapter mAdapterObjStu;//学生
    private List<RuleObjInClassChildBean> mListObjClass;
    private List<RuleObjInStudent> mListObjStu;
    // mAllTypes holds the entries of mDefineTypes and mNormalTypes together and backs the type
    // list adapter, so delType's position indexes into it.
    private List<RuleTypeBean.RuleTypeChildBean> mDefineTypes;//手动添加的类型或者编辑中自动有的类型
    private List<RuleTypeBean.RuleTypeChildBean> mNormalTypes;//选中的普通类型
    private List<RuleTypeBean.RuleTypeChildBean> mAllTypes;//选中的所有类型
    private List<RuleTypeBean> mCheckRuleTypeList;//选择类型界面已经有的数据，编辑专用
    // Filled from chosen types: a type "1" entry supplies its gradeValue here and a type "2" entry
    // supplies its classId to the field below. Both are passed to the target choosers and used to
    // accept or refuse scanned students.
    private String myChooseTypeGradeId;//选择类型的年级
    private String myChooseTypeClassId;//选择类型的班级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup happens in initViews.
        initViews();
    }

    private void initViews() {
        // teacherInfo comes from BaseActivity; if it is null, teacherId and teacherName stay null
        // and are passed as null in the save request.
        if (teacherInfo != null) {
            teacherId = teacherInfo.getTeacherId();
            teacherName = teacherInfo.getName();
        }

        // An empty id marks a new record; setViews replaces it in edit mode.
        ruleId = "";

        tvSubmit.setText(getString(R.string.btn_submit));

        etContent.addTextChangedListener(this);
        etContent.setOnFocusChangeListener(this);

        // Whether this Serializable extra is present alone decides between add and edit mode.
        item = (RuleManageLeftDetail) getIntent().getSerializableExtra("edit");
        isScan = getIntent().getBooleanExtra("isScan", false);
        objectType = getIntent().getStringExtra("objectType");
        mAllTypes = new ArrayList<>();
        mDefineTypes = new ArrayList<>();
        mNormalTypes = new ArrayList<>();
        // objectType must not be null, because a switch on a null String throws
        // NullPointerException. "1" hides the push toggle and the scan entry; "2" and "3" show
        // them. Any other value leaves the layout defaults.
        switch (objectType) {
            case "1":
                llPush.setVisibility(View.GONE);
                gvObj.setNumColumns(3);
                tvScanObj.setVisibility(View.GONE);
                viewLineObj.setVisibility(View.GONE);
                break;
            case "2":
                llPush.setVisibility(View.VISIBLE);
                gvObj.setNumColumns(2);
                tvScanObj.setVisibility(View.VISIBLE);
                viewLineObj.setVisibility(View.VISIBLE);
                break;
            case "3":
                llPush.setVisibility(View.VISIBLE);
                gvObj.setNumColumns(2);
                tvScanObj.setVisibility(View.VISIBLE);
                viewLineObj.setVisibility(View.VISIBLE);
                break;
        }
        // Created before setViews runs, because setViews appends the record's existing targets to
        // these lists.
        mListObjClass = new ArrayList<RuleObjInClassChildBean>();
        mListObjStu = new ArrayList<RuleObjInStudent>();

        if (item == null) {
            isAdd = true;
            tvTitle.setText(getString(R.string.title_add_breakrule));
            tvTime.setText(Utils.getSysTime() + " " + Utils.getSysTimeHourMin());
            //学生列表
            RuleObjInStudent bean = (RuleObjInStudent) getIntent().getSerializableExtra("BreachDetailObjModel");
            if (bean != null)
                mListObjStu.add(bean);


            mSelectPath = new ArrayList<>();
            mCheckRuleTypeList = new ArrayList<>();
            // The adapter shares mSelectPath, so replacing its contents and calling
            // notifyDataSetChanged refreshes the grid; onItemClick treats the position equal to
            // the list size as the add-picture slot.
            mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
            gvPic.setAdapter(mAddAdapter);
            gvPic.setOnItemClickListener(this);
            // The adapter keeps the mAllTypes reference, so later clear/addAll calls plus
            // notifyDataSetChanged are enough to refresh it.
            mRuleTypeAdapter = new RuleTypeAdapter(this, mAllTypes, objectType, this);
            lvType.setAdapter(mRuleTypeAdapter);

        } else {
            isAdd = false;

            //修改也需要这两个东西
            delRuleImgIds = "";
            mLocalPath = new ArrayList<>();

            tvTitle.setText(getString(R.string.title_edit_breakrule));
            setViews();
        }


        // Built after setViews so the record's targets are already in the lists. Each remove
        // callback deletes by index and refreshes the grid, and the container is shown only when
        // the initial list is non-empty.
        if (TextUtils.equals("1", objectType)) {
            mAdapterObjClass = new ChooseRuleObjInClassTopAdapter(this, mListObjClass, new CommonClickOneViewListener() {
                @Override
                public void clickView(int i) {
                    mListObjClass.remove(i);
                    mAdapterObjClass.notifyDataSetChanged();

                }
            });
            gvObj.setNumColumns(3);
            gvObj.setAdapter(mAdapterObjClass);
            if (mListObjClass.size() > 0) {

                lLayoutRuleObj.setVisibility(View.VISIBLE);
            } else {

                lLayoutRuleObj.setVisibility(View.GONE);
            }
        } else {
            mAdapterObjStu = new ChooseRuleObjInStudentTopAdapter(this, mListObjStu, new CommonClickOneViewListener() {
                @Override
                public void clickView(int i) {
                    mListObjStu.remove(i);
                    mAdapterObjStu.notifyDataSetChanged();

                }
            });
            gvObj.setNumColumns(2);
            gvObj.setAdapter(mAdapterObjStu);
            if (mListObjStu.size() > 0) {

                lLayoutRuleObj.setVisibility(View.VISIBLE);
            } else {

                lLayoutRuleObj.setVisibility(View.GONE);
            }
        }

    }

    private void setViews() {
        ruleDate = item.getRuleDate();
        msg = item.getMsg();
        ruleId = item.getRuleId();

        tvTime.setText(ruleDate);
        etContent.setText(msg);
        // Places the cursor after the loaded message so typing continues at the end.
        etContent.setSelection(msg.length());

        // Server images are loaded only when the caller sets "havePic"; setIsNet marks them as
        // network images so addLocalListToAll keeps them.
        if (getIntent().getBooleanExtra("havePic", false)) {
            mUrlList = (ArrayList<RuleManageLeftDetail.UrlList>) item.getUrlList();
            setIsNet();
        } else {
            mUrlList = new ArrayList<>();
        }

        mEditAdapter = new SelectEditRulePhotoAdapter(this, mUrlList);
        gvPic.setAdapter(mEditAdapter);
        gvPic.setOnItemClickListener(this);

        //已有类型
        mCheckRuleTypeList = item.getRuleTypeList();
        LogUtil.e("添加前：" + mCheckRuleTypeList.toString());
        getChildType();
        LogUtil.e("添加后：" + mAllTypes.toString());
        LogUtil.e("添加后：" + mNormalTypes.toString());
        LogUtil.e("添加后：" + mDefineTypes.toString());
        mRuleTypeAdapter = new RuleTypeAdapter(this, mAllTypes, objectType, this);
        lvType.setAdapter(mRuleTypeAdapter);

        // The counter counts only normal types; custom types appear in the list but not in this
        // number.
        txtType.setText("已选" + mNormalTypes.size() + "项");
        noteParent = item.getNoteParent();
        // "0" checks the box and "1" clears it; any other value leaves the checkbox in its layout
        // state.
        if (noteParent.equals("0")) {
            isOpen.setChecked(true);
        } else if (noteParent.equals("1")) {
            isOpen.setChecked(false);
        }
        // The record's student list is read in both modes; in class mode each entry supplies only
        // its classId, className and gradeValue.
        List<BreachDetailStudentModel> temp = item.getRuleStudentList();
        for (int i = 0; i < temp.size(); i++) {
            if (TextUtils.equals(objectType, "1"))
                mListObjClass.add(new RuleObjInClassChildBean(temp.get(i).getClassId(),
                        temp.get(i).getClassName(), temp.get(i).getGradeValue()));
            else
                mListObjStu.add(new RuleObjInStudent(temp.get(i).getId(), temp.get(i).getName(),
                        temp.get(i).getClassId(), temp.get(i).getClassName(), temp.get(i).getGradeValue()));
        }
    }

    // Turns the grouped types into flat child lists. Each child gets its group's grade and group
    // info copied onto it in place, so submitRule can send pId later. Children of type "1" become
    // custom and all others normal. Example: groups A{c1 type "1", c2 type "0"} and B{c3 type "2"}
    // give mDefineTypes [c1], mNormalTypes [c2, c3], mAllTypes [c1, c2, c3], the grade id from c1
    // and the class id from c3.
    private void getChildType() {

        for (int i = 0; i < mCheckRuleTypeList.size(); i++) {
            RuleTypeBean breachType = mCheckRuleTypeList.get(i);
            List<RuleTypeBean.RuleTypeChildBean> childListDefine = new ArrayList<>();
            List<RuleTypeBean.RuleTypeChildBean> childListNormal = new ArrayList<>();
            for (int j = 0; j < breachType.getChildList().size(); j++) {
                breachType.getChildList().get(j).setGradeName(breachType.getGradeName());
                breachType.getChildList().get(j).setGradeValue(breachType.getGradeValue());
                breachType.getChildList().get(j).setGroupName(breachType.getName());
                breachType.getChildList().get(j).setGroupId(breachType.getId());
                // Only the first matching child sets each remembered id, because each check
                // requires the field to still be empty.
                if (TextUtils.isEmpty(myChooseTypeGradeId) && TextUtils.equals(mCheckRuleTypeList.get(i).getChildList().get(j).getType(), "1"))
                    myChooseTypeGradeId = mCheckRuleTypeList.get(i).getChildList().get(j).getGradeValue();
                if (TextUtils.isEmpty(myChooseTypeClassId) && TextUtils.equals(mCheckRuleTypeList.get(i).getChildList().get(j).getType(), "2"))
                    myChooseTypeClassId = mCheckRuleTypeList.get(i).getChildList().get(j).getClassId();
                if (TextUtils.equals(breachType.getChildList().get(j).getType(), "1")) {
                    breachType.getChildList().get(j).setMyDefine(true);
                    childListDefine.add(breachType.getChildList().get(j));
                } else {
                    breachType.getChildList().get(j).setMyDefine(false);
                    childListNormal.add(breachType.getChildList().get(j));
                }

            }
            mDefineTypes.addAll(childListDefine);
            mNormalTypes.addAll(childListNormal);
        }

        // Custom types are listed first here, whereas the REQUEST_CHOOSE_TYPE result lists normal
        // types first; delType works by position either way.
        mAllTypes.addAll(mDefineTypes);
        mAllTypes.addAll(mNormalTypes);
    }

    // Marks each loaded url as a server image, which addLocalListToAll keeps and
    // delLocalListFromAll ignores.
    private void setIsNet() {
        for (int i = 0; i < mUrlList.size(); i++)
            mUrlList.get(i).setNet(true);
    }

    @Event ( { R.id.delContent, R.id.tvChooseObj, R.id.tvTime_breakRule, R.id.tvBack, R.id.tvText, R.id.txtType, R.id.tvScanObj,R.id.userDefineType } )
    private void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored, which keeps submit from
        // being sent twice.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:

                    // tvText is the title-bar button, labelled as submit in initViews.
                    saveRule();

                    break;
                case R.id.delContent:
                    etContent.setText("");
                    break;
                case R.id.tvTime_breakRule:
                    // The picker writes the date into tvTime, and saveRule reads the date back
                    // from tvTime.
                    Utils.setDatePicker(AddOrEditRuleActivity.this, tvTime);
                    break;
                case R.id.tvChooseObj:
                    // The current selection and remembered grade/class ids go to the chooser so it
                    // can show and restrict choices; types "2" and "3" open the same student
                    // chooser with the same extras.
                    switch (objectType) {
                        case "1":
                            Intent intent = new Intent(AddOrEditRuleActivity.this, ChooseRuleObjInClassActivity.class);
                            intent.putExtra("objects", (Serializable) mListObjClass);
                            intent.putExtra("myChooseClassId", myChooseTypeClassId);
                            intent.putExtra("myChooseGradeId", myChooseTypeGradeId);
                            startActivityForResult(intent, CHOOSE_OBJECT);
                            break;
                        case "2":
                            Intent intent1 = new Intent(AddOrEditRuleActivity.this, ChooseRuleObjInStudentFirstPageActivity.class);
                            intent1.putExtra("objects", (Serializable) mListObjStu);
                            intent1.putExtra("myChooseClassId", myChooseTypeClassId);
                            intent1.putExtra("myChooseGradeId", myChooseTypeGradeId);
                            startActivityForResult(intent1, CHOOSE_OBJECT);
                            break;
                        case "3":
                            Intent intent2 = new Intent(AddOrEditRuleActivity.this, ChooseRuleObjInStudentFirstPageActivity.class);
                            intent2.putExtra("objects", (Serializable) mListObjStu);
                            intent2.putExtra("myChooseClassId", myChooseTypeClassId);
                            intent2.putExtra("myChooseGradeId", myChooseTypeGradeId);
                            startActivityForResult(intent2, CHOOSE_OBJECT);
                            break;
                    }
                    break;
                case R.id.tvScanObj:
                    Intent intentScan = new Intent(AddOrEditRuleActivity.this, BaiduFaceDetectActivity.class);
                    startActivityForResult(intentScan, CHOOSE_OBJECT_SCAN);
                    break;
                case R.id.txtType:
                    // At least one target is required: classes are checked in mode "1", students
                    // otherwise.
                    if ((TextUtils.equals(objectType, "1") && mListObjClass.size() == 0) || (!TextUtils.equals(objectType, "1") && mListObjStu.size() == 0)) {
                        CommonUtil.StartToast(this, "您还没有违纪对象哦");
                        return;
                    }
                    Intent intent = new Intent(AddOrEditRuleActivity.this, ChooseRuleTypeV600Activity.class);
                    // Only normal types are passed as the preselection; custom types stay in
                    // mDefineTypes and are added back when the result arrives.
                    intent.putExtra("ruleTypeList", (Serializable) mNormalTypes);
                    intent.putExtra("objectType",objectType);
                    String objectList = getObjectListParams();
                    intent.putExtra("objectList", objectList);
                    startActivityForResult(intent, REQUEST_CHOOSE_TYPE);
                    break;
                case R.id.userDefineType:
                    if ((TextUtils.equals(objectType, "1") && mListObjClass.size() == 0) || (!TextUtils.equals(objectType, "1") && mListObjStu.size() == 0)) {
                        CommonUtil.StartToast(this, "您还没有违纪对象哦");
                        return;
                    }
                    // This screen returns a single custom type under "childType", handled in
                    // REQUEST_DEFINE_TYPE.
                    Intent intent3 = new Intent(AddOrEditRuleActivity.this, AddUserDefineRuleTypeActivity.class);
                    intent3.putExtra("objectType",objectType);
                    String objectList1 = getObjectListParams();
                    intent3.putExtra("objectList", objectList1);
                    startActivityForResult(intent3, REQUEST_DEFINE_TYPE);
                    break;
            }
        }
    }

    // Builds a JSON array with one {gradeValue, classId} object per chosen target, for the type
    // screens. Two students from the same class give two identical entries, and an empty selection
    // gives "[]". On an exception, the stack trace is printed and whatever has been built so far
    // is returned.
    private String getObjectListParams() {
        JSONArray jsonArray = new JSONArray();
        try {
            if (TextUtils.equals(objectType, "1")) {
                for (int i = 0; i < mListObjClass.size(); i++) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("gradeValue",mListObjClass.get(i).getGradeValue());
                    jsonObj.put("classId",mListObjClass.get(i).getClassId());
                    jsonArray.put(jsonObj);
                }
            } else {
                for (int i = 0; i < mListObjStu.size(); i++) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("gradeValue",mListObjStu.get(i).getGradeValue());
                    jsonObj.put("classId",mListObjStu.get(i).getClassId());
                    jsonArray.put(jsonObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    // Checks run in order (targets, date, emoji in the message, at least one type) and only the
    // first failure shows a toast. The message is checked only by containsEmoji.
    private void saveRule() {

        ruleDate = tvTime.getText().toString();
        msg = etContent.getText().toString();
        // A non-empty class list or a non-empty student list is enough to pass.
        if (mListObjStu.size() == 0 && mListObjClass.size() == 0) {
            CommonUtil.StartToast(this, "请选择违纪对象");
        } else if (TextUtils.isEmpty(ruleDate)) {
            CommonUtil.StartToast(this, getString(R.string.toast_rule_no_time));
        } else if (ValidateUtils.containsEmoji(msg.trim())) {
            CommonUtil.StartToast(this, getString(R.string.toast_rule_no_content));
        } else if (mAllTypes.size() == 0) {
            CommonUtil.StartToast(this, getString(R.string.toast_rule_no_type_1));
        } else {

            if (isOpen.isChecked()) {
                noteParent = "0";
            } else {
                noteParent = "1";
            }

            submitRule();
        }
    }

    private void submitRule() {
        // The button stays disabled until a failed response re-enables it; after a success the
        // screen finishes.
        tvSubmit.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));

        // Shape sent: {"ruleClassList":[{classId}]} in mode "1", or
        // {"ruleStudentList":[{id,name}]} in modes "2"/"3", plus
        // "types":[{id,name,mark,classMark,type,pId}]. org.json putOpt skips null values, so
        // missing fields are left out rather than sent as null.
        JSONObject data = new JSONObject();
        JSONArray jsonArrayObj = new JSONArray();
        JSONArray jsonArrayThemes = new JSONArray();
        try {
            switch (objectType) {
                case "1":
                    for (RuleObjInClassChildBean item : mListObjClass) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.putOpt("classId", item.getClassId());
                        jsonArrayObj.put(jsonObject);
                    }
                    data.putOpt("ruleClassList", jsonArrayObj);
                    break;
                case "2":
                case "3":
                    for (RuleObjInStudent item : mListObjStu) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.putOpt("id", item.getStudentId());
                        jsonObject.putOpt("name", item.getStudentName());
                        jsonArrayObj.put(jsonObject);
                    }
                    data.putOpt("ruleStudentList", jsonArrayObj);
                    break;
            }
            for (RuleTypeBean.RuleTypeChildBean item : mAllTypes) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("id", item.getId());
                jsonObject.putOpt("name", item.getName());
                jsonObject.putOpt("mark", item.getMark());
                jsonObject.putOpt("classMark", item.getClassMark());
                // Custom types are sent as type "1" and every other type as "0", even one whose
                // own type was "2"; both carry their group id as pId.
                if (item.isMyDefine()) {
                    jsonObject.putOpt("type", "1");
                    jsonObject.putOpt("pId", item.getGroupId());
                } else {
                    jsonObject.putOpt("type", "0");
                    jsonObject.putOpt("pId", item.getGroupId());
                }
                jsonArrayThemes.put(jsonObject);
            }
            data.putOpt("types", jsonArrayThemes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON string is passed to mApiImpl.saveRule with the date, message, teacher,
        // parent-notice flag and object type to build the request fields.
        ContentValues list = mApiImpl.saveRule(ruleId, data.toString(), ruleDate, msg, teacherId, teacherName, noteParent, objectType);
        netUtils.httpRequest(this, url_save, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();

        // Code "1" means success. Any other code re-enables submit and shows the server's message.
        if (code.equals("1")) {
            if (type.equals(url_save)) {
                dataDeal(TYPE1, data);
            }
        } else {

            if (type.equals(url_save))
                tvSubmit.setEnabled(true);

            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();

        // Re-enabling submit lets the user retry; no toast is shown here.
        if (type.equals(url_save))
            tvSubmit.setEnabled(true);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE1:
                // The server's id identifies the saved record; the picture upload needs it.
                ruleId = data.optString("ruleId");
                CommonUtil.StartToast(this, getString(R.string.toast_submit_success));

                // Add mode uploads only when pictures were picked, then reports RESULT_OK to the
                // caller. The upload runs in a service, so it continues after finish.
                if (isAdd) {
                    if (mSelectPath.size() > 0)
                        uploadPicService(ruleId);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Edit mode uploads when there are new local pictures or any deleted image
                    // ids.
                    if (mLocalPath.size() != 0 || delRuleImgIds.length() != 0)
                        uploadPicService(ruleId);

                    // Opened from a scan flow it just closes; otherwise it opens
                    // ModuleBreachListActivity with refresh true and closes.
                    if (isScan) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(AddOrEditRuleActivity.this, ModuleBreachListActivity.class);
                        intent.putExtra("refresh", true);
                        CommonUtil.StartToast(this, getString(R.string.toast_save_success));
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    // Extras differ by mode: add sends mSelectPath. Edit always sends delRuleImgIds, plus
    // haveNewPic, and when that is true sends the local paths under the same "mSelectPath" key.
    private void uploadPicService(String ruleId) {
        Intent intent = new Intent(this, UploadRulePicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("ruleId", ruleId);
        if (isAdd) {
            intent.putExtra("mSelectPath", mSelectPath);
        } else {
            intent.putExtra("delRuleImgIds", delRuleImgIds);
            if (mLocalPath.size() > 0) {
                intent.putExtra("haveNewPic", true);
                intent.putExtra("mSelectPath", mLocalPath);
            } else {
                intent.putExtra("haveNewPic", false);
            }
        }
        LogUtil.e("isAdd:" + isAdd);
        startService(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtil.e("int positon-->" + position + "\nlong id-->" + id);

        if (isAdd) {
            // In add mode the position just past the last picture is the add slot; the selector
            // gets the current list as its default and returns the full new list.
            if (position == mSelectPath.size()) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9);
                // 默认选择
                if (mSelectPath != null && mSelectPath.size() >= 0) {
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_PIC);
            } else {
                // Any other position opens the preview/delete screen on that picture; the
                // remaining list comes back under REQUEST_DEL.
                Intent intent = new Intent(this, DeleteNewsSelectedPicActivity.class);
                intent.putExtra("isNet", 1);
                intent.putExtra("position", position);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("urls", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        } else {
            // Position 9 means nine pictures already fill the grid, so adding is refused.
            if (position == 9) {
                CommonUtil.StartToast(this, "已超过最大数量，请先删除。");
            } else if (position == mUrlList.size()) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9 - mUrlList.size() + mLocalPath.size());
                // 设置默认已选列表
                if (mLocalPath != null && mLocalPath.size() >= 0) {
                    intent.putExtra("default_list", mLocalPath);
                }
                startActivityForResult(intent, REQUEST_PIC);
            } else {
                // The full mixed list goes to the delete screen, which returns what remains and
                // the ids of deleted server images.
                Intent intent = new Intent(this, DeleteEditRulePicActivity.class);
                if (mUrlList != null && mUrlList.size() > 0) {
                    intent.putExtra("pic_list", mUrlList);
                    intent.putExtra("position", position);
                }
                startActivityForResult(intent, REQUEST_DEL);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; other results change nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    //获取选择器返回的数据
                    if (isAdd) {
                        // The selector returns the complete selection, so the list is replaced
                        // rather than appended to.
                        if (mSelectPath.size() != 0)
                            mSelectPath.clear();

                        mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                        mAddAdapter.notifyDataSetChanged();
                    } else {
                        // Edit mode replaces the local paths, then rebuilds the local part of
                        // mUrlList from them.
                        List<String> tempLocal = (List<String>) data.getSerializableExtra("select_result");
                        mLocalPath.clear();
                        mLocalPath.addAll(tempLocal);
                        addLocalListToAll();
                        mEditAdapter.notifyDataSetChanged();

                    }
                    break;
                case REQUEST_DEL:
                    if (isAdd) {
                        if (mSelectPath.size() != 0)
                            mSelectPath.clear();

                        // The delete screen returns the paths that remain after deletion.
                        mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                        mAddAdapter.notifyDataSetChanged();
                    } else {
                        List<RuleManageLeftDetail.UrlList> tempUrl = (List<RuleManageLeftDetail.UrlList>) data.getSerializableExtra("deleteResult");
                        // Ids are concatenated exactly as returned; any separator has to come from
                        // the returned string itself.
                        delRuleImgIds += data.getStringExtra("delRuleImgIds");
                        mUrlList.clear();
                        mUrlList.addAll(tempUrl);
                        // Recomputes mLocalPath from the remaining local entries so uploads match
                        // what is shown.
                        delLocalListFromAll();
                        mEditAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_CHOOSE_TYPE:
                    // The chooser's result replaces the normal types completely; custom types are
                    // kept and appended after them.
                    mNormalTypes.clear();
                    mAllTypes.clear();
                    mNormalTypes.addAll((List<RuleTypeBean.RuleTypeChildBean>) data.getSerializableExtra("ruleTypeList"));
                    // The chooser's remembered class and grade replace the current ones and may be
                    // null if it sets none.
                    myChooseTypeClassId = data.getStringExtra("myChooseClassId");
                    myChooseTypeGradeId = data.getStringExtra("myChooseGradeId");
                    mAllTypes.addAll(mNormalTypes);
                    mAllTypes.addAll(mDefineTypes);
                    txtType.setText("已选" + mNormalTypes.size() + "项");
                    mRuleTypeAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_DEFINE_TYPE:
                    RuleTypeBean.RuleTypeChildBean breachChildType = (RuleTypeBean.RuleTypeChildBean) data.getSerializableExtra("childType");
                    // The new custom type goes into both lists. A non-empty class or grade on it
                    // overwrites the remembered ids, so later scans are checked against it.
                    mDefineTypes.add(breachChildType);
                    mAllTypes.add(breachChildType);
                    mRuleTypeAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(breachChildType.getClassId()))
                        myChooseTypeClassId = breachChildType.getClassId();
                    if (!TextUtils.isEmpty(breachChildType.getGradeValue()))
                        myChooseTypeGradeId = breachChildType.getGradeValue();
                    break;
                case CHOOSE_OBJECT:
                    if (TextUtils.equals(objectType, "1")) {
                        List<RuleObjInClassChildBean> tempClass = (List<RuleObjInClassChildBean>) data.getSerializableExtra("objects");
                        // A missing or empty result leaves the current selection unchanged.
                        if (tempClass != null && tempClass.size() > 0) {
                            mListObjClass.clear();
                            mListObjClass.addAll(tempClass);
                            lLayoutRuleObj.setVisibility(View.VISIBLE);
                            mAdapterObjClass.notifyDataSetChanged();
                            if (mListObjClass.size() > 0) {

                                lLayoutRuleObj.setVisibility(View.VISIBLE);
                            } else {

                                lLayoutRuleObj.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        List<RuleObjInStudent> tempStu = (List<RuleObjInStudent>) data.getSerializableExtra("objects");
                        if (tempStu != null && tempStu.size() > 0) {
                            mListObjStu.clear();
                            mListObjStu.addAll(tempStu);
                            lLayoutRuleObj.setVisibility(View.VISIBLE);
                            mAdapterObjStu.notifyDataSetChanged();
                            if (mListObjStu.size() > 0) {

                                lLayoutRuleObj.setVisibility(View.VISIBLE);
                            } else {

                                lLayoutRuleObj.setVisibility(View.GONE);
                            }
                        }
                    }
                    // When the chooser reports a conflict with the chosen types, all types and
                    // remembered ids are cleared. This is the same reset as the dialog's left
                    // button below.
                    boolean isHaveConflict = data.getBooleanExtra("isHaveConflict", false);
                    if (isHaveConflict) {
                        myChooseTypeClassId = "";
                        myChooseTypeGradeId = "";
                        mNormalTypes.clear();
                        mAllTypes.clear();
                        mDefineTypes.clear();
                        txtType.setText("已选" + mNormalTypes.size() + "项");
                        mRuleTypeAdapter.notifyDataSetChanged();
                    }
                    break;
                case CHOOSE_OBJECT_SCAN:
                    FaceStudentBean studentBean = (FaceStudentBean) data.getSerializableExtra("studentBean");
                    // Students are matched by studentCode; a scanned student already in the list
                    // is refused with a toast.
                    for (int i = 0; i < mListObjStu.size(); i++) {
                        if (TextUtils.equals(mListObjStu.get(i).getStudentCode(), studentBean.getStudentCode())) {
                            CommonUtil.StartToast(this, "该学生已重新选择，请重新扫描");
                            return;
                        }
                    }
                    // The class id takes priority; the grade is compared only when no class id is
                    // remembered, and with neither the scan is accepted. Example: class "c1"
                    // remembered and the student in "c2" means the scan is refused and the dialog
                    // is shown.
                    boolean canChoose = true;
                    if (!TextUtils.isEmpty(myChooseTypeClassId))
                        canChoose = TextUtils.equals(myChooseTypeClassId, studentBean.getClassId());
                    else if (!TextUtils.isEmpty(myChooseTypeGradeId))
                        canChoose = TextUtils.equals(myChooseTypeGradeId, studentBean.getGradeValue());
                    if (canChoose) {
                        RuleObjInStudent scanned = new RuleObjInStudent(studentBean.getStudentId(), studentBean.getStudentName(),
                                studentBean.getClassId(), studentBean.getClassName(), studentBean.getGradeValue());
                        // Kept so that scanning the same student again is refused by the check above.
                        scanned.setStudentCode(studentBean.getStudentCode());
                        mListObjStu.add(scanned);
                        lLayoutRuleObj.setVisibility(View.VISIBLE);
                        mAdapterObjStu.notifyDataSetChanged();
                        if (mListObjStu.size() > 0) {

                            lLayoutRuleObj.setVisibility(View.VISIBLE);
                        } else {

                            lLayoutRuleObj.setVisibility(View.GONE);
                        }
                    } else {
                        // The dialog is created once and reused. confirmLeftMode clears types and
                        // remembered ids, and confirmRightMode only dismisses; neither adds the
                        // scanned student, so the user scans again.
                        if (hintDialog == null) {
                            hintDialog = new DialogCommonTwoBtn(this);
                            hintDialog.setBackHintConfirmCallback(new DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback() {
                                @Override
                                public void confirmLeftMode() {
                                    hintDialog.getDialog().dismiss();
                                    myChooseTypeClassId = "";
                                    myChooseTypeGradeId = "";
                                    mNormalTypes.clear();
                                    mAllTypes.clear();
                                    mDefineTypes.clear();
                                    txtType.setText("已选" + mNormalTypes.size() + "项");
                                    mRuleTypeAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void confirmRightMode() {

                                    hintDialog.getDialog().dismiss();

                                }
                            });
                        }
                        hintDialog.setDialogTitle("即将选择的违纪对象不适用于已选的违纪类别，继续操作需要重新选择违纪类别，确定继续吗");
                        hintDialog.setDialogBtn("确定", "取消");
                        hintDialog.getDialog().show();
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    // Removes every local entry (i-- re-checks the element that shifted into the freed index),
    // then appends one entry per local path with an empty image id. Example: [server A, local x,
    // server B] with mLocalPath [y, z] becomes [A, B, y, z].
    private void addLocalListToAll() {
        if (mUrlList.size() > 0) {
            for (int i = 0; i < mUrlList.size(); i++) {
                if (!mUrlList.get(i).isNet()) {
                    mUrlList.remove(i--);
                }
            }
        }

        for (int i = 0; i < mLocalPath.size(); i++) {
            RuleManageLeftDetail.UrlList item = new RuleManageLeftDetail.UrlList();
            item.setRuleImgId("");
            item.setNet(false);
            item.setUrl(mLocalPath.get(i));
            mUrlList.add(item);
        }
    }

    // The reverse sync: after a deletion, mLocalPath becomes the urls of the remaining non-network
    // entries, in order.
    private void delLocalListFromAll() {
        mLocalPath.clear();
        for (int i = 0; i < mUrlList.size(); i++) {
            if (!mUrlList.get(i).isNet()) {
                mLocalPath.add(mUrlList.get(i).getUrl());
            }
        }
    }


    // Required by TextWatcher; all the work is done in afterTextChanged.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current character count, whitespace included.
        tvWatcherNum.setText(s.length() + "");

        if (s.length() > 0) {
            delContent.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the clear button's space so the row does not shift.
            delContent.setVisibility(View.INVISIBLE);
        }
    }

    // Required by OnFocusChangeListener; focus changes cause no action.
    @Override
    @SuppressLint ( "NewApi" )
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void delType(View view) {
        // The view's tag is read as the index of the entry in mAllTypes.
        int position = (Integer) view.getTag();
        LogUtil.e(position + "");
        RuleTypeBean.RuleTypeChildBean breachChildType = mAllTypes.get(position);
        // A custom-marked type or an empty id counts as a custom type. The entry is removed from
        // its sub-list by object and from mAllTypes by position.
        if (breachChildType.isMyDefine() || breachChildType.getId().equals(""))
            mDefineTypes.remove(breachChildType);
        else
            mNormalTypes.remove(breachChildType);
        mAllTypes.remove(position);
        // The counter again counts only normal types.
        txtType.setText("已选" + mNormalTypes.size() + "项");
        LogUtil.e("删除之后：" + mAllTypes.toString());

        mRuleTypeAdapter.notifyDataSetChanged();

        // Rebuilds the remembered ids from the remaining types: the first type "2" gives the class
        // and the first type "1" gives the grade, and the scan stops once both are set. Example:
        // [t1 type "1" grade g3, t2 type "2" class c7] gives g3 at index 0, then c7 at index 1,
        // and returns. With no types left, both stay empty.
        myChooseTypeClassId = "";
        myChooseTypeGradeId = "";
        for (int i = 0; i < mAllTypes.size(); i++) {
            if (TextUtils.isEmpty(myChooseTypeClassId) && TextUtils.equals(mAllTypes.get(i).getType(), "2")) {
                myChooseTypeClassId = mAllTypes.get(i).getClassId();
                if (!TextUtils.isEmpty(myChooseTypeGradeId))
                    return;
            }
            if (TextUtils.isEmpty(myChooseTypeGradeId) && TextUtils.equals(mAllTypes.get(i).getType(), "1")) {
                myChooseTypeGradeId = mAllTypes.get(i).getGradeValue();
                if (!TextUtils.isEmpty(myChooseTypeClassId))
                    return;
            }
        }
    }
}
