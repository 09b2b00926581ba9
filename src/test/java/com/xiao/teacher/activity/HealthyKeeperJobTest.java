/*
 * Checks the health-keeper module in two passes. With the closed data set, the request for teacher
 * 1001 gets no address: a toast says the school lacks the service and a retry button shows. After
 * the data set changes and retry is tapped, the second request yields an address. That address
 * opens with ACTION_VIEW, the button hides and the module finishes.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The health keeper's page opened from the address the API gives; a retry when it gives none. */
public class HealthyKeeperJobTest extends AppTest {

    /**
     * Both requests go to this path, and waitForRequest counts them, 1 and then 2.
     */
    private static final String URL = "/API/teacher/tchGotoJkgjHomeV460.do";

    @Test
    public void theHealthKeeperOpensOnceTheSchoolHasIt() throws Exception {
        data("healthy_housekeeper_closed");
        saveTeacher();
        ModuleHealthyKeeperActivity keeper = (ModuleHealthyKeeperActivity) startModule("healthy_housekeeper");
        assertEquals("1001", waitForRequest(URL, 1).get("teacherId"));
        assertEquals("健康管家", text(keeper, R.id.tvTitle));
        assertEquals("本校未开通健康管家", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, keeper.findViewById(R.id.btn_again).getVisibility());

        data("healthy_housekeeper");
        click(keeper, R.id.btn_again);
        waitForRequest(URL, 2);
        Intent page = nextStarted(keeper);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://health.school.example/home?teacher=1001", page.getDataString());
        assertEquals(View.GONE, keeper.findViewById(R.id.btn_again).getVisibility());
        assertTrue(keeper.isFinishing());
    }
}
