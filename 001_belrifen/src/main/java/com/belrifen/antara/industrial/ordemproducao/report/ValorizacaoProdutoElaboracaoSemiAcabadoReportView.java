/*
 * Serializable holder for one value of a report, addressed by the three labels nmOP, nmColuna and
 * nmLinha, with plain getters and setters and no logic.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class ValorizacaoProdutoElaboracaoSemiAcabadoReportView implements Serializable {

	private String nmOP;
	private String nmColuna;
	private String nmLinha;
	/**
	 * Boxed Double, so a value that was never set stays null.
	 */
	private Double valor;

	public String getNmOP() {
		return nmOP;
	}

	public void setNmOP(String nmOP) {
		this.nmOP = nmOP;
	}

	public String getNmColuna() {
		return nmColuna;
	}

	public void setNmColuna(String nmColuna) {
		this.nmColuna = nmColuna;
	}

	public String getNmLinha() {
		return nmLinha;
	}

	public void setNmLinha(String nmLinha) {
		this.nmLinha = nmLinha;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

}
