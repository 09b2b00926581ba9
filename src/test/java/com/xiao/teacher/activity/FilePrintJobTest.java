/*
 * Runs the print module under Robolectric with responses from data("print") after a teacher is
 * saved: an application with its files and approver, an approval that names the next approver, a
 * job given to a printer and fed back, and the photo upload service on its own. Screens that a
 * picker brings back are built with an ActivityController so controller.newIntent can deliver the
 * picker's answer to the same instance, standing in for the picker itself. Each form is saved once
 * through its validation chain, one toast per missing field, and the request it sends is checked
 * field by field. SAVE names the application save path, which the first test reads several times.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadFilePressPicService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.api.ApiStandIn;

/** A print job applied for with its files and an approver, approved, given to a printer, fed back. */
public class FilePrintJobTest extends AppTest {

    private static final String SAVE = "/API/teacher/printSavePrintV460.do";

    @Before
    public void teacher() throws Exception {
        saveTeacher();
        data("print");
    }

    @Test
    public void teacherAppliesForPrintingAFile() {
        ModuleFilePressActivity print = (ModuleFilePressActivity) startModule("print_t");
        // The tab check waits for toPrint, the request whose answer decides whether the third tab
        // shows.
        waitForRequest("/API/teacher/toPrintV460.do");
        // a print manager gets the third tab
        assertEquals(View.VISIBLE, print.findViewById(R.id.radioButton3).getVisibility());
        // The first page of the teacher's own applications is requested on opening.
        assertEquals("1", waitForRequest("/API/teacher/printApplyListV460.do").get("pageIndex"));
        // The list lives inside the first fragment of the module, so it is found through that
        // fragment's view.
        ListView mine = ((PullToRefreshListView) print.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.pullToRefreshListView_filePress_comm)).getRefreshableView();
        View row = mine.getAdapter().getView(1, null, mine);
        assertEquals("期中试卷", text(row, R.id.tv_press_type));
        assertEquals("申请中", text(row, R.id.tv_press_status));

        click(print, R.id.tvText);
        Intent toForm = nextStarted(print);
        // Built with a controller rather than start so the approver can later arrive through
        // newIntent.
        ActivityController<AddFilePressActivity> controller = Robolectric.buildActivity(AddFilePressActivity.class, toForm).setup();
        AddFilePressActivity form = controller.get();
        waitForRequest("/API/teacher/getPrintFileTypeListV460.do");

