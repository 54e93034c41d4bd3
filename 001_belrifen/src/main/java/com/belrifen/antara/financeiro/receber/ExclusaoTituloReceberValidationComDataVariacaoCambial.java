/*
 * Adds exchange-rate date checks on top of the basic deletion validation. Each call first runs a
 * BasicExclusaoTituloReceberValidation that this object builds and owns. It then asks
 * ValidadorDataVariacaoCambial to check the same parcel or movement, passing true as the second
 * argument.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;

public class ExclusaoTituloReceberValidationComDataVariacaoCambial implements ExclusaoTituloReceberValidation 
{
	private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;
	private ExclusaoTituloReceberValidation basicValidation;
	
	public ExclusaoTituloReceberValidationComDataVariacaoCambial(
			ValidadorDataVariacaoCambial validadorDataVariacaoCambial,
			ParametroFinanceiro parametroFinanceiro,
			RemessaTituloReceberBO remessaTituloReceberBO) {
		this.validadorDataVariacaoCambial = validadorDataVariacaoCambial;
		// The basic validation is built here from the parameters and remittance BO, so the basic
		// checks always run before the exchange-rate check.
		this.basicValidation = new BasicExclusaoTituloReceberValidation( parametroFinanceiro, remessaTituloReceberBO );
	}


	@Override
	public void validaExclusaoParcela(TituloParcelaReceber parcela) {
		basicValidation.validaExclusaoParcela(parcela);
		validadorDataVariacaoCambial.validateTituloParcelaReceber(parcela, true);
	}

	@Override
	public void validateMovimentoCliente(MovimentoCliente movimentoCliente) {		
		basicValidation.validateMovimentoCliente(movimentoCliente);
		// The exchange-rate check is skipped when the movement is not flagged "N" or when its
		// financial event is an exchange-variation event ("S"). An event whose flag is null is
		// still checked.
		if ("N".equals(movimentoCliente.getDmLancamentoEstornado()) && ! "S".equals(movimentoCliente.getEventoFinanceiro().getDmVariacaoCambial())) {
			validadorDataVariacaoCambial.validateMovimentoCliente(movimentoCliente, true);
		}
	}	
}
