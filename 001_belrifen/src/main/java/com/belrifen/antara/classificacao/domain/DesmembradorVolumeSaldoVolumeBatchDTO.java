/*
 * Holds the remaining principal and gerencial balances for one volume-batch identifier, with plain
 * accessors and no checks; unlike most classes here, it does not implement Serializable.
 */
package com.belrifen.antara.classificacao.domain;

public class DesmembradorVolumeSaldoVolumeBatchDTO {
    /**
     * A boxed Long, so null means no identifier has been set.
     */
    private Long idVolumeBatch;
    private Double saldoPrincipal;
    private Double saldoGerencial;

    public Long getIdVolumeBatch() {
        return idVolumeBatch;
    }

    public void setIdVolumeBatch(Long idVolumeBatch) {
        this.idVolumeBatch = idVolumeBatch;
    }

    public Double getSaldoPrincipal() {
        return saldoPrincipal;
    }

    public void setSaldoPrincipal(Double saldoPrincipal) {
        this.saldoPrincipal = saldoPrincipal;
    }

    public Double getSaldoGerencial() {
        return saldoGerencial;
    }

    public void setSaldoGerencial(Double saldoGerencial) {
        this.saldoGerencial = saldoGerencial;
    }
}
