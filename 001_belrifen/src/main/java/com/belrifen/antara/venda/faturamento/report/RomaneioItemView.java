/*
 * Holds eight bound JavaBean properties, four Integer, two Double and two String, each written by
 * a setter that records the old value, assigns the new one and then fires a property change
 * through the shared changeSupport. The old value is held as Object, which changes nothing, since
 * firePropertyChange takes Object arguments.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RomaneioItemView implements Serializable{

	/**
	 * Every event names this bean as its source, and registration goes straight to this object, so
	 * events reach only listeners added on this instance.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	private Integer nrRomaneio;
	private Integer idNotaCliente;
	private Integer sqRomaneioItem;
	private Integer nrPedido;
	private Double qtPrincipal;
	private String cdUnidadeMedida;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	public Integer getNrRomaneio() {
		return nrRomaneio;
	}
	/**
	 * Integers compare by value, so calling setNrRomaneio(7) twice sends one event, with old value
	 * null and new value 7, and then none.
	 */
	public void setNrRomaneio(Integer nrRomaneio) {
		Object oldValue = this.nrRomaneio;
		this.nrRomaneio = nrRomaneio;
		this.changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);;
	}
	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	public void setIdNotaCliente(Integer idNotaCliente) {
		Object oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaCliente;
		this.changeSupport.firePropertyChange("idNotaCliente", oldValue, idNotaCliente);;
	}
	public Integer getSqRomaneioItem() {
		return sqRomaneioItem;
	}
	public void setSqRomaneioItem(Integer sqRomaneioItem) {
		Object oldValue = this.sqRomaneioItem;
		this.sqRomaneioItem = sqRomaneioItem;
		this.changeSupport.firePropertyChange("sqRomaneioItem", oldValue, sqRomaneioItem);
	}
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		this.changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	/**
	 * Double.equals treats NaN as equal to NaN, so storing NaN over NaN raises no event, while
	 * storing 0.0 over -0.0 does, because equals tells them apart.
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	/**
	 * A String code compares by content, so an equal string from another source also fires
	 * nothing.
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		this.changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}
}
