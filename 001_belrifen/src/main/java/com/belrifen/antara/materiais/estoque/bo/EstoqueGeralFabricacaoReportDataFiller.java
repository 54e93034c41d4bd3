/*
 * Builds a yearly hide-stock summary on an EstoqueGeralFabricacao, which holds twelve monthly
 * slots for each measure, using static helpers that each write one group of monthly fields in
 * place. A caller resets the summary with inicializaAtributos. It then adds each source record's
 * monthly hide counts into the entry, exit or real totals with setQtPelesEntrada, setQtPelesSaida
 * and calculaQtPelesReal. Next it derives Final as Inicial plus Entrada minus Saida, and last
 * Diferenca as Real minus Final. The accumulators read the current totals, so they need the reset
 * first, and Diferenca needs Final to be computed before it.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueGeralFabricacao;

/**
 * Stateless: every method is static and names the months Jan through Dez one by one, so a change
 * to a measure has to be repeated for all twelve months in each method that touches it.
 */
public class EstoqueGeralFabricacaoReportDataFiller {
	/**
	 * Adds the source record's plain monthly count (QtPeles, not its Real field) onto the
	 * summary's Real total for the same month, so one call per source record sums them; for
	 * example, Real Jan 50 plus a record with 20 gives 70. Every getter result is unboxed with
	 * doubleValue, so a null monthly value on either object throws NullPointerException, which is
	 * why the summary must be zeroed by inicializaAtributos first.
	 */
	public static void calculaQtPelesReal(EstoqueGeralFabricacao estoqueGeral, EstoqueGeralFabricacao estoque) {
		estoqueGeral.setQtPelesRealJan(new Double(estoqueGeral.getQtPelesRealJan().doubleValue()+estoque.getQtPelesJan().doubleValue()));
		estoqueGeral.setQtPelesRealFev(new Double(estoqueGeral.getQtPelesRealFev().doubleValue()+estoque.getQtPelesFev().doubleValue()));
		estoqueGeral.setQtPelesRealMar(new Double(estoqueGeral.getQtPelesRealMar().doubleValue()+estoque.getQtPelesMar().doubleValue()));
		estoqueGeral.setQtPelesRealAbr(new Double(estoqueGeral.getQtPelesRealAbr().doubleValue()+estoque.getQtPelesAbr().doubleValue()));
		estoqueGeral.setQtPelesRealMai(new Double(estoqueGeral.getQtPelesRealMai().doubleValue()+estoque.getQtPelesMai().doubleValue()));
		estoqueGeral.setQtPelesRealJun(new Double(estoqueGeral.getQtPelesRealJun().doubleValue()+estoque.getQtPelesJun().doubleValue()));
		estoqueGeral.setQtPelesRealJul(new Double(estoqueGeral.getQtPelesRealJul().doubleValue()+estoque.getQtPelesJul().doubleValue()));
		estoqueGeral.setQtPelesRealAgo(new Double(estoqueGeral.getQtPelesRealAgo().doubleValue()+estoque.getQtPelesAgo().doubleValue()));
		estoqueGeral.setQtPelesRealSet(new Double(estoqueGeral.getQtPelesRealSet().doubleValue()+estoque.getQtPelesSet().doubleValue()));
		estoqueGeral.setQtPelesRealOut(new Double(estoqueGeral.getQtPelesRealOut().doubleValue()+estoque.getQtPelesOut().doubleValue()));
		estoqueGeral.setQtPelesRealNov(new Double(estoqueGeral.getQtPelesRealNov().doubleValue()+estoque.getQtPelesNov().doubleValue()));
		estoqueGeral.setQtPelesRealDez(new Double(estoqueGeral.getQtPelesRealDez().doubleValue()+estoque.getQtPelesDez().doubleValue()));
	}
	
