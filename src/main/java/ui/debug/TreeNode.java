/*
 * One labelled node of the fragment tree; children holds child nodes, or null for a leaf.
 */
package ui.debug;

import java.util.List;

/**
 * 树的结点类型
 */
public class TreeNode {
  public CharSequence label;
  public List children;

  public TreeNode(CharSequence label, List children) {
    this.label = label;
    this.children = children;
  }

}
