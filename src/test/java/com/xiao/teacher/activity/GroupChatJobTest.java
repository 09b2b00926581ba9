/*
 * Exercises a teacher's group chats. Setup loads chat data, saves the teacher, logs that teacher
 * into the EaseMob chat manager, and leaves or deletes every group so each test starts with none.
 * One test goes from the contacts tab to the group list, creates a group through the create screen
 * and the contact picker, and sends a message in it. The others cover picker filtering, owner
 * actions on the group detail screen, and the conversation list's last message and unread badge.
 * Screens are chained by taking the Intent one activity started and starting the next with it, and
 * results are handed back with receiveResult.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ExitGroupDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.HxChatAllHistoryAdapter;
import com.xiao.teacher.adapter.PickContactAdapter;
import com.xiao.teacher.bean.GroupDetail;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.db.PhoneDBManger;
import com.xiao.teacher.fragment.TabContactFragment;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The teacher's group chats, from the contacts tab: listing, creating with picked colleagues, renaming, members, conversations. */
public class GroupChatJobTest extends AppTest {

    /**
     * The saved teacher. Its talkId is the chat login, the expected owner of created groups and
     * the talkId the contact request sends.
     */
    private TeacherInfo teacher;

    @Before
    public void signInToChat() throws Exception {
        data("chat");
        teacher = saveTeacher();
        // The login callbacks are empty; the steps after this do not wait on any of them.
        EMChatManager.getInstance().login(teacher.getTalkId(), "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // the chat stand-in lives as long as the test run: start each test with no groups
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            // Groups the teacher owns are deleted and all others are left. This empties
            // getAllGroups, which the first test's count of 0 and its get(0) on the new group
            // depend on.
            if (group.getOwner().equals(teacher.getTalkId())) {
                EMGroupManager.getInstance().exitAndDeleteGroup(group.getGroupId());
            } else {
                EMGroupManager.getInstance().exitFromGroup(group.getGroupId());
            }
        }
    }

