/*
 * Holds one result row of the full-reprocess production order query as plain display values: a
 * Joda date and five texts, with nothing beyond getters and setters. Because ordemProducao and the
 * other columns are Strings, any comparison on them follows text order, so "10" sorts before "9".
 */
package com.belrifen.antara.industrial.qualidade.app.desktop;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One inspection approval resolved as full reprocess: collection date, production order,
 * operation, client, product and remark.
 */
public class ConsultaOPReprocessoCompletoView implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LocalDate carries no time or zone, so rows from the same day compare equal on this field.
	 */
	private LocalDate data;
	private String ordemProducao;
	private String operacao;
	private String cliente;
	private String produto;
	private String observacao;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(String ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
