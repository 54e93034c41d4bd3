/*
 * Validation stack for deleting a GrupoOpTesteFisico. Its one validator is the later-circuit
 * check, built for the group passed to the constructor.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class GrupoOpTesteFisicoDeleteValidationStack implements AntaraValidationStack {
	
	private GrupoOpTesteFisico grupoOpTesteFisico;
	
	private AntaraValidator jaExistenteAnteriorValidator;

	public GrupoOpTesteFisicoDeleteValidationStack(GrupoOpTesteFisico grupoOpTesteFisico) {
		super();
		this.grupoOpTesteFisico = grupoOpTesteFisico;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		// A new list is built on each call, but it holds the same cached validator instance.
		List<AntaraValidator> validators = new ArrayList<>();
		validators.add(createJaExistenteAnteriorValidator());
		return validators;
	}
	
	private AntaraValidator createJaExistenteAnteriorValidator()
	{
		// Created lazily once per stack, so later calls reuse the first validator built.
		if (jaExistenteAnteriorValidator==null){
			jaExistenteAnteriorValidator = new GrupoOpTesteFisicoDeleteJaConcluidoValidator(grupoOpTesteFisico);
		}
		return jaExistenteAnteriorValidator;
	}	
	
	
}
