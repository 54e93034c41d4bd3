/*
 * Tree node that keeps its parent and an ordered, lazily created list of children, and also serves
 * as a Swing MutableTreeNode. insertNode and insert first detach a node from any earlier parent,
 * so a node sits in one child list at a time. Lookups use List.indexOf, and equals compares
 * values, so they match the first child whose value is equal, not necessarily the same instance.
 */
package com.belrifen.antara.util.compartilhado;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.MutableTreeNode;

public class TreeNode implements Serializable, MutableTreeNode {

    /**
     * Null until the first insert: getChildren then returns null, and methods that read the list
     * without a check throw NullPointerException.
     */
    private ArrayList<TreeNode> children;
    private TreeNode parent;
    private Object value;

    public TreeNode() {
        this(null);
    }

    public TreeNode(Object value) {
        this.value = value;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public TreeNode getParent() {
        return this.parent;
    }

    /**
     * Does not reset the removed child's parent field; a node that is not a child gives index -1,
     * and ArrayList throws IndexOutOfBoundsException.
     */
    public TreeNode removeNode(TreeNode treeNode) {
        initializeTreeNodes();
        return children.remove(getIndex(treeNode));
    }

    public void insertNode(TreeNode treeNode) {
        initializeTreeNodes();
        if (treeNode.getParent() != null) {
            treeNode.getParent().removeNode(treeNode);
        }
        treeNode.setParent(this);
        children.add(treeNode);
    }

    private void initializeTreeNodes() {
        if (children == null) {
            children = new ArrayList<TreeNode>();
        }
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        if (children != null && !children.isEmpty()) {
            return false;
        }
        return true;
    }

    public int getChildCount() {
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    public TreeNode getChildAt(int index) {
        return children.get(index);
    }

    public int getIndex(javax.swing.tree.TreeNode treeNode) {
        return children.indexOf(treeNode);
    }

    public int findByValue(TreeNode treeNode) {
        Iterator<TreeNode> it = children.iterator();
        int retorno = -1;
        TreeNode node;
        for (int index = 0; it.hasNext(); index++) {
            node = it.next();
            // Every child must have a non-null value.
            if (node.getValue().equals(treeNode.getValue())) {
                retorno = index;
                break;
            }
        }
        return retorno;
    }

    /**
     * Ends with the list set to null, which leaves this node a leaf until the next insert creates
     * a new list.
     */
    public void clearChildren() {
        Iterator<TreeNode> it = children.iterator();
        TreeNode child;
        if (it.hasNext()) {
            child = it.next();
            if (child.children != null) {
                child.clearChildren();
            }
            child = null;
        }

        children = null;

        System.gc();
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * A node whose value is null equals only itself.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        boolean retorno = false;
        if (obj instanceof TreeNode) {
            TreeNode nodo = (TreeNode) obj;
            if (this.getValue() == null) {
                return this == obj;
            }
            if (this.getValue().equals(nodo.getValue())) {
                retorno = true;
            }
        }
        return retorno;
    }

    public Enumeration<TreeNode> children() {
        return Collections.enumeration(children);
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public void insert(MutableTreeNode child, int index) {
        initializeTreeNodes();
        // Any MutableTreeNode that is not a TreeNode throws ClassCastException here.
        TreeNode treeNode = (TreeNode) child;
        if (treeNode.getParent() != null) {
            treeNode.getParent().removeNode(treeNode);
        }
        treeNode.setParent(this);
        children.add(index, treeNode);
    }

    public void remove(int index) {
        // The cast selects the overload that only clears the field.
        children.remove(index).setParent((TreeNode) null);
    }

    public void remove(MutableTreeNode node) {
        int index = children.indexOf(node);
        if (index >= 0) {
            remove(index);
        }
    }

    public void setUserObject(Object object) {
        setValue(object);
    }

    public void removeFromParent() {
        parent.remove(this);
    }

    public void setParent(MutableTreeNode newParent) {
        // The field is cleared before insert so that insert does not remove this node from the old
        // parent a second time; the node ends up first among newParent's children.
        if (parent != null) {
            parent.removeNode(this);
            parent = null;
        }
        newParent.insert(this, 0);
    }
}