        // Validation order is use, expected time, approver, then each file's name and count.
        click(form, R.id.tvText);
        assertEquals("请输入印刷用途（不能包含表情）", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_press_use)).setText("期中考试");
        click(form, R.id.tvText);
        assertEquals("请选择期望完成时间", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_press_time);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String expected = text(form, R.id.tv_press_time);
        click(form, R.id.tvText);
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        // the picker brings the form back (singleTask) with the approver
        click(form, R.id.ll_press_person);
        // fromPage tells the picker which screen asked; the test then supplies the picker's answer
        // directly through newIntent.
        assertEquals("AddFilePrint", nextStarted(form).getStringExtra("fromPage"));
        controller.newIntent(new Intent(app, AddFilePressActivity.class).putExtra("chooseType", "CHOOSE_APPROVER")
                .putExtra("teacherId", "1002").putExtra("teacherName", "李老师").putExtra("talkId", "t1002"));
        assertEquals("李老师", text(form, R.id.tv_press_person));

        click(form, R.id.tvText);
        assertEquals("文件名称不能为空", ShadowToast.getTextOfLatestToast());
        ListView files = (ListView) form.findViewById(R.id.myLv_list);
        // Each getView call with no recycled view builds a fresh row; the typed name still reaches
        // the request, so the row writes its fields back into the adapter's data, and the row is
        // fetched again after the dialog to see the new type.
        View file = files.getAdapter().getView(0, null, files);
        ((EditText) file.findViewById(R.id.et_press_name)).setText("期中数学试卷");
        click(file.findViewById(R.id.tv_file_type));
        // the wheel opens in the middle of the two types
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry).performClick();
        file = files.getAdapter().getView(0, null, files);
        assertEquals("通知", text(file, R.id.tv_file_type));
        click(form, R.id.tvText);
        assertEquals("文件份数不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) file.findViewById(R.id.et_press_num)).setText("120");
        // With every field filled the form saves and finishes; detailList holds one JSON object
        // per file row.
        click(form, R.id.tvText);

        waitForRequest(SAVE);
        assertEquals("期中考试", api.last(SAVE).get("name"));
        assertEquals(expected, api.last(SAVE).get("expectDate"));
        assertEquals("1002", api.last(SAVE).get("approver"));
        assertEquals("[{\"fileName\":\"期中数学试卷\",\"fileType\":\"2\",\"fileNum\":\"120\"}]", api.last(SAVE).get("detailList"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theApproverAgreesAndNamesTheNextApprover() {
        // The detail screen takes only printId and loads the rest from the approval detail
        // request.
        FilePressApproveDetailActivity detail = start(FilePressApproveDetailActivity.class,
                new Intent(app, FilePressApproveDetailActivity.class).putExtra("printId", "p2"));
        assertEquals("p2", waitForRequest("/API/teacher/printApproveDetailV460.do").get("printId"));
        assertEquals("家长会通知", text(detail, R.id.tv_effect));
        // The action bar is shown and the description block hidden for this job.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_press_bottom).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_description).getVisibility());
        ListView steps = (ListView) detail.findViewById(R.id.myLv_press_person);
        // Position 1 in the approval steps is the step waiting on this approver.
        View step = steps.getAdapter().getView(1, null, steps);
        assertEquals("审批人:", text(step, R.id.tv_person_title));
        assertEquals("待审批", text(step, R.id.tv_status));

        // tv_press_2 opens the save screen titled 同意, which sends decision 1.
        click(detail, R.id.tv_press_2);
        Intent toSave = nextStarted(detail);
        ActivityController<SaveFilePrintApproveActivity> controller = Robolectric.buildActivity(SaveFilePrintApproveActivity.class, toSave).setup();
        SaveFilePrintApproveActivity save = controller.get();
        assertEquals("同意", text(save, R.id.tvTitle));
        // Choosing the next approver leaves through a picker and comes back by newIntent, like the
        // application form.
        click(save, R.id.choose_nextapprove);
        assertEquals("SaveFilePrint", nextStarted(save).getStringExtra("fromPage"));
        controller.newIntent(new Intent(app, SaveFilePrintApproveActivity.class).putExtra("chooseType", "CHOOSE_APPROVER")
                .putExtra("teacherId", "1003").putExtra("teacherName", "张老师").putExtra("talkId", "t1003"));
        assertEquals("张老师", text(save, R.id.tvNextName));
        ((EditText) save.findViewById(R.id.etAdvice)).setText("同意印刷");
        click(save, R.id.tvText);

        String approve = "/API/teacher/printUpdateApproveV460.do";
        assertEquals("1", waitForRequest(approve).get("decision"));
        assertEquals("p2", api.last(approve).get("printId"));
        assertEquals("1003", api.last(approve).get("nextApprover"));
        assertEquals("同意印刷", api.last(approve).get("advice"));
        // back to the print lists
        assertEquals(ModuleFilePressActivity.class.getName(), nextStarted(save).getComponent().getClassName());
    }

    @Test
    public void theManagerGivesTheJobToAPrinterWhoFeedsBack() throws Exception {
        FilePressDistributeDetailActivity detail = start(FilePressDistributeDetailActivity.class,
                new Intent(app, FilePressDistributeDetailActivity.class).putExtra("printId", "p3"));
        waitForRequest("/API/teacher/printDistributeDetailV460.do");
        assertEquals("双面印刷", text(detail, R.id.tv_press_description));
        // The assign action is visible, so the manager can give this job to a printer.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_press_1).getVisibility());

        click(detail, R.id.tv_press_1);
        ChooseFilePrintPersonActivity printers = startNext();
        assertEquals("p3", waitForRequest("/API/teacher/getPrinterListV460.do").get("id"));
        click(printers, R.id.tvText);
        // Confirming without a printer only toasts and sends nothing.
        assertEquals("请选择印刷人员", ShadowToast.getTextOfLatestToast());
        ListView rows = ((PullToRefreshListView) printers.findViewById(R.id.lv_Person)).getRefreshableView();
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 1);
        // Clicking a row marks it with the check image; that row's printer goes as teacherId 2002.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.item_ivCheck).getVisibility());
        click(printers, R.id.tvText);
        String assign = "/API/teacher/printUpdateDistributeV460.do";
        assertEquals("2002", waitForRequest(assign).get("teacherId"));
        assertEquals("p3", api.last(assign).get("printId"));

        // back to the print lists
        assertEquals(ModuleFilePressActivity.class.getName(), nextStarted(printers).getComponent().getClassName());

        // The detail screen is still held by the test, so its second action opens the feedback
        // form for the same job.
        click(detail, R.id.tv_press_2);
        FilePrintFeedBackActivity feedback = startNext();
        waitForRequest("/API/teacher/getPrintStatusV460.do");
        assertEquals("印刷成功", text(feedback, R.id.tvType_repairFeedback));
        click(feedback, R.id.tvType_repairFeedback);
        // Picking entry 1 of the type spinner switches the shown type from 印刷成功 to 印刷失败, which is
        // sent as applyFlag 5.
        TeacherDutyJobTest.pick(feedback, "mSpinnerViewType", 1);
        assertEquals("印刷失败", text(feedback, R.id.tvType_repairFeedback));
        ((EditText) feedback.findViewById(R.id.etContent_repairFeedback)).setText("纸张不足，明天补印");
        click(feedback, R.id.btn_ok_repairFeedback);
        String fed = "/API/teacher/printSavePrintFeedbackV460.do";
        assertEquals("5", waitForRequest(fed).get("applyFlag"));
        assertEquals("p3", api.last(fed).get("printId"));
        assertEquals("纸张不足，明天补印", api.last(fed).get("feedback"));
    }

    /** A print job edited with a new photo: the photo goes up, then its name is saved under the job. */
    @Test
    public void aNewPhotoOfAnEditedJobIsSavedUnderIt() throws Exception {
        // A real file is needed because the service uploads the path it is given; three bytes are
        // enough.
        File photo = File.createTempFile("page", ".jpg", app.getCacheDir());
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // isAdd false with haveNewPic true makes the service upload the photo for the existing job
        // p1 and then save its name.
        Intent upload = new Intent(app, UploadFilePressPicService.class).setAction("uploadpic")
                .putExtra("printId", "p1").putExtra("isAdd", false).putExtra("haveNewPic", true)
                .putExtra("mSelectPath", new ArrayList<>(Arrays.asList(photo.getPath())));
        Robolectric.buildService(UploadFilePressPicService.class, upload).create().startCommand(0, 1);
        // The upload request comes first; the name saved afterwards ends with the temp file's
        // name.
        assertEquals("p1", waitForRequest("/API/teacher/printUploadPrintImgsV460.do").get("printId"));
        ApiStandIn.Request saved = waitForRequest("/API/teacher/printSavePrintImgsV460.do");
        assertEquals("p1", saved.get("printId"));
        assertTrue(saved.get("imgNames").endsWith(photo.getName()));
    }
}
