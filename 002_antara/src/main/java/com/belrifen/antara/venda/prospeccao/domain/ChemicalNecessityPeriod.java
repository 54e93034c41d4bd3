/*
 * Holds the quantities of one chemical item for one reference date: demand, stock, incoming and an
 * accumulated amount, plus audit stamps and a back-reference to its ChemicalNecessityItem. Setters
 * store the value and fire a bound-property event. getQtBalance combines the four quantities, and
 * isNecessary flags a shortfall from that result.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ChemicalNecessityPeriod implements Serializable {

	private Integer idChemicalNecessityPeriod;
	private ChemicalNecessityItem chemicalNecessityItem;
	/**
	 * The owning item uses this date both to match periods when merging demand and as the sort
	 * key.
	 */
	private LocalDate dataReferenciaPeriodo;
	private Double qtDemand;
	private Double qtStock;
	private Double qtIncoming;
	/**
	 * Subtracted together with demand in getQtBalance, so a larger accumulated amount lowers the
	 * balance.
	 */
	private Double qtAccumulated;

	/*
	 * Auditoria
	 */
	private String usuarioStamp;
	private Date dataStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdChemicalNecessityPeriod() {
		return idChemicalNecessityPeriod;
	}

	public void setIdChemicalNecessityPeriod(Integer idChemicalNecessityPeriod) {
		Object oldValue = this.idChemicalNecessityPeriod;
		this.idChemicalNecessityPeriod = idChemicalNecessityPeriod;
		changeSupport.firePropertyChange("idChemicalNecessityPeriod", oldValue, idChemicalNecessityPeriod);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public ChemicalNecessityItem getChemicalNecessityItem() {
		return chemicalNecessityItem;
	}

	public void setChemicalNecessityItem(ChemicalNecessityItem chemicalNecessityItem) {
		Object oldValue = this.chemicalNecessityItem;
		this.chemicalNecessityItem = chemicalNecessityItem;
		changeSupport.firePropertyChange("chemicalNecessityItem", oldValue, chemicalNecessityItem);
	}

	public Double getQtDemand() {
		return qtDemand;
	}

	/**
	 * ChemicalNecessityItem.adicionaQtDemandaPeriodo raises demand in place by passing the sum
	 * through this setter, so that merge also fires the qtDemand event.
	 */
	public void setQtDemand(Double qtDemand) {
		Object oldValue = this.qtDemand;
		this.qtDemand = qtDemand;
		changeSupport.firePropertyChange("qtDemand", oldValue, qtDemand);
	}

	public Double getQtIncoming() {
		return qtIncoming;
	}

	public void setQtIncoming(Double qtIncoming) {
		Object oldValue = this.qtIncoming;
		this.qtIncoming = qtIncoming;
		changeSupport.firePropertyChange("qtIncoming", oldValue, qtIncoming);
	}

	public Double getQtStock() {
		return qtStock;
	}

	public void setQtStock(Double qtStock) {
		Object oldValue = this.qtStock;
		this.qtStock = qtStock;
		changeSupport.firePropertyChange("qtStock", oldValue, qtStock);
	}

	public LocalDate getDataReferenciaPeriodo() {
		return dataReferenciaPeriodo;
	}

	public void setDataReferenciaPeriodo(LocalDate dataReferenciaPeriodo) {
		Object oldValue = this.dataReferenciaPeriodo;
		this.dataReferenciaPeriodo = dataReferenciaPeriodo;
		changeSupport.firePropertyChange("dataReferenciaPeriodo", oldValue, dataReferenciaPeriodo);
	}



	/**
	 * Computes (stock + incoming) minus (accumulated + demand) through DecimalUtil. For example,
	 * stock 100, incoming 20, accumulated 50 and demand 90 give 120 - 140 = -20; a negative result
	 * means supply falls short.
	 */
	public Double getQtBalance() {

		return DecimalUtil.subtrair(8,
				DecimalUtil.somar(8,this.qtStock,this.qtIncoming),
				DecimalUtil.somar(8,this.qtAccumulated,this.qtDemand));

	}

	/**
	 * True only for a strictly negative balance; a balance of exactly 0 does not count as a need.
	 */
	public boolean isNecessary() {
		return this.getQtBalance() < 0D;
	}

	public Double getQtAccumulated() {
		return qtAccumulated;
	}

	public void setQtAccumulated(Double qtAccumulated) {
		Object oldValue = this.qtAccumulated;
		this.qtAccumulated = qtAccumulated;
		changeSupport.firePropertyChange("qtAccumulated", oldValue, qtAccumulated);
	}

}
