/*
 * Supplies one validator that reads the EscalaAbate given to the constructor only when validate
 * runs, so edits made after construction are still checked. Each missing value adds its own error
 * to the result and checking carries on, so one run can report several fields at once.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Validators run before a slaughter schedule is saved: company, supplier, order item and a
 * year-month (yyyyMM) must be filled.
 */
public class EscalaAbateSaveValidationStack implements AntaraValidationStack {

	private final EscalaAbate escalaAbate;

	public EscalaAbateSaveValidationStack(EscalaAbate escalaAbate) {
		this.escalaAbate = escalaAbate;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		// A new list on each call, so callers can add validators without affecting later calls.
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(new CamposObrigatorios());
		return validators;
	}

	private class CamposObrigatorios implements AntaraValidator {

		@Override
		public void validate(AntaraValidationResult result) {
			obrigatorio(result, escalaAbate.getEmpresa(), "EMPRESA");
			obrigatorio(result, escalaAbate.getPessoaFornecedor(), "FORNECEDOR");
			obrigatorio(result, escalaAbate.getItemPedidoCompraCouro(), "ITEM_PEDIDO");
			String nrAnoMes = escalaAbate.getNrAnoMes();
			// matches needs the whole string to be four digits followed by a month from 01 to 12,
			// so "999912" passes while "999913", "99991" and null all give the MES_ANO error.
			if (nrAnoMes == null || !nrAnoMes.matches("\\d{4}(0[1-9]|1[0-2])")) {
				result.addError(I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("MES_ANO").end());
			}
		}

		/**
		 * Only null counts as missing here; the message key is built from the field label passed
		 * in.
		 */
		private void obrigatorio(AntaraValidationResult result, Object valor, String campo) {
			if (valor == null) {
				result.addError(I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n(campo).end());
			}
		}
	}
}
