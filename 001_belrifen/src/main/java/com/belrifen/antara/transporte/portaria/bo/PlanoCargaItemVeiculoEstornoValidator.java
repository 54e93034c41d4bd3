/*
 * Checks that a vehicle record's plan item can have its receipt reversed. It gathers every failing
 * rule into one internationalized message, so the user sees all problems at once. It throws
 * BusinessRuntimeInternationalizedException only if that message is non-blank.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.business.annotation.AntaraService;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PlanoCargaItemVeiculoEstornoValidator {

	/**
	 * Método que valida o bean
	 * 
	 * @param bean
	 */ 
	public void validateEstorno(PlanoCargaItemVeiculo bean) {

		I18nMessage message = I18nMessage.create();

		//Valida se o plano de carga item pode ser estornado
		if (bean.getPlanoCargaItem().getSituacaoPlanoCargaItem() != SituacaoPlanoCargaItem.EM_DESCARGA) {
			// Each failed rule appends its own line ending in ".\n", so several failures stack up
			// in one message.
			message.concatI18n("SITUACAO").concat(" ").concatI18n("DEVE_SER").concat(" ").concatI18n("EM_DESCARGA").concat(".\n");
		}

		//Valida o expediente 
		if ((bean.getPlanoCargaItem().getLoteExpediente() != null)
				&& (!"E".equals(bean.getPlanoCargaItem().getLoteExpediente().getExpediente().getDmSituacao()))) {
			// The expedient is named in the message through toFormatedString, so the user can tell
			// which one blocks the reversal.
			message.concatI18n("EXPEDIENTE_DEVE_ESTAR_ESTORNADO").concat(": ")
					.concat(bean.getPlanoCargaItem().getLoteExpediente().toFormatedString()).concat(".\n");
		}

		//Valida a ordem de produção
		if ((bean.getPlanoCargaItem().getOrdemProducao() != null)
				&& (!"2".equals(bean.getPlanoCargaItem().getOrdemProducao().getDmSituacao()))) {
			message.concatI18n("ORDEM_PRODUCAO_DEVE_ESTAR_CANCELADA").concat(": ")
					.concat(bean.getPlanoCargaItem().getOrdemProducao().toFormatedString()).concat(".\n");
		}

		// A blank result means every check passed and the method returns normally.
		if (StringUtils.isNotBlank(message.getResult())) {
			throw new BusinessRuntimeInternationalizedException(message);
		}

	}

}
