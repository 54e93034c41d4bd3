/*
 * Serializable bean for one row of a view, holding a volume number, a batch text, an item name and
 * code, and two quantity and unit pairs, principal and gerencial. Each setter stores the new value
 * and then fires a property change through the bean's PropertyChangeSupport, so bound listeners
 * receive the old and new value. MontagemCaixaRepViewTotalStrategy reads the two quantity and unit
 * pairs from this bean.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MontagemCaixaRepView implements Serializable {
	private Integer nrVolume;
	private String opsBatchVolume;
	private String nmItemVolume;
	private String cdItemVolume;
	private Double qtPrincipal;
	private String cdUnidadeMedidaPrincipal;
	private Double qtGerencial;
	private String cdUnidadeMedidaGerencial;
	/**
	 * One support per instance, created with this bean as the event source; listeners are added
	 * and removed through it, and the setters fire through whichever support is current.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Integer nrVolume) {
		// The old value is captured before assignment so the event can carry both;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		Integer oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		// The property name literal must match the field name for listeners that filter by name,
		// so renaming a property means changing this string as well.
		changeSupport.firePropertyChange("nrVolume",oldValue,nrVolume);
	}

	public String getOpsBatchVolume() {
		return opsBatchVolume;
	}

	public void setOpsBatchVolume(String opsBatchVolume) {
		String oldValue = this.opsBatchVolume;
		this.opsBatchVolume = opsBatchVolume;
		changeSupport.firePropertyChange("opsBatchVolume",oldValue,opsBatchVolume);
	}

	public String getNmItemVolume() {
		return nmItemVolume;
	}

	public void setNmItemVolume(String nmItemVolume) {
		String oldValue = this.nmItemVolume;
		this.nmItemVolume = nmItemVolume;
		changeSupport.firePropertyChange("nmItemVolume",oldValue,nmItemVolume);
	}

	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		String oldValue = this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
		changeSupport.firePropertyChange("cdUnidadeMedidaPrincipal",oldValue,cdUnidadeMedidaPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		// Double compares with equals, so setting the same quantity twice in a row fires only the
		// first time.
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial",oldValue,qtGerencial);
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		String oldValue = this.cdUnidadeMedidaGerencial;
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("cdUnidadeMedidaGerencial",oldValue,cdUnidadeMedidaGerencial);
	}

	/**
	 * Callers can reach the support directly here, for example to register listeners for a single
	 * named property.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		// The event is fired on the replacement support, so listeners registered on the previous
		// support are not notified and are not carried over to the new one.
		changeSupport.firePropertyChange("changeSupport",oldValue,changeSupport);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal",oldValue,qtPrincipal);
	}

	public String getCdItemVolume() {
		return cdItemVolume;
	}

	public void setCdItemVolume(String cdItemVolume) {
		String oldValue = this.cdItemVolume;
		this.cdItemVolume = cdItemVolume;
		changeSupport.firePropertyChange("cdItemVolume",oldValue,cdItemVolume);
	}	
}
