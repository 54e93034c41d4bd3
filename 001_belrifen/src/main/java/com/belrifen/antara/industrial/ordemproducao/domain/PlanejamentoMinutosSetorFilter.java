/*
 * Holds the filter for a PlanejamentoMinutosSetor query: a consultation date, an operation code
 * and a company. Each value is set through a setter that fires a PropertyChangeEvent to registered
 * listeners. getNrMes and getNrAno derive the month and year from dtConsulta, so dtConsulta must
 * be set before they are called.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanejamentoMinutosSetorFilter
        implements Serializable {

    /* Campos de filtros */
    private LocalDate dtConsulta;
    private String cdOperacao;
    private Empresa empresa;
    /* atributos do suporte ao PropertyChangeEvent */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive the events from all three setters.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtConsulta() {
        return dtConsulta;
    }

    public void setDtConsulta(LocalDate dtConsulta) {
        LocalDate oldValue = this.dtConsulta;
        this.dtConsulta = dtConsulta;
        changeSupport.firePropertyChange("dtConsulta", oldValue, dtConsulta);
    }

    public String getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(String cdOperacao) {
        String oldValue = this.cdOperacao;
        this.cdOperacao = cdOperacao;
        changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Throws NullPointerException while dtConsulta is null. For example, a date in March returns
     * 3, autoboxed to Integer.
     */
    public Integer getNrMes() {
        return this.getDtConsulta().getMonthOfYear();
    }

    /**
     * Year of dtConsulta, with the same non-null precondition as getNrMes.
     */
    public Integer getNrAno() {
        return this.getDtConsulta().getYear();
    }
}
