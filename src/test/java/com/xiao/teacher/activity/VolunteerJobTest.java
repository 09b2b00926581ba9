/*
 * Robolectric tests of a class's volunteer-work screens: the list, adding a record for chosen
 * students, opening and deleting a record, and uploading a record's new picture. They run against
 * the canned API replies picked in setup. Each test clicks views, waits for a request path and
 * then checks the request's parameters and what the screen shows. Screens are chained by hand: the
 * test takes the intent an activity started, starts that activity itself, and passes its result
 * back with receiveResult. The teacher and class must be stored in shared preferences before any
 * screen is started, because the list and the save read them from there.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.StudentModel;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadVolunteerPicService;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.api.ApiStandIn;

/** A class's volunteer work listed, added for chosen students, opened, deleted. */
public class VolunteerJobTest extends AppTest {

    /**
     * Request paths of the class's volunteer list and of the save; waitForRequest(LIST, 2) later
     * waits for the list to be asked for a second time.
     */
    private static final String LIST = "/API/teacher/tchVolunteerListV460.do";
    private static final String SAVE = "/API/teacher/tchVolunteerSaveV460.do";

    @Before
    public void teacherOfAClass() throws Exception {
        // Stored before any screen starts, because the list request takes teacherId "1001" and
        // classId "31" and the header shows CLASS_NAME.
        saveTeacher();
        // the home screen keeps the teacher's class
        SharedPreferenceUtil.saveString(app, "TCH_ID", "1001");
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "31");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "三年级1班");
        // Picks the named set of canned API replies that the screens below receive.
        data("volunteer");
    }

    @Test
    public void teacherAddsVolunteerWorkForTwoStudents() {
        ModuleVolunteerListActivity list = (ModuleVolunteerListActivity) startModule("t_volunteer");
        // Both parameters come from the preferences stored in setup, not from the intent.
        assertEquals("31", waitForRequest(LIST).get("classId"));
        assertEquals("1001", api.last(LIST).get("teacherId"));
        assertEquals("三年级1班", text(list, R.id.tvClass));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the first record, because the adapter of the refreshable view also counts
        // the pull header at position 0.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("张小明", text(row, R.id.item_tvName));
        assertEquals("交通协管", text(row, R.id.item_tvType));

        // The title bar action opens the add screen; nextStarted only returns the intent, and
        // start launches it.
        click(list, R.id.tvText);
        Intent toAdd = nextStarted(list);
        AddVolunteerActivity add = start(AddVolunteerActivity.class, toAdd);
        // The type dictionary reply has to arrive before the default type is shown.
        waitForRequest("/API/resource/resSaveVolDictionaryTypeV460.do");
        assertEquals("交通协管", text(add, R.id.type));

        // Save checks run in this order: students chosen, then end after start, then a duration;
        // each check is met in turn below.
        click(add, R.id.tvText);
        assertEquals("请选择请假学生", ShadowToast.getTextOfLatestToast());

        click(add, R.id.tvStudent);
        Intent toStudents = nextStarted(add);
        ChooseVolunteerStudentActivity students = start(ChooseVolunteerStudentActivity.class, toStudents);
        assertEquals("31", waitForRequest("/API/teacher/clsStudentListV460.do").get("classId"));
        click(students, R.id.tvText);
        assertEquals("您还没有选择学生哦", ShadowToast.getTextOfLatestToast());
        // Select-all ticks both students of the class, so the second confirm tap returns them.
        click(students, R.id.cBexAllCheck);
        click(students, R.id.tvText);
        // The chooser's result intent is fed back to the add screen under the intent that started
        // the chooser, as a real return would.
        shadowOf(add).receiveResult(toStudents, Activity.RESULT_OK, shadowOf(students).getResultIntent());
        // Chosen names are joined with "、" in the order they were listed.
        assertEquals("张小明、李华", text(add, R.id.tvStudent));

        // start and end both default to now
        click(add, R.id.tvText);
        // With both times equal the end is not after the start, so the save is refused.
        assertEquals("结束时间应大于开始时间", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.start_time)).setText("2024.05.20 07:00");
        ((TextView) add.findViewById(R.id.end_time)).setText("2024.05.20 09:00");
        click(add, R.id.tvText);
        // The times are now valid, so the next check is the empty duration.
        assertEquals("请输入服务时长", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.time_hour)).setText("2");
        ((EditText) add.findViewById(R.id.etContent)).setText("校门口维持放学秩序");
        click(add, R.id.tvText);

        waitForRequest(SAVE);
        // The two ticked students become a JSON array of objects, one per student id: 101 and 102.
        assertEquals("[{\"studentId\":101},{\"studentId\":102}]", api.last(SAVE).get("studentId"));
        assertEquals("1", api.last(SAVE).get("typeId"));
        assertEquals("31", api.last(SAVE).get("classId"));
        assertEquals("2", api.last(SAVE).get("durationHour"));
        // endTime is sent as the same "yyyy.MM.dd HH:mm" text that was typed into the view.
        assertEquals("2024.05.20 09:00", api.last(SAVE).get("endTime"));
        assertEquals("1001", api.last(SAVE).get("initiatorId"));
        // The add screen closes once the save has succeeded.
        assertTrue(add.isFinishing());

        // the list is asked for again for the class the work was added under
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The count of 2 proves that a RESULT_OK returned from the add screen made the list fetch
        // again.
        waitForRequest(LIST, 2);
    }

    /** A row unticked by hand leaves select-all working: the next tap on it ticks every student. */
    @Test
    public void selectAllTicksEveryoneAfterARowWasUntickedByHand() {
        // Started directly, with the class id passed as the "class_Id" extra.
        ChooseVolunteerStudentActivity students = start(ChooseVolunteerStudentActivity.class,
                new Intent(app, ChooseVolunteerStudentActivity.class).putExtra("class_Id", "31"));
        waitForRequest("/API/teacher/clsStudentListV460.do");
        ListView rows = ((PullToRefreshListView) students.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the first student because of the pull header; the second click restores
        // the unticked state.
        rows.performItemClick(null, 1, 0); // 张小明 ticked
        rows.performItemClick(null, 1, 0); // and unticked again
        click(students, R.id.cBexAllCheck);
        click(students, R.id.tvText);
        // Confirming only succeeds when at least one student is ticked, so finishing shows
        // select-all ticked them.
        assertTrue(students.isFinishing());
        // The "student" extra holds the whole list of StudentModel, and each one must be ticked.
        List<?> sent = (List<?>) shadowOf(students).getResultIntent().getSerializableExtra("student");
        assertEquals(2, sent.size());
        assertTrue(((StudentModel) sent.get(0)).isCheck());
        assertTrue(((StudentModel) sent.get(1)).isCheck());
    }

    @Test
    public void aRecordIsOpenedAndDeleted() {
        ModuleVolunteerListActivity list = (ModuleVolunteerListActivity) startModule("t_volunteer");
        waitForRequest(LIST);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // The row at position 1, after the header, is record "v1", which the detail request then
        // carries.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        DetailForVolunteerActivity detail = startNext();
        assertEquals("v1", waitForRequest("/API/teacher/tchVolunteerDetailV460.do").get("volunteerId"));
        assertEquals("1", text(detail, R.id.time_Hour));
        // no minutes given: 0
        assertEquals("0", text(detail, R.id.time_Minu));
        assertEquals("王老师", text(detail, R.id.tvAdder));
        assertEquals("在校门口维持放学秩序", text(detail, R.id.leave_content));

        // long press on the row (after the pull header) and "delete"
        final ContextMenu.ContextMenuInfo onRow = new AdapterView.AdapterContextMenuInfo(null, 1, 0);
        // Calling onContextItemSelected directly with an item whose getMenuInfo returns the row
        // info acts as a long press followed by "delete".
        list.onContextItemSelected(new RoboMenuItem(R.id.delete_notice) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return onRow;
            }
        });
        assertEquals("v1", waitForRequest("/API/teacher/tchVolunteerDeleteV460.do").get("volunteerId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful delete makes the list fetch again.
        waitForRequest(LIST, 2);
    }

    /** A record edited with a new picture: the picture goes up, then its name is saved under the record. */
    @Test
    public void aNewPictureOfAnEditedRecordIsSavedUnderIt() throws Exception {
        // A small real file in the cache dir, so the upload has a path that exists; its bytes do
        // not matter.
        File photo = File.createTempFile("duty", ".jpg", app.getCacheDir());
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Extras for editing an existing record ("isAdd" false) with a new picture; the path list
        // is put as an ArrayList.
        Intent upload = new Intent(app, UploadVolunteerPicService.class).setAction("uploadpic")
                .putExtra("volunteerId", "v1").putExtra("isAdd", false).putExtra("haveNewPic", true)
                .putExtra("mSelectPath", new ArrayList<>(Arrays.asList(photo.getPath())));
        // create() and then startCommand(0, 1) run onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(UploadVolunteerPicService.class, upload).create().startCommand(0, 1);
        assertEquals("v1", waitForRequest("/API/resource/resUploadVolunteerImgV460.do").get("volunteerId"));
        // The image names are saved only after the upload request, and they name the temp file.
        ApiStandIn.Request saved = waitForRequest("/API/resource/resSaveVolunteerImgsV460.do");
        assertEquals("v1", saved.get("volunteerId"));
        assertTrue(saved.get("imgNames").endsWith(photo.getName()));
    }
}
