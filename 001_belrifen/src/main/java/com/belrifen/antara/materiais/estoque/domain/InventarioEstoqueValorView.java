/*
 * Carries a product's total value and quantity for one company, and derives a unit value from them
 * on demand.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class InventarioEstoqueValorView implements Serializable
{
	private String cdProduto;

	private Double valor;
	private Double quantidade;
	
	private Integer cdEmpresa;
	
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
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
	
	/**
	 * A quantity of exactly zero returns 0 without dividing. Otherwise it calls
	 * DecimalUtil.dividir with the value, the quantity and 9 as the third argument.
	 */
	public Double calculaValorUnitario(){
		if(quantidade==0)
			return 0d;
		
		return DecimalUtil.dividir(valor,quantidade,9);
	}

}
