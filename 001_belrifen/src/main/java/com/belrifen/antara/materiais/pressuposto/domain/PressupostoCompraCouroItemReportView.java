/*
 * Holds one report row as a JavaBean: String codes and names, groups of Double figures, and a list
 * of PressupostoCompraCouroReportView objects. Each setter follows the same three steps: it
 * remembers the current value, stores the new one, then fires a property-change event named after
 * the field through one PropertyChangeSupport owned by the instance. Listeners must be registered
 * before values are set, because events fired earlier reach no one. A
 * PressupostoCompraCouroReportView can in turn point back to a row object, so the two types can
 * reference each other.
 */
package com.belrifen.antara.materiais.pressuposto.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class PressupostoCompraCouroItemReportView implements Serializable {
	
	/**
	 * The String fields have no initializer, so they start null, and every setter accepts null.
	 */
	private String cdAnimalBase;
	private String nmPais;
	private String cdEstadoPele;
	private String cdSubCategoria;
	/**
	 * Most Double fields start at 0 rather than null, so a fresh row's getters return 0.0. For the
	 * same reason, a first set to 0d fires no event, because PropertyChangeSupport skips old and
	 * new values that are equal and non-null.
	 */
	private Double vlRealPeles=0d;
	/**
	 * Unlike its neighbours, this field has no initializer, so it starts null. Callers that unbox
	 * its getter result to a double get a NullPointerException until it has been set.
	 */
	private Double qtPelesPressuposto;
	private Double perPeles=0d;
	private Double vlRealPrecoPele=0d;
	private Double qtPressupostoPrecoPele=0d;
	private Double perPrecoPele=0d;
	private Double vlRealArea=0d;
	private Double qtPressupostoArea=0d;
	private Double perArea=0d;
	private Double vlRealPrecoArea=0d;
	private Double qtPressupostoPrecoArea=0d;
	private Double perPrecoArea=0d;
	private String nmAgenciador;
	private String nmCaracteristicas;
	private Double vlTotalExpediente=0d;
	private Double vlTotalPressuposto=0d;

	/**
	 * Holds whatever list reference the setter receives. A caller that later changes that list
	 * changes this row's contents without any event being fired.
	 */
	private List<PressupostoCompraCouroReportView> listaPressupostoCompraCouroReportView;

	/**
	 * One support object per row, with the row as the event source. Every setter fires through it,
	 * so listeners added here see changes to all fields.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers the listener for every property. PropertyChangeSupport keeps duplicates, so adding
	 * the same listener twice makes it receive each event twice. A null listener is ignored.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener. If it was added twice, it keeps receiving events
	 * until it is removed again.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
 

    
	public List<PressupostoCompraCouroReportView> getListaPressupostoCompraCouroReportView() {
		return listaPressupostoCompraCouroReportView;
	}

	public void setListaPressupostoCompraCouroReportView(
			List<PressupostoCompraCouroReportView> listaPressupostoCompraCouroReportView) {
		
		// The previous value is read before assignment so that the event can carry both values.
		// Reading it after assignment would make old and new the same, and no event would fire.
		Object oldValue = this.listaPressupostoCompraCouroReportView;
		
		this.listaPressupostoCompraCouroReportView = listaPressupostoCompraCouroReportView;
		
		// The name string must match the property name that listeners filter on. If the field is
		// renamed, this literal has to change with it. Lists are compared with equals, so passing
		// a different list with equal elements fires nothing.
		changeSupport.firePropertyChange("listaPressupostoCompraCouroReportView", oldValue, listaPressupostoCompraCouroReportView);
	}

	public String getCdAnimalBase() {
        return cdAnimalBase;
    }

	public String getNmAgenciador() {
		return nmAgenciador;
	}

	public void setNmAgenciador(String nmAgenciador) {
		
		Object oldValue = this.nmAgenciador;
		
		this.nmAgenciador = nmAgenciador;
		
		changeSupport.firePropertyChange("nmAgenciador", oldValue, nmAgenciador);
	}

	public String getNmCaracteristicas() {
		return nmCaracteristicas;
	}

	public void setNmCaracteristicas(String nmCaracteristicas) {
		

		Object oldValue = this.nmCaracteristicas;
		
		this.nmCaracteristicas = nmCaracteristicas;
		
		changeSupport.firePropertyChange("nmCaracteristicas", oldValue, nmCaracteristicas);
	}

	public Double getVlTotalExpediente() {
		return vlTotalExpediente;
	}

	/**
	 * Example: on a fresh row the old value is 0.0. setVlTotalExpediente(12.5) stores 12.5 and
	 * fires "vlTotalExpediente" with old 0.0 and new 12.5. Calling it again with 12.5 fires
	 * nothing.
	 */
	public void setVlTotalExpediente(Double vlTotalExpediente) {
		
		Object oldValue = this.vlTotalExpediente;
		
		this.vlTotalExpediente = vlTotalExpediente;
		
		changeSupport.firePropertyChange("vlTotalExpediente", oldValue, vlTotalExpediente);
	}

	public Double getVlTotalPressuposto() {
		return vlTotalPressuposto;
	}

	public void setVlTotalPressuposto(Double vlTotalPressuposto) {
		
		Object oldValue = this.vlTotalPressuposto;
				
		this.vlTotalPressuposto = vlTotalPressuposto;
		
		changeSupport.firePropertyChange("vlTotalPressuposto", oldValue, vlTotalPressuposto);
	}

	/**
	 * Setting null over null still fires an event, because PropertyChangeSupport skips only equal
	 * pairs where both values are non-null.
	 */
	public void setCdAnimalBase(String cdAnimalBase) {
        Object oldValue = this.cdAnimalBase;
        
        this.cdAnimalBase = cdAnimalBase;
        
        changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        Object oldValue = this.nmPais;
        
        this.nmPais = nmPais;
        
        changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        Object oldValue = this.cdEstadoPele;
        
        this.cdEstadoPele = cdEstadoPele;
        
        changeSupport.firePropertyChange("cdEstadoPele", oldValue, cdEstadoPele);
    }

    public String getCdSubCategoria() {
        return cdSubCategoria;
    }

    public void setCdSubCategoria(String cdSubCategoria) {
        Object oldValue = this.cdSubCategoria;
        
        this.cdSubCategoria = cdSubCategoria;
        
        changeSupport.firePropertyChange("cdSubCategoria", oldValue, cdSubCategoria);
    }

    public Double getVlRealPeles() {
        return vlRealPeles;
    }

    public void setVlRealPeles(Double vlRealPeles) {
        Object oldValue = this.vlRealPeles;
        
        this.vlRealPeles = vlRealPeles;
        
        changeSupport.firePropertyChange("vlRealPeles", oldValue, vlRealPeles);
    }

    public Double getQtPelesPressuposto() {
        return qtPelesPressuposto;
    }

    /**
     * Because the field starts null, the first call fires even with 0d (old null, new 0.0),
     * whereas the other Double setters stay silent for that value.
     */
    public void setQtPelesPressuposto(Double qtPelesPressuposto) {
        Object oldValue = this.qtPelesPressuposto;
        
        this.qtPelesPressuposto = qtPelesPressuposto;
        
        changeSupport.firePropertyChange("qtPelesPressuposto", oldValue, qtPelesPressuposto);
    }

    public Double getPerPeles() {
        return perPeles;
    }

    /**
     * Stores the value as given. Nothing here computes it from the other fields or checks its
     * range.
     */
    public void setPerPeles(Double perPeles) {
        Object oldValue = this.perPeles;
        
        this.perPeles = perPeles;
        
        changeSupport.firePropertyChange("perPeles", oldValue, perPeles);
    }

    public Double getVlRealPrecoPele() {
        return vlRealPrecoPele;
    }

    public void setVlRealPrecoPele(Double vlRealPrecoPele) {
        Object oldValue = this.vlRealPrecoPele;
        
        this.vlRealPrecoPele = vlRealPrecoPele;
        
        changeSupport.firePropertyChange("vlRealPrecoPele", oldValue, vlRealPrecoPele);
    }

    public Double getQtPressupostoPrecoPele() {
        return qtPressupostoPrecoPele;
    }

    public void setQtPressupostoPrecoPele(Double qtPressupostoPrecoPele) {
        Object oldValue = this.qtPressupostoPrecoPele;
        
        this.qtPressupostoPrecoPele = qtPressupostoPrecoPele;
        
        changeSupport.firePropertyChange("qtPressupostoPrecoPele", oldValue, qtPressupostoPrecoPele);
    }

    public Double getPerPrecoPele() {
        return perPrecoPele;
    }

    public void setPerPrecoPele(Double perPrecoPele) {
        Object oldValue = this.perPrecoPele;
        
        this.perPrecoPele = perPrecoPele;
        
        changeSupport.firePropertyChange("perPrecoPele", oldValue, perPrecoPele);
    }

    public Double getVlRealArea() {
        return vlRealArea;
    }

    /**
     * The event fires synchronously on the calling thread. Listeners therefore run before this
     * setter returns.
     */
    public void setVlRealArea(Double vlRealArea) {
        Object oldValue = this.vlRealArea;
        
        this.vlRealArea = vlRealArea;
        
        changeSupport.firePropertyChange("vlRealArea", oldValue, vlRealArea);
    }

    public Double getQtPressupostoArea() {
        return qtPressupostoArea;
    }

    public void setQtPressupostoArea(Double qtPressupostoArea) {
        Object oldValue = this.qtPressupostoArea;
        
        this.qtPressupostoArea = qtPressupostoArea;
        
        changeSupport.firePropertyChange("qtPressupostoArea", oldValue, qtPressupostoArea);
    }

    public Double getPerArea() {
        return perArea;
    }

    public void setPerArea(Double perArea) {
        Object oldValue = this.perArea;
        
        this.perArea = perArea;
        
        changeSupport.firePropertyChange("perArea", oldValue, perArea);
    }

    public Double getVlRealPrecoArea() {
        return vlRealPrecoArea;
    }

    public void setVlRealPrecoArea(Double vlRealPrecoArea) {
        Object oldValue = this.vlRealPrecoArea;
        
        this.vlRealPrecoArea = vlRealPrecoArea;
        
        changeSupport.firePropertyChange("vlRealPrecoArea", oldValue, vlRealPrecoArea);
    }

    public Double getQtPressupostoPrecoArea() {
        return qtPressupostoPrecoArea;
    }

    public void setQtPressupostoPrecoArea(Double qtPressupostoPrecoArea) {
        Object oldValue = this.qtPressupostoPrecoArea;
        
        this.qtPressupostoPrecoArea = qtPressupostoPrecoArea;
        
        changeSupport.firePropertyChange("qtPressupostoPrecoArea", oldValue, qtPressupostoPrecoArea);
    }

    public Double getPerPrecoArea() {
        return perPrecoArea;
    }

    /**
     * The last setter follows the same capture, assign and fire order as the others. Any new field
     * should copy that order so its listeners receive correct old values.
     */
    public void setPerPrecoArea(Double perPrecoArea) {
        Object oldValue = this.perPrecoArea;
        
        this.perPrecoArea = perPrecoArea;
        
        changeSupport.firePropertyChange("perPrecoArea", oldValue, perPrecoArea);
    }

	
}
