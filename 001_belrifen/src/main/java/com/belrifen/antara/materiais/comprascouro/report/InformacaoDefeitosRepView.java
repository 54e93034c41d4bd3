/*
 * Holds one defect row: defect and product codes and names, pele count, classified percentage, a
 * totalizer flag and the batch id, all set from outside and read by InformacaoDefeitoCrossView to
 * build its cells.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

public class InformacaoDefeitosRepView implements Serializable {

    private String cdDefeito;
    private String nmDefeito;
    /**
     * When the totalizer flag is true, this code alone becomes the report label, without
     * nmProduto.
     */
    private String cdProduto;
    private String nmProduto;
    /**
     * InformacaoDefeitoCrossView calls doubleValue on this, so it must be non-null before
     * getListReport runs.
     */
    private Double qtPeles;
    private Double peClassificado;
    /**
     * Defaults to false so ordinary rows need not set it; setting it to null makes
     * InformacaoDefeitoCrossView.getListReport throw when it unboxes the flag.
     */
    private Boolean isRegistroTotalizador = false;
    private Integer idLoteExpediente;

    public String getCdDefeito() {
        return cdDefeito;
    }

    public void setCdDefeito(String cdDefeito) {
        this.cdDefeito = cdDefeito;
    }

    public String getNmDefeito() {
        return nmDefeito;
    }

    public void setNmDefeito(String nmDefeito) {
        this.nmDefeito = nmDefeito;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    public Double getPeClassificado() {
        return peClassificado;
    }

    public void setPeClassificado(Double peClassificado) {
        this.peClassificado = peClassificado;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setIsRegistroTotalizador(Boolean isRegistroTotalizador) {
        this.isRegistroTotalizador = isRegistroTotalizador;
    }

    public Boolean getIsRegistroTotalizador() {
        return isRegistroTotalizador;
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

}
