/*
 * Plain serializable holder, without change events, for one row of quantities per production order
 * and classification: idOrdemProducao, idClassificacao with its name nmClassificacao, peRecorte,
 * and two quantities. Each getter returns exactly what its setter stored, so nulls pass through
 * unchanged.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

public class ClassificacaoQuantidadeAproveitamentoOPView implements Serializable {

    private Integer idOrdemProducao;
    private Integer idClassificacao;
    private Double peRecorte;
    private String nmClassificacao;
    private Double qtGerencial;
    /**
     * A Long while qtGerencial is a Double, so this quantity holds whole numbers only; a
     * fractional value has to be rounded by the caller before it can be stored here.
     */
    private Long   qtPrincipal;
    /**
     * SimNao rather than boolean, so it can also be null when not set.
     */
    private SimNao isDescarte;

    public SimNao getIsDescarte() {
        return isDescarte;
    }

    public void setIsDescarte(SimNao isDescarte) {
        this.isDescarte = isDescarte;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getNmClassificacao() {
        return nmClassificacao;
    }

    public void setNmClassificacao(String nmClassificacao) {
        this.nmClassificacao = nmClassificacao;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Integer getIdClassificacao() {
        return idClassificacao;
    }

    public void setIdClassificacao(Integer idClassificacao) {
        this.idClassificacao = idClassificacao;
    }

    public Long getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Long qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getPeRecorte() {
        return peRecorte;
    }

    public void setPeRecorte(Double peRecorte) {
        this.peRecorte = peRecorte;
    }
}
