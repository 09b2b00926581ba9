/*
 * Callback that receives the clicked Node together with its position.
 */
package com.xiao.teacher.view.treelist;

/**
 * TreeNode组树的点击事件。
 */
public interface OnTreeNodeClickListener {
	public void onClick(Node node, int position);

}
