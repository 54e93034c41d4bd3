/*
 * Static factories that choose the implementations used for trimming and weight loss. A rateador
 * is chosen by whether the operation is a reversal (estorno) and is given a weight strategy. That
 * strategy either recomputes the fleshed weight or leaves it as it is, depending on the parameter
 * flags. A third factory picks the trimmings calculator from the source an AparasInfo reports.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.CalculadorAparasQuebrasPesos;

public class CalculadorAparasQuebraPesoHelper {

	public static RateadorAparasQuebrasPesos criaRateadorAparasQuebrasPesos(
			ParametroQuebraPeso parametroQuebraPeso, ParametroEncerramentoOP parametroEncerramentoOP,
			boolean isEstorno) {

		RateadorAparasQuebrasPesos rateador = null;
		PesoDescarnadoStrategy strategy = criaStrategyParaPesoDescarnado(
				parametroQuebraPeso, parametroEncerramentoOP);

		// The else-if always matches when the first test fails, so a rateador is always returned:
		// Normal when false, Estorno when true.
		if (!isEstorno) {
			rateador = new RateadorAparasQuebrasPesosNormal(strategy);
		} else if (isEstorno) {
			rateador = new RateadorAparasQuebrasPesosEstorno(strategy);
		}

		return rateador;
	}

	private static PesoDescarnadoStrategy criaStrategyParaPesoDescarnado(
			ParametroQuebraPeso parametroQuebraPeso,
			ParametroEncerramentoOP parametroEncerramentoOP) {

		// Recalculates only when at least one automatic-trimmings flag is SIM and the PDA flag is
		// NAO. Example: verdes SIM, pré-descarne NAO and PDA NAO gives AtualizaPesoDescarnado,
		// while PDA SIM gives NaoAtualizaPesoDescarnado. A null flag matches neither SIM nor NAO.
		if ((SimNao.SIM.equals(parametroQuebraPeso.getDmAparasVerdesAutomatico()) || 
				SimNao.SIM.equals(parametroQuebraPeso.getDmAparasPreDescarneAutomatico())) && 
				SimNao.NAO.equals(parametroEncerramentoOP.getDmAtualizaCouroPesoPda())) {
			return new AtualizaPesoDescarnado();
		} else {
			return new NaoAtualizaPesoDescarnado();
		}

	}

	/**
	 * Checks the OP source first, so an AparasInfo that reports both gets the per-OP calculator.
	 * It returns null when neither source is reported.
	 */
	public static CalculadorAparasQuebrasPesos criaCalculadorAparasQuebrasPesos(AparasInfo aparasInfo) {
		CalculadorAparasQuebrasPesos calculadorAparas = null;
		
		if (aparasInfo.isFromOP()) {
			calculadorAparas = new CalculadorAparasQuebrasPesosPorOp();
		} else if(aparasInfo.isFromLote()) {
			calculadorAparas = new CalculadorAparasQuebrasPesosPorLote();
		}
		
		return calculadorAparas;
	}

	public static RateadorAparasQuebrasPesos criaRateadorEncerramentoOP(
			ParametroEncerramentoOP parametroEncerramentoOP,
			boolean isEstorno) {

		RateadorAparasQuebrasPesos rateador = null;
		PesoDescarnadoStrategy strategy = criaStrategyParaEncerramentoOP(parametroEncerramentoOP);
		
		if (!isEstorno) {
			rateador = new RateadorAparasQuebrasPesosNormal(strategy);
		} else if (isEstorno) {
			rateador = new RateadorAparasQuebrasPesosEstorno(strategy);
		}

		return rateador;
	}

	private static PesoDescarnadoStrategy criaStrategyParaEncerramentoOP(
			ParametroEncerramentoOP parametroEncerramentoOP) {
		// Unlike the quebra-peso factory, this checks only the PDA flag: NAO recalculates, and
		// anything else, null included, does not.
		if (SimNao.NAO.equals(parametroEncerramentoOP.getDmAtualizaCouroPesoPda())) {
			return new AtualizaPesoDescarnado();
		} else {
			return new NaoAtualizaPesoDescarnado();
		}
		
	}
	
}
