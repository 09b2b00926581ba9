/*
 * Checks the bedroom module for the saved teacher. The first class's dormitories load as groups of
 * an expandable list, with their beds as children. Tapping a dormitory that has a keeper's phone
 * opens a sheet, and its entry starts the dialer with that number. Picking the second class from
 * the popup requests beds for its id and rebuilds the list from the answer.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.module.ModuleUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Bedroom management: the dormitories of the teacher's class with their beds and students,
 * a call to the dormitory keeper, and another class chosen.
 */
public class BedroomManageJobTest extends AppTest {

    private static final String BEDS = "/API/teacher/classBedListV460.do";

    @Test
    public void teacherSeesTheBedsOfAClassAndCallsTheKeeper() throws Exception {
        saveTeacher();
        data("bedroom_manage");
        Activity beds = startModule(ModuleUtil.MODULE_BEDROOM_MANAGE);
        assertEquals("c1", waitForRequest(BEDS, 1).get("classId"));
        assertEquals("一年级1班", text(beds, R.id.tvClass));
        ExpandableListView list = ((PullToRefreshExpandableListView) beds.findViewById(R.id.listview)).getRefreshableView();
        ExpandableListAdapter rooms = list.getExpandableListAdapter();
        assertEquals(2, rooms.getGroupCount());
        assertEquals("男生1号楼101", text(rooms.getGroupView(0, true, null, list), R.id.item_tvGroupName));
        // Child 1 of group 0 is the second bed of the first dormitory; its label joins bed number
        // and student with two spaces.
        assertEquals("2号床  赵六", text(rooms.getChildView(0, 1, false, null, list), R.id.item_tvName));

        // a dormitory without a phone number offers no call
        Dialog before = ShadowDialog.getLatestDialog();
        // Group rows are clicked by flat position. getPackedPositionForGroup packs the group
        // index, and getFlatListPosition turns it into the row index the ListView uses, which
        // shifts with the groups that are expanded.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        // The same dialog object as before the tap proves that no new dialog opened for the
        // dormitory without a number.
        assertSame(before, ShadowDialog.getLatestDialog());
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        // The sheet's entry shows the keeper's name and number separated by a tab.
        assertEquals("刘阿姨\t010-1234-5678", ((TextView) sheet.getChildAt(0)).getText().toString());
        sheet.getChildAt(0).performClick();
        Intent call = nextStarted(beds);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial URI carries the number with its hyphens removed.
        assertEquals("tel:01012345678", call.getDataString());

        // another class: its beds replace the first class's
        Thread.sleep(550);
        beds.findViewById(R.id.tvClass).performClick();
        ListView classes = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Position 1 of the popup list is class c2, which the second bed request must carry.
        classes.performItemClick(null, 1, 1);
        assertEquals("c2", waitForRequest(BEDS, 2).get("classId"));
        assertEquals("一年级2班", text(beds, R.id.tvClass));
        // The adapter is read again from the same list, so the count of 2 comes from the second
        // class's answer.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }
}
