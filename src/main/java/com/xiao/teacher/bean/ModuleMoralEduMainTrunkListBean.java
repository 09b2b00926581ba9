/*
 * Holds one trunk entry made of an id, a name, an energy value and a pecent string, and implements
 * Serializable.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 模块:德育中心:德育中心
 * 描述:根枝实体类
 */
public class ModuleMoralEduMainTrunkListBean implements Serializable{
    private String trunkId;
    private String name;
    private String trunkEnergy;
    /**
     * The field and its accessors use the name pecent, so any key mapped by bean name must match
     * it exactly.
     */
    private String pecent;
    public ModuleMoralEduMainTrunkListBean() {
        super();
    }

    /**
     * All four parameters are Strings in the order trunkId, name, trunkEnergy, pecent.
     */
    public ModuleMoralEduMainTrunkListBean(String trunkId, String name, String trunkEnergy, String pecent) {
        this.trunkId = trunkId;
        this.name = name;
        this.trunkEnergy = trunkEnergy;
        this.pecent = pecent;
    }

    public String getTrunkId() {
        return trunkId;
    }

    public void setTrunkId(String trunkId) {
        this.trunkId = trunkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrunkEnergy() {
        return trunkEnergy;
    }

    public void setTrunkEnergy(String trunkEnergy) {
        this.trunkEnergy = trunkEnergy;
    }

    public String getPecent() {
        return pecent;
    }

    public void setPecent(String pecent) {
        this.pecent = pecent;
    }
}
