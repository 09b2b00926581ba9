package com.xiao.teacher.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 首页应用模块: one module of the teacher's grid, kept in the teacher's module database (ModuleDB)
 * in the order of rank. redNumber and choosed are screen state only and are not stored.
 */
@Table(name = "module")
public class ModuleEntity {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "name")
    private String name;

    @Column(name = "rank")
    private int rank;

    private int redNumber;

    private boolean choosed;

    public ModuleEntity() {
    }

    public ModuleEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRedNumber() {
        return redNumber;
    }

    public void setRedNumber(int redNumber) {
        this.redNumber = redNumber;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
