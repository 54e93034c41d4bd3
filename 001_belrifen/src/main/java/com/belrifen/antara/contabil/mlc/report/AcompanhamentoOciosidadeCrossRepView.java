/*
 * Holds one cross-tab cell: a row label, a column label and a numeric value.
 */
package com.belrifen.antara.contabil.mlc.report;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class AcompanhamentoOciosidadeCrossRepView implements Serializable {

	private String nmLinha;
	private String nmColuna;
	private Double nmValor;
	
	
	public String getNmLinha() {
		return nmLinha;
	}
	public void setNmLinha(String nmLinha) {
		this.nmLinha = nmLinha;
	}
	public String getNmColuna() {
		// Null or empty reads as ""; otherwise the value is upper-cased, so "jan" reads as "JAN".
		return StringUtils.isEmpty(nmColuna) ? "" : nmColuna.toUpperCase();
	}
	public void setNmColuna(String nmColuna) {
		this.nmColuna = nmColuna;
	}
	public Double getNmValor() {
		// A null value reads as 0.0.
		return nmValor == null ? 0 : nmValor;
	}
	public void setNmValor(Double nmValor) {
		this.nmValor = nmValor;
	}
	
}
