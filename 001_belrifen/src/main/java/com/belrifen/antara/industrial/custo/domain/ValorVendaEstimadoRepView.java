/*
 * One value for the estimated-sales report, labelled by column, class and nmOp names, with no
 * behaviour beyond holding them.
 */
package com.belrifen.antara.industrial.custo.domain;

import java.io.Serializable;

/**
 * 
 * Classe auxiliar para preenchimento do relatório de valores de venda estimado
 *
 */
public class ValorVendaEstimadoRepView implements Serializable {

	private String nmClasse;
	private String nmOp;
	private String nmColuna;
	private Double valor;

	/**
	 * Parameters come in the order column, class, nmOP, value, unlike the field order, so swapped
	 * string arguments still compile.
	 */
	public ValorVendaEstimadoRepView(final String nmColuna, final String nmClasse, final String nmOP, final Double valor) {
		this.nmClasse = nmClasse;
		this.nmOp = nmOP;
		this.nmColuna = nmColuna;
		this.valor = valor;
	}

	public String getNmClasse() {
		return nmClasse;
	}
	public void setNmClasse(final String nmClasse) {
		this.nmClasse = nmClasse;
	}
	public String getNmOp() {
		return nmOp;
	}
	public void setNmOp(final String nmOp) {
		this.nmOp = nmOp;
	}

	public String getNmColuna() {
		return nmColuna;
	}

	public void setNmColuna(final String nmColuna) {
		this.nmColuna = nmColuna;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(final Double valor) {
		this.valor = valor;
	}

}
