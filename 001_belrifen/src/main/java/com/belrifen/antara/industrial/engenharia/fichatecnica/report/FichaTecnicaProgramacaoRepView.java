/*
 * Serializable report row for one programação item of a ficha técnica: a sequence number, an
 * operation code with its name, and two day counts, all read and written only through plain
 * getters and setters with no validation. FichaTecnicaRepView holds these rows in its programacoes
 * list via addProgramacao.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

/**
 * Programação da ficha técnica.
 **/
public class FichaTecnicaProgramacaoRepView implements Serializable {
    private Integer idFtTonalidade;
    private Integer sqFtProgramacaoItem;
    /**
     * The numeric operation code is kept apart from its name, so the two can disagree; nothing
     * here keeps them in step.
     */
    private Integer cdOperacao;
    private String nmOperacao;
    /**
     * Both day counts are boxed and may be null; nothing here requires nrDiasUrgente to be at most
     * nrDiasPrevisto.
     */
    private Integer nrDiasPrevisto;
    private Integer nrDiasUrgente;

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public Integer getSqFtProgramacaoItem() {
        return sqFtProgramacaoItem;
    }

    public void setSqFtProgramacaoItem(Integer sqFtProgramacaoItem) {
        this.sqFtProgramacaoItem = sqFtProgramacaoItem;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public Integer getNrDiasPrevisto() {
        return nrDiasPrevisto;
    }

    public void setNrDiasPrevisto(Integer nrDiasPrevisto) {
        this.nrDiasPrevisto = nrDiasPrevisto;
    }

    public Integer getNrDiasUrgente() {
        return nrDiasUrgente;
    }

    public void setNrDiasUrgente(Integer nrDiasUrgente) {
        this.nrDiasUrgente = nrDiasUrgente;
    }
}
