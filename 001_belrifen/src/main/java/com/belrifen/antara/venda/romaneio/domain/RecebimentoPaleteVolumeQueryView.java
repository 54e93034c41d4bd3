/*
 * Carries flat results of a volume query: the volume id, romaneio number and item sequence, the
 * volume number, the original quantities and their unit codes. Unlike RecebimentoPaleteVolume it
 * has no PropertyChangeSupport, so its setters assign the value and notify no one.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;

public class RecebimentoPaleteVolumeQueryView implements Serializable {

    private Integer idRecebimentoPaleteVolume;
    private Integer nrRomaneio;
    private Integer sqRomaneioItem;
    /**
     * A Long number takes the place of the Volume reference that RecebimentoPaleteVolume holds.
     */
    private Long  nrVolume;
    private Double qtPrincipalOriginal;
    private Double qtGerencialOriginal;
    /**
     * Unit codes are stored as String text rather than as UnidadeMedida objects; cdUnidadeMedida
     * goes with qtPrincipalOriginal and cdUnidadeMedidaGer with qtGerencialOriginal.
     */
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;

    public Integer getIdRecebimentoPaleteVolume() {
        return idRecebimentoPaleteVolume;
    }

    public void setIdRecebimentoPaleteVolume(Integer idRecebimentoPaleteVolume) {
        this.idRecebimentoPaleteVolume = idRecebimentoPaleteVolume;
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        this.nrRomaneio = nrRomaneio;
    }

    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }

    public void setSqRomaneioItem(Integer sqRomaneioItem) {
        this.sqRomaneioItem = sqRomaneioItem;
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Long nrVolume) {
        this.nrVolume = nrVolume;
    }

    public Double getQtPrincipalOriginal() {
        return qtPrincipalOriginal;
    }

    /**
     * The setter only assigns the value; no listener is notified and no check is made for null or
     * negative values.
     */
    public void setQtPrincipalOriginal(Double qtPrincipalOriginal) {
        this.qtPrincipalOriginal = qtPrincipalOriginal;
    }

    public Double getQtGerencialOriginal() {
        return qtGerencialOriginal;
    }

    public void setQtGerencialOriginal(Double qtGerencialOriginal) {
        this.qtGerencialOriginal = qtGerencialOriginal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }
}
