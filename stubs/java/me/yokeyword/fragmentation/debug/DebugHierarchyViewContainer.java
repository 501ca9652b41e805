/*
 * Stand-in for the Fragmentation library's DebugHierarchyViewContainer, which no registry here
 * serves: a scrolling list of the fragment tree, one indented line per fragment.
 */
package me.yokeyword.fragmentation.debug;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import ui.debug.TreeNode;

public class DebugHierarchyViewContainer extends ScrollView {
    private final LinearLayout list;

    public DebugHierarchyViewContainer(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /**
     * Every nested node is added at once as a plain indented line, whereas the library's container
     * lets lines be tapped to show or hide their children.
     */
    public void bindFragmentRecords(List nodes) {
        list.removeAllViews();
        addNodes(nodes, 0);
    }

    private void addNodes(List nodes, int depth) {
        if (nodes == null) {
            return;
        }
        int unit = (int) (16 * getResources().getDisplayMetrics().density);
        for (Object item : nodes) {
            TreeNode node = (TreeNode) item;
            TextView line = new TextView(getContext());
            line.setText(node.label);
            line.setPadding(unit * (depth + 1), unit / 2, unit, unit / 2);
            list.addView(line);
            addNodes(node.children, depth + 1);
        }
    }
}
