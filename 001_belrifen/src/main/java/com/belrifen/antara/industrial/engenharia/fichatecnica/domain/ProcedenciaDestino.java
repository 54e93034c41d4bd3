/*
 * Pairs a Procedencia with its list of MateriaPrimaDestino entries. Both are exposed as bound
 * properties through a PropertyChangeSupport, so a form can follow either change.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.industrial.engenharia.domain.Procedencia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class ProcedenciaDestino implements Serializable {

    private Procedencia procedencia;
    private List<MateriaPrimaDestino> materiasPrimas;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Procedencia getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(Procedencia procedencia) {
        Procedencia oldValue = this.procedencia;
        this.procedencia = procedencia;
        changeSupport.firePropertyChange("procedencia", oldValue,
                procedencia);
    }

    public List<MateriaPrimaDestino> getMateriasPrimas() {
        return materiasPrimas;
    }

    /**
     * Fires "materiasPrimas" only when the new list is not equal to the old one. Adding or
     * removing entries on the list returned by getMateriasPrimas changes it in place and notifies
     * no listener. The list starts null.
     */
    public void setMateriasPrimas(List<MateriaPrimaDestino> materiasPrimas) {
        List<MateriaPrimaDestino> oldValue = this.materiasPrimas;
        this.materiasPrimas = materiasPrimas;
        changeSupport.firePropertyChange("materiasPrimas", oldValue,
                materiasPrimas);
    }

}
