/*
 * Holds the grouped figures from one classification model that the assembly table needs: the model
 * name, the maximum volume capacity, a size range, the classified area and hide count, the
 * pre-volume id and two observation texts. It is a plain bean with getters and setters and one
 * derived text that joins the size range for display.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import java.io.Serializable;

/**
 * Contém informação agrupadas de modelos utilizados na classificação para informar
 * na sessão de montagem. Não guarda o modelo de classificação todo mas apenas os
 * dados utilizado para montagem da tabela
 */
public class ClassificacaoPreVolumeDTO implements Serializable {


    private String nmModeloClassificacao;
    private Integer qtdCapacidadeMaximaVolume;
    /**
     * The maximum and minimum sizes together form the range that getStrTamanho prints, with the
     * minimum first.
     */
    private Double tamanhoMaximo;
    private Double tamanhoMinimo;
    /**
     * The area and hide count are wrapper types, so they stay null until they are set instead of
     * defaulting to zero.
     */
    private Double qtAreaClassificada;
    private Long qtPelesClassificada;
    private Integer idPreVolume;
    private String txObservacao;
    private String txObservacaoImpressao;


    /**
     * Builds the label with Double.toString on each bound, so a minimum of 1.5 and a maximum of
     * 2.0 give "1.5 - 2.0". Both sizes must be set, because a null in either one throws
     * NullPointerException.
     */
    public String getStrTamanho(){
        return tamanhoMinimo.toString().concat(" - ").concat(tamanhoMaximo.toString());
    }

    public String getNmModeloClassificacao() {
        return nmModeloClassificacao;
    }

    public void setNmModeloClassificacao(String nmModeloClassificacao) {
        this.nmModeloClassificacao = nmModeloClassificacao;
    }

    public Integer getQtdCapacidadeMaximaVolume() {
        return qtdCapacidadeMaximaVolume;
    }

    public void setQtdCapacidadeMaximaVolume(Integer qtdCapacidadeMaximaVolume) {
        this.qtdCapacidadeMaximaVolume = qtdCapacidadeMaximaVolume;
    }

    public Double getTamanhoMaximo() {
        return tamanhoMaximo;
    }

    public void setTamanhoMaximo(Double tamanhoMaximo) {
        this.tamanhoMaximo = tamanhoMaximo;
    }

    public Double getTamanhoMinimo() {
        return tamanhoMinimo;
    }

    public void setTamanhoMinimo(Double tamanhoMinimo) {
        this.tamanhoMinimo = tamanhoMinimo;
    }

    public Double getQtAreaClassificada() {
        return qtAreaClassificada;
    }

    public void setQtAreaClassificada(Double qtAreaClassificada) {
        this.qtAreaClassificada = qtAreaClassificada;
    }

    public Long getQtPelesClassificada() {
        return qtPelesClassificada;
    }

    public void setQtPelesClassificada(Long qtPelesClassificada) {
        this.qtPelesClassificada = qtPelesClassificada;
    }

    public Integer getIdPreVolume() {
        return idPreVolume;
    }

    public void setIdPreVolume(Integer idPreVolume) {
        this.idPreVolume = idPreVolume;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getTxObservacao(){
        return txObservacao;
    }

    public String getTxObservacaoImpressao() {
        return txObservacaoImpressao;
    }

    public void setTxObservacaoImpressao(String txObservacaoImpressao) {
        this.txObservacaoImpressao = txObservacaoImpressao;
    }
}
