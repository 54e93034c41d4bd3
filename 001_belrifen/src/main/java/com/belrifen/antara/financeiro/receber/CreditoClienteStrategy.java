/*
 * A credit-side balance check that rejects a negative final balance with a LiquidacaoException.
 * When the installment's situation is already fully paid it uses a different message key; a zero
 * or positive balance passes.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.exceptions.LiquidacaoException;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public class CreditoClienteStrategy extends AbstractMovimentoClienteStrategy {

	public CreditoClienteStrategy(IndiceEconomico indiceEconomico) {
		super(indiceEconomico);
	}

	@Override
	void validaSaldoFinal(Double saldo, TituloParcelaReceber tituloParcela) {
		// saldo is unboxed here, so a null balance throws NullPointerException before either
		// message is chosen.
		if(saldo < 0d) {
			if(tituloParcela != null && SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(tituloParcela.getDmSituacao())) {
				throw new LiquidacaoException("ESTA_PARCELA_JA_ESTA_TOTALMENTE_PAGA", true);
			}else {
				throw new LiquidacaoException("ESTA_LIQUIDACAO_EXCEDE_O_VALOR_DO_TITULO", true);
			}
		}
	}
}
