package com.belrifen.antara.materiais.estoque.domain.validation;

import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

/**
 * Valida a unicidade de um registro considerando os seguintes campos:
 * 
 * Empresa, Tipo de OP, Programa,
 * 
 * Operação de Estoque de Entrada, Operação de Estoque de Saída ou Operação de Estoque de Transferência
 *
 */
public class SugestaoOperacaoEstoqueUniqueValidation implements AntaraValidator{

	private final SugestaoOperacaoEstoque bean;

	@Resource
	private SugestaoOperacaoEstoqueUniqueValidationService sugestaoOperacaoEstoqueUniqueValidationService;

	public SugestaoOperacaoEstoqueUniqueValidation(SugestaoOperacaoEstoque bean){
		this.bean = bean;
	}

	public void validate(AntaraValidationResult result){
		// Flags a duplicate only; an existing row with the same keys adds the error key
		// "REGISTO_JA_EXISTENTE" and leaves the result otherwise untouched. The service field is
		// injected via @Resource, so a validator built with plain new and never injected would
		// fail here.
		if(sugestaoOperacaoEstoqueUniqueValidationService.alreadyExists(this.bean)){
			result.addError("REGISTO_JA_EXISTENTE");
		}
	}
}
