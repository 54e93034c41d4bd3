/*
 * Flat, serializable holder of movement search values, read and written only through getters and
 * setters. It keeps no change listeners, unlike the beans beside it, so edits are not broadcast,
 * and it does no validation. equals and hashCode come from Object, so two instances compare by
 * reference even when every field matches.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoCouroPesquisa implements Serializable {

    private Integer idMovimentoCouro;
    private Integer nrMovimento;
    /**
     * Joda LocalDate carries a calendar date with no time of day and no time zone.
     */
    private LocalDate dtMovimento;
    /**
     * Kept as a raw String rather than an enum, so any value is accepted without checking.
     */
    private String dmSituacao;
    private Integer nrOrdemProducao;
    private String txLetraAno;
    private String cdLetraEmpresa;
    private String cdTipoOrdemProducao;
    private String txObservacao;
    private String nmFaseDesclassificacao;
    /**
     * A boxed Integer, so it is null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer qtDesclassificadas;
    /**
     * The only Long among the numeric fields; callers mixing it with the Integer numbers must
     * convert.
     */
    private Long nrExpediente;
    /**
     * Stored as given; nothing in this class reads, parses or checks it.
     */
    private String ordenacao;

    public Integer getQtDesclassificadas() {
        return qtDesclassificadas;
    }

    public void setQtDesclassificadas(Integer qtDesclassificadas) {
        this.qtDesclassificadas = qtDesclassificadas;
    }

    public Integer getIdMovimentoCouro() {
        return idMovimentoCouro;
    }

    public void setIdMovimentoCouro(Integer idMovimentoCouro) {
        this.idMovimentoCouro = idMovimentoCouro;
    }

    public Integer getNrMovimento() {
        return nrMovimento;
    }

    public void setNrMovimento(Integer nrMovimento) {
        this.nrMovimento = nrMovimento;
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setNmFaseDesclassificacao(String nmFaseDesclassificacao) {
        this.nmFaseDesclassificacao = nmFaseDesclassificacao;
    }

    public String getNmFaseDesclassificacao() {
        return nmFaseDesclassificacao;
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }
}
