/*
 * Serializable view row that pairs a supplier note number and a lot number with one named test
 * value, its reference value and an observation text. Each field starts null and changes only
 * through its setter. The class does not compare vlTesteFisico with vlReferencia, so any such
 * check or formatting belongs to whoever reads the row.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.io.Serializable;

public class TesteFisicoNotaExpedienteView implements Serializable {

	/**
	 * The note and lot numbers are stored as strings, so they keep whatever formatting the caller
	 * supplies.
	 */
	private String nrNotaFornecedor;
	private String nrLoteExpediente;
	private String nmTesteFisico;
	private Double vlTesteFisico;
	private Double vlReferencia;
	private String txObservacao;

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		this.nrNotaFornecedor = nrNotaFornecedor;
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNmTesteFisico(String nmTesteFisico) {
		this.nmTesteFisico = nmTesteFisico;
	}

	public String getNmTesteFisico() {
		return nmTesteFisico;
	}

	public void setVlTesteFisico(Double vlTesteFisico) {
		this.vlTesteFisico = vlTesteFisico;
	}

	public Double getVlTesteFisico() {
		return vlTesteFisico;
	}

	public void setVlReferencia(Double vlReferencia) {
		this.vlReferencia = vlReferencia;
	}

	public Double getVlReferencia() {
		return vlReferencia;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setNrLoteExpediente(String nrLoteExpediente) {
		this.nrLoteExpediente = nrLoteExpediente;
	}

	public String getNrLoteExpediente() {
		return nrLoteExpediente;
	}

}
