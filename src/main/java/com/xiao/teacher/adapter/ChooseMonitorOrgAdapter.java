/*
 * Flattens an expandable organization tree into list rows. The root itself is never shown, and a
 * node's children appear after it only while it is spread. getCount and getItem both walk the tree
 * from the root on every call and write into the fields showNumber, itemNode and itemIndex, which
 * act as scratch state shared between calls. Rows are indented by depth and show an arrow for
 * nodes with children plus the monitor count. A tap on the icon hands the node's org code and long
 * name to the registered OnClickOrgIcon.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MonitorOrgNode;
import com.xiao.teacher.util.ScreenTools;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseMonitorOrgAdapter extends BaseAdapter implements View.OnClickListener {
	public LayoutInflater layoutInflater; // 视图容器
	private MonitorOrgNode root; // 根节点
	/**
	 * Set once as 5 dp converted to pixels, then multiplied by each node's depth.
	 */
	private int indentation; // 一个节点的缩进
	private Context context;
	private int showNumber; // 列表显示的树节点个数

	MonitorOrgNode itemNode = null; // 要获取的listview某项对应的树节点
	/**
	 * Starts at -1 so the root uses up that slot and the root's first child becomes index 0.
	 */
	int itemIndex = -1; // listview中某项的索引

	// 点击事件监听
	private OnClickOrgIcon onClickOrgIcon;

	public interface OnClickOrgIcon {
		public void onClickIcon(String orgCode, String orgName);
	}

	public ChooseMonitorOrgAdapter(Context context, MonitorOrgNode root) {
		this.context = context;
		this.root = root;
		layoutInflater = LayoutInflater.from(context);
		indentation = ScreenTools.dip2px(context, 5.0F);
	}

	@Override
	public int getCount() {
		// The count restarts from zero on each call, so spreading or collapsing a node shows up on
		// the next call.
		showNumber = 0;
		getShowCount(root);
		return showNumber;
	}

	/**
	 * Adds the children of every spread node and recurses into each of them. A null node or a null
	 * child list adds nothing. Example: a spread root with children A (spread, two children) and B
	 * gives 2 + 2 = 4.
	 */
	private void getShowCount(MonitorOrgNode root) {
		// 判断是否已展开，如果展开，则加上子项个数
        if (root != null && root.getChildNodeList() != null) {
            if (root.isSpread()) {
                List<MonitorOrgNode> childList = root.getChildNodeList();
                showNumber += childList.size();

                for (int i = 0; i < childList.size(); i++) {
                    // 递归其子结点，判断子结点展开状态，并增加计数
                    MonitorOrgNode childNode = childList.get(i);
                    getShowCount(childNode);
                }
            }
        }
	}

	@Override
	public MonitorOrgNode getItem(int position) {
		// 根据已展开的节点，根据listview某项索引获取对应的树节点
		// 思路：对树进行递归，用一个index变量记录根结点依次往下递归时经过多少个节点（即listview的索引），
		// 当index等于position时，不再继续递归，当前所在的树节点即为所求的节点
		// 使用成员变量记录结果，非线程安全

		// 每次初始化一个itemNode开始递归
		itemNode = null;
		itemIndex = -1;
		// 从根结点往下递归
		getItemNode(root, position);
		return itemNode;
	}

	/**
	 * Pre-order walk. For the tree above, getItem(2) runs as follows: the root moves itemIndex to
	 * 0; A is 0 and moves it to 1; A's first child is 1 and moves it to 2; A's second child
	 * matches 2 and is the result. The loop guard itemIndex <= goalPosition then stops further
	 * visits, giving the row order A, A1, A2, B.
	 */
	private void getItemNode(MonitorOrgNode node, int goalPosition) {
		// 注意：因为java的参数都是值传递，所以要用全局的itemNode记录该方法的返回值
		if (itemNode != null) {
			// 如果已经找到，则剩下的结点不需要在递归了，否则影响效率
			itemIndex++;
		} else if (itemIndex == goalPosition) {
			itemNode = node;
			itemIndex++;
		} else {
			// 本结点的索引我算1次
			itemIndex++;
			// The child list is used here without a null check, so a spread node needs a non-null
			// list.
			if (node.isSpread()) {
				List<MonitorOrgNode> childList = node.getChildNodeList();
				for (int i = 0; i < childList.size() && itemIndex <= goalPosition; i++) {
					MonitorOrgNode childNode = childList.get(i);
					getItemNode(childNode, goalPosition);
				}
			}
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_monitor_org_list, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind walks the tree again from the root to find this row's node.
		MonitorOrgNode node = getItem(position);

		if (node != null) {
			// Only nodes with children get an arrow, pointing down when spread and right when
			// collapsed. Leaves use INVISIBLE so the space is kept and names stay aligned.
			if (node.getChildNodeList().size() > 0) {
				if (node.isSpread()) {
					holder.itemState.setImageResource(R.drawable.ic_arror_down);
				} else {
					holder.itemState.setImageResource(R.drawable.ic_arror_right);
				}
				holder.itemState.setVisibility(View.VISIBLE);
			} else {
				holder.itemState.setVisibility(View.INVISIBLE);
			}
			// Only the left padding changes. If dip2px gives 10 px, a node at depth 2 gets 20 px.
			holder.itemState.setPadding(indentation * node.getDepth(), holder.itemState.getPaddingTop(),
					holder.itemState.getPaddingRight(), holder.itemState.getPaddingBottom());

			String text = "";
			text += node.getName();
			holder.tvName.setText(text);
			holder.tvNumber.setText("(" + node.getMonitorCount() + ")");
			// The node is stored as the icon's tag because this adapter is the one click listener
			// for every row; onClick reads the tag to know which node was tapped.
			holder.itemIcon.setTag(node);
			holder.itemIcon.setOnClickListener(this);
		}
		return convertView;
	}

	public static class ViewHolder {
		@ViewInject(R.id.itemIcon)
		ImageView itemIcon;
		@ViewInject(R.id.itemState)
		ImageView itemState;
		@ViewInject(R.id.tvName)
		TextView tvName;
		@ViewInject(R.id.tvNumber)
		TextView tvNumber;
	}

	public OnClickOrgIcon getOnClickOrgIcon() {
		return onClickOrgIcon;
	}

	public void setOnClickOrgIcon(OnClickOrgIcon onClickOrgIcon) {
		this.onClickOrgIcon = onClickOrgIcon;
	}

	@Override
	public void onClick(View v) {
		// Reads back the node set in getView. With no listener registered, the tap does nothing.
		MonitorOrgNode parent = (MonitorOrgNode) v.getTag();
		String orgCode = parent.getOrgCode();
		String orgName = parent.getLongName();
		if (onClickOrgIcon != null) {
			onClickOrgIcon.onClickIcon(orgCode, orgName);
		}
	}

}
