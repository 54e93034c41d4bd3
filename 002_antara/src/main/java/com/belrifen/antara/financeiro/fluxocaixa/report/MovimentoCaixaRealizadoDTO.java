/*
 * Wraps a list of realised-movement rows together with a current-account balance and derives
 * totals from them. Each total getter walks the whole list again on every call, because nothing is
 * cached.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class MovimentoCaixaRealizadoDTO implements Serializable {

	private final List<MovimentoCaixaRealizadoView> list;
	private final Number saldoContasCorrentes;

	public MovimentoCaixaRealizadoDTO(List<MovimentoCaixaRealizadoView> list, Number saldoContasCorrentes) {
		this.list = list;
		this.saldoContasCorrentes = saldoContasCorrentes;
	}

	public List<MovimentoCaixaRealizadoView> getList() {
		return list;
	}

	public Number getSaldoContasCorrentes() {
		return saldoContasCorrentes;
	}
	
	public Number getVlTotalReceitas() {
		return getTotalAnaliticoIdentificado("R");
	}

	public Number getVlTotalDespesas() {
		return getTotalAnaliticoIdentificado("D");
	}


	/**
	 * Passes the balance and both totals to DecimalUtil.somar with 15 as the first argument; for
	 * example, a balance of 100, revenues of 50 and expenses of 30 are handed over as given, with
	 * no sign change made here.
	 */
	public Number getVlTotalGeral() {
		return DecimalUtil.somar(15, saldoContasCorrentes, 
									getVlTotalReceitas(),
									getVlTotalDespesas());
	}
	
	/**
	 * Adds valor only for rows whose dmAnaliticaSintetica is A and whose dmIdentificacaoFluxo
	 * equals the code; an empty list or no matching rows returns 0.
	 */
	private Double getTotalAnaliticoIdentificado(String dmIdentificacaoFluxo) {
		Double total = 0D;
		for ( MovimentoCaixaRealizadoView mcrv : getList() ) {
			if ( "A".equals(mcrv.getDmAnaliticaSintetica()) && dmIdentificacaoFluxo.equals(mcrv.getDmIdentificacaoFluxo()) ) {
				total = DecimalUtil.somar(total, mcrv.getValor()); 
			}
		}
		return total;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[FluxoCaixaRealizadoDTO ");
		builder.append("list.size=").append(list.size()).append(", ");
		builder.append("saldoContasCorrentes=").append(saldoContasCorrentes);
		builder.append(" ]");
		return builder.toString();
	}
	
}
