/*
 * Holds a stock balance for one batch, with the quantity in the principal and managerial units
 * alongside the batch id and a lote expediente id, exposed through plain getters and setters that
 * hold no logic.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

public class PlanoEstoqueSaldoBatchDTO {

    private Double qtSaldoGer;

    private Double qtSaldo;

    private Long idBatch;

    private Integer idLoteExpediente;

    public Double getQtSaldoGer() {
	return qtSaldoGer;
    }

    public void setQtSaldoGer(Double qtSaldoGer) {
	this.qtSaldoGer = qtSaldoGer;
    }

    public Double getQtSaldo() {
	return qtSaldo;
    }

    public void setQtSaldo(Double qtSaldo) {
	this.qtSaldo = qtSaldo;
    }

    public Long getIdBatch() {
	return idBatch;
    }

    public void setIdBatch(Long idBatch) {
	this.idBatch = idBatch;
    }

    public Integer getIdLoteExpediente() {
	return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
	this.idLoteExpediente = idLoteExpediente;
    }
    
    

}
