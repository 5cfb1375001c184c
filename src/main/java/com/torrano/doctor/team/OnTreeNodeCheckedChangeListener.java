/*
 * Callback reporting a tree node's new checked state and its row position.
 */
package com.torrano.doctor.team;

/**
 * 树形节点选择状态改变接口
 */
public interface OnTreeNodeCheckedChangeListener {
	void onCheckChange(Node node, int position, boolean isChecked);
}
