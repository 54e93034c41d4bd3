/*
 * Throws BusinessRuntimeException when the order type's creation origin is not
 * OrigemCriacaoOP.ANTARA, and returns normally otherwise.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.enums.OrigemCriacaoOP;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;

public class ValidadorOrigemOPPeloTipoOP {

	public void validaOrigemAntara(TipoOrdemProducao tipoOrdemProducao) {
		// Enum identity comparison, so a null origin also fails validation; the type itself must
		// be non-null.
		if(OrigemCriacaoOP.ANTARA != tipoOrdemProducao.getOrigemCriacaoOP() ) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("TIPO_ORDEM_PRODUCAO").concat(":");
			message.concatI18n("A_ORIGEM_DA_OP_DEVE_SER_ANTARA");
			throw new BusinessRuntimeException(message);
		}
	}
}
