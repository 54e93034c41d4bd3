/*
 * Records an enabled period for an Empresa, with audit stamps, as a JavaBean whose setters notify
 * registered PropertyChangeListeners. It also checks whether a given date falls inside the month
 * of that period.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class HabilitacaoPeriodo implements Serializable {

    private Integer idHabilitacaoPeriodo;
    /**
     * Only the year and month matter to validaDataAoPeriodo, which replaces the stored day with
     * the first and last days of its month.
     */
    private LocalDate periodo;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener){
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener){
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Leaves every field null. setPeriodo must be called before validaDataAoPeriodo, which
     * dereferences getPeriodo() directly.
     */
    public HabilitacaoPeriodo() {
    }

    public Integer getIdHabilitacaoPeriodo() {
        return idHabilitacaoPeriodo;
    }

    public void setIdHabilitacaoPeriodo(Integer idHabilitacaoPeriodo) {
        Object oldValue = this.idHabilitacaoPeriodo;
        this.idHabilitacaoPeriodo = idHabilitacaoPeriodo;
        changeSupport.firePropertyChange("idHabilitacaoPeriodo", oldValue, idHabilitacaoPeriodo);
    }

    public LocalDate getPeriodo() {
    	return this.periodo;
    }
    
    public void setPeriodo(final LocalDate periodo) {
        Object oldValue = this.periodo;
        this.periodo = periodo;
        changeSupport.firePropertyChange("periodo", oldValue, periodo);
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

    public Empresa getEmpresa() {
        return empresa;
    }
    
    public void setEmpresa(Empresa empresa) {
    	Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
    /**
     * Returns true when dtEncerramento lies between the first and last day of the period's month,
     * both ends included. For example, a period on day 10 of a 30-day month accepts day 1 and day
     * 30, but rejects the last day of the previous month and day 1 of the next.
     */
    public boolean validaDataAoPeriodo(final LocalDate dtEncerramento){
    	final LocalDate dtInicialPeriodo 		= getPeriodo().dayOfMonth().withMinimumValue();
    	final LocalDate dtFinalPeriodo 			= getPeriodo().dayOfMonth().withMaximumValue();
    	// isAfter and isBefore are strict, so a date equal to either bound passes both checks.
    	if(dtInicialPeriodo.isAfter(dtEncerramento)){
    		return false;
    	}
    	if(dtFinalPeriodo.isBefore(dtEncerramento)){
    		return false;
    	}
    	return true;
    }
    
}
