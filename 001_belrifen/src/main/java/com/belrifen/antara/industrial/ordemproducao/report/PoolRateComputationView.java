/*
 * One report row: a label, a value, and the name and id of its production order. Fields are set
 * once in the constructor; only somaValor changes the value afterwards, adding at scale 8 through
 * DecimalUtil.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class PoolRateComputationView implements Serializable {

	private String nmLinha;
	private Double valor;
	private String nmOP;
	private Integer idOP;

	public PoolRateComputationView(String nmLinha, Double valor, String nmOP, Integer idOP) {
		this.nmLinha = nmLinha;
		this.valor = valor;
		this.nmOP = nmOP;
		this.idOP = idOP;
	}

	public Integer getIdOP() {
		return idOP;
	}

	public String getNmLinha() {
		return nmLinha;
	}

	public Double getValor() {
		return valor;
	}

	public String getNmOP() {
		return nmOP;
	}

	public void somaValor(Double valor) {
		this.valor = DecimalUtil.somar(this.valor, valor, 8);
	}
}
