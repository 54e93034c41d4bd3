/*
 * Extends SaldoProdutoLocalDTO with location, product group, unit of measure and cdPosicaoDeposito
 * fields. It also overrides the product code and name accessors so they use fields declared here.
 * Because the overrides replace the inherited methods, calls made through the superclass type also
 * read and write these fields. hasSaldoQuantidade builds on the inherited getQtEstoque.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;

public class SaldoProdutoLocalVO extends SaldoProdutoLocalDTO {

    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    
    private String cdProduto;
    private String nmProduto;
    
    private String cdEstruturaEditadoGrupoProduto; 
    private String cdEstruturaEditadoLocalizacaoEstoque;    
    private String nmGrupoProduto;
    
    private String cdUnidadeMedida;  
    private String cdUnidadeMedidaGer;
    private String cdPosicaoDeposito;
    
	/**
	 * Returns this class's own cdProduto field, so a value must be set through the overriding
	 * setCdProduto below to be seen here.
	 */
	@Override
	public String getCdProduto() {
		return cdProduto;
	}

	@Override
	public String getNmProduto() {
		return nmProduto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public String getCdEstruturaEditadoGrupoProduto() {
		return cdEstruturaEditadoGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	/**
	 * @return True caso possua saldo (!=0), False caso contrário.
	 */
	public Boolean hasSaldoQuantidade() {
		// getQtEstoque is inherited. A null result short-circuits to false before unboxing, 0.0
		// gives false, and any other value, negative included, gives true.
		return getQtEstoque() != null && getQtEstoque() != 0;
	}

	public String getCdEstruturaEditadoLocalizacaoEstoque() {
		return cdEstruturaEditadoLocalizacaoEstoque;
	}

	public void setCdEstruturaEditadoLocalizacaoEstoque(String cdEstruturaEditadoLocalizacaoEstoque) {
		this.cdEstruturaEditadoLocalizacaoEstoque = cdEstruturaEditadoLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	/**
	 * Overriding the setter as well keeps reads and writes on the same field, so a value set
	 * through a SaldoProdutoLocalDTO reference is the one getCdProduto returns.
	 */
	@Override
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	@Override
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public void setCdEstruturaEditadoGrupoProduto(String cdEstruturaEditadoGrupoProduto) {
		this.cdEstruturaEditadoGrupoProduto = cdEstruturaEditadoGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}
}
