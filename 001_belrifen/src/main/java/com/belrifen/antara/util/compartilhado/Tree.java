package com.belrifen.antara.util.compartilhado;

import java.io.Serializable;

/**
 * A tree of TreeNodes handed to the client, e.g. the program menu of a user.
 */
public class Tree implements Serializable {

	/**
	 * Serialization of the tree needs TreeNode to be serializable too.
	 */
	private final TreeNode root;

	public Tree(TreeNode root) {
		this.root = root;
	}

	public TreeNode getRoot() {
		return root;
	}
}
