/*
 * Holds one row of the supplier payment receipts as a bound JavaBean whose every setter fires a
 * change named after the field. It has no equals or hashCode, so rows compare by reference. It
 * derives nothing: vlTitulo and vlPago arrive as set, with no check that one bounds the other.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One row of the supplier payment receipts: a supplier title with its parcels totalled.
 */
public class ReciboPagamentoView implements Serializable {

	private Integer cdFornecedor;
	private String nmFornecedor;
	/**
	 * nrTitulo and nrSerie are Strings, so they keep letters and leading zeros, while cdFornecedor
	 * is a boxed Integer.
	 */
	private String nrTitulo;
	private String nrSerie;
	private LocalDate dtPagamento;
	/**
	 * vlTitulo and vlPago are boxed Doubles, null until set; unboxing a null one throws
	 * NullPointerException.
	 */
	private Double vlTitulo;
	private Double vlPago;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		Integer oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		String oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}

	public String getNrTitulo() {
		return nrTitulo;
	}

	public void setNrTitulo(String nrTitulo) {
		String oldValue = this.nrTitulo;
		this.nrTitulo = nrTitulo;
		changeSupport.firePropertyChange("nrTitulo", oldValue, nrTitulo);
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		String oldValue = this.nrSerie;
		this.nrSerie = nrSerie;
		changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	}

	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		LocalDate oldValue = this.dtPagamento;
		this.dtPagamento = dtPagamento;
		changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
	}

	public Double getVlTitulo() {
		return vlTitulo;
	}

	public void setVlTitulo(Double vlTitulo) {
		Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;
		changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
	}

	public Double getVlPago() {
		return vlPago;
	}

	public void setVlPago(Double vlPago) {
		Double oldValue = this.vlPago;
		this.vlPago = vlPago;
		// firePropertyChange compares Double values with equals. Calling setVlPago(10.0) twice
		// fires only once, but switching between 0.0 and -0.0 fires, because Double.equals tells
		// them apart.
		changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
	}
}
