/*
 * Holds a set of FCP and FCPST figures for a note item (pe values as Double, base and amount
 * values as Money), together with an IndiceEconomico and its rate, and announces changes to
 * registered listeners. Each setter follows the same order: it reads the old value, stores the new
 * one, then fires a property change through the shared changeSupport under a name equal to the
 * field's name. Listeners are added or removed through the two registration methods and are
 * notified of setter calls made after they register.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Money;
import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

public class ItemNotaFCP implements Serializable {

    private Double peFCP;

    private Money vlBaseFCP;

    private Money vlFCP;

    private Double peFCPST;

    private Money vlBaseFCPST;

    private Money vlFCPST;

    private IndiceEconomico indiceEconomico;

    private Double vlTaxaIndiceEconomico;

    /**
     * Created with this object as the event source and shared by all eight setters, so one
     * listener registration covers every property.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

    public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    public Double getPeFCP() {
        return peFCP;
    }

    public void setPeFCP(Double peFCP) {
        // The old value must be read before the assignment below; reading it afterwards would send
        // the new value as both old and new.
        Object oldValue = this.peFCP;
        this.peFCP = peFCP;
        // Listeners tell properties apart by this string, which matches the field name; renaming
        // the field without updating the string leaves listeners watching the old name.
        changeSupport.firePropertyChange("peFCP", oldValue, peFCP);
    }

    public Money getVlBaseFCP() {
        return vlBaseFCP;
    }

    public void setVlBaseFCP(Money vlBaseFCP) {
        Object oldValue = this.vlBaseFCP;
        this.vlBaseFCP = vlBaseFCP;
        changeSupport.firePropertyChange("vlBaseFCP", oldValue, vlBaseFCP);
    }

    public Money getVlFCP() {
        return vlFCP;
    }

    public void setVlFCP(Money vlFCP) {
        Object oldValue = this.vlFCP;
        this.vlFCP = vlFCP;
        changeSupport.firePropertyChange("vlFCP", oldValue, vlFCP);
    }

    public Double getPeFCPST() {
        return peFCPST;
    }

    public void setPeFCPST(Double peFCPST) {
        Object oldValue = this.peFCPST;
        this.peFCPST = peFCPST;
        changeSupport.firePropertyChange("peFCPST", oldValue, peFCPST);
    }

    public Money getVlBaseFCPST() {
        return vlBaseFCPST;
    }

    public void setVlBaseFCPST(Money vlBaseFCPST) {
        Object oldValue = this.vlBaseFCPST;
        this.vlBaseFCPST = vlBaseFCPST;
        changeSupport.firePropertyChange("vlBaseFCPST", oldValue, vlBaseFCPST);
    }

    public Money getVlFCPST() {
        return vlFCPST;
    }

    public void setVlFCPST(Money vlFCPST) {
        Object oldValue = this.vlFCPST;
        this.vlFCPST = vlFCPST;
        changeSupport.firePropertyChange("vlFCPST", oldValue, vlFCPST);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Double getVlTaxaIndiceEconomico() {
        return vlTaxaIndiceEconomico;
    }

    public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
        Object oldValue = this.vlTaxaIndiceEconomico;
        this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
        changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, vlTaxaIndiceEconomico);
    }
}
