/*
 * Carries three values, a source TipoDemonstrativo, a description string and a user stamp string,
 * and reports each change made through a setter to registered PropertyChangeListeners. Callers
 * either pass all three to the full constructor or start empty and fill the values in through
 * setters, and only the setter route notifies listeners.
 */
package com.belrifen.antara.contabil.domain;

import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class CopiaDemonstrativoContabilDTO implements Serializable {

    private TipoDemonstrativo tipoDemonstrativoOrigem;
    private String dsTipoDemonstrativo;
    private String usuarioStamp;

    public CopiaDemonstrativoContabilDTO(TipoDemonstrativo tipoDemonstrativoOrigem,
                                         String dsTipoDemonstrativo,
                                         String usuarioStamp) {

        // Delegating to the no-arg constructor runs the field initializer once, so changeSupport
        // is built before the fields are set; the assignments below write the fields directly and
        // fire no events, since no listener can be registered yet.
        this();
        this.tipoDemonstrativoOrigem = tipoDemonstrativoOrigem;
        this.dsTipoDemonstrativo = dsTipoDemonstrativo;
        this.usuarioStamp = usuarioStamp;
    }

    public CopiaDemonstrativoContabilDTO() {}

    /**
     * Declared below the constructors but initialized before any constructor body runs, with this
     * bean as the event source; it is not transient, so it is serialized with the object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoDemonstrativo getTipoDemonstrativoOrigem() {
        return tipoDemonstrativoOrigem;
    }

    public void setTipoDemonstrativoOrigem(TipoDemonstrativo tipoDemonstrativoOrigem) {
        final Object oldValue = this.tipoDemonstrativoOrigem;
        this.tipoDemonstrativoOrigem = tipoDemonstrativoOrigem;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same value twice notifies once.
        this.changeSupport.firePropertyChange("tipoDemonstrativoOrigem", oldValue, tipoDemonstrativoOrigem);
    }

    public String getDsTipoDemonstrativo() {
        return dsTipoDemonstrativo;
    }

    public void setDsTipoDemonstrativo(String dsTipoDemonstrativo) {
        final Object oldValue = this.dsTipoDemonstrativo;
        this.dsTipoDemonstrativo = dsTipoDemonstrativo;
        this.changeSupport.firePropertyChange("dsTipoDemonstrativo", oldValue, dsTipoDemonstrativo);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
