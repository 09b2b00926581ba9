package com.xiao.teacher.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.ChooseTeacherCommonPageFirstActivity;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;

/**
 * The letter bar of the teacher picker (and of the other screens that pick a teacher): the bar is cut
 * into 27 equal parts, A to Z and "#", and a finger on one shows its letter and brings the first
 * teacher under it to the top of the list.
 */
public class SideBarTest extends AppTest {

    @Test
    public void theLetterUnderTheFingerBringsItsFirstTeacherUp() throws Exception {
        data("teacher_picker");
        saveTeacher();
        ChooseTeacherCommonPageFirstActivity picker = start(ChooseTeacherCommonPageFirstActivity.class,
                new Intent(app, ChooseTeacherCommonPageFirstActivity.class).putExtra("fromPage", "FROM_PAGE_SaveMeet "));
        waitForRequest("/API/teacher/teacherContactListV460.do");
        SideBar bar = picker.findViewById(R.id.sidebar);
        ListView list = picker.findViewById(R.id.listview);
        View letter = picker.findViewById(R.id.tvDialog);
        int height = bar.getHeight();

        // the middle of the 8th part is H (黄老师, the 7th teacher, under the header row)
        touch(bar, MotionEvent.ACTION_DOWN, 7.5f * height / 27);
        assertEquals("H", text(picker, R.id.tvDialog));
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("黄老师", ((ContactModel) list.getAdapter().getItem(list.getFirstVisiblePosition())).getTeacherName());

        // sliding to the top edge of the part of L
        touch(bar, MotionEvent.ACTION_MOVE, 11f * height / 27 + 1);
        assertEquals("L", text(picker, R.id.tvDialog));
        assertEquals("李老师", ((ContactModel) list.getAdapter().getItem(list.getFirstVisiblePosition())).getTeacherName());

        // a letter no teacher is filed under leaves the list where it is
        touch(bar, MotionEvent.ACTION_MOVE, 14.5f * height / 27);
        assertEquals("O", text(picker, R.id.tvDialog));
        assertEquals("李老师", ((ContactModel) list.getAdapter().getItem(list.getFirstVisiblePosition())).getTeacherName());

        // below the bar is its last part, "#"; lifting the finger hides the letter
        touch(bar, MotionEvent.ACTION_MOVE, height + 40);
        assertEquals("#", text(picker, R.id.tvDialog));
        touch(bar, MotionEvent.ACTION_UP, height + 40);
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    private void touch(SideBar bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }
}
