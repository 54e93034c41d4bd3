/*
 * Rejects a romaneio whose number is already in use. RomaneioDAO decides whether one exists, and
 * if so a two-part localized error is added to the result instead of throwing.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.romaneio.dao.RomaneioDAO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

/**
 * Validador do numero romaneio
 * 
 */
public class NumeroDuplicadoRomaneioValidator implements AntaraValidator {

	private Romaneio romaneio;
	@Resource
	private RomaneioDAO romaneioDAO;
	
	public NumeroDuplicadoRomaneioValidator(Romaneio romaneio) {
		this.romaneio = romaneio;
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		// A romaneio with no number skips the check entirely. The second message tells the user
		// that leaving the field empty gets the next valid number.
		if(romaneio.getNrRomaneio() != null) {
			boolean existsRomaneio = romaneioDAO.existsRomaneio(romaneio);

			if(existsRomaneio) {
				// The platform line separator joins the two localized messages into one error.
				String breakLine = System.getProperty("line.separator");
				final I18nMessage message = I18nMessage.create();
				message.concatI18n("JA_EXISTE_ROMANEIO_COM_NUMERO_X").with(String.valueOf(romaneio.getNrRomaneio())).concat(breakLine);
				message.concatI18n("PARA_UTILIZAR_O_PROXIMO_NUMERO_VALIDO_NAO_PREENCHA_O_CAMPO_ROMANEIO").end();
				result.addError(message);
			}
		}	
	}

}
