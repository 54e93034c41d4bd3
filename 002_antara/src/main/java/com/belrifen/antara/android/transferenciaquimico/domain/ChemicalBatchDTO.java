/*
 * Request filter for selecting a batch, which also serves as the TransferBatchQuimicoDTO that the
 * transfer service and DAO query with. The client sends the batch, suggestion, company and product
 * values. The controller then fills in the origin location and overwrites the product code with
 * the product that has the largest balance.
 */
package com.belrifen.antara.android.transferenciaquimico.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.TransferBatchQuimicoDTO;

public class ChemicalBatchDTO implements TransferBatchQuimicoDTO {

	private Long idBatch;
	private Integer idSugestao;
	private Integer cdEmpresa;
	private String cdProduto;

	/**
	 * Excluded from JSON, so it can only be set on the server, from the suggestion's origin.
	 */
	@JsonIgnore
	private LocalizacaoEstoque localEstoqueOrigem;

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}
	@Override
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getIdSugestao() {
		return idSugestao;
	}

	public void setIdSugestao(Integer idSugestao) {
		this.idSugestao = idSugestao;
	}

	@Override
	public LocalizacaoEstoque getLocalEstoqueOrigem() {
		return localEstoqueOrigem;
	}

	public void setLocalEstoqueOrigem(LocalizacaoEstoque localEstoqueOrigem) {
		this.localEstoqueOrigem = localEstoqueOrigem;
	}

	/**
	 * Exposes idBatch under the interface's name; both return the same value.
	 */
	@Override
	public Long getIdChemicalBatch() {
		return getIdBatch();
	}

	@Override
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
}
