/*
 * Exercises breach records starting from the list screen, which the @Before opens and waits for.
 * One test adds a record: the object kind is chosen on a wheel, and a student is found from a face
 * given directly to the detector. A type that fits the student's class is then ticked, and the
 * save request's fields and JSON are checked. Another test opens a record, edits it, drops a
 * picture, and runs by hand the upload service that the save starts. Two more check the list's
 * class and type filters. Screens hand results back through returnResult, which copies the result
 * intent by parcelling it.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.baiduapi.BaiduFaceDetectActivity;
import com.xiao.teacher.baiduapi.ImageFrame;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadRulePicService;
import com.xiao.teacher.view.datetimepick.OnItemSelectedListener;
import com.xiao.teacher.view.datetimepick.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.api.ApiStandIn;

/**
 * Breach records listed and filtered, one added for a student found by face detection (the
 * Baidu stand-in) with a chosen type, one opened, edited and its picture dropped.
 */
public class BreachJobTest extends AppTest {

    /**
     * Every filter change and save reloads the list, so tests wait for this path by a running
     * count that continues from 2 after start-up.
     */
    private static final String LIST = "/API/teacher/getRuleListV600.do";

    private ModuleBreachListActivity list;

    @Before
    public void openBreachList() throws Exception {
        data("rule");
        saveTeacher();
        list = (ModuleBreachListActivity) startModule("rule");
        // types, then classes, then the list once more
        waitForRequest("/API/teacher/getClassListV600.do");
        waitForRequest(LIST, 2);
    }

    @Test
    public void teacherAddsABreachForAScannedStudent() throws Exception {
        View row = row(0);
        assertEquals("课堂纪律 迟到", text(row, R.id.tvTypeContent));
        assertEquals("张三", text(row, R.id.tvObjName));

        // 新增违纪: the kind of object is turned to 学生 on the wheel
        click(list, R.id.layoutBottomAdd);
        Dialog kinds = ShadowDialog.getLatestDialog();
        // Index 0 on the wheel is the kind that reaches the add screen as objectType 2, as
        // asserted next.
        turnWheel((WheelView) kinds.findViewById(R.id.loopView), 0);
        kinds.findViewById(R.id.dialog_height_entry).performClick();
        AddOrEditRuleActivity add = startNext();
        assertEquals("2", add.getIntent().getStringExtra("objectType"));
        // Saving before any object is chosen only raises the toast asking for an object.
        click(add, R.id.tvText);
        assertEquals("请选择违纪对象", ShadowToast.getTextOfLatestToast());

        // the student is found by his face
        click(add, R.id.tvScanObj);
        BaiduFaceDetectActivity face = startNext();
        // Gives the detector one face box and a 4×4 frame (16 pixels) directly, with no camera.
        // The screen then sends a non-empty imgUrl to ask for the student and finishes itself.
        face.onDetectFace(new RectF[]{new RectF(1, 1, 3, 3)}, new ImageFrame(new int[16], 4, 4));
        ApiStandIn.Request asked = waitForRequest("/API/teacher/tchGetStudentInfoByFaceV600.do");
        assertTrue(asked.get("imgUrl").length() > 0);
        assertTrue(face.isFinishing());
        // The face screen has already finished; its result reaches the add screen only when handed
        // over here.
        returnResult(add, face);
        assertEquals(1, ((GridView) add.findViewById(R.id.gvObj)).getAdapter().getCount());
        // the same face again is refused
        returnResult(add, face);
        assertEquals("该学生已重新选择，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((GridView) add.findViewById(R.id.gvObj)).getAdapter().getCount());

        // a type of the categories that fit the student's class
        click(add, R.id.txtType);
        ChooseRuleTypeV600Activity types = startNext();
        // objectList carries the scanned student's grade and class, so the offered categories are
        // those that fit that class.
        assertEquals("[{\"gradeValue\":\"1\",\"classId\":\"11\"}]",
                waitForRequest("/API/teacher/checkRuleTypeV600.do").get("objectList"));
        ExpandableListAdapter tree = typeTree(types).getExpandableListAdapter();
        // Ticks child 1 of the first category through its check box; the save below shows it as
        // type t2 under category c1.
        tree.getChildView(0, 1, false, null, null).findViewById(R.id.ivCheck).performClick();
        click(types, R.id.tvText);
        returnResult(add, types);
        assertEquals("已选1项", text(add, R.id.txtType));

        click(add, R.id.tvText);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchRuleSaveV600.do");
        // An empty ruleId marks a new record; the edit test expects r1 in the same field.
        assertEquals("", saved.get("ruleId"));
        assertEquals("2", saved.get("objectType"));
        assertEquals("1", saved.get("noteParent"));
        JSONObject data = new JSONObject(saved.get("data"));
        assertEquals("301", data.getJSONArray("ruleStudentList").getJSONObject(0).getString("id"));
        JSONObject type = data.getJSONArray("types").getJSONObject(0);
        assertEquals("t2", type.getString("id"));
        assertEquals("c1", type.getString("pId"));
        assertEquals("0", type.getString("type"));
        assertTrue(add.isFinishing());
        // The add screen finished itself after saving; its result is handed to the list, which
        // loads a third time.
        returnResult(list, add);
        waitForRequest(LIST, 3);
    }

    @Test
    public void teacherEditsARecordAndDropsItsPicture() throws Exception {
        // Position 1 is the first record, r1, because the header takes position 0.
        rows().performItemClick(null, 1, 0);
        DetailForBreachActivity detail = startNext();
        assertEquals("r1", waitForRequest("/API/teacher/tchToModifyRuleV600.do").get("ruleId"));
        assertEquals("王老师", text(detail, R.id.tvMan));
        assertEquals("学生", text(detail, R.id.tvType));
        assertEquals("已通知家长", text(detail, R.id.isNoteParent));
        assertEquals("早读迟到十分钟", text(detail, R.id.tvResult));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lvAddition).getVisibility());

