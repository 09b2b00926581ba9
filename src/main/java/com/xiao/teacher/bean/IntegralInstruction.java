package com.xiao.teacher.bean;

import java.util.List;

/**
 * 积分说明 (initPoints): picture, daily limit, how to exchange, and the rules for earning points.
 */
public class IntegralInstruction {

    private String imgUrl;
    private String dailyCount;
    private String purchaseFunc;
    private List<String> creditList;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDailyCount() {
        return dailyCount;
    }

    public String getPurchaseFunc() {
        return purchaseFunc;
    }

    public List<String> getCreditList() {
        return creditList;
    }
}
