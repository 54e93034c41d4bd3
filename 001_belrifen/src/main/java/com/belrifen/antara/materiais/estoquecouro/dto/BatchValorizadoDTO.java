/*
 * Carries the inherited valued total and managerial quantity for one batch, identified by idBatch.
 */
package com.belrifen.antara.materiais.estoquecouro.dto;

public class BatchValorizadoDTO extends ObjetoValorizadoDTO {

    private Long idBatch;

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    public Long getIdBatch() {
        return idBatch;
    }
}
