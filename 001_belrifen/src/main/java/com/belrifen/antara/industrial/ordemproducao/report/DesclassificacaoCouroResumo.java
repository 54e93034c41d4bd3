/*
 * Carries one summary line per declassification reason: declassified quantities in pieces and
 * area, plus the production-order totals in pieces and area.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class DesclassificacaoCouroResumo implements Serializable {

	private String nmMotivoDesclassificacao;
	/**
	 * The four quantities start at 0 instead of null, so code that adds to them through getX() +
	 * value can unbox them before any setter runs; a setter that stores null brings the unboxing
	 * failure back.
	 */
	private Double qtDescPeca = 0d;
	private Double qtDescArea = 0d;
	private Double qtTotalOpPeca = 0d;
	private Double qtTotalOpArea = 0d;

	public String getNmMotivoDesclassificacao() {
		return nmMotivoDesclassificacao;
	}

	public void setNmMotivoDesclassificacao(String nmMotivoDesclassificacao) {
		this.nmMotivoDesclassificacao = nmMotivoDesclassificacao;
	}

	public Double getQtDescPeca() {
		return qtDescPeca;
	}

	public void setQtDescPeca(Double qtDescPeca) {
		this.qtDescPeca = qtDescPeca;
	}

	public Double getQtDescArea() {
		return qtDescArea;
	}

	public void setQtDescArea(Double qtDescArea) {
		this.qtDescArea = qtDescArea;
	}

	public Double getQtTotalOpPeca() {
		return qtTotalOpPeca;
	}

	public void setQtTotalOpPeca(Double qtTotalOpPeca) {
		this.qtTotalOpPeca = qtTotalOpPeca;
	}

	public Double getQtTotalOpArea() {
		return qtTotalOpArea;
	}

	public void setQtTotalOpArea(Double qtTotalOpArea) {
		this.qtTotalOpArea = qtTotalOpArea;
	}

}