        click(detail, R.id.tvText);
        AddOrEditRuleActivity edit = startNext();
        // Opening the editor finishes the detail screen.
        assertTrue(detail.isFinishing());
        assertEquals("早读迟到十分钟", ((EditText) edit.findViewById(R.id.etContent_breakRule)).getText().toString());
        assertEquals("已选1项", text(edit, R.id.txtType));

        ((GridView) edit.findViewById(R.id.gvPic)).performItemClick(null, 0, 0);
        DeleteEditRulePicActivity pictures = startNext();
        click(pictures, R.id.tvText);
        returnResult(edit, pictures);
        assertEquals(1, ((GridView) edit.findViewById(R.id.gvPic)).getAdapter().getCount());

        click(edit, R.id.tvText);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchRuleSaveV600.do");
        assertEquals("r1", saved.get("ruleId"));
        assertEquals("0", saved.get("noteParent"));
        // After an edit, the editor starts the list itself with refresh set to true, instead of
        // returning a result as the add screen did.
        Intent back = nextStarted(edit);
        assertEquals(ModuleBreachListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("refresh", false));

        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadRulePicService.class.getName(), upload.getComponent().getClassName());
        // The service is built and started by hand, as Android would do; its request names the
        // dropped picture i1, followed by a trailing comma.
        Robolectric.buildService(UploadRulePicService.class, upload).create().startCommand(0, 1);
        assertEquals("i1,", waitForRequest("/API/teacher/tchSaveStuRuleImgsV460.do").get("delRuleImgIds"));
    }

    @Test
    public void listIsFilteredByClass() {
        click(list, R.id.tvChooseClass);
        // Position 1 of the popup's list is the class with id 11, which the third list request
        // must carry.
        ListView classes = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listViewPop);
        classes.performItemClick(null, 1, 1);
        assertEquals("11", waitForRequest(LIST, 3).get("classId"));
        assertEquals("一年级1班", text(list, R.id.tvChooseClass));
    }

    @Test
    public void aResetTypeFilterKeepsNoTagTicked() {
        click(list, R.id.tv_sel);
        View types = shadowOf(app).getLatestPopupWindow().getContentView();
        // Ticks the first tag in the right-hand flow of types, so the list asks for typeIds "g1,".
        click(((android.view.ViewGroup) types.findViewById(R.id.flowLayoutRight)).getChildAt(0));
        click(types.findViewById(R.id.tv_sel_ok));
        assertEquals("g1,", waitForRequest(LIST, 3).get("typeIds"));
        click(list, R.id.tv_sel);
        // The popup's content view is the same each time it opens, so its reset button is found in
        // the view kept from the first opening; reset reloads the list at once with empty typeIds.
        click(types.findViewById(R.id.tvReset));
        assertEquals("", waitForRequest(LIST, 4).get("typeIds"));
        click(list, R.id.tv_sel);
        click(types.findViewById(R.id.tv_sel_ok));
        // Confirming straight after a reset must keep no tag ticked: the fifth request has empty
        // typeIds and still carries grade value 1.
        ApiStandIn.Request again = waitForRequest(LIST, 5);
        assertEquals("1", again.get("gradeValue"));
        assertEquals("", again.get("typeIds"));
    }

    private ListView rows() {
        return ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
    }

    private View row(int position) {
        ListView rows = rows();
        // Same approach as the award test: the row comes from the wrapped adapter, so the position
        // counts data rows only.
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(position, null, rows);
    }

    static android.widget.ExpandableListView typeTree(Activity types) {
        return ((PullToRefreshExpandableListView) types.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Turns a wheel until it rests on an item, as a finger does. */
    static void turnWheel(WheelView wheel, int index) throws Exception {
        // The wheel's listener is private; reflection reaches it so that choosing an index fires
        // the same callback a finger's turn ending there would.
        Field listener = WheelView.class.getDeclaredField("onItemSelectedListener");
        listener.setAccessible(true);
        // The item is set before the callback so the wheel shows the index that the callback
        // reports.
        wheel.setCurrentItem(index);
        ((OnItemSelectedListener) listener.get(wheel)).onItemSelected(index);
    }

    /**
     * Hands a finished screen's result back to the screen that started it, as a copy the way it
     * crosses between activities on a phone (a list handed on is not the caller's own list then).
     */
    static void returnResult(Activity caller, Activity finished) {
        Intent result = shadowOf(finished).getResultIntent();
        if (result != null) {
            // A screen that finished without data passes null through; otherwise the copy keeps
            // the caller from sharing objects with the finished screen.
            result = parcelled(result);
        }
        // The result is matched to the request by the finished screen's own starting intent,
        // together with its result code.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), result);
    }
}
