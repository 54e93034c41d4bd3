/*
 * Holds one PeriodoApuracao record for a report: tax code and name, start and end dates, a
 * debit/credit code, an amount and free texts. Setters store values as given. The two Tx getters
 * render the Joda LocalDate fields as short-style date text and return an empty string when a date
 * is null.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PeriodoApuracaoRepView implements Serializable {

    private Integer sqPeriodoApuracao;
    private Integer cdImposto;
    private String nmImposto;
    /**
     * Kept as LocalDate, with no time or zone; getTxDtInicialApuracao and getTxDtFinalApuracao
     * build the printed text from these values.
     */
    private LocalDate dtInicialApuracao;
    private LocalDate dtFinalApuracao;
    /**
     * The raw code is passed through as is, because no Tx getter decodes it in this class.
     */
    private String dmDebitoCredito;
    private Double vlApuracao;
    private String nmTextoApuracao;
    private String txObservacao;

    public Integer getSqPeriodoApuracao() {
        return sqPeriodoApuracao;
    }

    public void setSqPeriodoApuracao(Integer sqPeriodoApuracao) {
        this.sqPeriodoApuracao = sqPeriodoApuracao;
    }

    public Integer getCdImposto() {
        return cdImposto;
    }

    public void setCdImposto(Integer cdImposto) {
        this.cdImposto = cdImposto;
    }

    public String getNmImposto() {
        return nmImposto;
    }

    public void setNmImposto(String nmImposto) {
        this.nmImposto = nmImposto;
    }

    public LocalDate getDtInicialApuracao() {
        return dtInicialApuracao;
    }

    public void setDtInicialApuracao(LocalDate dtInicialApuracao) {
        this.dtInicialApuracao = dtInicialApuracao;
    }

    public LocalDate getDtFinalApuracao() {
        return dtFinalApuracao;
    }

    public void setDtFinalApuracao(LocalDate dtFinalApuracao) {
        this.dtFinalApuracao = dtFinalApuracao;
    }

    public String getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(String dmDebitoCredito) {
        this.dmDebitoCredito = dmDebitoCredito;
    }

    public Double getVlApuracao() {
        return vlApuracao;
    }

    public void setVlApuracao(Double vlApuracao) {
        this.vlApuracao = vlApuracao;
    }

    public String getNmTextoApuracao() {
        return nmTextoApuracao;
    }

    public void setNmTextoApuracao(String nmTextoApuracao) {
        this.nmTextoApuracao = nmTextoApuracao;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    /*******************************************************************************************************************
     ** Funcoes para saida para o report
     *******************************************************************************************************************/

    public String getTxDtInicialApuracao() {
        // DateTimeFormat.shortDate() follows the SHORT style of the default locale, so the printed
        // form, including day and month order, depends on the JVM's locale.
        return getDtInicialApuracao() == null ?
                "" :
                DateTimeFormat.shortDate().print(getDtInicialApuracao());
    }

    public String getTxDtFinalApuracao() {
        // Uses the same formatter as the start date, so both ends of the period print in one
        // format.
        return getDtFinalApuracao() == null ?
                "" :
                DateTimeFormat.shortDate().print(getDtFinalApuracao());
    }


}
