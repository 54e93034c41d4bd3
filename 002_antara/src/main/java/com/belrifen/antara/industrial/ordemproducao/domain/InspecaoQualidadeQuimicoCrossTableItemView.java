/*
 * Serializable view of one cell of the chemical inspection cross table. It holds a note item's
 * product, its test situation, its hold or release flag, and one named test with its value. The
 * two formatted getters build report-ready text from those fields.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;

import java.io.Serializable;

public class InspecaoQualidadeQuimicoCrossTableItemView implements Serializable {

    private Integer sequenciaItemNota;
    private String cdProduto;
    private String nmProduto;
    private SituacaoTesteFisico situacao;
    private HoldReleaseEnum holdRelease;
    private String nmTesteFisico;
    private Double vlTesteFisico;

    /**
     * Joins code and name with " / ", so "A10" and "Salt" give "A10 / Salt"; string concatenation
     * prints a null part as "null".
     */
    public String getProdutoFormatted(){
        return getCdProduto() + " / " + getNmProduto();
    }

    /**
     * Uses the enum's toString, so holdRelease must be set; a null value throws
     * NullPointerException.
     */
    public String getHoldReleaseFormatted(){
        return getHoldRelease().toString();
    }

    public Integer getSequenciaItemNota() {
        return sequenciaItemNota;
    }

    public void setSequenciaItemNota(Integer sequenciaItemNota) {
        this.sequenciaItemNota = sequenciaItemNota;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public SituacaoTesteFisico getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoTesteFisico situacao) {
        this.situacao = situacao;
    }

    public HoldReleaseEnum getHoldRelease() {
        return holdRelease;
    }

    public void setHoldRelease(HoldReleaseEnum holdRelease) {
        this.holdRelease = holdRelease;
    }

    public String getNmTesteFisico() {
        return nmTesteFisico;
    }

    public void setNmTesteFisico(String nmTesteFisico) {
        this.nmTesteFisico = nmTesteFisico;
    }

    public Double getVlTesteFisico() {
        return vlTesteFisico;
    }

    public void setVlTesteFisico(Double vlTesteFisico) {
        this.vlTesteFisico = vlTesteFisico;
    }

}
