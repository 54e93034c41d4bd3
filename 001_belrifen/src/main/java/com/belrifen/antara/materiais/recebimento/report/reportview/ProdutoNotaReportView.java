/*
 * Carries one product line of a report nota: name, quantity, unit code, unit price and line total,
 * all plain fields with no derived values. vlTotal is stored as given rather than computed from
 * quantity and unit price, and it is the value NotaReportView.getVlTotalProdutos adds up.
 */
package com.belrifen.antara.materiais.recebimento.report.reportview;

import java.io.Serializable;

/**
 * Produto da nota exibido no relatório
 * 
 */
public class ProdutoNotaReportView implements Serializable {
	
	private String nmProduto;
	private Double qtProduto;
	private String cdUnidadeMedida;
	private Double vlPrecoUnitario;
	private Double vlTotal;
	
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public Double getVlPrecoUnitario() {
		return vlPrecoUnitario;
	}
	public void setVlPrecoUnitario(Double vlPrecoUnitario) {
		this.vlPrecoUnitario = vlPrecoUnitario;
	}
	public Double getQtProduto() {
		return qtProduto;
	}
	public void setQtProduto(Double qtProduto) {
		this.qtProduto = qtProduto;
	}
	
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Double getVlTotal() {
		return vlTotal;
	}
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
}
