/*
 * Holds a product's stock value and its quantities in the main and managerial units. It derives a
 * unit average cost by dividing the value by the quantity of the unit that controls the stock. It
 * can be filled through setters or built from a ProdutoValorizacaoEstoqueTerceiro, copying that
 * object's percentage-scaled balances and value.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.domain;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Objeto de domínio transiente que reúne valor e quantidades 
 * do estoque de um produto 
 */
public class ProdutoValorizacaoEstoque implements Serializable{

	//atributos
	private String cdProduto;
	private BigDecimal valor;
	private Double quantidade;
	private Double quantidadeGer;
	private PrincipalGerencial unidadeControle;
	
	
	public ProdutoValorizacaoEstoque(){}
	
	/**
	 * Construtor
	 */
	public ProdutoValorizacaoEstoque(ProdutoValorizacaoEstoqueTerceiro produtoValorEstoqueTerceiro){
		// Copies the balances already scaled by the lot percentage, so value and quantities refer
		// to the same share of the lot.
		this.setCdProduto(produtoValorEstoqueTerceiro.getCdProduto());
		this.setQuantidade(produtoValorEstoqueTerceiro.getSaldoPrincipalConformePercentual());
		this.setQuantidadeGer(produtoValorEstoqueTerceiro.getSaldoGerencialConformePercentual());
		this.setUnidadeControle(produtoValorEstoqueTerceiro.getUnidadeControle());
		// The Double is unboxed for the BigDecimal constructor, so a null value from the source
		// throws here.
		this.setValor(new BigDecimal(produtoValorEstoqueTerceiro.getValorEstoqueConformePercentual()));
	}

	
	//métodos de negócio
	public Double getValorCustoMedioUnitario(){
		// Any unit other than GERENCIAL, including null, uses the main quantity. For example,
		// valor 150 and quantidadeGer 30 under GERENCIAL give 5.
		Double quantidadeBase = PrincipalGerencial.GERENCIAL == unidadeControle ? quantidadeGer : quantidade;
		try{
			return DecimalUtil.dividir(valor, quantidadeBase, 8);
		}catch(Exception ex){
			return 0D;
		}
	}
	//getter e setter
	public PrincipalGerencial getUnidadeControle() {
		return unidadeControle;
	}

	public void setUnidadeControle(PrincipalGerencial unidadeControle) {
		this.unidadeControle = unidadeControle;
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}


	public String getCdProduto() {
		return cdProduto;
	}


	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

}
