/*
 * A serializable tree node used to display customizing data. Each node has a description, an
 * active/inactive status and a list of child nodes; the annotations tag the first two as table
 * columns 0 and 1 and the list as the child collection. The setters report old and new values
 * through a shared PropertyChangeSupport. getRoot copies the node and all its descendants into a
 * TreeNode tree.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.util.compartilhado.TreeNode;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.ui.components.table.annotation.TreeChild;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomizingView implements Serializable {
	
	/**
	 * Package-private so that CustomizingChildView, in the same package, can fire its own property
	 * events through the same listeners.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	private String descricao;
	private AtivoInativo ativoInativo;
	private List<CustomizingView> list;
	
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void remove(PropertyChangeListener propertyChangeListener) {
    	changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

	@AnnotatedTableColumn(column = 0, columnNameKey = "DESCRICAO")
	public String getDescricao() {
		return descricao;
	}

	
	public void setDescricao(String descricao) {
		String oldValue = this.descricao;
		this.descricao = descricao;
        this.changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	
	@AnnotatedTableColumn(column = 1, columnNameKey = "SITUACAO")
	public AtivoInativo getAtivoInativo() {
		return ativoInativo;
	}

	public void setAtivoInativo(AtivoInativo ativoInativo) {
		AtivoInativo oldValue = this.ativoInativo;
		this.ativoInativo = ativoInativo;
        this.changeSupport.firePropertyChange("ativoInativo", oldValue, ativoInativo);
	}
	
	@TreeChild(clazz = CustomizingView.class)
	public List<CustomizingView> getList() {
		// Creates an empty list on first access, so getRoot and other callers never receive null.
		// This creation fires no property event.
		if (this.list == null) this.list = new ArrayList<>();
		return this.list;
	}

	public void setList(List<CustomizingView> list) {
		List<CustomizingView> oldValue = this.list;
		this.list = list;
        this.changeSupport.firePropertyChange("list", oldValue, list);
	}
	
	/**
	 * Appends to the list directly, so no "list" change event reaches listeners when a child is
	 * added.
	 */
	public void addChild(CustomizingView child) {
		if (list == null) {
			list = new ArrayList<>();
		}
		
		list.add(child);
	}
	
	
	/**
	 * Recurses depth-first through getList. Example: a node with two children, each having one
	 * child, yields a root TreeNode holding two subtrees of one node each.
	 */
	public TreeNode getRoot() {
		TreeNode root = new TreeNode(this);
		
		for (CustomizingView child : getList()) {
			root.insertNode(child.getRoot());
		}
		
		return root;
	}
	
	public String toFormattedString() {
		return descricao;
	}

	/**
	 * Builds a node with no description whose list is the given list reference itself, stored
	 * without copying.
	 */
	public static CustomizingView build(List<CustomizingView> list) {
		CustomizingView customizingView = new CustomizingView();
		customizingView.setList(list);
		
		return customizingView;
	}
}
