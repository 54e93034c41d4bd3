/*
 * Bindable row of delivery data whose setters notify registered PropertyChangeListeners with the
 * old and new values. Setting the delivery date also recomputes the week number from it. Listeners
 * on nrWeek therefore hear that change as well, and before the dtEntrega event.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OnTimeDeliveryView implements Serializable {
	
	private Integer nrWeek;
	private String nmShipToPartyCustomer;
	private String nmSalesOrderCustomer;
	private Double poQuantity;
	private Double qtEntregaAtual;
	private LocalDate dtEntrega;

	/**
	 * Fires only when old and new values differ, so setting the same value again, or null over
	 * null, notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered under a property name hear only that property; the overloads without a
	 * name hear every property.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)  {
        changeSupport.removePropertyChangeListener(l);
    }

	public Integer getNrWeek() {
		return nrWeek;
	}

	/**
	 * Calling this directly changes the week without touching dtEntrega, so the two can disagree.
	 */
	public void setNrWeek(Integer nrWeek) {
		Integer oldValue = this.nrWeek;
		this.nrWeek = nrWeek;
		changeSupport.firePropertyChange("nrWeek", oldValue, nrWeek);
	}

	public String getNmShipToPartyCustomer() {
		return nmShipToPartyCustomer;
	}

	public void setNmShipToPartyCustomer(String nmShipToPartyCustomer) {
		String oldValue = this.nmShipToPartyCustomer;
		this.nmShipToPartyCustomer = nmShipToPartyCustomer;
		changeSupport.firePropertyChange("nmShipToPartyCustomer", oldValue, nmShipToPartyCustomer);
	}

	public String getNmSalesOrderCustomer() {
		return nmSalesOrderCustomer;
	}

	public void setNmSalesOrderCustomer(String nmSalesOrderCustomer) {
		String oldValue = this.nmSalesOrderCustomer;
		this.nmSalesOrderCustomer = nmSalesOrderCustomer;
		changeSupport.firePropertyChange("nmSalesOrderCustomer", oldValue, nmSalesOrderCustomer);
	}

	public Double getPoQuantity() {
		return poQuantity;
	}

	public void setPoQuantity(Double poQuantity) {
		Double oldValue = this.poQuantity;
		this.poQuantity = poQuantity;
		changeSupport.firePropertyChange("poQuantity", oldValue, poQuantity);
	}

	public Double getQtEntregaAtual() {
		return qtEntregaAtual;
	}

	public void setQtEntregaAtual(Double qtEntregaAtual) {
		Double oldValue = this.qtEntregaAtual;
		this.qtEntregaAtual = qtEntregaAtual;
		changeSupport.firePropertyChange("qtEntregaAtual", oldValue, qtEntregaAtual);
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {

		LocalDate oldValue = this.dtEntrega;
		this.dtEntrega = dtEntrega;
		
		// A null date clears nrWeek.
		setNrWeek(dtEntrega == null ? null : dtEntrega.getWeekOfWeekyear());
		changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	}
}