	/**
	 * Overwrites each month's Diferenca with Real minus Final, so it reflects only the current
	 * totals and needs calculaQtPelesFinal to have run; for example, Real 105 and Final 110 give
	 * -5. inicializaAtributos does not zero the Diferenca fields, but this full overwrite makes
	 * any earlier value irrelevant.
	 */
	public static void calculaQtPelesDiferenca(EstoqueGeralFabricacao estoqueGeral) {
		estoqueGeral.setQtPelesDiferencaJan(new Double(estoqueGeral.getQtPelesRealJan().doubleValue()-estoqueGeral.getQtPelesFinalJan().doubleValue()));
		estoqueGeral.setQtPelesDiferencaFev(new Double(estoqueGeral.getQtPelesRealFev().doubleValue()-estoqueGeral.getQtPelesFinalFev().doubleValue()));
		estoqueGeral.setQtPelesDiferencaMar(new Double(estoqueGeral.getQtPelesRealMar().doubleValue()-estoqueGeral.getQtPelesFinalMar().doubleValue()));
		estoqueGeral.setQtPelesDiferencaAbr(new Double(estoqueGeral.getQtPelesRealAbr().doubleValue()-estoqueGeral.getQtPelesFinalAbr().doubleValue()));
		estoqueGeral.setQtPelesDiferencaMai(new Double(estoqueGeral.getQtPelesRealMai().doubleValue()-estoqueGeral.getQtPelesFinalMai().doubleValue()));
		estoqueGeral.setQtPelesDiferencaJun(new Double(estoqueGeral.getQtPelesRealJun().doubleValue()-estoqueGeral.getQtPelesFinalJun().doubleValue()));
		estoqueGeral.setQtPelesDiferencaJul(new Double(estoqueGeral.getQtPelesRealJul().doubleValue()-estoqueGeral.getQtPelesFinalJul().doubleValue()));
		estoqueGeral.setQtPelesDiferencaAgo(new Double(estoqueGeral.getQtPelesRealAgo().doubleValue()-estoqueGeral.getQtPelesFinalAgo().doubleValue()));
		estoqueGeral.setQtPelesDiferencaSet(new Double(estoqueGeral.getQtPelesRealSet().doubleValue()-estoqueGeral.getQtPelesFinalSet().doubleValue()));
		estoqueGeral.setQtPelesDiferencaOut(new Double(estoqueGeral.getQtPelesRealOut().doubleValue()-estoqueGeral.getQtPelesFinalOut().doubleValue()));
		estoqueGeral.setQtPelesDiferencaNov(new Double(estoqueGeral.getQtPelesRealNov().doubleValue()-estoqueGeral.getQtPelesFinalNov().doubleValue()));
		estoqueGeral.setQtPelesDiferencaDez(new Double(estoqueGeral.getQtPelesRealDez().doubleValue()-estoqueGeral.getQtPelesFinalDez().doubleValue()));		
	}
	

