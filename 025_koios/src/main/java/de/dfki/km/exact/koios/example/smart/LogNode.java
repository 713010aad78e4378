/*
 * Wraps a tree of LogEntry objects as Swing tree nodes for a JTree. The LogEntry constructor
 * recursively creates a node for each child entry and sets the child's parent link. Each node
 * keeps its own childs list and parent field, and the overridden accessors read these instead of
 * the inherited storage. isLeaf is always false, so every node is shown as expandable.
 */
package de.dfki.km.exact.koios.example.smart;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class LogNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = -5747247136252506428L;
	private LogEntry          entry;

	public LogEntry getEntry() {
		return entry;
	}

	private LogNode parent;

	/**
	 * Takes the other node's entry and adds itself to the parent's list; the new node starts with
	 * an empty child list.
	 */
	public LogNode(LogNode parent, LogNode entry) {
		this.entry = entry.getEntry();
		if (parent != null) {
			parent.getChilds().add(this);
		}
		this.childs = new LinkedList<LogNode>();
		this.parent = parent;
	}

	private List<LogNode> childs;

	/**
	 * Recursion over the entry's children builds the whole subtree under this node.
	 */
	public LogNode(LogEntry entry) {
		this.entry = entry;
		this.childs = new LinkedList<LogNode>();
		for (LogEntry e : entry.getChilds()) {
			LogNode node = new LogNode(e);
			childs.add(node);
			node.setParent(this);
		}
	}

	@Override
	public LogNode getParent() {
		return parent;
	}

	public void setParent(LogNode parent) {
		this.parent = parent;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public LogNode getChildAt(int childIndex) {
		return childs.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return childs.size();
	}

	@Override
	public int getIndex(TreeNode node) {
		return childs.indexOf(node);
	}

	@Override
	public TreeNode[] getPath() {
		List<TreeNode> nodes = new LinkedList<TreeNode>();
		TreeNode current = this;
		while (current != null) {
			nodes.add(current);
			current = current.getParent();
		}
		Collections.reverse(nodes);
		TreeNode[] path = new TreeNode[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			path[i] = nodes.get(i);
		}
		return path;
	}

	@Override
	public String toString() {
		if (entry != null) {
			return entry.toString();
		}
		return null;
	}

	public List<LogNode> getChilds() {
		return childs;
	}
}
