package com.xiao.teacher.bean.eventBean;

/**
 * Posted on the EventBus after a print job changed: refresh names the list to reload
 * ("refreshApplication", "refreshApprove" or "refreshDist").
 */
public class EventPressRefreshBean {

    private String refresh;

    public EventPressRefreshBean(String refresh) {
        this.refresh = refresh;
    }

    public String getRefresh() {
        return refresh;
    }
}
