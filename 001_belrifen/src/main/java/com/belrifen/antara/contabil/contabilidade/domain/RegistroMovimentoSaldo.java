/*
 * Stands for an opening balance line. It carries the product code, name, unit, starting quantity
 * and starting value, and has no document, date, type or movement amounts.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import org.joda.time.LocalDate;

public class RegistroMovimentoSaldo extends RegistroPCPEstoqueReportView {
	
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedidaProduto;
	private Double qtSaldo;
	private Double vlSaldo;

	public RegistroMovimentoSaldo(String cdProduto, String nomeProduto,
			String cdUnidadeMedidaProduto, String observacao,
			Double qtSaldo, Double vlSaldo) {
		this.cdProduto = cdProduto;
		this.nmProduto = nomeProduto;
		this.cdUnidadeMedidaProduto = cdUnidadeMedidaProduto;
		this.qtSaldo = qtSaldo;
		this.vlSaldo = vlSaldo;
	}

	@Override
	public String getCdProduto() {
		return cdProduto;
	}

	@Override
	public String getCdUnidadeMedidaProduto() {
		return cdUnidadeMedidaProduto;
	}

	@Override
	public boolean isCouro() {
		return false;
	}

	@Override
	public LocalDate getDtMovimento() {
		return null;
	}

	@Override
	public String getNrDocumento() {
		return null;
	}

	@Override
	public String getTipoDocumento() {
		return null;
	}

	@Override
	public String getTipoMovimento() {
		return null;
	}

	/**
	 * Reports direction "E", so the row counts as an entry. Because its movement amounts are null,
	 * its signed quantity and signed value are both 0.
	 */
	@Override
	public String getSentidoMovimento() {
		return "E";
	}

	@Override
	public Double getQtMovimento() {
		return null;
	}

	@Override
	public Double getVlMovimento() {
		return null;
	}

	@Override
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * Returns the value passed to the constructor, so calling the base class's setQtSaldo or
	 * setVlSaldo does not change what this row reports.
	 */
	@Override
	public Double getQtSaldo() {
		return qtSaldo;
	}

	@Override
	public Double getVlSaldo() {
		return vlSaldo;
	}

}