	/**
	 * Zeroes the five accumulated measures (Inicial, Entrada, Saida, Final, Real) for all twelve
	 * months, so the additive methods start from zero rather than from null or an earlier run's
	 * sums; Diferenca and the plain QtPeles fields are left as they are.
	 */
	public static void inicializaAtributos(EstoqueGeralFabricacao estoqueGeral) {		
		estoqueGeral.setQtPelesInicialJan(0);
		estoqueGeral.setQtPelesInicialFev(0);
		estoqueGeral.setQtPelesInicialMar(0);
		estoqueGeral.setQtPelesInicialAbr(0);
		estoqueGeral.setQtPelesInicialMai(0);
		estoqueGeral.setQtPelesInicialJun(0);
		estoqueGeral.setQtPelesInicialJul(0);
		estoqueGeral.setQtPelesInicialAgo(0);
		estoqueGeral.setQtPelesInicialSet(0);
		estoqueGeral.setQtPelesInicialOut(0);
		estoqueGeral.setQtPelesInicialNov(0);
		estoqueGeral.setQtPelesInicialDez(0);

		// setQtPelesEntrada adds onto these fields, so without this reset earlier totals would
		// carry into the new summary.
		estoqueGeral.setQtPelesEntradaJan(0);
		estoqueGeral.setQtPelesEntradaFev(0);
		estoqueGeral.setQtPelesEntradaMar(0);
		estoqueGeral.setQtPelesEntradaAbr(0);
		estoqueGeral.setQtPelesEntradaMai(0);
		estoqueGeral.setQtPelesEntradaJun(0);
		estoqueGeral.setQtPelesEntradaJul(0);
		estoqueGeral.setQtPelesEntradaAgo(0);
		estoqueGeral.setQtPelesEntradaSet(0);
		estoqueGeral.setQtPelesEntradaOut(0);
		estoqueGeral.setQtPelesEntradaNov(0);
		estoqueGeral.setQtPelesEntradaDez(0);

		// Saida is accumulated the same way by setQtPelesSaida and needs the same zero start.
		estoqueGeral.setQtPelesSaidaJan(0);
		estoqueGeral.setQtPelesSaidaFev(0);
		estoqueGeral.setQtPelesSaidaMar(0);
		estoqueGeral.setQtPelesSaidaAbr(0);
		estoqueGeral.setQtPelesSaidaMai(0);
		estoqueGeral.setQtPelesSaidaJun(0);
		estoqueGeral.setQtPelesSaidaJul(0);
		estoqueGeral.setQtPelesSaidaAgo(0);
		estoqueGeral.setQtPelesSaidaSet(0);
		estoqueGeral.setQtPelesSaidaOut(0);
		estoqueGeral.setQtPelesSaidaNov(0);
		estoqueGeral.setQtPelesSaidaDez(0);

		estoqueGeral.setQtPelesFinalJan(0);
		estoqueGeral.setQtPelesFinalFev(0);
		estoqueGeral.setQtPelesFinalMar(0);
		estoqueGeral.setQtPelesFinalAbr(0);
		estoqueGeral.setQtPelesFinalMai(0);
		estoqueGeral.setQtPelesFinalJun(0);
		estoqueGeral.setQtPelesFinalJul(0);
		estoqueGeral.setQtPelesFinalAgo(0);
		estoqueGeral.setQtPelesFinalSet(0);
		estoqueGeral.setQtPelesFinalOut(0);
		estoqueGeral.setQtPelesFinalNov(0);
		estoqueGeral.setQtPelesFinalDez(0);

		// Real is the running total that calculaQtPelesReal adds onto.
		estoqueGeral.setQtPelesRealJan(0);
		estoqueGeral.setQtPelesRealFev(0);
		estoqueGeral.setQtPelesRealMar(0);
		estoqueGeral.setQtPelesRealAbr(0);
		estoqueGeral.setQtPelesRealMai(0);
		estoqueGeral.setQtPelesRealJun(0);
		estoqueGeral.setQtPelesRealJul(0);
		estoqueGeral.setQtPelesRealAgo(0);
		estoqueGeral.setQtPelesRealSet(0);
		estoqueGeral.setQtPelesRealOut(0);
		estoqueGeral.setQtPelesRealNov(0);
		estoqueGeral.setQtPelesRealDez(0);		
	}

	/**
	 * Clears only the plain monthly QtPeles counts, which are the fields the accumulators read
	 * from a source record; the derived measures keep their values, so a record zeroed here adds
	 * nothing if it is later passed as a source.
	 */
	public static void zeraQtPeles(EstoqueGeralFabricacao estoqueGeralFabricacao) {
		estoqueGeralFabricacao.setQtPelesJan(0);
		estoqueGeralFabricacao.setQtPelesFev(0);
		estoqueGeralFabricacao.setQtPelesMar(0);
		estoqueGeralFabricacao.setQtPelesAbr(0);
		estoqueGeralFabricacao.setQtPelesMai(0);
		estoqueGeralFabricacao.setQtPelesJun(0);
		estoqueGeralFabricacao.setQtPelesJul(0);
		estoqueGeralFabricacao.setQtPelesAgo(0);
		estoqueGeralFabricacao.setQtPelesSet(0);
		estoqueGeralFabricacao.setQtPelesOut(0);
		estoqueGeralFabricacao.setQtPelesNov(0);
		estoqueGeralFabricacao.setQtPelesDez(0);
	}

