/*
 * Pairs one arrival date with a list of QuebraPesoEventoEndossoDTO entries, as a bound bean whose
 * setters fire property changes for dtChegada and eventosEndossos. getDtChegadaCurtume returns the
 * same date as a java.util.Date by passing getDtChegada to DateUtils.convertLocalDateToDate on
 * each call.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class QuebraPesoEventoDiaDTO  implements Serializable {

    private LocalDate dtChegada;
    private List<QuebraPesoEventoEndossoDTO> eventosEndossos;

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Replaces the support without firing any event. Listeners on the previous instance are not
     * carried over, so they must be added again after this call.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    /**
     * Initialized at construction even though it sits below the methods that use it, because field
     * initializers run before any method can be called.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }


    public LocalDate getDtChegada() {
        return dtChegada;
    }

    public void setDtChegada(LocalDate dtChegada) {
        LocalDate oldVal = this.dtChegada;
        this.dtChegada = dtChegada;
        changeSupport.firePropertyChange("dtChegada", oldVal, dtChegada);
    }

    /**
     * Computed again on every call, so it always follows the current dtChegada; no Date is cached.
     */
    public Date getDtChegadaCurtume() {
        return DateUtils.convertLocalDateToDate(getDtChegada());
    }

    /**
     * Returns the stored list itself, and edits to its elements fire only through each element's
     * own support.
     */
    public List<QuebraPesoEventoEndossoDTO> getEventosEndossos() {
        return eventosEndossos;
    }

    public void setEventosEndossos(List<QuebraPesoEventoEndossoDTO> eventosEndossos) {
        List<QuebraPesoEventoEndossoDTO> oldVal = this.eventosEndossos;
        this.eventosEndossos = eventosEndossos;
        changeSupport.firePropertyChange("eventosEndossos", oldVal, eventosEndossos);
    }

}
