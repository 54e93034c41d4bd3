/*
 * A serializable bean holding one report row: eight string fields, plus the list `cross` of
 * MediaVendaAnualCrossTab entries. Each setter keeps the old value, stores the new one and fires a
 * bound property event through the single `changeSupport` instance, so listeners added with
 * addPropertyChangeListener see every field change. No setter depends on another, and they can be
 * called in any order.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class MediaVendaAnualView implements Serializable {
	private String ano;
	private String cdProduto;
	private String nmProduto;
	private String grupoProduto;
	private String unidadeMedidaGer;
	private String unidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdUnidadeMedida;

	private List<MediaVendaAnualCrossTab> cross;

	
	/**
	 * Built with this bean as the event source, so each event fired by the setters names this
	 * instance as its source; registered listeners live inside this object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Fires on the new support object, so listeners registered on the previous one are not carried
	 * over and hear neither this event nor later ones. A null argument throws NullPointerException
	 * at the fire call after the field is already replaced.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}

	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}


	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}


	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		Object oldValue = this.ano;
		this.ano = ano;
		changeSupport.firePropertyChange("ano", oldValue, ano);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}

	public String getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(String unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public List<MediaVendaAnualCrossTab> getCross() {
		return cross;
	}

	/**
	 * The list is kept by reference, so adding or removing entries later changes this bean without
	 * any event. PropertyChangeSupport skips the event when old and new are equal and non-null, so
	 * passing an equal list fires nothing.
	 */
	public void setCross(List<MediaVendaAnualCrossTab> cross) {
		Object oldValue = this.cross;
		this.cross = cross;
		changeSupport.firePropertyChange("cross", oldValue, cross);
	}
}
