/*
 * One cell of a cross-tab result, made of a row name, a column name, a value, an order and a flag
 * for including the cell in totals.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

public class ResultadoComprasCrossView implements Serializable {
	
	private String nmLinha;
	private String nmColuna;
	private Double valor;
	private Integer order;
	private Boolean includeTotal;
	
	public ResultadoComprasCrossView(String nmLinha, String nmColuna, Double valor, Integer order, Boolean includeTotal){
		this.nmLinha = nmLinha;
		this.nmColuna = nmColuna;
		this.valor = valor;
		this.order = order;
		this.includeTotal = includeTotal;
	}

	/**
	 * Same as the five-argument constructor, with includeTotal set to FALSE.
	 */
	public ResultadoComprasCrossView(String nmLinha, String nmColuna, Double valor, Integer order){
		this.nmLinha = nmLinha;
		this.nmColuna = nmColuna;
		this.valor = valor;
		this.order = order;
		this.includeTotal = Boolean.FALSE;
	}
	
	public String getNmLinha() {
		return nmLinha;
	}
	
	public String getNmColuna() {
		// The column key carries its order as a prefix: order 2 and column Classe A give 2Classe
		// A, while the stored nmColuna itself stays unchanged.
		return order+nmColuna;
	}
	
	public Double getValor() {
		return valor;
	}
	
	public Integer getOrder() {
		return order;
	}
	
	public void setOrder(Integer order) {
		this.order = order;
	}
	
	public void setValor(Double valor) {
		this.valor = valor;
	}
	
	public Boolean getIncludeTotal() {
		return includeTotal;
	}
	
	public void setIncludeTotal(Boolean includeTotal) {
		this.includeTotal = includeTotal;
	}
	
}
