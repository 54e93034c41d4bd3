/*
 * Holds one report header as a JavaBean: a String code, a unit name, several Double totals, and
 * one PressupostoCompraCouroItemReportView. Each setter stores its value and then fires a
 * property-change event named after the field through one PropertyChangeSupport owned by the
 * instance. The row object it references can hold a list of these headers, so the two types can
 * form a cycle; neither setter updates the other side of that link.
 */
package com.belrifen.antara.materiais.pressuposto.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PressupostoCompraCouroReportView implements Serializable {
	
	/**
	 * The String fields start null, and their setters accept null.
	 */
	private String cdEstadoPeleCabecalho;
	/**
	 * The Double totals start at 0, so a fresh header's getters return 0.0 and a first set to 0d
	 * fires no event.
	 */
	private Double qtTotalPelesCabecalho=0d;
	private Double qtTotalAreaCabecalho=0d;
	private String nmUnidadeMedida;
	private Double qtTotalValorCabecalho=0d;
	private Double qtTotalPrecoPeleCabecalho=0d;
	private Double qtTotalPrecoAreaCabecalho=0d;
	private Double qtTotalAreaPeleCabecalho=0d;

	/**
	 * Holds the reference as given. Setting it here does not add this header to that row's list.
	 */
	private PressupostoCompraCouroItemReportView pressupostoCompraCouroItemReportView;

	/**
	 * One support object per header, with the header as the event source, shared by all setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers the listener for every property. Adding the same listener twice means it is
	 * notified twice per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
 


	public PressupostoCompraCouroItemReportView getPressupostoCompraCouroItemReportView() {
		return pressupostoCompraCouroItemReportView;
	}

	public void setPressupostoCompraCouroItemReportView(
			PressupostoCompraCouroItemReportView pressupostoCompraCouroItemReportView) {
		
		// The previous reference is read before assignment so that the event can carry it as the
		// old value.
		Object oldValue = this.pressupostoCompraCouroItemReportView;
		
		this.pressupostoCompraCouroItemReportView = pressupostoCompraCouroItemReportView;
		
		// Row objects are compared with equals, which this class does not override, so any
		// different instance fires an event and the same instance fires none.
		changeSupport.firePropertyChange("pressupostoCompraCouroItemReportView", oldValue, pressupostoCompraCouroItemReportView);
	}

	public String getCdEstadoPeleCabecalho() {
        return cdEstadoPeleCabecalho;
    }

    public void setCdEstadoPeleCabecalho(String cdEstadoPeleCabecalho) {
        Object oldValue = this.cdEstadoPeleCabecalho;
        
        this.cdEstadoPeleCabecalho = cdEstadoPeleCabecalho;
        
        changeSupport.firePropertyChange("cdEstadoPeleCabecalho", oldValue, cdEstadoPeleCabecalho);
    }

    public Double getQtTotalPelesCabecalho() {
        return qtTotalPelesCabecalho;
    }

    /**
     * Example: on a fresh header, setQtTotalPelesCabecalho(40d) fires "qtTotalPelesCabecalho" with
     * old 0.0 and new 40.0.
     */
    public void setQtTotalPelesCabecalho(Double qtTotalPelesCabecalho) {
        Object oldValue = this.qtTotalPelesCabecalho;
        
        this.qtTotalPelesCabecalho = qtTotalPelesCabecalho;
        
        changeSupport.firePropertyChange("qtTotalPelesCabecalho", oldValue, qtTotalPelesCabecalho);
    }

    public Double getQtTotalAreaCabecalho() {
        return qtTotalAreaCabecalho;
    }

    public void setQtTotalAreaCabecalho(Double qtTotalAreaCabecalho) {
        Object oldValue = this.qtTotalAreaCabecalho;
        
        this.qtTotalAreaCabecalho = qtTotalAreaCabecalho;
        
        changeSupport.firePropertyChange("qtTotalAreaCabecalho", oldValue, qtTotalAreaCabecalho);
    }

    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }

    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        Object oldValue = this.nmUnidadeMedida;
        
        this.nmUnidadeMedida = nmUnidadeMedida;
        
        changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
    }

    public Double getQtTotalValorCabecalho() {
        return qtTotalValorCabecalho;
    }

    /**
     * The value is stored as given. Nothing here checks it against the item figures.
     */
    public void setQtTotalValorCabecalho(Double qtTotalValorCabecalho) {
        Object oldValue = this.qtTotalValorCabecalho;
        
        this.qtTotalValorCabecalho = qtTotalValorCabecalho;
        
        changeSupport.firePropertyChange("qtTotalValorCabecalho", oldValue, qtTotalValorCabecalho);
    }

    public Double getQtTotalPrecoPeleCabecalho() {
        return qtTotalPrecoPeleCabecalho;
    }

    public void setQtTotalPrecoPeleCabecalho(Double qtTotalPrecoPeleCabecalho) {
        Object oldValue = this.qtTotalPrecoPeleCabecalho;
        
        this.qtTotalPrecoPeleCabecalho = qtTotalPrecoPeleCabecalho;
        
        changeSupport.firePropertyChange("qtTotalPrecoPeleCabecalho", oldValue, qtTotalPrecoPeleCabecalho);
    }

    public Double getQtTotalPrecoAreaCabecalho() {
        return qtTotalPrecoAreaCabecalho;
    }

    public void setQtTotalPrecoAreaCabecalho(Double qtTotalPrecoAreaCabecalho) {
        Object oldValue = this.qtTotalPrecoAreaCabecalho;
       
        this.qtTotalPrecoAreaCabecalho = qtTotalPrecoAreaCabecalho;
        
        changeSupport.firePropertyChange("qtTotalPrecoAreaCabecalho", oldValue, qtTotalPrecoAreaCabecalho);
    }

    public Double getQtTotalAreaPeleCabecalho() {
        return qtTotalAreaPeleCabecalho;
    }

    /**
     * Events fire synchronously, so listeners have run by the time this setter returns.
     */
    public void setQtTotalAreaPeleCabecalho(Double qtTotalAreaPeleCabecalho) {
        Object oldValue = this.qtTotalAreaPeleCabecalho;
        
        this.qtTotalAreaPeleCabecalho = qtTotalAreaPeleCabecalho;
        
        changeSupport.firePropertyChange("qtTotalAreaPeleCabecalho", oldValue, qtTotalAreaPeleCabecalho);
    }

	
}
