/*
 * Drives the notice module through four flows: a received notice is opened, read and answered;
 * received notices are checked and deleted in a batch; a sent notice is traced to its readers
 * class by class; and a parent's reply is answered. Every test starts from the received tab, which
 * setUp fills first. The sent-notice and reply tests then move from screen to screen with
 * startNext. Requests are checked by path and by how many times that path has been asked for, so
 * waiting for a second call shows that an action reloaded the screen.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.fragment.NoticeReceivedFragment;
import com.xiao.teacher.fragment.NoticeSentFragment;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import standin.api.ApiStandIn;

/** Notices — the received list read and replied to, the sent list with readers, deletes. */
public class NoticeJobTest extends AppTest {

    /**
     * The module activity that every test starts from; the helpers find its fragments through its
     * support fragment manager.
     */
    private ModuleNoticeAnnouncementActivity home;

    @Before
    public void openNotices() throws Exception {
        // Both calls come before startModule, because the screen's first requests are awaited
        // right after it opens.
        data("notice");
        saveTeacher();
        home = (ModuleNoticeAnnouncementActivity) startModule("notice");
        // Both first requests are awaited, and then the adapter count, because rows appear only
        // once the answers are handled.
        waitForRequest("/API/teacher/getNoticeTypeListV460.do", 1);
        waitForRequest("/API/teacher/tcrReceivedNoticesV460.do", 1);
        waitUntil(() -> list(fragment(NoticeReceivedFragment.class)).getAdapter().getCount() == 4);
    }

