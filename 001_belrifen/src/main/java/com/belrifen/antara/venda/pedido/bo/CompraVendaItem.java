/*
 * Holds a running totalCompraVenda for one combination of ano, mes, dia, produto and fornecedor.
 * Callers add amounts through addCompraVenda, since there is no setter for the total.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CompraVendaItem {

	private Integer ano;
	private Integer mes;
	private Integer dia;
	private String produto;
	private String fornecedor;
	/**
	 * Starts at zero so that the first addCompraVenda sums onto a value, not null.
	 */
	private Double totalCompraVenda = 0.0;
	
	public String getFornecedor() {
		return fornecedor;
	}
	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}
	/**
	 * Unlike the other setters, it returns the value it stored.
	 */
	public Integer setAno(Integer ano) {
		this.ano = ano;
		return ano;
	}
	public Integer getAno() {
		return ano;
	}
	public Double getTotalCompraVenda() {
		return totalCompraVenda;
	}
	public void addCompraVenda(Double compraVenda) {
		this.totalCompraVenda = DecimalUtil.somar(totalCompraVenda, compraVenda, 3);
	}
	public void setMes(Integer mes) {
		this.mes = mes;
	}
	public Integer getMes() {
		return mes;
	}
	public void setProduto(String produto) {
		this.produto = produto;
	}
	public String getProduto() {
		return produto;
	}
	public void setDia(Integer dia) {
		this.dia = dia;
	}
	public Integer getDia() {
		return dia;
	}
}
