/*
 * Checks the tributo items of a GeradorNotaConfig for an imposto, a non-blank base-calculation
 * formula and an aliquota above zero.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfig;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import org.apache.commons.lang.StringUtils;

public class GeradorNotaConfigTributoValidation implements AntaraValidator {

	private GeradorNotaConfig geradorNotaConfig;

	public GeradorNotaConfigTributoValidation(GeradorNotaConfig geradorNotaConfig) {
		this.geradorNotaConfig = geradorNotaConfig;
	}

	@Override
	public void validate(AntaraValidationResult result) {

		if (CollectionsUtil.isNotEmpty(geradorNotaConfig.getItens())) {

			// The three checks are independent, so one item can add up to three errors. Items that
			// are not tributos are not checked.
			geradorNotaConfig.getItens().forEach(item -> {
				if (item.isTributo()) {
					if (item.getImposto() == null) {
						result.addError("EXISTE_TRIBUTO_SEM_IMPOSTO");
					}
					if (StringUtils.isBlank(item.getTxFormulaBaseCalculo())) {
						result.addError("EXISTE_TRIBUTO_SEM_BASE_CALCULO");
					}
					// The null test comes first, so the comparison never unboxes a null. An
					// aliquota of 0 or -1 fails; any value above 0 passes.
					if (item.getAliquota() == null || item.getAliquota() <= 0) {
						result.addError("EXISTE_TRIBUTO_SEM_ALIQUOTA");
					}
				}
			});

		}

	}

}
