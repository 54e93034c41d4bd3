/*
 * Bindable filter state made of two text fields, product codes and product group codes. Each
 * setter fires a property change so that a bound form and this object stay in sync.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ProdutoBarCodeFilter implements Serializable {
	private String cdsProdutos;
	private String cdsGruposProdutos;
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public String getCdsProdutos() {
		return cdsProdutos;
	}
	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		 // No event fires when the new text equals the old text, so repeating identical input is
		 // silent.
		 changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		 changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}
	
	
	
}
