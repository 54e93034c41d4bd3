/*
 * Row bean for a report, holding a cheque's bank account, number, value, payee text and three
 * dates behind plain getters and setters. The formatted date getters print through one static
 * formatter shared by every instance. That formatter must be installed with setFormatoData before
 * any formatted getter runs, since a null formatter makes print throw NullPointerException. Static
 * fields are never serialized, so after deserialization the formatter is whatever the receiving
 * JVM has set.
 */
package com.belrifen.antara.financeiro.tesouraria.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

public class ChequeEmitidoReportView implements Serializable {

    private Integer cdPortador;
    private String nmFantasiaPortador;
    private String cdAgencia;
    private String nrContaCorrente;
    private Integer idChequeEmitido;
    private Integer nrCheque;
    private LocalDate dtCheque;
    private Double vlCheque;
    private String txNominalA;
    private LocalDate dtCompensado;
    private LocalDate dtPreDatado;
    private Double vlLimiteConta;
    /**
     * Shared by all instances and null until setFormatoData is called; replacing it changes the
     * output of every row at once.
     */
    private static transient DateTimeFormatter formatoData;



    public Integer getCdPortador() {
        return cdPortador;
    }

    public void setCdPortador(Integer cdPortador) {
        this.cdPortador = cdPortador;
    }

    public String getNmFantasiaPortador() {
        return nmFantasiaPortador;
    }

    public void setNmFantasiaPortador(String nmFantasiaPortador) {
        this.nmFantasiaPortador = nmFantasiaPortador;
    }

    public String getCdAgencia() {
        return cdAgencia;
    }

    public void setCdAgencia(String cdAgencia) {
        this.cdAgencia = cdAgencia;
    }

    public String getNrContaCorrente() {
        return nrContaCorrente;
    }

    public void setNrContaCorrente(String nrContaCorrente) {
        this.nrContaCorrente = nrContaCorrente;
    }

    public Integer getIdChequeEmitido() {
        return idChequeEmitido;
    }

    public void setIdChequeEmitido(Integer idChequeEmitido) {
        this.idChequeEmitido = idChequeEmitido;
    }

    public Integer getNrCheque() {
        return nrCheque;
    }

    public void setNrCheque(Integer nrCheque) {
        this.nrCheque = nrCheque;
    }

    /**
     * Relies on the shared formatter being set, and passes dtCheque straight to print with no
     * empty-string fallback.
     */
    public String getDtChequeFormatado() {
        return formatoData.print(dtCheque);
    }

    public LocalDate getDtCheque(){
        return dtCheque;
    }

    public void setDtCheque(LocalDate dtCheque) {
        this.dtCheque = dtCheque;
    }

    public Double getVlCheque() {
        return vlCheque;
    }

    public void setVlCheque(Double vlCheque) {
        this.vlCheque = vlCheque;
    }

    public String getTxNominalA() {
        return txNominalA;
    }

    public void setTxNominalA(String txNominalA) {
        this.txNominalA = txNominalA;
    }

    /**
     * A missing date becomes an empty string so the report cell stays blank; only a non-null date
     * reaches the shared formatter.
     */
    public String getDtCompensadoFormatado() {
        return this.dtCompensado==null ? "":formatoData.print(dtCompensado);
    }

    public LocalDate getDtCompensado() {
        return dtCompensado;
    }

    public void setDtCompensado(LocalDate dtCompensado) {
        this.dtCompensado = dtCompensado;
    }

    public String getDtPreDatadoFormatado() {
        return (dtPreDatado==null ? "":formatoData.print(dtPreDatado));
    }

    public LocalDate getDtPreDatado() {
        return dtPreDatado;
    }

    public void setDtPreDatado(LocalDate dtPreDatado) {
        this.dtPreDatado = dtPreDatado;
    }

    public Double getVlLimiteConta() {
        return vlLimiteConta;
    }

    public void setVlLimiteConta(Double vlLimiteConta) {
        this.vlLimiteConta = vlLimiteConta;
    }

    /**
     * Static setter, so one call before filling a report affects every instance, including ones
     * already built.
     */
    public static void setFormatoData(DateTimeFormatter formatoData) {
        ChequeEmitidoReportView.formatoData = formatoData;
    }
}
