/*
 * Walks the canteen manager's menu module through Robolectric, checking the screens against the
 * food_manager data and the requests they send. One test follows a single long path: the home
 * list, one menu's orders with parent notices, the menu list with withdraw, view and delete, and
 * finally filling and publishing an unpublished menu. The other test loads food_manager_late on
 * top and checks that publishing is refused when the ordering deadline is not before the menu's
 * first day. Results from child screens are fed back by hand, and list rows are built from the
 * adapters, unwrapping the header adapter where the list has headers.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** A class's menus and ordering, parents notified, the menus managed, one filled with dishes and published. */
public class MenuManagerJobTest extends AppTest {

    /**
     * Paths asked for more than once: parent notices, the manager's menu list and publishing.
     */
    private static final String PUSH = "/API/teacher/tchPushNoteToParentV460.do";
    private static final String MENUS = "/API/teacher/tchManagerMenuListV460.do";
    private static final String PUBLISH = "/API/teacher/tchManagerOpenMenuV460.do";

    @Test
    public void canteenManagerFollowsOrdersAndFillsAMenu() throws Exception {
        data("food_manager");
        saveTeacher();
        ModuleMenuManagerActivity home = (ModuleMenuManagerActivity) startModule("food_manager");
        ApiStandIn.Request asked = waitForRequest("/API/teacher/tchHomeMenuListV460.do");
        // The home list must be asked for class 11, starting from page 1.
        assertEquals("11", asked.get("classId"));
        assertEquals("1", asked.get("pageIndex"));
        waitForRequest("/API/teacher/tchOrdersIsManagerV460.do");
        assertEquals("一年级1班", text(home, R.id.tvTitle));
        assertEquals("2030.04.29-2030.05.03", text(home, R.id.tvTimeRange));
        // The order summary reads 3 abnormal out of 40, with the total shown after a slash.
        assertEquals("3", text(home, R.id.item_txtAbnormal));
        assertEquals("/40", text(home, R.id.item_txtTotal));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvText).getVisibility());
        ExpandableListView history = ((PullToRefreshExpandableListView) home.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("04.01-04.05", text(history.getExpandableListAdapter().getChildView(0, 0, true, null, history),
                R.id.item_tvDateRange));

        // who ordered what; one student's parents told, then the whole class once
        history.performItemClick(null, 2, 0);
        DetailForMenuHomeListActivity orders = startNext();
        ApiStandIn.Request detail = waitForRequest("/API/teacher/tchMenuDetailV460.do");
        assertEquals("m0", detail.get("menuId"));
        assertEquals("11", detail.get("classId"));
        ExpandableListView students = ((PullToRefreshExpandableListView) orders.findViewById(R.id.listview)).getRefreshableView();
        ExpandableListAdapter byStudent = students.getExpandableListAdapter();
        View li = byStudent.getGroupView(0, false, null, students);
        assertEquals("未点", text(li, R.id.tvStatus));
        assertEquals("已点", text(byStudent.getGroupView(1, false, null, students), R.id.tvStatus));
        // Notifying one student sends that student's parents' talk ids, pt1 and pt2, and disables
        // that student's notice icon.
        click(li.findViewById(R.id.ivNotice));
        assertEquals(list("pt1", "pt2"), talkList(waitForRequest(PUSH, 1)));
        assertEquals(false, byStudent.getGroupView(0, false, null, students).findViewById(R.id.ivNotice).isEnabled());
        click(orders, R.id.tvText);
        // The class-wide notice sends all three parents at once; a second press only shows a
        // toast, so the notice request count stays at 2.
        assertEquals(list("pt1", "pt2", "pt3"), talkList(waitForRequest(PUSH, 2)));
        click(orders, R.id.tvText);
        assertEquals("您已经全体通知过一次了！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, api.requests(PUSH).size());

        // the menus: a published one can't be withdrawn once ordered from, a past one read, one deleted
        click(home, R.id.tvText);
        MenuListManagerActivity menus = startNext();
        waitForRequest(MENUS, 1);
        ListView rows = ((PullToRefreshListView) menus.findViewById(R.id.listview)).getRefreshableView();
        // Row 0 is published and offers withdrawal, row 1 shows a state label, and row 2 is a past
        // menu with its history title.
        View published = row(rows, 0);
        assertEquals(View.VISIBLE, published.findViewById(R.id.tvCancelSubmit).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.tvState).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.tvHistoryTitle).getVisibility());
        click(published.findViewById(R.id.tvCancelSubmit));
        assertEquals("m1", waitForRequest("/API/teacher/tchManagerCloseMenuV460.do").get("menuId"));
        Dialog cannot = ShadowDialog.getLatestDialog();
        // Withdrawing m1 asks the server first, and the reply that 3 students have already ordered
        // is shown in a dialog.
        assertEquals("已有3名学生点餐，您已不能取消发布！", text(cannot.findViewById(android.R.id.content), R.id.tvTitle));
        click(row(rows, 2).findViewById(R.id.content));
        DetailForMenuActivity past = startNext();
        assertEquals("m0", waitForRequest("/API/teacher/tchManagerMenuDetailV460.do").get("menuId"));
        ExpandableListView days = ((PullToRefreshExpandableListView) past.findViewById(R.id.listview)).getRefreshableView();
        // The past menu has two day groups, and the first child of the second group shows a count
        // of 30 portions.
        assertEquals(2, days.getExpandableListAdapter().getGroupCount());
        assertEquals("30份", text(days.getExpandableListAdapter().getChildView(1, 0, false, null, days), R.id.tvCount));
        click(row(rows, 2).findViewById(R.id.tvDelete));
        // Deleting needs the dialog's confirm button; after deletion the menu list is requested a
        // second time.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnConfirm));
        assertEquals("m0", waitForRequest("/API/teacher/tchManagerDeleteMenuV460.do").get("menuId"));
        waitForRequest(MENUS, 2);

        // the unpublished menu: breakfast filled with two dishes and a set meal, then published
        click(row(rows, 1).findViewById(R.id.content));
        AddOrEditMenuActivity edit = startNext();
        assertEquals("m2", waitForRequest("/API/teacher/tchManagerMakeMenuTimeV460.do").get("menuId"));
        // The ordering deadline shown on the edit screen is the value later sent as deadTime.
        assertEquals("2030.05.03 18:00", text(edit, R.id.tvDeadTime));
        ExpandableListView meals = ((PullToRefreshExpandableListView) edit.findViewById(R.id.listview)).getRefreshableView();
        View breakfast = meals.getExpandableListAdapter().getGroupView(1, false, null, meals);
        assertEquals("设置菜单", text(breakfast, R.id.tvSet));
        click(breakfast.findViewById(R.id.tvSet));
        SetMenuContentActivity set = startNext();
        ApiStandIn.Request types = waitForRequest("/API/teacher/tchManagerEditMenuContnetV460.do");
        // Setting breakfast opens the dish screen for day d1 and time tm1, whose list holds three
        // dishes.
        assertEquals("d1", types.get("dayId"));
        assertEquals("tm1", types.get("timeId"));
        ListView dishes = set.findViewById(R.id.lvMenuContent);
        assertEquals(3, dishes.getAdapter().getCount());
        dishes.performItemClick(null, 0, 0);
        // Positions 0 and 2 are picked as single dishes; once the group button is checked,
        // position 0 is picked again for set meal A.
        dishes.performItemClick(null, 2, 2);
        ((RadioButton) set.findViewById(R.id.rbGroup)).setChecked(true);
        assertEquals("A套餐", text(set, R.id.rbGroup));
        dishes.performItemClick(null, 0, 0);
        click(set, R.id.tvText);
        // A set meal without a price blocks saving; after a price of 12 the screen returns
        // RESULT_OK.
        assertEquals("您还没有为A套餐设置价格哦", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.etGroupPrice)).setText("12");
        click(set, R.id.tvText);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The result is handed to the edit screen by hand; breakfast then shows the edit label and
        // three children.
        shadowOf(edit).receiveResult(new Intent(edit, SetMenuContentActivity.class), Activity.RESULT_OK,
                shadowOf(set).getResultIntent());
        assertEquals("修改菜单", text(meals.getExpandableListAdapter().getGroupView(1, true, null, meals), R.id.tvSet));
        assertEquals(3, meals.getExpandableListAdapter().getChildrenCount(1));

        // lunch is still empty: the teacher is asked, and publishes all the same
        click(edit, R.id.tvSubmitMenuList);
        // Lunch has no dishes, so publishing first lists the empty meals in a dialog; confirming
        // publishes anyway.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lvOrderHint) != null);
        Dialog unset = ShadowDialog.getLatestDialog();
        ListView missing = unset.findViewById(R.id.lvOrderHint);
        assertEquals("午餐", text(missing.getAdapter().getView(0, null, missing), R.id.item_tvType));
        click(unset.findViewById(R.id.dialog_btnConfirm));
        ApiStandIn.Request published2 = waitForRequest(PUBLISH);
        assertEquals("m2", published2.get("menuId"));
        assertEquals("2030.05.06", published2.get("startDate"));
        assertEquals("2030.05.03 18:00", published2.get("deadTime"));
        // Publishing sends saveMode 1 together with the menu's start date and deadline.
        assertEquals("1", published2.get("saveMode"));
        // data is JSON whose menuData array holds one object per entry, keyed by ids joined with
        // @; the first is the set meal with its dish ids and price 12, the second holds the single
        // dishes, each id followed by a comma.
        JSONArray menuData = new JSONObject(published2.get("data")).getJSONArray("menuData");
        JSONObject set2 = menuData.getJSONObject(0).getJSONObject("d1@tm1@mt3");
        assertEquals("ds4,", set2.getString("dishIds"));
        assertEquals("12", set2.getString("price"));
        assertEquals("ds1,ds3,", menuData.getJSONObject(1).getJSONObject("d1@tm1@mt2").getString("dishIds"));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theOrderingDeadlineMustComeBeforeTheMenusFirstDay() throws Exception {
        data("food_manager");
        // food_manager_late is loaded after food_manager, giving a deadline that is not before the
        // menu's first day.
        data("food_manager_late");
        saveTeacher();
        Intent intent = new Intent(app, AddOrEditMenuActivity.class).putExtra("isAdd", false).putExtra("menuId", "m2");
        AddOrEditMenuActivity edit = start(AddOrEditMenuActivity.class, intent);
        waitForRequest("/API/teacher/tchManagerMakeMenuTimeV460.do");
        click(edit, R.id.tvSubmitMenuList);
        // The refusal shows only as a toast; settle lets pending work finish before the check that
        // no publish request went out.
        waitUntil(() -> "截止时间必须早于菜谱开始时间".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertTrue(api.requests(PUBLISH).isEmpty());
    }

    private static java.util.List<String> list(String... values) {
        return java.util.Arrays.asList(values);
    }

    /**
     * Reads the talkList array from the request's JSON data field, keeping its order so it can be
     * compared with list().
     */
    private static java.util.List<String> talkList(ApiStandIn.Request request) throws Exception {
        JSONArray ids = new JSONObject(request.get("data")).getJSONArray("talkList");
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            out.add(ids.getString(i));
        }
        return out;
    }

    /**
     * The menu list has header views, so its adapter is a HeaderViewListAdapter; rows are built
     * from the wrapped adapter, so position 0 is the first menu and not a header.
     */
    private static View row(ListView rows, int position) {
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(position, null, rows);
    }
}
