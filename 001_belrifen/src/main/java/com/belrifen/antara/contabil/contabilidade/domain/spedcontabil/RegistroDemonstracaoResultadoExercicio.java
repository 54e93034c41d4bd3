/*
 * Renders a J150 record line: the identifier followed by five values read from the wrapped
 * DemonstracaoResultadoExercicio in a fixed order. Unlike the J100 record, no column depends on
 * the layout. The wrapped object is read only when toString runs, so it must be non-null by then.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa.DemonstracaoResultadoExercicio;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroDemonstracaoResultadoExercicio implements Registro {

	private DemonstracaoResultadoExercicio demonstracaoResultadoExercicio;

	public RegistroDemonstracaoResultadoExercicio(DemonstracaoResultadoExercicio demonstracaoResultadoExercicio) {
		super();
		this.demonstracaoResultadoExercicio = demonstracaoResultadoExercicio;
	}

	@Override
	public String getIdentificador() {
		return "J150";
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// Column order is the record layout, so moving one getter call shifts every later column
		// in the emitted line.
		writer.appendColumn(getIdentificador())
			  .appendColumn(demonstracaoResultadoExercicio.getCodigoAglutinacaoContas())
			  .appendColumn(demonstracaoResultadoExercicio.getNivelCodigoAglutinacao())
			  .appendColumn(demonstracaoResultadoExercicio.getDescricaoCodigoAglutinacao())
			  .appendColumn(demonstracaoResultadoExercicio.getValorTotalDemonstracaoResultadoExercicioNoPeriodo())
			  .appendColumn(demonstracaoResultadoExercicio.getIndicadorSituacaoValor());

		return writer.toString();
	}
}
