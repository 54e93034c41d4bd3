/*
 * Supplies the checks run before a PlanejamentoTurnoMaquinaDia is saved: the planejamento given to
 * the constructor is passed to one validator, which rejects another planejamento on the same
 * maquina and turno whose period overlaps it.
 */
package com.belrifen.antara.industrial.programacaoproducao.validation;

import com.belrifen.antara.industrial.programacaoproducao.domain.PlanejamentoTurnoMaquinaDia;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

/**
 * Pilha com todas as validacoes necessarias para salvar um PlanejamentoTurnoMaquinaDia
 * 
 */
public class PlanejamentoTurnoMaquinaDiaSaveValidationStack implements AntaraValidationStack {
	private PlanejamentoTurnoMaquinaDia planejamento;
	
	public PlanejamentoTurnoMaquinaDiaSaveValidationStack(PlanejamentoTurnoMaquinaDia planejamento){
		this.planejamento = planejamento;
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		// Arrays.asList gives a fixed-size list, so callers cannot add validators to the returned
		// list.
		List<AntaraValidator> validators = Arrays.asList(
							new PlanejamentoTurnoMaquinaDiaUnicoNoPeriodoValidation(planejamento)
						);
		return validators;
	}

}
