/*
 * Holds a product with its stock quantity and stock value, and derives the average unit cost from
 * those two fields on every read instead of storing it.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class CustoMedioProdutoDTO implements Serializable{
	
	private Produto produto;
	private Double qtEstoque;
	private Double vlEstoque;
	
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}
	
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Double getVlCustoMedio(){
		return calculaValor();
	}
	private Double calculaValor(){
		// A negative stock value or a zero quantity yields zero, so DecimalUtil.dividir is never
		// asked to divide by zero; otherwise value 150.0 over quantity 60.0 gives 2.5.
		if (vlEstoque<0 || qtEstoque== 0) {
			return new Double(0);
		}
		
		return DecimalUtil.dividir(vlEstoque, qtEstoque, 2);
	}
	
}
