/*
 * Getter-only contract exposing the company code, batch id, product code and source stock location
 * of a batch transfer.
 */
package com.belrifen.antara.materiais.estoque.domain;

public abstract interface TransferBatchQuimicoDTO {
	public Integer getCdEmpresa();
	public Long getIdChemicalBatch();
	public String getCdProduto();
	public LocalizacaoEstoque getLocalEstoqueOrigem();
}
