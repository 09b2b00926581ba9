/*
 * Wraps EventBus posting for several screens. Each helper packs a flag constant and its payload
 * into an EventMessageBean and posts it on the default EventBus. Subscribers tell events apart by
 * the flag, so each flag value must stay distinct.
 */
package com.xiao.teacher.util;

import com.xiao.teacher.bean.EventMessageBean;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    /**
     * Distinct ids that receivers switch on. A duplicate value would send one event type to the
     * wrong handler.
     */
    public static final int FLAG_REFRESH_MEET_TITLE = 1;
    public static final int FLAG_ASSESS_QUESTION_SET_CURRENT_ITEM = 2;
    public static final int FLAG_ASSESS_QUESTION_SUBMIT_OK = 3;
    public static final int FLAG_ASSESS_QUESTION_IMG_URL = 4;
    public static final int FLAG_REFRESH_LED_NOTICE_TITLE = 5;


    public static void postToLEDNoticeManage(int count, boolean isUnread) {
        // The unread flag is boxed to Boolean, so this uses the constructor that takes a count and
        // an object.
        EventMessageBean eventMessage = new EventMessageBean(FLAG_REFRESH_LED_NOTICE_TITLE, count, Boolean.valueOf(isUnread));
        EventBus.getDefault().post(eventMessage);
    }

    public static void postToMeetManage(int count, boolean isUnread) {
        EventMessageBean eventMessage = new EventMessageBean(FLAG_REFRESH_MEET_TITLE, count, Boolean.valueOf(isUnread));
        EventBus.getDefault().post(eventMessage);
    }

    public static void postToAssessQuestionSetCurrentItem(int position) {
        // The position goes as the only payload, with no unread flag.
        EventMessageBean eventMessage = new EventMessageBean(FLAG_ASSESS_QUESTION_SET_CURRENT_ITEM, position);
        EventBus.getDefault().post(eventMessage);
    }

    public static void postToAssessQuestionSubmit(String cat) {
        EventMessageBean eventMessage = new EventMessageBean(FLAG_ASSESS_QUESTION_SUBMIT_OK, cat);
        EventBus.getDefault().post(eventMessage);
    }

    public static void postToAssessQuestionImgUrl(String imgUrl, int currentItem) {
        // Carries the image URL together with the question index it belongs to.
        EventMessageBean eventMessage = new EventMessageBean(FLAG_ASSESS_QUESTION_IMG_URL, imgUrl, currentItem);
        EventBus.getDefault().post(eventMessage);
    }
}
