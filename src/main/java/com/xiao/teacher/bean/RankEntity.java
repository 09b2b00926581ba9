/*
 * Pairs a rating level from 0 to 5 with its Chinese label and a count. The static getRankList
 * builds all six levels from counts given highest level first. It rebuilds the shared static list
 * on each call and returns it ordered from level 5 down to level 0.
 */
package com.xiao.teacher.bean;

import java.util.ArrayList;
import java.util.List;

public class RankEntity {
    // 评分等级：0：未评分，1：未完成，2：不合格，3：合格，4：良好，5：优秀
    private static List<RankEntity> rankList = null;

    private int rank;
    private String rankZh;
    private int number;

    public RankEntity(int rank, String rankZh, int number) {
        this.rank = rank;
        this.rankZh = rankZh;
        this.number = number;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRankZh() {
        return rankZh;
    }

    public void setRankZh(String rankZh) {
        this.rankZh = rankZh;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public static void setRankList(List<RankEntity> rankList) {
        RankEntity.rankList = rankList;
    }

    /**
     * For example, getRankList(3, 2, 1, 0, 0, 4) puts rank 5 优秀 with number 3 first and rank 0 未评分
     * with number 4 last. Each call makes a new list, so a list returned earlier keeps its values.
     * Because the method is synchronized, concurrent callers cannot interleave their adds.
     */
    public static synchronized List<RankEntity> getRankList(int five, int four, int three, int two, int one, int zero) {
        rankList = null;
        rankList = new ArrayList<RankEntity>();
        RankEntity item0 = new RankEntity(0, "未评分", zero);
        RankEntity item1 = new RankEntity(1, "未完成", one);
        RankEntity item2 = new RankEntity(2, "不合格", two);
        RankEntity item3 = new RankEntity(3, "合格", three);
        RankEntity item4 = new RankEntity(4, "良好", four);
        RankEntity item5 = new RankEntity(5, "优秀", five);

        rankList.add(item5);
        rankList.add(item4);
        rankList.add(item3);
        rankList.add(item2);
        rankList.add(item1);
        rankList.add(item0);

        return rankList;
    }
}
