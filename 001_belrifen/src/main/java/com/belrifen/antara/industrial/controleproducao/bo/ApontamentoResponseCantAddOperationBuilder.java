/*
 * Rejects adding an operation to a report before its production orders are filled in, or when the
 * report's order is in situation "3" or "6" and the operation's pre-OP flag is NAO; otherwise it
 * returns a single empty result.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.I18nMessage;

import java.util.Arrays;
import java.util.List;

public class ApontamentoResponseCantAddOperationBuilder implements ApontamentoRespondeBuilder {

	private ApontamentoResponseDTO dto;

	/**
	 * 
	 * @param dto
	 */
	public ApontamentoResponseCantAddOperationBuilder(ApontamentoResponseDTO dto) {
		this.dto = dto;
	}

	/**
	 * 
	 * @see ApontamentoRespondeBuilder#getResult()
	 */
	@Override
	public List<ApontamentoResponseResult> getResult() {

		// tenta adicionar a operação sem ter preenchido as ops
		if (dto.getOperacao() != null && (dto.getOrdemProducao() == null || dto.getInformeAberto().getOrdemProducao() == null)) {
			// Reached when either the DTO's order or the report's order is null; the DTO check
			// runs first, so getInformeAberto is dereferenced only when the DTO has an order.
			I18nMessage message = I18nMessage.create();
			message.concatI18n("OPS_DEVEM_SER_INFORMADAS_ANTES_DA_OPERACAO");
			return Arrays.asList(ApontamentoResponseResult.createInvalidOperation(message));
		}

		// valida adicionar operação na situação Prevista
		if (dto.getOperacao() != null && validaSituacaoOpPrevista() && SimNao.NAO.equals(dto.getOperacao().getPermiteApontamentoPreOp())) {
			// The first check has already returned whenever the report's order is null, so
			// validaSituacaoOpPrevista reads its situation without a null check.
			I18nMessage message = I18nMessage.create();
			message.concatI18n("OPERACAO_NAO_PERMITIDA_PARA_PRE_OP");
			return Arrays.asList(ApontamentoResponseResult.createInvalidOperation(message));
		}

		// With no operation at all, this empty result is returned.
		return Arrays.asList(ApontamentoResponseResult.createEmptyResult());
	}

	// situações "3" e "6" da OP
	private boolean validaSituacaoOpPrevista() {
		return "3".equals(dto.getInformeAberto().getOrdemProducao().getDmSituacao())
				|| "6".equals(dto.getInformeAberto().getOrdemProducao().getDmSituacao());
	}

}
