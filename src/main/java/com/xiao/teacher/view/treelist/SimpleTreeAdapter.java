/*
 * Turns a flat list of nodes into a tree and shows its expanded part in a ListView. The
 * constructor clears and rebuilds parent and child links by matching each pId to an id, marks
 * nodes above defaultExpandLevel as expanded, and fills visibleNodes. That list is the adapter's
 * data, and every expand toggle rebuilds it. Check box taps push the tick down to all descendants,
 * then recompute each ancestor up to the root. The adapter sets the list view's item click
 * listener itself, and rows expand only through it.
 */
package com.xiao.teacher.view.treelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.util.ScreenTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of nodes as a tree: the nodes are linked by pId, the levels above defaultExpandLevel
 * start expanded, a row shows its node indented by level with an arrow when it has children, and a
 * tap expands or folds it. Ticking a node ticks or unticks all below it; a node above is ticked when
 * all its children are.
 */
public class SimpleTreeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Node> allNodes;
    /**
     * Nodes in display order; position i in the ListView is visibleNodes.get(i).
     */
    private List<Node> visibleNodes = new ArrayList<>();
    private int iconExpand;
    private int iconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public SimpleTreeAdapter(ListView listView, Context context, List<Node> nodes, int defaultExpandLevel,
                             int iconExpand, int iconNoExpand) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allNodes = nodes;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        // Links are cleared first, so nodes reused from an earlier adapter do not gain each child
        // twice.
        for (Node node : nodes) {
            node.getChildren().clear();
            node.setParent(null);
        }
        // Every pair is compared, so linking costs n squared checks. A node whose pId is null or
        // matches no id stays a root, and children keep the order they have in nodes.
        for (Node node : nodes) {
            for (Node other : nodes) {
                if (other != node && other.getpId() != null && other.getpId().equals(node.getId())) {
                    node.getChildren().add(other);
                    other.setParent(node);
                }
            }
        }
        for (Node node : nodes) {
            // Level counts parents up to a root: with defaultExpandLevel 1 only roots open, with 2
            // roots and their children.
            if (node.getLevel() < defaultExpandLevel) {
                node.setExpand(true);
            }
        }
        refreshVisible();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list as it was before the toggle, so the listener gets the
                // tapped node with its old position.
                Node node = visibleNodes.get(position);
                // Leaves have nothing to fold, but the listener below is still told about the tap.
                if (!node.isLeaf()) {
                    node.setExpand(!node.isExpand());
                    refreshVisible();
                    notifyDataSetChanged();
                }
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    /** the nodes in tree order (each followed by those below it) that are shown */
    private void refreshVisible() {
        visibleNodes.clear();
        for (Node node : allNodes) {
            if (node.getParent() == null) {
                // Roots are visited in the order of allNodes, each followed depth first by its
                // shown descendants.
                addShown(node);
            }
        }
    }

    private void addShown(Node node) {
        visibleNodes.add(node);
        // A folded node's whole subtree is skipped, whatever the expand flags below it.
        if (node.isExpand()) {
            for (Node child : node.getChildren()) {
                addShown(child);
            }
        }
    }

    private void setCheckedDown(Node node, boolean checked) {
        node.setChecked(checked);
        for (Node child : node.getChildren()) {
            // This also reaches descendants hidden by a folded node.
            setCheckedDown(child, checked);
        }
    }

    private void updateCheckedUp(Node node) {
        Node parent = node.getParent();
        if (parent == null) {
            return;
        }
        boolean all = true;
        for (Node child : parent.getChildren()) {
            // all ends true only if every sibling is ticked, so unticking one child unticks the
            // parent and, through the recursion, every ancestor.
            all &= child.isChecked();
        }
        parent.setChecked(all);
        // Climbs one level per call until a root: ticking the last of three children ticks the
        // parent, and the grandparent too if its other children are ticked.
        updateCheckedUp(parent);
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tree_node, parent, false);
        }
        final Node node = visibleNodes.get(position);
        // The indent grows 20 dp per level from 12 dp, so a node at level 2 starts 52 dp in.
        convertView.setPadding(ScreenTools.dip2px(context, 12 + 20 * node.getLevel()), 0, ScreenTools.dip2px(context, 12), 0);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the icon's space, so leaf names line up with their
            // siblings.
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(node.isExpand() ? iconExpand : iconNoExpand);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(node.getName());
        final CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
        cbCheck.setChecked(node.isChecked());
        // The listener is set on every bind because a recycled row still carries the one for the
        // node it showed before. By the time onClick runs the box has already toggled, so
        // isChecked gives the new value.
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedDown(node, cbCheck.isChecked());
                updateCheckedUp(node);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