    @Test
    public void teacherReadsAReceivedNoticeAndReplies() {
        // Position 1 is the first notice, since position 0 is the list's header.
        ListView list = list(fragment(NoticeReceivedFragment.class));
        assertEquals("期中考试安排", text(row(list, 1), R.id.item_tvName));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_ivDot).getVisibility());

        // The row is fetched again here, because row builds a new view on each call.
        View row = row(list, 1);
        list.performItemClick(row, 1, 0);
        DetailForReceivedNoticeActivity detail = startNext();
        // The detail screen asks for notice 101, the id behind the first row.
        assertEquals("101", waitForRequest("/API/teacher/newNoticeDetailV460.do", 1).get("noticeId"));
        // The fields are read only after waitUntil, because they are filled when the detail answer
        // comes back.
        waitUntil(() -> "期中考试安排".equals(text(detail, R.id.tvName)));
        assertEquals("期中考试安排", text(detail, R.id.tvName));
        assertEquals(home.getString(R.string.lable_notice_cate_school), text(detail, R.id.tvCate));
        assertEquals(" 教务处", text(detail, R.id.tvMan));
        assertEquals("回复", text(detail, R.id.tvText));

        // The reply button shows the message bar; sending it empty is refused with a toast, and no
        // reply request goes out.
        click(detail.findViewById(R.id.tvText));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearLayout_msg).getVisibility());
        click(detail.findViewById(R.id.sendBtn));
        assertEquals("回复内容不能为空且不能包含特殊符号", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests("/API/teacher/tchReplayNoticeV460.do").isEmpty());

        ((EditText) detail.findViewById(R.id.inputMsg)).setText("收到，会提醒学生复习");
        // With text in the box, the reply goes out with the notice id and the exact text typed.
        click(detail.findViewById(R.id.sendBtn));
        ApiStandIn.Request reply = waitForRequest("/API/teacher/tchReplayNoticeV460.do", 1);
        assertEquals("101", reply.get("noticeId"));
        assertEquals("收到，会提醒学生复习", reply.get("content"));
        // After a reply, the detail is requested a second time and the input box is emptied.
        waitForRequest("/API/teacher/newNoticeDetailV460.do", 2);
        assertEquals("", text(detail, R.id.inputMsg));
    }

    @Test
    public void editModeDeletesTheCheckedReceivedNotices() {
        NoticeReceivedFragment received = fragment(NoticeReceivedFragment.class);
        // tvText on the home screen switches edit mode on: its label becomes 完成 and the bottom add
        // bar is hidden while editing.
        click(home.findViewById(R.id.tvText));
        assertEquals("完成", text(home, R.id.tvText));
        assertEquals(View.GONE, home.findViewById(R.id.layoutBottomAdd).getVisibility());

        // Deleting with nothing checked only shows a toast.
        click(received.getView().findViewById(R.id.tvDel));
        assertEquals("你还没有选择要删除的内容哦", ShadowToast.getTextOfLatestToast());

        ListView list = list(received);
        // In edit mode, an item click on position 2 checks that row instead of opening it.
        list.performItemClick(row(list, 2), 2, 1);
        click(received.getView().findViewById(R.id.tvDel));
        // Checked ids are joined with a comma after each one, so the single checked notice 9002
        // goes out as "9002,".
        assertEquals("9002,", waitForRequest("/API/teacher/deleteBatchReceivedNoticeV460.do", 1).get("noticeStudentIds"));
        // A second received-list request shows that the list reloads after the delete.
        waitForRequest("/API/teacher/tcrReceivedNoticesV460.do", 2);
    }

    @Test
    public void sentNoticeShowsWhoConfirmedItClassByClass() {
        // radio1 switches to the sent tab, which loads its own list.
        click(home.findViewById(R.id.radio1));
        waitForRequest("/API/teacher/tcrSentNoticesV460.do", 1);
        ListView list = list(fragment(NoticeSentFragment.class));
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View row = row(list, 1);
        assertEquals("家长会通知", text(row, R.id.item_tvName));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_tvIsSend).getVisibility());

        list.performItemClick(row, 1, 0);
        DetailForSendNoticeActivity detail = startNext();
        waitForRequest("/API/teacher/tcrSentNoticesDetailV460.do", 1);
        waitForRequest("/API/teacher/getReplayListV460.do", 1);
        // The counts come from the detail answer: 12 confirmed out of 40 sent, shown as "12" and
        // "/40" in separate views.
        waitUntil(() -> "12".equals(text(detail, R.id.tvReadCount)));
        assertEquals("(已确认", text(detail, R.id.tvReadLabel));
        assertEquals("12", text(detail, R.id.tvReadCount));
        assertEquals("/40", text(detail, R.id.tvSendCount));
        // This notice shows its start-time row and hides its end-time row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lLayoutStartTime).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lLayoutEndTime).getVisibility());

        click(detail.findViewById(R.id.rlLookupObject));
        LookupReleaseObjectActivity lookup = startNext();
        waitForRequest("/API/teacher/showNoticeMemberV460.do", 1);
        // The audience screen is grouped; child 0 of group 0 is the first class, whose row shows
        // its confirmed label and "/40".
        ExpandableListView groups = ((PullToRefreshExpandableListView) lookup.findViewById(R.id.listview)).getRefreshableView();
        waitUntil(() -> groups.getExpandableListAdapter() != null);
        // getChildView with a null convert view builds the row even though it is not on screen.
        View classRow = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        assertEquals("已确认", text(classRow, R.id.tvLabelRead));
        assertEquals("/40", text(classRow, R.id.item_child_tvSendCount));

        // ExpandableListView.performItemClick takes a flat position, so the child's packed
        // position is turned into one; flat position 0 would be the group header.
        groups.performItemClick(classRow, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        LookupReleaseObjectOfClassActivity ofClass = startNext();
        ApiStandIn.Request members = waitForRequest("/API/teacher/showNoticeMemberInClassV460.do", 1);
        // The class screen asks for class 501 and shows its name as the title.
        assertEquals("501", members.get("classId"));
        assertEquals("一年级一班", text(ofClass, R.id.tvTitle));
        ListView students = ((PullToRefreshListView) ofClass.findViewById(R.id.listview)).getRefreshableView();
        // With the header at 0, rows 1 and 2 are the first two students, one confirmed and one
        // not.
        waitUntil(() -> students.getAdapter().getCount() == 4);
        assertEquals("已确认", text(row(students, 1), R.id.item_tvStudentState));
        assertEquals("未确认", text(row(students, 2), R.id.item_tvStudentState));
    }

    @Test
    public void teacherAnswersAParentAmongTheRepliesToASentNotice() {
        // This test opens the sent-notice detail directly for notice 201 instead of going through
        // the list.
        DetailForSendNoticeActivity detail = start(DetailForSendNoticeActivity.class,
                new Intent(app, DetailForSendNoticeActivity.class).putExtra("noticeId", "201"));
        waitForRequest("/API/teacher/getReplayListV460.do", 1);
        // The reply list is a plain ListView, so position 0 is the first reply.
        ListView replies = (ListView) detail.findViewById(R.id.myListView_reply);
        waitUntil(() -> replies.getAdapter().getCount() == 1);
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("会准时参加", text(reply, R.id.textView_reason));
        // "2回复" is the count shown under this reply; tapping it opens the conversation.
        assertEquals("2回复", text(reply, R.id.textView_reply_num));

        click(reply.findViewById(R.id.textView_reply_num));
        DetailForSendNoticeMoreReplyActivity more = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/resource/getPersonalReplayListV460.do", 1);
        // The conversation is requested by reply id 31 with user type 1.
        assertEquals("31", asked.get("replayId"));
        assertEquals("1", asked.get("userType"));
        ListView conversation = ((PullToRefreshListView) more.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil(() -> conversation.getAdapter().getCount() == 4);

        ((EditText) more.findViewById(R.id.inputMsg)).setText("好的，谢谢配合");
        click(more.findViewById(R.id.sendBtn));
        // The teacher's answer carries the notice id, the reply id and the text.
        ApiStandIn.Request answer = waitForRequest("/API/teacher/tchReplayUserV460.do", 1);
        assertEquals("201", answer.get("noticeId"));
        assertEquals("31", answer.get("replayId"));
        assertEquals("好的，谢谢配合", answer.get("content"));
        // the reply list of the notice is reloaded once the conversation has come back
        waitForRequest("/API/resource/getPersonalReplayListV460.do", 2);
        // The reloaded reply list starts again from page 1.
        assertEquals("1", waitForRequest("/API/teacher/getReplayListV460.do", 2).get("pageIndex"));
    }

    private <T extends Fragment> T fragment(Class<T> cls) {
        // Returns the first fragment of the given class; the AssertionError names the class, so a
        // tab that never appeared fails the test clearly.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static ListView list(Fragment fragment) {
        // The fragment's view must already exist and hold a PullToRefreshListView with id
        // listview; rows and clicks go to its inner ListView.
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    /** A row as the list shows it; position 0 is the pull-to-refresh header. */
    private static View row(ListView list, int position) {
        // Passing null as the convert view makes the adapter build a new row each time, so a
        // returned row reflects the data at that moment and does not follow later changes.
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }
}