    @Test
    public void teacherCreatesAGroupWithPickedColleaguesAndOpensItsChat() {
        // from the contacts tab, its first row
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.tvTabContact));
        waitForRequest("/API/teacher/teacherContactListV460.do", 1);
        ListView tab = null;
        // The contacts fragment is found by type among the attached fragments. If it is not
        // attached, tab stays null and the item click below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabContactFragment) {
                tab = f.getView().findViewById(R.id.listview);
            }
        }
        tab.performItemClick(tab.getAdapter().getView(0, null, tab), 0, 0);
        // nextStarted returns the Intent that main launched. The group list is then built from it
        // with a controller that is kept for the later pause and resume.
        Intent toGroups = nextStarted(main);
        assertEquals(HxGroupListActivity.class.getName(), toGroups.getComponent().getClassName());
        ActivityController<HxGroupListActivity> listing = Robolectric.buildActivity(HxGroupListActivity.class, toGroups).setup();
        HxGroupListActivity groups = listing.get();
        assertEquals("群聊", text(groups, R.id.tvTitle));
        ListView list = ((PullToRefreshListView) groups.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 holds the 'my groups' heading, and its count reads 0 because setup removed
        // every group.
        assertEquals("我的群聊（0）", text(list.getAdapter().getView(1, null, list), R.id.item_tvName));

        tap(groups.findViewById(R.id.tvText));
        HxCreateGroupActivity create = startNext();
        // With no name yet, done only shows the name prompt. The second done, after the name is
        // filled in, opens the picker for a result.
        tap(create.findViewById(R.id.tvText));
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etName)).setText("教研组");
        ((EditText) create.findViewById(R.id.etIntroduce)).setText("语文教研");
        // Ticking open-invite is what the isAllowInvites check on the created group later
        // confirms.
        tap(create.findViewById(R.id.cbOpenInvite));
        tap(create.findViewById(R.id.tvText));
        // The picker launch is popped here, and the same Intent is later passed to receiveResult
        // so that the result matches this request.
        Intent toPick = shadowOf(create).getNextStartedActivityForResult().intent;

        HxPickContactActivity pick = start(HxPickContactActivity.class, toPick);
        // Called without a count, since the contacts tab already hit this path once in this test;
        // the picker's request carries the teacher's talkId.
        assertEquals(teacher.getTalkId(), waitForRequest("/API/teacher/teacherContactListV460.do").get("talkId"));
        ListView contacts = pick.findViewById(R.id.listview);
        // The list wraps the picker's adapter in a HeaderViewListAdapter, so rows are read from
        // the inner adapter by its own positions, with no header offset.
        PickContactAdapter adapter = (PickContactAdapter) ((HeaderViewListAdapter) contacts.getAdapter()).getWrappedAdapter();
        // sorted by pinyin, a letter above the first of each
        View first = adapter.getView(0, null, contacts);
        // 陈 sorts under C by pinyin, so 陈老师 is row 0 and carries the letter heading, and 张老师 lands
        // at row 2.
        assertEquals("C", text(first, R.id.item_tvLetter));
        assertEquals("陈老师", text(first, R.id.item_tvName));
        assertEquals("英语老师", text(first, R.id.item_tvRole));
        assertEquals("张老师", text(adapter.getView(2, null, contacts), R.id.item_tvName));
        // Each checkbox is clicked on a freshly built row view, so the picked state is held by the
        // adapter. idle then lets the done label update to 完成(2).
        adapter.getView(0, null, contacts).findViewById(R.id.item_cb).performClick();
        adapter.getView(2, null, contacts).findViewById(R.id.item_cb).performClick();
        idle();
        assertEquals("完成(2)", text(pick, R.id.tvText));
        tap(pick.findViewById(R.id.tvText));
        Intent picked = shadowOf(pick).getResultIntent();
        // The picks come back under newmembers in click order: row 0 (t1004), then row 2 (t1003).
        assertArrayEquals(new String[]{"t1004", "t1003"}, picked.getStringArrayExtra("newmembers"));

        // Handing the picker's result back to the create screen makes it create the group, which
        // completes asynchronously; hence the wait for isFinishing.
        shadowOf(create).receiveResult(toPick, Activity.RESULT_OK, picked);
        waitUntil(create::isFinishing);
        EMGroup made = EMGroupManager.getInstance().getAllGroups().get(0);
        assertEquals("教研组", made.getGroupName());
        assertEquals("语文教研", made.getDescription());
        assertEquals(teacher.getTalkId(), made.getOwner());
        // Members list the teacher first, then the picked ids in the order they were picked.
        assertEquals(Arrays.asList("t1001", "t1004", "t1003"), made.getMembers());
        assertTrue(made.isAllowInvites());

        // back on the list, the new group is there and opens its chat
        listing.pause().resume();
        // The pause and resume make the list read the groups again, so the heading now counts 1
        // and the new group sits at position 2.
        list = ((PullToRefreshListView) groups.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("我的群聊（1）", text(list.getAdapter().getView(1, null, list), R.id.item_tvName));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("教研组", text(row, R.id.item_tvName));
        // This item click does not go through tap, and the last tap was only just made, so the
        // click timestamps are reset first.
        allowTap();
        list.performItemClick(row, 2, 0);
        Intent toChat = nextStarted(groups);
        assertEquals(made.getGroupId(), toChat.getStringExtra("userId"));
        HxChatActivity chat = start(HxChatActivity.class, toChat);
        assertEquals("教研组", text(chat, R.id.tvTitle));
        // An empty input is refused with a toast, and nothing is sent.
        tap(chat.findViewById(R.id.btnSend));
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.etContent)).setText("周三下午教研");
        tap(chat.findViewById(R.id.btnSend));
        // The sent text is checked in the group conversation held by the chat manager. Below it is
        // checked in the message list, which labels the teacher's own messages 我; the input box is
        // cleared after sending.
        EMConversation conversation = EMChatManager.getInstance().getConversationByType(made.getGroupId(),
                EMConversation.EMConversationType.GroupChat);
        assertEquals("周三下午教研", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        ListView messages = chat.findViewById(R.id.listview);
        View said = messages.getAdapter().getView(0, null, messages);
        assertEquals("我", text(said, R.id.item_tvName));
        assertEquals("周三下午教研", text(said, R.id.item_tvContent));
        assertEquals("", text(chat, R.id.etContent));
    }

    @Test
    public void pickerFindsColleaguesByNameOrPinyin() {
        // Started without extras, rather than from the create screen.
        HxPickContactActivity pick = start(HxPickContactActivity.class);
        waitForRequest("/API/teacher/teacherContactListV460.do", 1);
        ListView contacts = pick.findViewById(R.id.listview);
        PickContactAdapter adapter = (PickContactAdapter) ((HeaderViewListAdapter) contacts.getAdapter()).getWrappedAdapter();
        ((EditText) pick.findViewById(R.id.etFilter)).setText("zhang");
        // The filter matches pinyin: zhang keeps only 张老师. A Chinese name matches too, and
        // clearing the filter restores all 3 contacts.
        assertEquals(1, adapter.getCount());
        assertEquals("张老师", text(adapter.getView(0, null, contacts), R.id.item_tvName));
        ((EditText) pick.findViewById(R.id.etFilter)).setText("李");
        assertEquals("李老师", text(adapter.getView(0, null, contacts), R.id.item_tvName));
        ((EditText) pick.findViewById(R.id.etFilter)).setText("");
        assertEquals(3, adapter.getCount());
        // nothing picked: the caller gets no members
        tap(pick.findViewById(R.id.tvText));
        // With nothing picked, the result Intent still exists but has no newmembers extra, so the
        // value read is null.
        assertNull(shadowOf(pick).getResultIntent().getStringArrayExtra("newmembers"));
    }

    @Test
    public void ownerRenamesTheGroupAddsAndRemovesMembersAndDissolvesIt() throws Exception {
        // Created directly through the group manager with t1002 as the only invitee. With the
        // owner, that makes two members.
        EMGroup group = EMGroupManager.getInstance().createPrivateGroup("教研组", "", new String[]{"t1002"}, false, 200);
        // The grid's member names are read from these rows, which are stored against the teacher's
        // talkId.
        new PhoneDBManger(app).insertInfo(GsonTools.jsonArray2List(new JSONArray(
                "[{\"talkId\":\"t1001\",\"name\":\"王老师\",\"ttype\":\"0\"},"
                        + "{\"talkId\":\"t1002\",\"name\":\"李老师\",\"ttype\":\"0\"}]"), GroupDetail.class), teacher.getTalkId());
        HxGroupDetailActivity detail = start(HxGroupDetailActivity.class,
                new Intent(app, HxGroupDetailActivity.class).putExtra("groupId", group.getGroupId()));
        // The detail screen loads the group asynchronously, and the progress bar going INVISIBLE
        // marks that load as done.
        waitUntil(() -> detail.findViewById(R.id.progressbar).getVisibility() == View.INVISIBLE);
        assertEquals("群聊信息(2)", text(detail, R.id.tvTitle));
        assertEquals("教研组", text(detail, R.id.tvGroupname));
        GridView grid = detail.findViewById(R.id.gridview);
        // Member cells come first, then an add cell and a remove cell. With two members the add
        // cell is position 2, and the remove cell is position 4 once a third member joins.
        assertEquals(4, grid.getAdapter().getCount());     // two members, add, remove
        assertEquals("王老师", text(grid.getAdapter().getView(0, null, grid), R.id.item_tvName));
        assertEquals("李老师", text(grid.getAdapter().getView(1, null, grid), R.id.item_tvName));

        // rename: an empty name is refused
        tap(detail.findViewById(R.id.rlGroupname));
        // peekNextStartedActivityForResult leaves the launch in place, unlike the pop in the
        // create test. Each receiveResult below passes that same Intent back.
        Intent toEdit = shadowOf(detail).peekNextStartedActivityForResult().intent;
        HxEditNameActivity edit = start(HxEditNameActivity.class, toEdit);
        assertEquals("教研组", text(edit, R.id.etName));
        ((EditText) edit.findViewById(R.id.etName)).setText("  ");
        // Two spaces count as an empty name, so the editor shows the toast and stays open.
        tap(edit.findViewById(R.id.tvText));
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.etName)).setText("教研一组");
        tap(edit.findViewById(R.id.tvText));
        // The new name reaches the group manager and then the header, which updates
        // asynchronously; hence the waitUntil.
        shadowOf(detail).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil(() -> "教研一组".equals(text(detail, R.id.tvGroupname)));
        assertEquals("教研一组", EMGroupManager.getInstance().getGroup(group.getGroupId()).getGroupName());

        // block the group's messages
        tap(detail.findViewById(R.id.ivClose));
        // Tapping ivClose blocks the group's messages in the group manager, and ivOpen shows in
        // its place.
        assertTrue(EMGroupManager.getInstance().getGroup(group.getGroupId()).isMsgBlocked());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivOpen).getVisibility());

        // add a colleague: members already in stay ticked and can't be unticked
        tap(grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_llItem));
        // The add cell opens the picker with the group id, which lets the picker tick the existing
        // members.
        Intent toPick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(group.getGroupId(), toPick.getStringExtra("groupId"));
        HxPickContactActivity pick = start(HxPickContactActivity.class, toPick);
        waitForRequest("/API/teacher/teacherContactListV460.do", 1);
        ListView contacts = pick.findViewById(R.id.listview);
        PickContactAdapter adapter = (PickContactAdapter) ((HeaderViewListAdapter) contacts.getAdapter()).getWrappedAdapter();
        // Row 1 is 李老师 (t1002), already a member. It starts ticked, and a click leaves it ticked.
        View li = adapter.getView(1, null, contacts);
        assertTrue(((android.widget.CheckBox) li.findViewById(R.id.item_cb)).isChecked());
        li.findViewById(R.id.item_cb).performClick();
        assertTrue(((android.widget.CheckBox) li.findViewById(R.id.item_cb)).isChecked());
        // Row 2 is 张老师 (t1003), the only new pick.
        adapter.getView(2, null, contacts).findViewById(R.id.item_cb).performClick();
        idle();
        tap(pick.findViewById(R.id.tvText));
        shadowOf(detail).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        waitUntil(() -> "群聊信息(3)".equals(text(detail, R.id.tvTitle)));
        // The new member is appended after the existing ones.
        assertEquals(Arrays.asList("t1001", "t1002", "t1003"), EMGroupManager.getInstance().getGroup(group.getGroupId()).getMembers());

        // remove a member: the remove cell turns on delete mode, then a member's cell removes it
        grid = detail.findViewById(R.id.gridview);
        // Position 4 is the remove cell now that three members precede it. Tapping it turns on
        // delete mode, so the next tap on member cell 1 removes t1002.
        tap(grid.getAdapter().getView(4, null, grid).findViewById(R.id.item_llItem));
        tap(grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_llItem));
        waitUntil(() -> "群聊信息(2)".equals(text(detail, R.id.tvTitle)));
        assertEquals(Arrays.asList("t1001", "t1003"), EMGroupManager.getInstance().getGroup(group.getGroupId()).getMembers());

        // dissolve
        tap(detail.findViewById(R.id.btnDelChatExit));
        // Dissolving first asks through ExitGroupDialog. An OK result with no data makes the
        // detail screen delete the group and finish.
        Intent ask = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(ExitGroupDialog.class.getName(), ask.getComponent().getClassName());
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, null);
        waitUntil(detail::isFinishing);
        assertNull(EMGroupManager.getInstance().getGroup(group.getGroupId()));
    }

    @Test
    public void conversationsShowTheirLastMessageAndUnreadCountUntilOpened() throws Exception {
        // One-to-one conversations take their contact names from this teacher table, which is why
        // the row shows 李老师 rather than t1002.
        new PhoneDBManger(app).insertTeacherInfoInfo(GsonTools.jsonArray2List(new JSONArray(
                "[{\"talkId\":\"t1002\",\"name\":\"李老师\"}]"), TeacherInfo.class), "");
        EMConversation withLi = EMChatManager.getInstance().getConversation("t1002");
        // A received text message counts as unread and gives the badge its 1. The group's message
        // is a sent voice message.
        EMMessage fromLi = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        fromLi.setFrom("t1002");
        fromLi.addBody(new TextMessageBody("明天开会"));
        withLi.addMessage(fromLi);
        EMGroup group = EMGroupManager.getInstance().createPrivateGroup("教研组", "", new String[]{"t1002"}, false, 200);
        EMConversation inGroup = EMChatManager.getInstance().getConversationByType(group.getGroupId(),
                EMConversation.EMConversationType.GroupChat);
        inGroup.addMessage(EMMessage.createSendMessage(EMMessage.Type.VOICE));

        ListView parent = new ListView(app);
        HxChatAllHistoryAdapter adapter = new HxChatAllHistoryAdapter(app, Arrays.asList(withLi, inGroup));
        View li = adapter.getView(0, null, parent);
        assertEquals("李老师", text(li, R.id.item_tvName));
        assertEquals("明天开会", text(li, R.id.item_tvContent));
        // The badge is reached as the second child of item_llMsg's parent rather than by an id.
        View badge = ((android.view.ViewGroup) li.findViewById(R.id.item_llMsg).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", ((android.widget.TextView) badge).getText().toString());
        View grp = adapter.getView(1, null, parent);
        assertEquals("教研组", text(grp, R.id.item_tvName));
        // A voice message shows the placeholder [语音] in place of text.
        assertEquals("[语音]", text(grp, R.id.item_tvContent));

        // opening the chat reads it
        HxChatActivity chat = start(HxChatActivity.class, new Intent(app, HxChatActivity.class)
                .putExtra("userId", "t1002").putExtra("userName", "李老师"));
        assertEquals("李老师", text(chat, R.id.tvTitle));
        // tvText is hidden in this one-to-one chat.
        assertEquals(View.GONE, chat.findViewById(R.id.tvText).getVisibility());
        ListView messages = chat.findViewById(R.id.listview);
        assertEquals("李老师", text(messages.getAdapter().getView(0, null, messages), R.id.item_tvName));
        // Rebinding the same row view after the chat was opened hides the badge, because opening
        // the chat read the conversation.
        li = adapter.getView(0, li, parent);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    /**
     * A teacher's tap, never taken for a double tap: CommonUtil and xUtils' @Event each drop a tap
     * that comes soon after the one before, by the wall clock.
     */
    private void tap(View view) {
        // The reset comes first so the tap is never dropped. idle then runs the work the click
        // posted.
        allowTap();
        view.performClick();
        idle();
    }

    /**
     * Sets both static lastClickTime fields to 0 through reflection, so the next click looks long
     * after any earlier one. A missing field fails the test as an AssertionError.
     */
    private static void allowTap() {
        try {
            Field app = CommonUtil.class.getDeclaredField("lastClickTime");
            app.setAccessible(true);
            app.setLong(null, 0L);
            Field xutils = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            xutils.setAccessible(true);
            xutils.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
