/*
 * Describes one entry with a financial event id, a name and an amount, as a bound bean. Each
 * setter stores the value and then fires a property change through the entry's own
 * PropertyChangeSupport, so any registered listener can react to edits of the entry.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class QuebraPesoEventoEndossoDTO implements Serializable {

    private Integer idEventoFinanceiro;
    private String nmEventoFinanceiro;
    /**
     * Defaults to 0D rather than null, so a fresh entry already yields a number. setVlTitulo(0D)
     * on it fires nothing because the two Doubles are equal, while setVlTitulo(12.5) fires with
     * old 0.0 and new 12.5.
     */
    private Double vlTitulo = 0D;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdEventoFinanceiro() {
        return idEventoFinanceiro;
    }

    public void setIdEventoFinanceiro(Integer idEventoFinanceiro) {
        Integer oldValue = this.idEventoFinanceiro;
        this.idEventoFinanceiro = idEventoFinanceiro;
        changeSupport.firePropertyChange("idEventoFinanceiro", oldValue, idEventoFinanceiro);
    }

    public String getNmEventoFinanceiro() {
        return nmEventoFinanceiro;
    }

    public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
        String oldValue = this.nmEventoFinanceiro;
        this.nmEventoFinanceiro = nmEventoFinanceiro;
        changeSupport.firePropertyChange("nmEventoFinanceiro", oldValue, nmEventoFinanceiro);
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        Double oldValue = this.vlTitulo;
        this.vlTitulo = vlTitulo;
        changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
    }

}