	/**
	 * Sets each month's closing balance as opening plus entries minus exits, all read from the
	 * same object; for example, Inicial 100, Entrada 40 and Saida 30 give Final 110. Months are
	 * handled independently, and a month's Final is not carried into the next month's Inicial
	 * here.
	 */
	public static void calculaQtPelesFinal(EstoqueGeralFabricacao estoqueGeral) {
		estoqueGeral.setQtPelesFinalJan(estoqueGeral.getQtPelesInicialJan().doubleValue()+estoqueGeral.getQtPelesEntradaJan().doubleValue()-estoqueGeral.getQtPelesSaidaJan().doubleValue());
		estoqueGeral.setQtPelesFinalFev(estoqueGeral.getQtPelesInicialFev().doubleValue()+estoqueGeral.getQtPelesEntradaFev().doubleValue()-estoqueGeral.getQtPelesSaidaFev().doubleValue());
		estoqueGeral.setQtPelesFinalMar(estoqueGeral.getQtPelesInicialMar().doubleValue()+estoqueGeral.getQtPelesEntradaMar().doubleValue()-estoqueGeral.getQtPelesSaidaMar().doubleValue());
		estoqueGeral.setQtPelesFinalAbr(estoqueGeral.getQtPelesInicialAbr().doubleValue()+estoqueGeral.getQtPelesEntradaAbr().doubleValue()-estoqueGeral.getQtPelesSaidaAbr().doubleValue());
		estoqueGeral.setQtPelesFinalMai(estoqueGeral.getQtPelesInicialMai().doubleValue()+estoqueGeral.getQtPelesEntradaMai().doubleValue()-estoqueGeral.getQtPelesSaidaMai().doubleValue());
		estoqueGeral.setQtPelesFinalJun(estoqueGeral.getQtPelesInicialJun().doubleValue()+estoqueGeral.getQtPelesEntradaJun().doubleValue()-estoqueGeral.getQtPelesSaidaJun().doubleValue());
		estoqueGeral.setQtPelesFinalJul(estoqueGeral.getQtPelesInicialJul().doubleValue()+estoqueGeral.getQtPelesEntradaJul().doubleValue()-estoqueGeral.getQtPelesSaidaJul().doubleValue());
		estoqueGeral.setQtPelesFinalAgo(estoqueGeral.getQtPelesInicialAgo().doubleValue()+estoqueGeral.getQtPelesEntradaAgo().doubleValue()-estoqueGeral.getQtPelesSaidaAgo().doubleValue());
		estoqueGeral.setQtPelesFinalSet(estoqueGeral.getQtPelesInicialSet().doubleValue()+estoqueGeral.getQtPelesEntradaSet().doubleValue()-estoqueGeral.getQtPelesSaidaSet().doubleValue());
		estoqueGeral.setQtPelesFinalOut(estoqueGeral.getQtPelesInicialOut().doubleValue()+estoqueGeral.getQtPelesEntradaOut().doubleValue()-estoqueGeral.getQtPelesSaidaOut().doubleValue());
		estoqueGeral.setQtPelesFinalNov(estoqueGeral.getQtPelesInicialNov().doubleValue()+estoqueGeral.getQtPelesEntradaNov().doubleValue()-estoqueGeral.getQtPelesSaidaNov().doubleValue());
		estoqueGeral.setQtPelesFinalDez(estoqueGeral.getQtPelesInicialDez().doubleValue()+estoqueGeral.getQtPelesEntradaDez().doubleValue()-estoqueGeral.getQtPelesSaidaDez().doubleValue());
	}

