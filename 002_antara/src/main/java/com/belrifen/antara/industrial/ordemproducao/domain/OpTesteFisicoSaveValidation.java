/*
 * Validator run before saving a production-order test group. For each physical-test entry it adds
 * one error per missing field, so a single entry can produce up to four messages. The value rule
 * depends on the test's value type: a NAO_UTILIZA test needs a situation, and any other type needs
 * a numeric value. A group with no entries passes with no errors.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ValorTesteFisico;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;
import com.belrifen.validation.ValidationHelper;

public class OpTesteFisicoSaveValidation implements AntaraValidator {

	private final GrupoOpTesteFisico grupoTesteFisicoBase;

	public OpTesteFisicoSaveValidation(GrupoOpTesteFisico grupoOpTesteFisico) {
		this.grupoTesteFisicoBase = grupoOpTesteFisico;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if (CollectionsUtil.isNotEmpty(grupoTesteFisicoBase.getListOpTesteFisico())) {
			for (OpTesteFisico testeFisico : grupoTesteFisicoBase.getListOpTesteFisico()) {
				if (testeFisico.getFuncionario() == null) {
					result.addError(createMessage(testeFisico, "FUNCIONARIO"));
				}
				if (testeFisico.getDtTeste() == null) {
					result.addError(createMessage(testeFisico, "DIA_INICIO"));
				}
				if (testeFisico.getHrTeste() == null) {
					result.addError(createMessage(testeFisico, "HORA_INICIO"));
				}
				// Reads the entry's test, so every entry is expected to have its test set.
				ValorTesteFisico tipoValorTesteFisico = testeFisico.getTesteFisico().getTipoValorTesteFisico();
				boolean faltaSituacao = ValorTesteFisico.NAO_UTILIZA == tipoValorTesteFisico && testeFisico.getSituacao() == null;
				boolean faltaValor = ValorTesteFisico.NAO_UTILIZA != tipoValorTesteFisico && testeFisico.getVlTesteFisico() == null;
				if (faltaSituacao || faltaValor) {
					result.addError(createMessage(testeFisico, "VALOR"));
				}
			}
		}
	}

	/**
	 * Builds the message as the test name, a colon and a space, then the required-field text for
	 * the label looked up under the given key. This lets errors from different entries in the same
	 * group be told apart.
	 */
	private I18nMessage createMessage(OpTesteFisico testeFisico, String field) {
		I18nMessage message = I18nMessage.create();
		message.concat(testeFisico.getTesteFisico().getNmTesteFisico()).concat(": ");
		message.concat(ValidationHelper.requiredMessage(DefaultMessages.get(field)));
		return message;
	}
}
