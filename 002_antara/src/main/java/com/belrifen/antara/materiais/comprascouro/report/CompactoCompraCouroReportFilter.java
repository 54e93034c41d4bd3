/*
 * Holds the parameters of the CompactoCompraCouro report as a JavaBean whose setters notify each
 * registered PropertyChangeListener with the property name, the old value and the new value.
 * CompactoCompraCouroService reads dmPorAgenciador from it and passes the whole filter on to its
 * DAO. Besides the raw fields, it derives display text for the period dates and the year and month
 * numbers of the period, and each of these returns empty or null when the date is unset.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CompactoCompraCouroReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private IndiceEconomico indiceApresentacao;
    private String cdsAnimalBase;
    private String cdsEstadoPele;
    private String cdsAgenciador;
    private String cdsPais;
    private SimNao dmReferenciaNota;
    /**
     * Only SimNao.SIM turns on per-agenciador grouping in CompactoCompraCouroService; null or any
     * other value leaves agenciador out of the grouping key.
     */
    private SimNao dmPorAgenciador;

    /**
     * Events carry this filter as their source, and PropertyChangeSupport skips the event when old
     * and new values are equal and non-null, so setting the same value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public CompactoCompraCouroReportFilter() {
        super();
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The previous value is captured before the assignment so that listeners receive both old
        // and new values; every setter below repeats this pattern with its own property name.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        IndiceEconomico oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public String getCdsAnimalBase() {
        return cdsAnimalBase;
    }

    public void setCdsAnimalBase(String cdsAnimalBase) {
        Object oldValue = this.cdsAnimalBase;
        this.cdsAnimalBase = cdsAnimalBase;
        changeSupport.firePropertyChange("cdsAnimalBase", oldValue, cdsAnimalBase);
    }

    public String getCdsEstadoPele() {
        return cdsEstadoPele;
    }

    public void setCdsEstadoPele(String cdsEstadoPele) {
        Object oldValue = this.cdsEstadoPele;
        this.cdsEstadoPele = cdsEstadoPele;
        changeSupport.firePropertyChange("cdsEstadoPele", oldValue, cdsEstadoPele);
    }

    public String getCdsAgenciador() {
        return cdsAgenciador;
    }

    public void setCdsAgenciador(String cdsAgenciador) {
        Object oldValue = this.cdsAgenciador;
        this.cdsAgenciador = cdsAgenciador;
        changeSupport.firePropertyChange("cdsAgenciador", oldValue, cdsAgenciador);
    }

    public String getCdsPais() {
        return cdsPais;
    }

    public void setCdsPais(String cdsPais) {
        Object oldValue = this.cdsPais;
        this.cdsPais = cdsPais;
        changeSupport.firePropertyChange("cdsPais", oldValue, cdsPais);
    }

    public SimNao getDmReferenciaNota() {
        return dmReferenciaNota;
    }

    public void setDmReferenciaNota(SimNao dmReferenciaNota) {
        Object oldValue = this.dmReferenciaNota;
        this.dmReferenciaNota = dmReferenciaNota;
        changeSupport.firePropertyChange("dmReferenciaNota", oldValue, dmReferenciaNota);
    }

    public SimNao getDmPorAgenciador() {
        return dmPorAgenciador;
    }

    public void setDmPorAgenciador(SimNao dmPorAgenciador) {
        Object oldValue = this.dmPorAgenciador;
        this.dmPorAgenciador = dmPorAgenciador;
        changeSupport.firePropertyChange("dmPorAgenciador", oldValue, dmPorAgenciador);
    }

    public String getTxDtInicial() {
        // Returns an empty string rather than null when no start date is set; otherwise it uses
        // Joda's short date style, which depends on the default locale.
        return this.getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(this.getDtInicial());
    }

    public String getTxDtFinal() {
        // Applies the same null-to-empty rule as getTxDtInicial, to the end date.
        return this.getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(this.getDtFinal());
    }

    /**
     * @return objeto ano inicial do periodo
     */
    public Integer getNrAno() {

        // The year comes only from dtInicial, so a period from December 2014 to February 2015
        // reports 2014; it is null when no start date is set.
        return this.getDtInicial() == null ? null : this.getDtInicial().getYear();

    }

    
    /**
     * @return objeto mes inicial do periodo
     */
    public Integer getNrMesInicial() {
        // Joda months run from 1 to 12, so a start date of 10 March gives 3.
        return this.getDtInicial() == null ? null : this.getDtInicial().getMonthOfYear();

    }

    
    /**
     * @return objeto mes final do periodo
     */
    public Integer getNrMesFinal() {
        // Taken from dtFinal, so a period from 1 November to 31 January yields a start month of 11
        // and an end month of 1, while getNrAno still gives the start year.
        return this.getDtFinal() == null ? null : this.getDtFinal().getMonthOfYear();

    }
}
