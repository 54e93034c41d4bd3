/*
 * A debit-side movement strategy that adds commissions before the base processing runs. Its
 * final-balance check rejects a negative balance with BusinessRuntimeException, picking the
 * message by whether the installment is already fully paid. The commission service is supplied at
 * construction and used for each commission built from the movement.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.receber.comissao.ComissoesReceberService;
import com.belrifen.antara.financeiro.receber.comissao.MovimentoClienteComissaoBuilder;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.List;

public class DebitoClienteStrategy extends AbstractMovimentoClienteStrategy {

	private final ComissoesReceberService comissoesReceberService;

	public DebitoClienteStrategy(IndiceEconomico indiceEconomico, ComissoesReceberService comissoesReceberService) {
		super(indiceEconomico);
		this.comissoesReceberService = comissoesReceberService;
	}

	@Override
	void validaSaldoFinal(Double saldo, TituloParcelaReceber tituloParcelaReceber) {
		// A null saldo throws NullPointerException on unboxing. Only values below zero are
		// rejected.
		if (saldo < 0D) {
			if (tituloParcelaReceber != null && SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(tituloParcelaReceber.getDmSituacao())) {
				throw new BusinessRuntimeException("ESTA_PARCELA_JA_ESTA_TOTALMENTE_PAGA", true);
			} else {
				throw new BusinessRuntimeException("ESTA_LIQUIDACAO_EXCEDE_O_VALOR_DO_TITULO", true);
			}
		}
	}

	/**
	 * Builds the commission movements for this customer movement and attaches only those the
	 * service's process accepts by returning true. The attaching happens before super.process, so
	 * the base processing already sees the commissions on the movement.
	 */
	@Override
	public void process(MovimentoCliente movimentoCliente) {

		MovimentoClienteComissaoBuilder comissaoBuilder = new MovimentoClienteComissaoBuilder();
		List<MovimentoClienteComissao> comissoes = comissaoBuilder.buildMovimentosClientesComissao(movimentoCliente);

		for (MovimentoClienteComissao movimentoClienteComissao : comissoes) {
			if (comissoesReceberService.process(movimentoClienteComissao)) {
				movimentoCliente.addMovimentoComissao(movimentoClienteComissao);
			}
		}
		super.process(movimentoCliente);
	}
}
