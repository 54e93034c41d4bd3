/*
 * Serializable, mutable holder describing one raw-material volume: its id and formatted label,
 * product code and name, and two quantity/unit pairs, principal and managerial. Only the default
 * constructor exists, so every field starts null and is filled through setters.
 */
package com.belrifen.antara.android.aberturaop.domain;

import java.io.Serializable;

public class MateriaPrimaView implements Serializable {

    private Integer idVolume;
    private String volumeFormatted;
    private String cdProduto;
    private String nmProduto;
    /**
     * Quantity expressed in the unit held by cdUnidadeMedida.
     */
    private Double quantidadePrincipal;
    private String cdUnidadeMedida;
    /**
     * Managerial quantity, paired with cdUnidadeMedidaGer. The two pairs are independent, and
     * nothing in this class converts between them.
     */
    private Double quantidadeGerencial;
    private String cdUnidadeMedidaGer;

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public String getVolumeFormatted() {
        return volumeFormatted;
    }

    public void setVolumeFormatted(String volumeFormatted) {
        this.volumeFormatted = volumeFormatted;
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

    public Double getQuantidadePrincipal() {
        return quantidadePrincipal;
    }

    public void setQuantidadePrincipal(Double quantidadePrincipal) {
        this.quantidadePrincipal = quantidadePrincipal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQuantidadeGerencial() {
        return quantidadeGerencial;
    }

    public void setQuantidadeGerencial(Double quantidadeGerencial) {
        this.quantidadeGerencial = quantidadeGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }
}
