/*
 * Carries one incoming stock movement to MovimentarEstoqueQuimico, which reads it once in execute.
 * It is a mutable bean with no validation: each field has a plain getter and setter, and any field
 * left unset stays null. Company, product, operation and location codes are keys that execute
 * passes to DaoManager.createProxy.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import java.io.Serializable;
import java.util.Date;

public class MovimentoEstoqueDTO implements Serializable {
	
	private Integer cdEmpresa;
	private String cdProduto;
	private Integer idUnidadeMedida;
	/**
	 * The quantity is paired with idUnidadeMedida; quantidadeGer, paired with idUnidadeMedidaGer,
	 * is the value execute copies into both quantity fields of the movement.
	 */
	private Double quantidade;
	private Integer idUnidadeMedidaGer; 
	private Double quantidadeGer; 
	
	/**
	 * Destination location, used for "E" operations and as the entry side of a "T" transfer.
	 */
	private Integer idLocalizacaoEstoque;
	
	/**
	 * Origin location, used for the exit side of a "T" transfer and for every operation whose
	 * dmMovimento is neither "T" nor "E".
	 */
	private Integer idLocalizacaoEstoqueOrigem;

	private Integer idOperacaoEstoque;
	private String tipoProduto;
	private String nrLote;
	private Integer idPedido;
	/**
	 * Plain java.util.Date; execute converts it to a Joda LocalDate through DateUtils before
	 * storing it as the movement date.
	 */
	private Date dtMovimento;
	/**
	 * Copied as is onto the movement's document number.
	 */
	private String nrDocumento;
	
	private Integer cdFornecedor;
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}
	public Integer getIdPedido() {
		return idPedido;
	}
	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}
	public String getNrLote() {
		return nrLote;
	}
	public void setNrLote(String nrLote) {
		this.nrLote = nrLote;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}
	public String getTipoProduto() {
		return tipoProduto;
	}
	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}
	public Date getDtMovimento() {
		return dtMovimento;
	}
	public void setDtMovimento(Date dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	
	public String getNrDocumento() {
		return nrDocumento;
	}
	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
	}
	/**
	 * @return the idLocalizacaoEstoqueOrigem
	 */
	public Integer getIdLocalizacaoEstoqueOrigem() {
		return idLocalizacaoEstoqueOrigem;
	}
	/**
	 * @param idLocalizacaoEstoqueOrigem the idLocalizacaoEstoqueOrigem to set
	 */
	public void setIdLocalizacaoEstoqueOrigem(Integer idLocalizacaoEstoqueOrigem) {
		this.idLocalizacaoEstoqueOrigem = idLocalizacaoEstoqueOrigem;
	}
	/**
	 * @return the cdFornecedor
	 */
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	/**
	 * @param cdFornecedor the cdFornecedor to set
	 */
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	
	
	
}
