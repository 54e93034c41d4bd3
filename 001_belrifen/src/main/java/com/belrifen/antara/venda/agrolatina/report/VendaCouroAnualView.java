/*
 * Holds descriptive strings for one product and year, their unit-of-measure names and codes, and a
 * list of VendaCouroAnualCrossTab entries. Each setter stores its argument and then fires a
 * PropertyChangeEvent under that property's name through the shared changeSupport. Listeners see
 * only changes made through setters, and only while they are registered on the support the bean
 * currently holds.
 */
package com.belrifen.antara.venda.agrolatina.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class VendaCouroAnualView implements Serializable {
	private String ano;
	private String cdProduto;
	private String nmArtigo;
	private String grupoProduto;
	private String unidadeMedidaGer;
	private String unidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdUnidadeMedida;
	private List<VendaCouroAnualCrossTab> cross;

	/**
	 * Created per instance with this bean as the event source. Every setter below sends its event
	 * through whichever support this field holds at the moment of the call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * The change is fired on the new support, so only listeners already attached to it hear about
	 * it. Listeners on the old support get no further events. The argument must be non-null,
	 * because the fire call dereferences it after the field has already been replaced.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getAno() {
		return ano;
	}
	public void setAno(String ano) {
		String oldValue = this.ano;
		this.ano = ano;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null.
		// Setting the same year string twice therefore notifies listeners only the first time.
		changeSupport.firePropertyChange("ano", oldValue, ano);
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		String oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}
	public String getGrupoProduto() {
		return grupoProduto;
	}
	public void setGrupoProduto(String grupoProduto) {
		String oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}
	public String getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(String unidadeMedidaGer) {
		String oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
	public String getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(String unidadeMedida) {
		String oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		String oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	public List<VendaCouroAnualCrossTab> getCross() {
		return cross;
	}
	/**
	 * Keeps the caller's list reference, so later adds or removes on that list change this bean
	 * without any event. A new list that equals the old one element by element also fires nothing.
	 */
	public void setCross(List<VendaCouroAnualCrossTab> cross) {
		List<VendaCouroAnualCrossTab> oldValue = this.cross;
		this.cross = cross;
		changeSupport.firePropertyChange("cross", oldValue, cross);
	}

}
