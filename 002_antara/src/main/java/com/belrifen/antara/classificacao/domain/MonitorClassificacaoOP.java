/*
 * Observable state for a classification monitor, holding the selected company, table and Medidora.
 * Each setter fires a property change event named after its field, so registered listeners can
 * react when any of the three selections changes.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MonitorClassificacaoOP implements Serializable {

    private Empresa empresa;
    private MesaClassificacao mesa;
    private Medidora medidora;
    /**
     * Bound to this instance as the event source. When the object is serialized,
     * PropertyChangeSupport writes only listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public MonitorClassificacaoOP() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Medidora getMedidora() {
        return medidora;
    }

    public void setMedidora(Medidora medidora) {
        // The old value is captured before assignment so the event can carry both values.
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null.
        Object oldValue = this.medidora;
        this.medidora = medidora;
        // Listeners filtering by name must use exactly "medidora", "mesa" or "empresa".
        changeSupport.firePropertyChange("medidora", oldValue, medidora);
    }

    public MesaClassificacao getMesa() {
        return mesa;
    }

    public void setMesa(MesaClassificacao mesa) {
        Object oldValue = this.mesa;
        this.mesa = mesa;
        changeSupport.firePropertyChange("mesa", oldValue, mesa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
}
