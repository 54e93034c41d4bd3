/*
 * Carries a process's estimated delivery date and optional stop reason id, and reduces them to a
 * board status in getStatus.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ProjectionBoardProcessoETDView implements Serializable {

    private LocalDate dtEntregaEstimadaProcesso;

    private Integer idMotivoParada;

    public ProjectionBoardProcessoETDView(LocalDate dtEntregaEstimadaProcesso, Integer idMotivoParada) {
        this.setDtEntregaEstimadaProcesso(dtEntregaEstimadaProcesso);
        this.setIdMotivoParada(idMotivoParada);
    }

    public LocalDate getDtEntregaEstimadaProcesso() {
        return dtEntregaEstimadaProcesso;
    }

    public void setDtEntregaEstimadaProcesso(LocalDate dtEntregaEstimadaProcesso) {
        this.dtEntregaEstimadaProcesso = dtEntregaEstimadaProcesso;
    }

    public Integer getIdMotivoParada() {
        return idMotivoParada;
    }

    public void setIdMotivoParada(Integer idMotivoParada) {
        this.idMotivoParada = idMotivoParada;
    }

    /**
     * A stop reason wins over the date: with both set the result is STOP, with only the date
     * NORMAL, and with neither ON_HOLD. The status is computed on each call, so it follows the
     * setters.
     */
    public ProjectionBoardStatusOP getStatus() {
        if (idMotivoParada != null) {
            return ProjectionBoardStatusOP.STOP;
        }
        if (dtEntregaEstimadaProcesso != null) {
            return ProjectionBoardStatusOP.NORMAL;
        }
        return ProjectionBoardStatusOP.ON_HOLD;
    }
}
