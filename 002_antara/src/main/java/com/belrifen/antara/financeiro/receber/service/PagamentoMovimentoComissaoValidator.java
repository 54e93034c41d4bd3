/*
 * Guards the commission-payment state changes. Each public check passes the situations it forbids
 * to validaSituacaoMovimento, which throws a BusinessRuleException on a match. It holds no state,
 * and the service creates a new instance for each movement.
 */
package com.belrifen.antara.financeiro.receber.service;

import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;

public class PagamentoMovimentoComissaoValidator {

	public void validaAprovacaoPagamento(MovimentoComissaoRepresentante comissao) {

		validaSituacaoMovimento(comissao, SituacaoPagamentoMovimentoComissao.APROVADO_PAGAMENTO, SituacaoPagamentoMovimentoComissao.PAGO);

	}

	/**
	 * Compares with == because the situations are enum constants. The first forbidden situation
	 * found throws, with a message naming it and the movement's id, date and representative, each
	 * on its own line. A movement in none of the given situations passes.
	 */
	private void validaSituacaoMovimento(MovimentoComissaoRepresentante comissao, SituacaoPagamentoMovimentoComissao... situacoes) {
		for (SituacaoPagamentoMovimentoComissao situacaoPagamentoMovimentoComissao : situacoes) {
			if (comissao.getSituacaoPagamento() == situacaoPagamentoMovimentoComissao) {
				I18nMessage message = I18nMessage.create();
				message.concatI18n("MOVIMENTO_DE_COMISSAO_NAO_PODE_ESTAR_COMO_X_PARA_ESSA_ACAO").with(situacaoPagamentoMovimentoComissao.toString());
				message.concatI18n("COMISSAO").concat(":").concat(comissao.getIdMovimentoComissaoRepresentante().toString()).concat("\n");
				message.concatI18n("DATA").concat(":").concat(comissao.getDtMovimento()).concat("\n");
				message.concatI18n("REPRESENTANTE").concat(":").concat(comissao.getRepresentante().toFormattedString()).concat("\n");
				throw new BusinessRuleException(message);
			}
		}
	}

	public void validaCancelamentoDeAprovacao(MovimentoComissaoRepresentante comissao) {

		validaSituacaoMovimento(comissao, SituacaoPagamentoMovimentoComissao.PAGO, SituacaoPagamentoMovimentoComissao.NAO_PAGO);

	}

	public void validaPagamentoComissao(MovimentoComissaoRepresentante comissao) {

		validaSituacaoMovimento(comissao, SituacaoPagamentoMovimentoComissao.PAGO, SituacaoPagamentoMovimentoComissao.NAO_PAGO);

	}
}
