/*
 * Row bean filled for the report of open receivable titles by carrier: carrier code and name,
 * cash-flow account, amounts not yet due and overdue, and per-title data such as title number,
 * installment, name, nosso número and balance. It only stores values through plain getters and
 * setters, with no change notification; getVlTotal is the one value computed from other fields.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Representa os campos do relatório Titulo Aberto Receber por Portadores
 */
public class TituloAbertoPorPortadorView implements Serializable {

    private Integer cdPortador;
    private String nmRazaoSocialPortador;
    private Integer idContaFluxo;
    private String nmContaFluxo;
    private Double vlAVencer;
    private Double vlVencido;

    private Integer nrTituloReceber;
    private String nrParcelaReceber;
    private String nmRazaoSocial;
    private String txNossoNumero;
    private Double vlSaldo;

    public Integer getCdPortador() {
        return cdPortador;
    }

    public void setCdPortador(Integer cdPortador) {
        this.cdPortador = cdPortador;
    }

    public String getNmRazaoSocialPortador() {
        return nmRazaoSocialPortador;
    }

    public void setNmRazaoSocialPortador(String nmRazaoSocialPortador) {
        this.nmRazaoSocialPortador = nmRazaoSocialPortador;
    }

    public Integer getIdContaFluxo() {
        return idContaFluxo;
    }

    public void setIdContaFluxo(Integer idContaFluxo) {
        this.idContaFluxo = idContaFluxo;
    }

    public String getNmContaFluxo() {
        return nmContaFluxo;
    }

    public void setNmContaFluxo(String nmContaFluxo) {
        this.nmContaFluxo = nmContaFluxo;
    }

    public Double getVlAVencer() {
        return vlAVencer;
    }

    public void setVlAVencer(Double vlAVencer) {
        this.vlAVencer = vlAVencer;
    }

    public Double getVlVencido() {
        return vlVencido;
    }

    public void setVlVencido(Double vlVencido) {
        this.vlVencido = vlVencido;
    }

    /**
     * Not stored in a field but recomputed on each call from the overdue and not-yet-due amounts,
     * so it always follows the latest setter calls; DecimalUtil.somar receives both amounts with 2
     * as the third argument, for example 150.0 overdue plus 50.0 due gives 200.0.
     */
    public Double getVlTotal() {
        return DecimalUtil.somar(this.getVlVencido(), this.getVlAVencer(), 2);
    }

    public Integer getNrTituloReceber() {
        return nrTituloReceber;
    }

    public String getNrParcelaReceber() {
        return nrParcelaReceber;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    /**
     * The setters for the title fields sit apart from their getters, but each pair reads and
     * writes the same field.
     */
    public void setNrTituloReceber(Integer nrTituloReceber) {
        this.nrTituloReceber = nrTituloReceber;
    }

    public void setNrParcelaReceber(String nrParcelaReceber) {
        this.nrParcelaReceber = nrParcelaReceber;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public String getTxNossoNumero() {
        return txNossoNumero;
    }

    public void setTxNossoNumero(String txNossoNumero) {
        this.txNossoNumero = txNossoNumero;
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    public void setVlSaldo(Double vlSaldo) {
        this.vlSaldo = vlSaldo;
    }

}
