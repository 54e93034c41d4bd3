/*
 * Adapts one Balancete row to the DemonstracaoResultadoExercicio interface, turning each value
 * into a string. The row is held by reference and read on every call. The indicator is picked in
 * two steps: the analytic/synthetic type chooses the mapping, and the debit/credit flag picks the
 * enum within it.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa.DemonstracaoResultadoExercicio;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.enums.TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum;

import java.io.Serializable;

public class DemonstracaoResultadoExercicioBalancete implements DemonstracaoResultadoExercicio, Serializable {

	private Balancete balancete;

	public DemonstracaoResultadoExercicioBalancete(Balancete balancete) {
		this.balancete = balancete;
	}

	@Override
	public String getCodigoAglutinacaoContas() {
		// If the getter returns a null object, String.valueOf yields the text "null" instead of
		// throwing.
		return String.valueOf(this.balancete.getCdEstrututraConta());
	}

	@Override
	public String getNivelCodigoAglutinacao() {
		// Because toString is called directly, a null level throws NullPointerException.
		return this.balancete.getNrNivel().toString();
	}

	@Override
	public String getDescricaoCodigoAglutinacao() {
		return this.balancete.getDsContaContabil();
	}

	@Override
	public String getValorTotalDemonstracaoResultadoExercicioNoPeriodo() {
		// The amount is the positive final balance; whether it adds to or reduces the result is
		// reported separately by getIndicadorSituacaoValor.
		return String.valueOf(SpedHelper.formatDecimal(this.balancete.getVlSaldoFinalPositivo()));
	}

	@Override
	public String getIndicadorSituacaoValor() {
		TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum tipoIndicadorSituacaoValorDemonstracaoResultadoExercicio = getTipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum();
		return tipoIndicadorSituacaoValorDemonstracaoResultadoExercicio.getValue();
	}

	/**
	 * Only the exact string "S" selects the synthetic mapping; any other value, null included,
	 * goes to the analytic one. Example: type "S" with flag "D" gives SUBTOTAL_TOTAL_POSITIVO,
	 * while type "A" with flag "D" gives DESPESA_OU_VALOR_REDUTORA_LUCRO.
	 */
	protected TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum getTipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum() {
		if ("S".equals(this.balancete.getTpAnaliticaSintetica())) {
			return getEnumFromSintetico();
		} else {
			return getEnumFromAnalitico();
		}
	}

	/**
	 * "C" maps to the income or profit-increasing indicator. Any other value, including null, maps
	 * to the expense or reducing indicator.
	 */
	protected TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum getEnumFromAnalitico() {
		if ("C".equals(this.balancete.getTpDevedorCredor())) {
			return TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum.RECEITA_OU_VALOR_INCREMENTO_LUCRO;
		} else {
			return TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum.DESPESA_OU_VALOR_REDUTORA_LUCRO;
		}
	}

	/**
	 * "D" yields the positive subtotal; "C", null or any other flag yields the negative one.
	 */
	protected TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum getEnumFromSintetico() {
		if ("D".equals(this.balancete.getTpDevedorCredor())) {
			return TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum.SUBTOTAL_TOTAL_POSITIVO;
		} else {
			return TipoIndicadorSituacaoValorDemonstracaoResultadoExercicioEnum.SUBTOTAL_TOTAL_NEGATIVO;
		}
	}
}
