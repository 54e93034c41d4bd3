/*
 * Carries one line of a report: its date, numbers within the month and batch, an abbreviation, the
 * account code, description and edited structure code, the tpDebitoCredito type string, a value,
 * history text and company name. Each field is only stored and returned; nothing is computed or
 * checked, and every field starts null.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LivroDiarioRepView implements Serializable {

    private LocalDate dtLancamento;
    private Integer nrLancamentoMes;
    private Integer nrLancamentoLote;
    private String sigla;
    private Integer cdContaContabil;
    private String dsContaContabil;
    /**
     * Kept as a String beside the Integer cdContaContabil, so its text is kept exactly as given,
     * apart from the numeric account code.
     */
    private String cdEstruturaEditadoContaContabil;
    private Integer nrLancamento;
    /**
     * Free string; nothing here restricts it or applies it to the sign of vlLancamento.
     */
    private String tpDebitoCredito;
    /**
     * Declared as Double here, unlike the Number value in the management-structure view, so a
     * caller must pass a Double; an int or BigDecimal needs converting first, and null is allowed.
     */
    private Double vlLancamento;
    private String txHistorico;
    private String nmEmpresa;

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public Integer getNrLancamentoMes() {
        return nrLancamentoMes;
    }

    public void setNrLancamentoMes(Integer nrLancamentoMes) {
        this.nrLancamentoMes = nrLancamentoMes;
    }

    public Integer getNrLancamento() {
        return nrLancamento;
    }

    public void setNrLancamento(Integer nrLancamento) {
        this.nrLancamento = nrLancamento;
    }

    public Integer getCdContaContabil() {
        return cdContaContabil;
    }

    public void setCdContaContabil(Integer cdContaContabil) {
        this.cdContaContabil = cdContaContabil;
    }

    public String getDsContaContabil() {
        return dsContaContabil;
    }

    public void setDsContaContabil(String dsContaContabil) {
        this.dsContaContabil = dsContaContabil;
    }

    public String getCdEstruturaEditadoContaContabil() {
        return cdEstruturaEditadoContaContabil;
    }

    public void setCdEstruturaEditadoContaContabil(String cdEstruturaEditadoContaContabil) {
        this.cdEstruturaEditadoContaContabil = cdEstruturaEditadoContaContabil;
    }

    public String getTpDebitoCredito() {
        return tpDebitoCredito;
    }

    public void setTpDebitoCredito(String tpDebitoCredito) {
        this.tpDebitoCredito = tpDebitoCredito;
    }

    public Double getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    public String getTxHistorico() {
        return txHistorico;
    }

    public void setTxHistorico(String txHistorico) {
        this.txHistorico = txHistorico;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public String getSigla() {
        return sigla;
    }

    public void setNrLancamentoLote(Integer nrLancamentoLote) {
        this.nrLancamentoLote = nrLancamentoLote;
    }

    public Integer getNrLancamentoLote() {
        return nrLancamentoLote;
    }
}
