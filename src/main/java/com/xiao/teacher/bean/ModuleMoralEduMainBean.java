/*
 * Aggregates the moral education main data: a total energy string, a list of tree beans, a list of
 * trunk beans and one showStudent bean. The constructors and setters store references as given, so
 * the lists are shared with the caller.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 模块:德育中心
 * 描述:德育中心主实体
 */
public class ModuleMoralEduMainBean {
    /**
     * totalEnergy is text; any numeric display or sum needs parsing.
     */
    private String totalEnergy;
    private List<ModuleMoralEduMainTreeListBean> treeList;
    private List<ModuleMoralEduMainTrunkListBean> trunkList;
    private ModuleMoralEduMainShowStudentBean showStudent;

    public ModuleMoralEduMainBean() {
        super();
    }

    /**
     * Parameter order is totalEnergy, treeList, trunkList, showStudent; the two lists have
     * different element types, so the compiler rejects swapping them.
     */
    public ModuleMoralEduMainBean(String totalEnergy, List<ModuleMoralEduMainTreeListBean> treeList, List<ModuleMoralEduMainTrunkListBean> trunkList, ModuleMoralEduMainShowStudentBean showStudent) {
        this.totalEnergy = totalEnergy;
        this.treeList = treeList;
        this.trunkList = trunkList;
        this.showStudent = showStudent;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    /**
     * If the list was never set this returns null, so callers check before iterating.
     */
    public List<ModuleMoralEduMainTreeListBean> getTreeList() {
        return treeList;
    }

    public void setTreeList(List<ModuleMoralEduMainTreeListBean> treeList) {
        this.treeList = treeList;
    }

    public List<ModuleMoralEduMainTrunkListBean> getTrunkList() {
        return trunkList;
    }

    public void setTrunkList(List<ModuleMoralEduMainTrunkListBean> trunkList) {
        this.trunkList = trunkList;
    }

    public ModuleMoralEduMainShowStudentBean getShowStudent() {
        return showStudent;
    }

    public void setShowStudent(ModuleMoralEduMainShowStudentBean showStudent) {
        this.showStudent = showStudent;
    }
}
