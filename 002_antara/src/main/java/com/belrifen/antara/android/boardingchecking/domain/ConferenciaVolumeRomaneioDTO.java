/*
 * Serializable data holder for one volume entry tied to a romaneio, with its ids, a volume number,
 * a dmSituacao string and two numeric quantities, read and written through plain getters and
 * setters.
 */
package com.belrifen.antara.android.boardingchecking.domain;

import java.io.Serializable;

public class ConferenciaVolumeRomaneioDTO implements Serializable {

    /**
     * Every field except the two quantities has no initializer, so it reads as null until its
     * setter is called.
     */
    private Integer idConferenciaVolumeRomaneio;
    private Integer idRomaneio;
    private Integer idVolume;
    private Long nrVolume;
    private String dmSituacao;
    /**
     * Both quantities start at 0.0 rather than null, so a fresh object reports zero; a setter can
     * still store null.
     */
    private Double qtPrincipal = 0.0;
    private Double qtGerencial = 0.0;

    public Integer getIdRomaneio() {
        return idRomaneio;
    }

    public void setIdRomaneio(Integer idRomaneio) {
        this.idRomaneio = idRomaneio;
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Long nrVolume) {
        this.nrVolume = nrVolume;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Integer getIdConferenciaVolumeRomaneio() {
        return idConferenciaVolumeRomaneio;
    }

    public void setIdConferenciaVolumeRomaneio(Integer idConferenciaVolumeRomaneio) {
        this.idConferenciaVolumeRomaneio = idConferenciaVolumeRomaneio;
    }
}
