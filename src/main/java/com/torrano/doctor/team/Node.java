/*
 * Tree node whose links are wired by TreeListViewAdapter. id and pId are fixed at construction;
 * parent, children, expand state and icon are set afterwards. Level and visibility are computed on
 * every call by walking up the parent chain, so they follow any re-parenting at once.
 */
package com.torrano.doctor.team;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点
 *
 * @param <T> 节点 id 的类型
 * @param <B> 节点携带的数据
 */
public class Node<T, B> {

    /** 节点 id */
    private T id;
    /** 父节点 id，根节点为 null */
    private T pId;
    /** 节点携带的数据 */
    private B data;
    private String name;
    /** 是否展开 */
    private boolean isExpand = false;
    /** 是否选中 */
    private boolean isChecked = false;
    /** 展开箭头图片，-1 表示没有(叶子节点) */
    private int icon = -1;
    private Node parent;
    /**
     * Filled by the adapter's buildTree, which clears it first. getChildren returns this same
     * list, so callers can change it directly.
     */
    private List<Node> children = new ArrayList<>();

    public Node(T id, T pId, B data, String name) {
        this.id = id;
        this.pId = pId;
        this.data = data;
        this.name = name;
    }

    public T getId() {
        return id;
    }

    public T getpId() {
        return pId;
    }

    public B getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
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

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * 层级由父节点推出：根为 0，子节点比父节点大 1
     */
    public int getLevel() {
        // Example: a root gives 0, its child 1 and a grandchild 2. Nothing is cached, so each call
        // walks the whole parent chain.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时连同所有子孙一起收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            // Only collapsing cascades. Expanding a parent leaves its children in whatever state
            // they were, so a subtree reopens with its children collapsed.
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    /**
     * 父节点全部展开时才显示
     */
    public boolean isParentExpand() {
        // Example: for A → B → C, C is shown only when both B and A are expanded; a root is always
        // shown.
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
