/*
 * Rejects a GeradorNotaConfig whose name another record already uses. It asks
 * GeradorNotaConfigDAO.existeOutroComMesmoNome and adds MSG_REGISTRO_JA_EXISTENTE when the answer
 * is true.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.materiais.recebimento.dao.GeradorNotaConfigDAO;
import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfig;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class GeradorNotaConfigUniqueValidation implements AntaraValidator {

	private GeradorNotaConfig geradorNotaConfig;

	@Resource
	private GeradorNotaConfigDAO geradorNotaConfigDAO;

	public GeradorNotaConfigUniqueValidation(GeradorNotaConfig geradorNotaConfig, GeradorNotaConfigDAO geradorNotaConfigDAO) {
		this.geradorNotaConfig = geradorNotaConfig;
		this.geradorNotaConfigDAO = geradorNotaConfigDAO;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// existe outro com mesmo nome (não pode existir nomes duplicados)
		if (geradorNotaConfigDAO.existeOutroComMesmoNome(geradorNotaConfig)) {
			result.addError("MSG_REGISTRO_JA_EXISTENTE");
		}
	}

}
