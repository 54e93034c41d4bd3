/*
 * Wraps one command and exposes a single validator that checks it. The validator adds one i18n
 * error for each broken rule instead of stopping at the first. The command is read when the
 * validator runs, not when the stack is built, so later changes to the command are seen.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoEventoManifestoDestinatarioEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a manifest event before it is sent: company, event type and at least one manifest are
 * required, and "operation not performed" needs a justification of 15 to 255 characters, as
 * SEFAZ demands.
 */
public class EventoManifestoDestinatarioEletronicoCommandValidation implements AntaraValidationStack {

	private final EventoManifestoDestinatarioEletronicoCommand command;

	public EventoManifestoDestinatarioEletronicoCommandValidation(EventoManifestoDestinatarioEletronicoCommand command) {
		this.command = command;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		// A method reference bound to this instance and its command.
		validators.add(this::validate);
		return validators;
	}

	private void validate(AntaraValidationResult result) {
		if (command.getCdEmpresa() == null) {
			result.addError(I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("EMPRESA").end());
		}
		if (command.getDmTipoEvento() == null) {
			result.addError(I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("TIPO_EVENTO").end());
		}
		if (command.getIdsManifestos() == null || command.getIdsManifestos().isEmpty()) {
			result.addError(I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("NOTA_FISCAL").end());
		}
		// Other event types skip the justification check, whatever the justification holds.
		if (TipoEventoManifestoDestinatarioEnum.OPERACAO_NAO_REALIZADA == command.getDmTipoEvento()) {
			// A null justification counts as empty, and surrounding spaces are not counted, so 14
			// letters padded with spaces still fail.
			String justificativa = command.getJustificativa() == null ? "" : command.getJustificativa().trim();
			if (justificativa.length() < 15 || justificativa.length() > 255) {
				result.addError(I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("JUSTIFICATIVA").concat(" (15-255)").end());
			}
		}
	}
}
