package com.xiao.teacher.view.treelist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree shown as a list (the evaluation themes): its id, its parent's id (pId), name and
 * tick; SimpleTreeAdapter links it to its parent and children and keeps it expanded or not.
 */
public class Node implements Serializable {

    private String id;
    private String pId;
    private String name;
    private boolean checked;
    private boolean expand;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(String id, String pId, String name, boolean checked) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a node without parent, one more for each level down */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
