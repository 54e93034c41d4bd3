/*
 * Supplies the validators run for one SugestaoOperacaoEstoque. Each getValidators call returns a
 * new list holding only a uniqueness check on the same bean, which adds REGISTO_JA_EXISTENTE when
 * another record matches its company, program, OP type and stock operations.
 */
package com.belrifen.antara.materiais.estoque.domain.validation;

import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Gerencia a pilha de validações para a entidade SugestaoOperacaoEstoque
 *
 */
public class SugestaoOperacaoEstoqueValidationStack implements AntaraValidationStack{

	private final SugestaoOperacaoEstoque bean;

	public SugestaoOperacaoEstoqueValidationStack(SugestaoOperacaoEstoque bean){
		this.bean = bean;
	}

	@Override
	public List<AntaraValidator> getValidators(){
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(createUniqueValidation());
		return validators;
	}

	private AntaraValidator createUniqueValidation(){
		return new SugestaoOperacaoEstoqueUniqueValidation(this.bean);
	}
}
