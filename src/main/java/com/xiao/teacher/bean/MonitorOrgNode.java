/*
 * Models one node of an organization tree. setData copies id, depth, monitor count, name and code
 * from a MonitorOrg. The caller then links nodes with setpNode and addChildNode; these two calls
 * are independent, so both are needed for links in both directions. getLongName walks the parent
 * chain to build a path label, and isSpread holds the expanded state, which starts false.
 */
package com.xiao.teacher.bean;

import java.util.ArrayList;
import java.util.List;

public class MonitorOrgNode {
    private String id;
    /***
     * 层级
     */
    private int depth;
    private int monitorCount;
    /***
     * 名称
     */
    private String name;
    /**
     * 编号
     */
    private String orgCode;
    /**
     * 父节点
     */
    private MonitorOrgNode pNode;


    /**
     * Starts as an empty list so addChildNode works at once; setChildNodeList replaces it with
     * whatever list object is passed.
     */
    private List<MonitorOrgNode> childNodeList = new ArrayList<>();

    /***
     * 是否展开
     */
    private boolean isSpread=false;

    /**
     * Copies values only; pNode and childNodeList are left untouched.
     */
    public void setData(MonitorOrg org) {
        this.id=org.getCid();
        this.depth=org.getDepth();
        this.monitorCount=org.getMonitorCount();
        this.name=org.getName();
        this.orgCode=org.getOrgCode();
    }

    public void addChildNode(MonitorOrgNode node){
        childNodeList.add(node);
    }


    public boolean isSpread() {
        return isSpread;
    }

    public void setSpread(boolean spread) {
        isSpread = spread;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getMonitorCount() {
        return monitorCount;
    }

    public void setMonitorCount(int monitorCount) {
        this.monitorCount = monitorCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public MonitorOrgNode getpNode() {
        return pNode;
    }

    public void setpNode(MonitorOrgNode pNode) {
        this.pNode = pNode;
    }

    public List<MonitorOrgNode> getChildNodeList() {
        return childNodeList;
    }

    public void setChildNodeList(List<MonitorOrgNode> childNodeList) {
        this.childNodeList = childNodeList;
    }

    public String getLongName(){
        return getParentName(this);
    }

    public String getParentName(MonitorOrgNode node){

        // Recursion stops at a node with no parent or whose parent is the root, so the root's name
        // appears only when the node itself is the root. For root R, child A and grandchild B: B's
        // grandparent exists, giving getParentName(A) + " ▶  B"; A's grandparent is null, giving
        // "A", so the label is "A ▶  B".
        if(node.getpNode()==null||node.getpNode().getpNode()==null){
            return node.getName();
        }
        return getParentName(node.getpNode())+" ▶  "+node.getName();
    }
}
