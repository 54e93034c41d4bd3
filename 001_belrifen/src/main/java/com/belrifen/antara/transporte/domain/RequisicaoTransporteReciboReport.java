/*
 * Flat carrier of names, documents and amounts for a transport receipt report. It is filled
 * through setters and read back through getters, with no events, validation or arithmetic. Totals
 * such as vlLiquidoReceber and vlTotalRecibo are stored as given and never derived from the tax
 * fields here, so keeping them consistent rests with the code that fills the object. Only
 * getDtHoje computes anything: the current date as text.
 */
package com.belrifen.antara.transporte.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements Serializable but has no change support, so unlike the domain beans in this package
 * nothing is notified when a field is set.
 */
public class RequisicaoTransporteReciboReport implements Serializable {

    private Integer idRequisicaoTransporte;
    private String nmEmpresa;
    private String nmEventoFinanceiro;
    private String nmValorPorExtenso;
    private String nmCidadeOrigem;
    private String nmFuncionario;
    /**
     * All amounts are boxed Doubles left null until set, so a report reading an unset one gets
     * null rather than zero.
     */
    private Double vlAdiantamento;
    private String txObservacao;
    private Double vlIcms;
    private Double vlContribPrevidenciaria;
    private Double vlSestSenat;
    private Double vlInssEmpresa;
    /**
     * Not computed as vlTotalRecibo minus the deductions. Setting a tax field later leaves this
     * value unchanged.
     */
    private Double vlLiquidoReceber;
    private Double vlTotalRecibo;
    private Double vlIrrf;
    private Double vlIrrfMes;

    /**
     * Address and registration identifiers are plain strings, so any formatting or masking is
     * whatever the caller stored.
     */
    private String nmEndereco;
    private String cpf;
    private String nmCidade;
    private String txInscEstadual;
    private String inscricaoInss;
    private String pisPasep;

    public String getPisPasep() {
        return pisPasep;
    }

    public void setPisPasep(String pisPasep) {
        this.pisPasep = pisPasep;
    }

    public String getInscricaoInss() {
        return inscricaoInss;
    }

    public void setInscricaoInss(String inscricaoInss) {
        this.inscricaoInss = inscricaoInss;
    }

    public Integer getIdRequisicaoTransporte() {
        return idRequisicaoTransporte;
    }

    public void setIdRequisicaoTransporte(Integer idRequisicaoTransporte) {
        this.idRequisicaoTransporte = idRequisicaoTransporte;
    }

    public Double getVlAdiantamento() {
        return vlAdiantamento;
    }

    public void setVlAdiantamento(Double vlAdiantamento) {
        this.vlAdiantamento = vlAdiantamento;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public String getNmCidadeOrigem() {
        return nmCidadeOrigem;
    }

    public void setNmCidadeOrigem(String nmCidadeOrigem) {
        this.nmCidadeOrigem = nmCidadeOrigem;
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getNmEventoFinanceiro() {
        return nmEventoFinanceiro;
    }

    public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
        this.nmEventoFinanceiro = nmEventoFinanceiro;
    }

    /**
     * Stores the amount already written out in words. Nothing here checks that it matches
     * vlTotalRecibo or any other field.
     */
    public void setNmValorPorExtenso(String nmValorPorExtenso) {
        this.nmValorPorExtenso = nmValorPorExtenso;
    }

    public String getNmValorPorExtenso() {
        return nmValorPorExtenso;
    }

    public Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(Double vlIcms) {
        this.vlIcms = vlIcms;
    }

    public Double getVlContribPrevidenciaria() {
        return vlContribPrevidenciaria;
    }

    public void setVlContribPrevidenciaria(Double vlContribPrevidenciaria) {
        this.vlContribPrevidenciaria = vlContribPrevidenciaria;
    }

    public Double getVlSestSenat() {
        return vlSestSenat;
    }

    public void setVlSestSenat(Double vlSestSenat) {
        this.vlSestSenat = vlSestSenat;
    }

    public Double getVlInssEmpresa() {
        return vlInssEmpresa;
    }

    public void setVlInssEmpresa(Double vlInssEmpresa) {
        this.vlInssEmpresa = vlInssEmpresa;
    }

    public Double getVlLiquidoReceber() {
        return vlLiquidoReceber;
    }

    public void setVlLiquidoReceber(Double vlLiquidoReceber) {
        this.vlLiquidoReceber = vlLiquidoReceber;
    }

    public Double getVlTotalRecibo() {
        return vlTotalRecibo;
    }

    public void setVlTotalRecibo(Double vlTotalRecibo) {
        this.vlTotalRecibo = vlTotalRecibo;
    }

    public Double getVlIrrf() {
        return vlIrrf;
    }

    public void setVlIrrf(Double vlIrrf) {
        this.vlIrrf = vlIrrf;
    }

    public Double getVlIrrfMes() {
        return vlIrrfMes;
    }

    public void setVlIrrfMes(Double vlIrrfMes) {
        this.vlIrrfMes = vlIrrfMes;
    }

    public String getNmEndereco() {
        return nmEndereco;
    }

    public void setNmEndereco(String nmEndereco) {
        this.nmEndereco = nmEndereco;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getTxInscEstadual() {
        return txInscEstadual;
    }

    public void setTxInscEstadual(String txInscEstadual) {
        this.txInscEstadual = txInscEstadual;
    }

    /**
     * Builds today's date fresh on every call from the JVM default time zone and formats it with
     * Joda's full-date style in the default locale, then appends a period. Nothing is stored, so
     * two calls that straddle midnight return different days, and the wording follows the
     * machine's locale.
     */
    public String getDtHoje() {
        return new LocalDate().toString(DateTimeFormat.fullDate())+".";
    }
}
