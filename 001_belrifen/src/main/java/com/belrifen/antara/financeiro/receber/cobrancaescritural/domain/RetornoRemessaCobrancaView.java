/*
 * Holds the header of a bank return summary (carrier, record count and totals) plus the list of
 * detail rows, as bound properties whose setters fire PropertyChangeEvents like the row class.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class RetornoRemessaCobrancaView implements Serializable {

	private String cdPortador;
	private String nmPortador;
	private Integer qtRegistros;
	private Double vlTotalRetorno;
	private Double vlTotalDescontos;
	private Double vlTotalAcrescimos;
	/**
	 * Totals and qtRegistros are set separately by the caller; nothing here derives them from this
	 * list, so the caller must keep them consistent with it.
	 */
	private List<RetornoRemessaCobrancaSubView> subReport;

	private PropertyChangeSupport changeSupport=new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * As in the row class, listeners registered on the replaced support stop receiving events.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldChangeSupport=this.changeSupport;
		this.changeSupport=changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldChangeSupport,
						changeSupport);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdPortador() {
		return cdPortador;
	}

	public void setCdPortador(String cdPortador) {
		String oldCdPortador=this.cdPortador;
		this.cdPortador=cdPortador;
		changeSupport.firePropertyChange("cdPortador", oldCdPortador, cdPortador);
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public void setNmPortador(String nmPortador) {
		String oldNmPortador=this.nmPortador;
		this.nmPortador=nmPortador;
		changeSupport.firePropertyChange("nmPortador", oldNmPortador, nmPortador);
	}

	public List<RetornoRemessaCobrancaSubView> getSubReport() {
		return subReport;
	}

	/**
	 * Stores the given list reference; adding rows to it later fires no event, and a list equal
	 * element by element to the current one fires none either, since PropertyChangeSupport
	 * compares with List.equals.
	 */
	public void setSubReport(List<RetornoRemessaCobrancaSubView> subReport) {
		List<RetornoRemessaCobrancaSubView> oldSubReport=this.subReport;
		this.subReport=subReport;
		changeSupport.firePropertyChange("subReport", oldSubReport, subReport);
	}

	public Integer getQtRegistros() {
		return qtRegistros;
	}

	/**
	 * Independent of subReport's size; the caller sets the count.
	 */
	public void setQtRegistros(Integer qtRegistros) {
		Integer oldQtRegistros=this.qtRegistros;
		this.qtRegistros=qtRegistros;
		changeSupport.firePropertyChange("qtRegistros", oldQtRegistros,
						qtRegistros);
	}

	public Double getVlTotalRetorno() {
		return vlTotalRetorno;
	}

	public void setVlTotalRetorno(Double vlTotalRetorno) {
		Double oldVlTotalRetorno=this.vlTotalRetorno;
		this.vlTotalRetorno=vlTotalRetorno;
		changeSupport.firePropertyChange("vlTotalRetorno", oldVlTotalRetorno,
						vlTotalRetorno);
	}

	public Double getVlTotalDescontos() {
		return vlTotalDescontos;
	}

	public void setVlTotalDescontos(Double vlTotalDescontos) {
		Double oldVlTotalDescontos=this.vlTotalDescontos;
		this.vlTotalDescontos=vlTotalDescontos;
		changeSupport.firePropertyChange("vlTotalDescontos", oldVlTotalDescontos,
						vlTotalDescontos);
	}

	public Double getVlTotalAcrescimos() {
		return vlTotalAcrescimos;
	}

	public void setVlTotalAcrescimos(Double vlTotalAcrescimos) {
		Double oldVlTotalAcrescimos=this.vlTotalAcrescimos;
		this.vlTotalAcrescimos=vlTotalAcrescimos;
		changeSupport.firePropertyChange("vlTotalAcrescimos", oldVlTotalAcrescimos,
						vlTotalAcrescimos);
	}

}
