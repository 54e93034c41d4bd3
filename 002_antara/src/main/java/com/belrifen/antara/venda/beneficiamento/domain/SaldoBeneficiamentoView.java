/*
 * Serializable row of beneficiamento balances filled from the aliases of the HQL query in
 * ConsutlaSaldoBeneficiamentoDAO. Annotated getters set table columns 0 to 4 by their column
 * number, not by their order in the source.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

public class SaldoBeneficiamentoView implements Serializable {

	private String cdProduto;
	private String nmProduto;
	private Integer cdBeneficiador;
	private String nmBeneficiador;
	private String nrNotaFiscal;
	private Double qtSaldo;
	private Double qtSaldoGer;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public Integer getCdBeneficiador() {
		return cdBeneficiador;
	}

	public void setCdBeneficiador(Integer cdBeneficiador) {
		this.cdBeneficiador = cdBeneficiador;
	}

	public String getNmBeneficiador() {
		return nmBeneficiador;
	}

	public void setNmBeneficiador(String nmBeneficiador) {
		this.nmBeneficiador = nmBeneficiador;
	}

	/**
	 * Column 2; the product and beneficiador columns 0 and 1 come from the derived getters further
	 * down.
	 */
	@AnnotatedTableColumn(column = 2, columnNameKey = "NOTA")
	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	@AnnotatedTableColumn(column = 3, columnNameKey = "SALDO")
	public Double getQtSaldo() {
		return qtSaldo;
	}

	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}

	@AnnotatedTableColumn(column = 4, columnNameKey = "SALDO_GER")
	public Double getQtSaldoGer() {
		return qtSaldoGer;
	}

	public void setQtSaldoGer(Double qtSaldoGer) {
		this.qtSaldoGer = qtSaldoGer;
	}

	/**
	 * Joins code and name for display, so "10" and "Parafuso" give "10 - Parafuso". A null code
	 * gives an empty string.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "PRODUTO")
	public String getProduto() {
		if (cdProduto != null) {
			return cdProduto + " - " + nmProduto;
		}
		return "";
	}

	/**
	 * Same pattern as getProduto. The beneficiador comes from a left join, so a missing one leaves
	 * the cell empty, not "null - null".
	 */
	@AnnotatedTableColumn(column = 1, columnNameKey = "BENEFICIADOR")
	public String getBeneficiador() {
		if (cdBeneficiador != null) {
			return cdBeneficiador + " - " + nmBeneficiador;
		}
		return "";
	}
}
