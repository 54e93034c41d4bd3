/*
 * Rejects a payables movement whose posting date is on or before the payables closing date in the
 * financial parameters, but only when its financial event is marked SIM for obeying that closing.
 */
package com.belrifen.antara.financeiro.validation;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;

public class EncerramentoFinanceiroValidator {

	public static void validateEncerramentoContasAPagar(
			MovimentoFornecedor movimentoFornecedor,
			ParametroFinanceiro parametroFinanceiro) {

		// With beforeEquals, a movement dated exactly on the closing date is rejected too, which
		// matches the message key demanding a later date.
		if (movimentoFornecedor.getEventoFinanceiro()
				.getDmObedeceEncerramentoFinanceiro() == SimNao.SIM
				&& DateUtils.beforeEquals(movimentoFornecedor.getDtLancamento(),
						parametroFinanceiro.getDtEncerraContasPagar())) {

			throw new BusinessRuleException(
					"DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_PAGAR",
					true);
		}

	}
}
