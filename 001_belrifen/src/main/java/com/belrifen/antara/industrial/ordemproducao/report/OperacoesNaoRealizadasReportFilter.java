/*
 * Holds report criteria as a JavaBean: each setter stores the new value and then fires a
 * property-change event with the old and new values. Listeners registered through the add and
 * remove methods can therefore follow edits to the filter. Dates are kept as Joda LocalDate values
 * and exposed three ways: raw, as short-format text, and as java.util.Date bounds. An unset date
 * gives empty text and a null bound, never an exception.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OperacoesNaoRealizadasReportFilter implements Serializable {

    private Empresa empresa;

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    /**
     * These codes are held as single strings, and nothing here splits or checks them.
     */
    private String cdsOperacoes;

    private String cdsTiposOrdensProducoes;

    private String dmSituacaoOP;

    /**
     * Every event is fired from here with this filter as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so re-setting the same value notifies nobody.
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getDmSituacaoOP() {
        return dmSituacaoOP;
    }

    public void setDmSituacaoOP(String dmSituacaoOP) {
        String oldValue = this.dmSituacaoOP;
        this.dmSituacaoOP = dmSituacaoOP;
        this.changeSupport.firePropertyChange("dmSituacaoOP", oldValue, dmSituacaoOP);
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        String oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        this.changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public String getCdsOperacoes() {
        return cdsOperacoes;
    }

    public void setCdsOperacoes(String cdsOperacoes) {
        String oldValue = this.cdsOperacoes;
        this.cdsOperacoes = cdsOperacoes;
        this.changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
    }
    
    
    /**
     * Uses Joda's short date style for the default locale, and returns an empty string instead of
     * null when unset.
     */
    public String getTxDtInicial() {
        return this.getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(this.getDtInicial());
    }

    public String getTxDtFinal() {
        return this.getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(this.getDtFinal());
    }

    /**
     * Converted through DateUtils with no time shift, unlike the end bound below.
     */
    public Date getDataInicial() {
        return this.getDtInicial() == null ? null : DateUtils.convertLocalDateToDate(this.getDtInicial());
    }

    // Last second of the final day, so the whole day is included
    public Date getDataFinal() {
        // Converts the date to a Date and back, adds one day, takes that day's start in the
        // default time zone and subtracts one second. A final day D therefore gives D at 23:59:59.
        return this.getDtFinal() == null ? null
                : LocalDate.fromDateFields(DateUtils.convertLocalDateToDate(this.getDtFinal())).plusDays(1)
                .toDateTimeAtStartOfDay().minusSeconds(1).toDate();
    }

}
