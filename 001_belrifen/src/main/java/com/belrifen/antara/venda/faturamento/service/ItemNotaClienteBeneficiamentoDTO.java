/*
 * Carries one stock movement row of a customer note into ItemNotaEstoqueBeneficiamentoService,
 * which turns it into an EstoqueBeneficiamentoDTO.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class ItemNotaClienteBeneficiamentoDTO {
	/**
	 * Location whose current balance is read for the batch. It is ignored when the batch is null,
	 * and when it is null itself the stored quantities below are used instead.
	 */
	private LocalizacaoEstoque localizacaoEstoqueSaldo;
	private Batch batch;
	private Produto produto;
	/**
	 * Fallback quantity, used only when no batch balance is found for this row.
	 */
	private Double qtGerencial;
	private Double qtPrincipal;
	
	public LocalizacaoEstoque getLocalizacaoEstoqueSaldo() {
		return localizacaoEstoqueSaldo;
	}
	public void setLocalizacaoEstoqueSaldo(LocalizacaoEstoque localizacaoEstoqueSaldo) {
		this.localizacaoEstoqueSaldo = localizacaoEstoqueSaldo;
	}
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
}
