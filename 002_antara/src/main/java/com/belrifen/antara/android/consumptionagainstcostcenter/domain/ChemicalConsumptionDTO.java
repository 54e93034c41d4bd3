/*
 * Carries the JSON body posted to both endpoints: the batch, the suggested stock operation, an
 * optional cost center, the quantity and the user stamped on the created records.
 */
package com.belrifen.antara.android.consumptionagainstcostcenter.domain;

public class ChemicalConsumptionDTO {

	private Long idChemicalBatch;
	/**
	 * Consume uses the outgoing operation of this suggestion, and transfer uses its transfer
	 * operation.
	 */
	private Integer idSugestaoOperacaoEstoque;
	/**
	 * Read only by consume; transfer builds its requisition without a cost center.
	 */
	private Integer cdCentroCusto;
	private Double qtdeMovimento;
	private String cdProduto;
	private String usuarioStamp;

	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}

	public Integer getIdSugestaoOperacaoEstoque() {
		return idSugestaoOperacaoEstoque;
	}

	public void setIdSugestaoOperacaoEstoque(
			Integer idSugestaoOperacaoEstoque) {
		this.idSugestaoOperacaoEstoque = idSugestaoOperacaoEstoque;
	}

	public Integer getCdCentroCusto() {
		return cdCentroCusto;
	}

	public void setCdCentroCusto(Integer cdCentroCusto) {
		this.cdCentroCusto = cdCentroCusto;
	}

	public Double getQtdeMovimento() {
		return qtdeMovimento;
	}

	public void setQtdeMovimento(Double qtdeMovimento) {
		this.qtdeMovimento = qtdeMovimento;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
}
