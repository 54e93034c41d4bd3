/*
 * Holds the fields the client sends to record chemical stock provided to a vendor. The transformer
 * reads each of them to build the send record and its single item.
 */
package com.belrifen.antara.android.chemicalstockprovidedtovendor.domain;

public class ChemicalStockProvidedToVendorDTO {

	/**
	 * Integer here; the transformer widens it to Long when loading the batch, and a null value
	 * fails on unboxing there.
	 */
	private Integer idChemicalBatch;
	private Integer cdPessoaFornecedor;
	private String cdProduto;
	/**
	 * Copied unchanged into both the managerial and the principal quantity of the item.
	 */
	private Double quantidade;
	private String usuarioStamp;
	/**
	 * When this resolves to no suggestion, the item gets no send operation and no locations.
	 */
	private Integer idSugestaoOperacaoEstoque;
	/**
	 * Used both to resolve the company and to look up the sales parameters.
	 */
	private  Integer cdEmpresa;
	
	public Integer getIdChemicalBatch() {
		return idChemicalBatch;
	}
	public void setIdChemicalBatch(Integer idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}
	public Integer getCdPessoaFornecedor() {
		return cdPessoaFornecedor;
	}
	public void setCdPessoaFornecedor(Integer cdPessoaFornecedor) {
		this.cdPessoaFornecedor = cdPessoaFornecedor;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Integer getIdSugestaoOperacaoEstoque() {
		return idSugestaoOperacaoEstoque;
	}
	public void setIdSugestaoOperacaoEstoque(Integer idSugestaoOperacaoEstoque) {
		this.idSugestaoOperacaoEstoque = idSugestaoOperacaoEstoque;
	}
}
