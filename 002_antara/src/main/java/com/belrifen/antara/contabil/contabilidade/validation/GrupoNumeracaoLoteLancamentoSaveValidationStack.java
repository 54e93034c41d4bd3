/*
 * Supplies the validators run when a numbering group is saved: a single
 * GrupoNumeracaoLoteLancamentoSaveValidation bound to the group given to the constructor.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class GrupoNumeracaoLoteLancamentoSaveValidationStack implements AntaraValidationStack {

	private final GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento;

	/**
	 * Cached validator. It is null until getValidators first asks for it.
	 */
	protected GrupoNumeracaoLoteLancamentoSaveValidation grupoLoteLancValidation;

	public GrupoNumeracaoLoteLancamentoSaveValidationStack(GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento) {
		this.grupoNumeracaoLoteLancamento = grupoNumeracaoLoteLancamento;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();

		validators.add(getGrupoNumeracaoLancamentoSaveValidation());

		return validators;
	}

	private AntaraValidator getGrupoNumeracaoLancamentoSaveValidation() {
		// Created on the first request and reused afterwards, so every getValidators call returns
		// a new list that holds the same validator instance.
		if (grupoLoteLancValidation == null) {
			grupoLoteLancValidation = new GrupoNumeracaoLoteLancamentoSaveValidation(grupoNumeracaoLoteLancamento);
		}
		return grupoLoteLancValidation;
	}
}
