/*
 * Adds an error when the DTO's plan item is already linked to a LoteExpediente other than the one
 * being saved, and appends that other lot's formatted text to the message.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class PlanoCargaItemSemVinculosComOutroLoteValidation implements AntaraValidator {

	private final LoteExpedienteMarcaFornecedorDTO dto;

	public PlanoCargaItemSemVinculosComOutroLoteValidation(LoteExpedienteMarcaFornecedorDTO dto) {
		this.dto = dto;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		PlanoCargaItem plano = dto.getPlanoCargaItem();
		// The checks short-circuit in this order, so the later helpers, which dereference the plan
		// item and its lot without null checks, run only when both exist.
		if (this.comPlanoCargaItem() && this.planoCargaPossuiLoteExpediente() && this.loteExpedienteDiferenteDoJaDefinidoNoPlanoCarga()) {
			result.addError(I18nMessage.create().concatI18n("PLANO_DE_CARGA_JA_POSSUI_VINCULO_COM_OUTRO_LOTE_EXPEDIENTE").concat(": "+ plano.getLoteExpediente().toFormatedString()).end());
		}
	}

	private boolean comPlanoCargaItem() {
		return dto.getPlanoCargaItem()!=null;
	}

	private boolean planoCargaPossuiLoteExpediente() {
		return dto.getPlanoCargaItem().getLoteExpediente()!=null;
	}

	private boolean loteExpedienteDiferenteDoJaDefinidoNoPlanoCarga() {
		// Relies on LoteExpediente.equals; a null lot in the DTO counts as different.
		return !dto.getPlanoCargaItem().getLoteExpediente().equals(dto.getLoteExpediente());

	}
}
