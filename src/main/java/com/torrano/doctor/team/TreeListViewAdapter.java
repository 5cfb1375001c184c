/*
 * mAllNodes holds every node in depth-first order, and mNodes holds the subset whose ancestors are
 * all expanded; getCount, getItem and getView read only mNodes. buildTree rewires parent and child
 * links from the nodes' ids, expands the first defaultExpandLevel levels and sets each arrow icon.
 * refresh recomputes icons and the visible list, then notifies the ListView. Subclasses build only
 * the row view in getConvertView, and the base class adds indentation by level.
 */
package com.torrano.doctor.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形 ListView 的适配器：节点按 id / pId 连成树，按深度优先顺序排列，
 * 只显示父节点都已展开的节点，点击一行展开或收起该节点。
 */
public abstract class TreeListViewAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /** 全部节点，按树的深度优先顺序 */
    private List<Node> mAllNodes = new ArrayList<>();
    /** 当前显示的节点 */
    private List<Node> mNodes = new ArrayList<>();
    /** 默认展开的层数，0 表示全部收起 */
    private int defaultExpandLevel;
    /** 展开时的箭头 */
    private int iconExpand;
    /** 收起时的箭头 */
    private int iconNoExpand;

    public TreeListViewAdapter(final ListView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        // 复制一份：调用方之后可能清空并重填同一个列表再 addData
        if (datas != null) {
            mAllNodes = buildTree(new ArrayList<>(datas));
        }
        mNodes = filterVisibleNodes(mAllNodes);

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift ListView positions, so subtracting them maps a click onto
                // mNodes. A click on a header becomes negative and is ignored by expandOrCollapse.
                expandOrCollapse(position - mTree.getHeaderViewsCount());
            }
        });
    }

    /**
     * 展开或收起一行的节点，叶子节点不变
     */
    public void expandOrCollapse(int position) {
        // Positions outside mNodes, such as a footer row, do nothing.
        if (position < 0 || position >= mNodes.size()) {
            return;
        }
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            refresh();
        }
    }

    public List<Node> getAllNodes() {
        return mAllNodes;
    }

    /**
     * 选中的节点
     */
    public List<Node> getSelectedNode() {
        List<Node> selected = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isChecked()) {
                selected.add(node);
            }
        }
        return selected;
    }

    /**
     * 加入节点并重新建树；id 相同的旧节点被替换
     */
    public void addData(List<Node> nodes) {
        List<Node> all = new ArrayList<>(mAllNodes);
        for (Node node : nodes) {
            for (int i = all.size() - 1; i >= 0; i--) {
                // Replacement matches the same object or an equal id. A node with a null id is
                // matched only by identity, because sameId never treats null as equal.
                if (all.get(i) == node || sameId(all.get(i).getId(), node.getId())) {
                    all.remove(i);
                }
            }
            // The new node goes to the end. If the incoming list itself holds two nodes with one
            // id, the later one wins.
            all.add(node);
        }
        // Rebuilding applies defaultExpandLevel again, so nodes within that depth are re-expanded
        // even if the user had collapsed them.
        mAllNodes = buildTree(all);
        refresh();
    }

    private void refresh() {
        // Icons are recomputed for every node, because collapsing a node also collapses its whole
        // subtree.
        for (Node node : mAllNodes) {
            setNodeIcon(node);
        }
        mNodes = filterVisibleNodes(mAllNodes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        int indent = (int) (node.getLevel() * 20 * mContext.getResources().getDisplayMetrics().density);
        convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * 按 pId 连接父子，返回深度优先顺序的全部节点
     */
    private List<Node> buildTree(List<Node> nodes) {
        for (Node node : nodes) {
            // Links are reset first so that a node reused from an earlier build does not keep a
            // stale parent or collect duplicate children.
            node.getChildren().clear();
            node.setParent(null);
        }
        for (Node child : nodes) {
            if (child.getpId() == null) {
                continue;
            }
            // The first node in list order with a matching id becomes the parent. A pId with no
            // match leaves the node as a root.
            for (Node parent : nodes) {
                // parent != child stops a node whose pId equals its own id from becoming its own
                // child; unless another node shares that id, it stays a root.
                if (parent != child && sameId(parent.getId(), child.getpId())) {
                    parent.getChildren().add(child);
                    child.setParent(parent);
                    break;
                }
            }
        }
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            // Roots are taken in list order. Nodes linked in a cycle all have parents, so no root
            // reaches them and they are left out of the result.
            if (node.getParent() == null) {
                addNode(result, node, 1);
            }
        }
        for (Node node : result) {
            setNodeIcon(node);
        }
        return result;
    }

    private void addNode(List<Node> result, Node node, int currentLevel) {
        result.add(node);
        // Here roots count as depth 1, unlike Node.getLevel. A defaultExpandLevel of 1 opens the
        // roots and shows their children, and 0 expands nothing. Deeper nodes keep their existing
        // expand state.
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        List<Node> children = node.getChildren();
        for (Node child : children) {
            addNode(result, child, currentLevel + 1);
        }
    }

    private List<Node> filterVisibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            // Depth-first order is kept, so each visible child directly follows its parent.
            if (node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private void setNodeIcon(Node node) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else {
            node.setIcon(node.isExpand() ? iconExpand : iconNoExpand);
        }
    }

    private static boolean sameId(Object a, Object b) {
        // null never matches anything, not even another null.
        return a != null && a.equals(b);
    }
}
