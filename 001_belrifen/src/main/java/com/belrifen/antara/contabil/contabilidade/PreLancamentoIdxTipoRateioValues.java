/*
 * Precomputes, for one accounting pre-entry and an apportionment type, each base's share of every
 * index row's amount. The constructor fills a map keyed by base id and economic index id, and
 * getVlLancamento reads from it.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.TipoRateio;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.Iterator;

public class PreLancamentoIdxTipoRateioValues {
	/**
	 * Keyed as "baseId indexId"; two index rows of the same economic index write to the same keys,
	 * and the later row wins.
	 */
	private HashMap<String, Double> valoresTotais = new HashMap<String, Double>();

	public PreLancamentoIdxTipoRateioValues(PreLancamentoContabil preLancamentoContabil, TipoRateio tipoRateio) {
		criaValoresTotais(preLancamentoContabil, tipoRateio);
	}
	
	private void criaValoresTotais(PreLancamentoContabil preLancamentoContabil, TipoRateio tipoRateio) {
		// Sum of all base weights, rounded to two decimals, used as the divisor for every share.
		Double vlTotalBase = calculaValorTotalBase(tipoRateio);
		for(PreLancamentoContabilIdx idx: preLancamentoContabil.getPreLancamentosContabeisIdx()) {
			Double vlTotalLancamento = idx.getVlLancamento();
			for (Iterator<BaseRateio> iterator = tipoRateio.getBasesRateios().iterator(); iterator.hasNext();) {
				final BaseRateio baseRateio = iterator.next();
				IndiceEconomico indiceEconomico = idx.getParametroIndexador().getIndiceEconomico();
				// Every base but the last gets a proportional share, and the last gets what is
				// left. With 100.00 over three equal bases, the first two get 33.33 each and the
				// last gets 33.34.
				if (iterator.hasNext()) {
					Double vlLancamentoRateio = calculaValorLancamentoBaseRateio(baseRateio.getVlBase(), idx.getVlLancamento(), vlTotalBase);
					valoresTotais.put(buildKey(baseRateio, indiceEconomico), vlLancamentoRateio);
					vlTotalLancamento = DecimalUtil.subtrair(vlTotalLancamento, vlLancamentoRateio, 2);
					
				} else {
					// The last base takes the remainder so the shares add up to the full amount
					valoresTotais.put(buildKey(baseRateio, indiceEconomico), vlTotalLancamento);
				}
			}
		}
	}
	
	public Double getVlLancamento(BaseRateio baseRateio, IndiceEconomico inec) {
		// A base and index pair that was never computed gives 0.0 rather than null.
		Double vlLancamento = valoresTotais.get(buildKey(baseRateio, inec));
		return (vlLancamento == null ? 0.0: vlLancamento);
	}
	
	private Double calculaValorLancamentoBaseRateio(Double vlBase, Double valorContabil, Double vlTotalBase) {
		// The ratio keeps eight decimals and the amount two; a base of 1 out of 3 gives
		// 0.33333333, and 100.00 times that gives 33.33.
		Double pe = DecimalUtil.dividir(vlBase, vlTotalBase, 8);
		return DecimalUtil.multiplicar(valorContabil, pe, 2);
	}
	
	private String buildKey(BaseRateio baseRateio, IndiceEconomico inec) {
		return baseRateio.getIdBaseRateio() + " " + inec.getIdIndiceEconomico();
	}
	
	private Double calculaValorTotalBase(TipoRateio tipoRateio) {
		Double vlTotal = 0.0d;
		for (BaseRateio baseRateio : tipoRateio.getBasesRateios()) {
			vlTotal = DecimalUtil.somar(vlTotal, baseRateio.getVlBase(), 2);
		}
		return vlTotal;
	}
}
