/*
 * Holds selection values for a report: company codes in one string, a start and end date, an
 * economic index and a plan type code. Only the two dates and the company codes announce changes
 * through PropertyChangeSupport; the index and plan type setters store their value without any
 * event.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LivroMaiorFilter implements Serializable {

    private String cdEmpresas;
    private LocalDate dtInicio;
    private LocalDate dtFim;
    private IndiceEconomico indiceEconomico;

    private Integer cdTipoPlano;


    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        // The old value is captured before assignment so the event carries both; no event fires
        // when the old and new dates are equal and non-null.
        LocalDate oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio",oldValue, dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        LocalDate oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim",oldValue, dtFim);
    }

    public String getCdEmpresas() {
        return cdEmpresas;
    }

    public void setCdEmpresas(String cdEmpresas) {
        String oldValue = this.cdEmpresas;
        this.cdEmpresas = cdEmpresas;
        changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Stores the value without firing an event, so a bound form must reread it with
     * getIndiceEconomico rather than wait for a notification; setCdTipoPlano behaves the same way.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public Integer getCdTipoPlano() {
        return cdTipoPlano;
    }

    public void setCdTipoPlano(Integer cdTipoPlano) {
        this.cdTipoPlano = cdTipoPlano;
    }
}
