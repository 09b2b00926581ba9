/*
 * Covers the self-check module: the record list, an item-by-item check handed in, a problem
 * rectified, a rectification read, paging into the same month, and the picture service for an
 * edited rectification. Every test starts from the module opened in the @Before method with its
 * first record list already loaded. The tree and child helpers reach a page's month list through
 * the ViewPager's adapter, and choose taps an option in the check form. The picture tests run
 * UploadSelfCheckQuestionFixPicService by hand with an edit intent and then read its save request.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadSelfCheckQuestionFixPicService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.api.ApiStandIn;

/**
 * Self checks listed; one carried out item by item, judged against the pass mark and handed in;
 * a check opened and its problem put right; a rectification looked at.
 */
public class SelfCheckJobTest extends AppTest {

    /**
     * Awaited once in setup; tests that expect a reload wait for a second call.
     */
    private static final String RECORDS = "/API/teacher/tchSelfcheckListV460.do";
    /**
     * The picture names are checked on this request, whether or not the new picture's upload was
     * refused.
     */
    private static final String SAVE_PICTURES = "/API/teacher/tchSaveProblemRectifyImgsV460.do";

    /**
     * Set in openSelfCheck before each test and shared by the helpers each test calls.
     */
    private ModuleSelfCheckActivity module;

    @Before
    public void openSelfCheck() throws Exception {
        data("selfcheck");
        saveTeacher();
        module = (ModuleSelfCheckActivity) startModule("selfcheck_t");
        // Waiting here means each test starts with the first month group already filled.
        waitForRequest(RECORDS);
    }

