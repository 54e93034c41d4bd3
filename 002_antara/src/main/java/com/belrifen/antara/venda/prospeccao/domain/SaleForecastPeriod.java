/*
 * Holds one period of a sale forecast item: the quantity, unit sale price, rate, reference date
 * and audit stamps, plus a derived total of quantity times unit price. Each setter saves the old
 * value, assigns the new one, and then fires a bound-property event through the instance's shared
 * changeSupport. Listeners registered on that support therefore see every change made through the
 * setters. The unit price getter turns null into zero, but the quantity getter does not.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class SaleForecastPeriod implements Serializable{
	
    /**
     * PropertyName: idSaleForecastPeriod
     */
    private Integer idSaleForecastPeriod;
    /**
     * PropertyName: qtPeriodo
     */
    private Double qtPeriodo;
    /**
     * PropertyName: vlUnitarioPrecoVenda
     */
    private Double vlUnitarioPrecoVenda;
    /**
     * PropertyName: vlTaxaPeriodo
     */
    private Double vlTaxaPeriodo;
    /**
     * PropertyName: saleForecastItem
     */
    private SaleForecastItem saleForecastItem;
    /**
     * PropertyName: usuarioStamp
     */
    private String usuarioStamp;
    /**
     * PropertyName: dataReferenciaPeriodo
     */
    private LocalDate dataReferenciaPeriodo;
    /**
     * PropertyName: dataStamp
     */
    private Date dataStamp;
    
    /**
     * Multiplies getQtPeriodo by getVlUnitarioPrecoVenda with plain double arithmetic and no
     * rounding, e.g. 12.5 × 4.0 = 50.0. A null unit price counts as 0, so the total is 0.0. A null
     * quantity throws NullPointerException when it is unboxed.
     */
    public Double getVlTotalItem(){
    	Double vlTotalItem = this.getQtPeriodo()*this.getVlUnitarioPrecoVenda();
    	return vlTotalItem;
    }
    

    /**
     * One support per instance, with this entity as the event source; every setter below fires
     * through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Double getVlTaxaPeriodo() {
		return vlTaxaPeriodo;
	}

    public void setVlTaxaPeriodo(Double vlTaxaPeriodo) {
    	// The old value is captured before assignment so the event carries both values;
    	// PropertyChangeSupport sends no event when old and new are equal and non-null.
    	Object oldValue = this.vlTaxaPeriodo;
		this.vlTaxaPeriodo = vlTaxaPeriodo;
		changeSupport.firePropertyChange("vlTaxaPeriodo", oldValue, vlTaxaPeriodo);
	}
    /**
     * Get propriedade: vlUnitarioPrecoVenda
     */
    public Double getVlUnitarioPrecoVenda() {
    	// Writes 0d back into the field, so after the first read the field is no longer null. This
    	// write goes around the setter and fires no change event.
    	if(null == vlUnitarioPrecoVenda){
			vlUnitarioPrecoVenda = 0d;
		}
		return vlUnitarioPrecoVenda;
    }
    
    /**
     * Set propriedade: vlUnitarioPrecoVenda
     */
    public void setVlUnitarioPrecoVenda(Double vlUnitarioPrecoVenda) {
		Object oldValue = this.vlUnitarioPrecoVenda;
		this.vlUnitarioPrecoVenda = vlUnitarioPrecoVenda;
		changeSupport.firePropertyChange("vlUnitarioPrecoVenda", oldValue, vlUnitarioPrecoVenda);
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
     * Get propriedade: idSaleForecastPeriod
     */
    public Integer getIdSaleForecastPeriod() {
		return idSaleForecastPeriod;
    }
    
    /**
     * Set propriedade: idSaleForecastPeriod
     */
    public void setIdSaleForecastPeriod(Integer idSaleForecastPeriod) {
		Object oldValue = this.idSaleForecastPeriod;
		this.idSaleForecastPeriod = idSaleForecastPeriod;
		changeSupport.firePropertyChange("idSaleForecastPeriod", oldValue, idSaleForecastPeriod);
    }
    
    /**
     * Get propriedade: qtPeriodo
     */
    public Double getQtPeriodo() {
		return qtPeriodo;
    }
    
    /**
     * Set propriedade: qtPeriodo
     */
    public void setQtPeriodo(Double qtPeriodo) {
		Object oldValue = this.qtPeriodo;
		this.qtPeriodo = qtPeriodo;
		changeSupport.firePropertyChange("qtPeriodo", oldValue, qtPeriodo);
    }
    
    /**
     * Get propriedade: saleForecastItem
     */
    public SaleForecastItem getSaleForecastItem() {
		return saleForecastItem;
    }
    
    /**
     * Set propriedade: saleForecastItem
     */
    public void setSaleForecastItem(SaleForecastItem saleForecastItem) {
		Object oldValue = this.saleForecastItem;
		this.saleForecastItem = saleForecastItem;
		changeSupport.firePropertyChange("saleForecastItem", oldValue, saleForecastItem);
    }
    
    /**
     * Get propriedade: usuarioStamp
     */
    public String getUsuarioStamp() {
		return usuarioStamp;
    }
    
    /**
     * Set propriedade: usuarioStamp
     */
    public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    /**
     * Get propriedade: dataStamp
     */
    public Date getDataStamp() {
		return dataStamp;
    }
    
    /**
     * Set propriedade: dataStamp
     */
    public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