	/**
	 * Adds the source record's monthly QtPeles to the summary's Saida for the same month; repeated
	 * calls accumulate, so a record passed twice is counted twice. These exits matter only through
	 * calculaQtPelesFinal, which subtracts them.
	 */
	public static void setQtPelesSaida(EstoqueGeralFabricacao estoqueGeral, EstoqueGeralFabricacao estoque) {
		estoqueGeral.setQtPelesSaidaJan(estoqueGeral.getQtPelesSaidaJan().doubleValue()+estoque.getQtPelesJan().doubleValue());
		estoqueGeral.setQtPelesSaidaFev(estoqueGeral.getQtPelesSaidaFev().doubleValue()+estoque.getQtPelesFev().doubleValue());
		estoqueGeral.setQtPelesSaidaMar(estoqueGeral.getQtPelesSaidaMar().doubleValue()+estoque.getQtPelesMar().doubleValue());
		estoqueGeral.setQtPelesSaidaAbr(estoqueGeral.getQtPelesSaidaAbr().doubleValue()+estoque.getQtPelesAbr().doubleValue());
		estoqueGeral.setQtPelesSaidaMai(estoqueGeral.getQtPelesSaidaMai().doubleValue()+estoque.getQtPelesMai().doubleValue());
		estoqueGeral.setQtPelesSaidaJun(estoqueGeral.getQtPelesSaidaJun().doubleValue()+estoque.getQtPelesJun().doubleValue());
		estoqueGeral.setQtPelesSaidaJul(estoqueGeral.getQtPelesSaidaJul().doubleValue()+estoque.getQtPelesJul().doubleValue());
		estoqueGeral.setQtPelesSaidaAgo(estoqueGeral.getQtPelesSaidaAgo().doubleValue()+estoque.getQtPelesAgo().doubleValue());
		estoqueGeral.setQtPelesSaidaSet(estoqueGeral.getQtPelesSaidaSet().doubleValue()+estoque.getQtPelesSet().doubleValue());
		estoqueGeral.setQtPelesSaidaOut(estoqueGeral.getQtPelesSaidaOut().doubleValue()+estoque.getQtPelesOut().doubleValue());
		estoqueGeral.setQtPelesSaidaNov(estoqueGeral.getQtPelesSaidaNov().doubleValue()+estoque.getQtPelesNov().doubleValue());
		estoqueGeral.setQtPelesSaidaDez(estoqueGeral.getQtPelesSaidaDez().doubleValue()+estoque.getQtPelesDez().doubleValue());		
	}

	/**
	 * Same accumulation as setQtPelesSaida, but into Entrada, which calculaQtPelesFinal adds; the
	 * same source counts can feed either side, so the method the caller picks decides whether a
	 * record raises or lowers Final.
	 */
	public static void setQtPelesEntrada(EstoqueGeralFabricacao estoqueGeral, EstoqueGeralFabricacao estoque) {
		estoqueGeral.setQtPelesEntradaJan(estoqueGeral.getQtPelesEntradaJan().doubleValue()+estoque.getQtPelesJan().doubleValue());
		estoqueGeral.setQtPelesEntradaFev(estoqueGeral.getQtPelesEntradaFev().doubleValue()+estoque.getQtPelesFev().doubleValue());
		estoqueGeral.setQtPelesEntradaMar(estoqueGeral.getQtPelesEntradaMar().doubleValue()+estoque.getQtPelesMar().doubleValue());
		estoqueGeral.setQtPelesEntradaAbr(estoqueGeral.getQtPelesEntradaAbr().doubleValue()+estoque.getQtPelesAbr().doubleValue());
		estoqueGeral.setQtPelesEntradaMai(estoqueGeral.getQtPelesEntradaMai().doubleValue()+estoque.getQtPelesMai().doubleValue());
		estoqueGeral.setQtPelesEntradaJun(estoqueGeral.getQtPelesEntradaJun().doubleValue()+estoque.getQtPelesJun().doubleValue());
		estoqueGeral.setQtPelesEntradaJul(estoqueGeral.getQtPelesEntradaJul().doubleValue()+estoque.getQtPelesJul().doubleValue());
		estoqueGeral.setQtPelesEntradaAgo(estoqueGeral.getQtPelesEntradaAgo().doubleValue()+estoque.getQtPelesAgo().doubleValue());
		estoqueGeral.setQtPelesEntradaSet(estoqueGeral.getQtPelesEntradaSet().doubleValue()+estoque.getQtPelesSet().doubleValue());
		estoqueGeral.setQtPelesEntradaOut(estoqueGeral.getQtPelesEntradaOut().doubleValue()+estoque.getQtPelesOut().doubleValue());
		estoqueGeral.setQtPelesEntradaNov(estoqueGeral.getQtPelesEntradaNov().doubleValue()+estoque.getQtPelesNov().doubleValue());
		estoqueGeral.setQtPelesEntradaDez(estoqueGeral.getQtPelesEntradaDez().doubleValue()+estoque.getQtPelesDez().doubleValue());		
	}
	
}
