/*
 * Running totals of base and withheld values for one supplier month slot.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsultaImpostoRendaValorDTO implements Serializable {
	
	private Double vlBase;
	private Double vlRetencao;
	
	public Double getVlBase() {
		return vlBase;
	}
	
	public void setVlBase(Double vlBase) {
		this.vlBase = vlBase;
	}
	
	public Double getVlRetencao() {
		return vlRetencao;
	}
	
	public void setVlRetencao(Double vlRetencao) {
		this.vlRetencao = vlRetencao;
	}
	
	/**
	 * Both totals start null, so the first add passes a null running total to DecimalUtil.somar
	 * along with the row's values.
	 */
	public void add(ConsultaImpostoRendaDTO dto) {
		this.vlBase = DecimalUtil.somar(2, vlBase, dto.getVlBase());
		this.vlRetencao = DecimalUtil.somar(2, vlRetencao, dto.getVlRetencao());
	}

}