    @Test
    public void teacherChecksItemByItemAndHandsIn() throws Exception {
        // The first child of the first month on page 0 is the first record.
        assertEquals("安全主体责任自查", text(child(module, 0, 0), R.id.tvName));

        click(module, R.id.tvAddNotice);
        SelfCheckActivity check = startNext();
        // The form's items come from this request, so options can be tapped only after it returns.
        waitForRequest("/API/teacher/tchSelfcheckAddV460.do");
        choose(check, 0, 0); // 消防通道畅通: 是
        choose(check, 1, 1); // 灭火器在有效期内: 否
        choose(check, 2, 0); // 值班记录完整: 是

        click(check, R.id.radioButton2);
        // the items that count reach 1 of the 2 points needed
        assertEquals("不合格", text(check, R.id.textView_isOK));
        // The summary counts every answered item, while the verdict above depends only on the
        // items that carry points, so the two can disagree.
        assertEquals("2项合格,1项不合格,一共3项", text(check, R.id.textView_msg));

        ((EditText) check.findViewById(R.id.etContent_dutyCheck)).setText("灭火器已过期");
        click(check, R.id.button_submit);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchSaveSelfcheckV460.do");
        // The criterion sent is "2", matching the second radio button tapped above.
        assertEquals("2", saved.get("criterion"));
        assertEquals("灭火器已过期", saved.get("remark"));
        // data is a JSON array in form order, so index 1 is the second item (q2). Its "否" answer
        // is sent with score "0".
        JSONArray items = new JSONArray(saved.get("data"));
        assertEquals("q2", items.getJSONObject(1).getString("titleId"));
        assertEquals("否", items.getJSONObject(1).getString("result"));
        assertEquals("0", items.getJSONObject(1).getString("score"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Handing in shows a toast and finishes the form; the module then loads its records a
        // second time.
        assertTrue(check.isFinishing());
        // the record list reads itself again
        waitForRequest(RECORDS, 2);
    }

    @Test
    public void teacherPutsAProblemRight() throws Exception {
        // Flat position 1 is the first record in the first month, s1.
        tree(module, 0).performItemClick(null, 1, 0);
        SelfCheckDetailActivity detail = startNext();
        assertEquals("s1", waitForRequest("/API/teacher/tchSelfcheckDetailV460.do").get("selfcheckId"));
        assertEquals("不合格", text(detail, R.id.textView_detail_isOK));
        assertEquals("备注 :灭火器已过期", text(detail, R.id.textView_remind));

        click(detail, R.id.tvText);
        SelfCheckQuestionFixActivity fix = startNext();
        waitForRequest("/API/teacher/tchAddProblemRectifyV460.do");
        // The checking person is filled in from the saved teacher; only the executor must be
        // typed.
        assertEquals("王老师", text(fix, R.id.textView_check_person));
        click(fix, R.id.button_submit);
        // Submitting with no executor gives a toast and sends nothing.
        assertEquals("执行人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) fix.findViewById(R.id.editText_person)).setText("李师傅");
        ((EditText) fix.findViewById(R.id.etContent_dutyCheck)).setText("更换了新灭火器");
        click(fix, R.id.button_submit);
        ApiStandIn.Request saved = waitForRequest("/API/teacher/tchSaveProblemRectifyV460.do");
        assertEquals("s1", saved.get("selfcheckId"));
        assertEquals("李师傅", saved.get("changer"));
        assertEquals("更换了新灭火器", saved.get("changeMsg"));
        // After saving, the fix screen starts the module activity again instead of returning a
        // result.
        assertEquals(ModuleSelfCheckActivity.class.getName(), nextStarted(fix).getComponent().getClassName());
    }

    @Test
    public void teacherLooksAtARectification() {
        // The module's second radio button switches to the rectifications page, which loads its
        // own list.
        click(module, R.id.radioButton2);
        waitForRequest("/API/teacher/tchProblemRectifyListV460.do");
        assertEquals("已整改", text(child(module, 1, 0), R.id.tvStatus));
        tree(module, 1).performItemClick(null, 1, 0);
        SelfCheckQuestionFixDetailActivity fixed = startNext();
        assertEquals("p1", waitForRequest("/API/teacher/tchProblemRectifyDetailV460.do").get("problemId"));
        assertEquals("李师傅", text(fixed, R.id.textView_person));
        assertEquals("更换了新灭火器", text(fixed, R.id.textView_fix_msg));
        assertEquals(View.GONE, fixed.findViewById(R.id.textView_remind).getVisibility());
    }

    /** A further page that goes on with the month the list ended on adds to that month. */
    @Test
    public void nextPageOfTheSameMonthJoinsItsGroup() {
        // The record fragment is taken from the pager adapter, and its pull-up handler is called
        // directly to ask for page "2".
        android.support.v4.view.ViewPager pager = module.findViewById(R.id.activity_home_edufees_viewpager);
        com.xiao.teacher.fragment.SelfCheckRecordFragment records = (com.xiao.teacher.fragment.SelfCheckRecordFragment)
                ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        records.onPullUpToRefresh(null);
        assertEquals("2", waitForRequest(RECORDS, 2).get("pageIndex"));
        ExpandableListView tree = tree(module, 0);
        // Page 2 begins with the month page 1 ended on, so its record joins that group: still 1
        // group, now with 2 children.
        assertEquals(1, tree.getExpandableListAdapter().getGroupCount());
        assertEquals(2, tree.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(View.VISIBLE, ((View) tree.getParent()).getVisibility());
    }

    /** A rectification edited with a new picture keeps its old picture and adds the new one's name. */
    @Test
    public void aNewPictureOfAnEditedRectificationIsSavedWithTheOldOne() throws Exception {
        // The service must join the kept name and the new upload's name, old first, into a
        // comma-separated imgNames.
        File photo = editKeepingOldJpgAndAddingAPicture();
        ApiStandIn.Request saved = waitForRequest(SAVE_PICTURES);
        assertEquals("p1", saved.get("problemId"));
        String[] names = saved.get("imgNames").split(",");
        assertEquals(2, names.length);
        assertEquals("old.jpg", names[0]);
        // Only the ending is checked, since the sent name carries the file's name at its end.
        assertTrue(names[1].endsWith(photo.getName()));
    }

    /** The new picture is refused: the pictures the rectification keeps are saved all the same. */
    @Test
    public void anEditWhoseNewPictureIsRefusedStillSavesTheKeptOnes() throws Exception {
        // In this data set the upload is refused, so only the kept name old.jpg is saved.
        data("selfcheck_refused");
        editKeepingOldJpgAndAddingAPicture();
        waitForRequest("/API/teacher/tchUploadProblemRectifyImgV460.do");
        assertEquals("old.jpg", waitForRequest(SAVE_PICTURES).get("imgNames"));
    }

    /** Starts the picture service as an edit of rectification p1 that keeps old.jpg and adds a picture. */
    private File editKeepingOldJpgAndAddingAPicture() throws Exception {
        // Three arbitrary bytes are enough; the test only checks the upload request and the
        // picture names sent.
        File photo = File.createTempFile("fixed", ".jpg", app.getCacheDir());
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // isAdd false makes this an edit of p1, and haveNewPic true with mSelectPath supplies the
        // one new picture. imgNames lists the pictures the rectification keeps.
        Intent upload = new Intent(app, UploadSelfCheckQuestionFixPicService.class).setAction("uploadpic")
                .putExtra("problemId", "p1").putExtra("isAdd", false).putExtra("haveNewPic", true)
                .putExtra("imgNames", "old.jpg")
                .putExtra("mSelectPath", new ArrayList<>(Arrays.asList(photo.getPath())));
        // The service runs here, which produces the upload and the save request the tests wait
        // for.
        Robolectric.buildService(UploadSelfCheckQuestionFixPicService.class, upload).create().startCommand(0, 1);
        return photo;
    }

    /** Taps an option of an item of the self-check form. */
    private static void choose(SelfCheckActivity check, int item, int option) {
        // The row view is built fresh from the adapter, and its option grid is tapped with option
        // as both position and id.
        ListView items = check.findViewById(R.id.listView_selfCheck_project);
        View row = items.getAdapter().getView(item, null, items);
        ((GridView) row.findViewById(R.id.gridView_question_option)).performItemClick(null, option, option);
    }

    /** The month list of a page of the module (0 records, 1 problems put right). */
    private static ExpandableListView tree(ModuleSelfCheckActivity module, int page) {
        android.support.v4.view.ViewPager pager = module.findViewById(R.id.activity_home_edufees_viewpager);
        // The page's view is taken from the pager adapter's fragment at that index, and its list
        // is found inside that view.
        View pageView = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return ((PullToRefreshExpandableListView) pageView.findViewById(R.id.listview)).getRefreshableView();
    }

    private static View child(ModuleSelfCheckActivity module, int page, int position) {
        ExpandableListView tree = tree(module, page);
        // Always reads group 0, the first month, of the chosen page.
        return tree.getExpandableListAdapter().getChildView(0, position, false, null, tree);
    }
}
