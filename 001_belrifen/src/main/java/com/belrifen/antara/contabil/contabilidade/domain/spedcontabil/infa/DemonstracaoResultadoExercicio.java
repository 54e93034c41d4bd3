/*
 * Read-only view of one income-statement line: aggregation code, its level and description, the
 * period total and its value-situation indicator, every field exposed as a string.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa;

import java.io.Serializable;

public interface DemonstracaoResultadoExercicio extends Serializable {
	public String getCodigoAglutinacaoContas();
	public String getNivelCodigoAglutinacao();
	public String getDescricaoCodigoAglutinacao();
	public String getValorTotalDemonstracaoResultadoExercicioNoPeriodo();
	public String getIndicadorSituacaoValor();
}
