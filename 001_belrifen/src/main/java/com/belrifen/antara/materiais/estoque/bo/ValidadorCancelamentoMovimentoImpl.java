package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.contabil.contabilidade.bo.GeracaoPreContabilizacaoConsumoQuimicoBO;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Rejects cancelling a stock movement that is already cancelled, is itself a reversal, or is an
 * outflow with chemical-consumption pre-accounting. Checks run in this order, so the first failing
 * rule decides the message.
 */
@AntaraService("validadorMovimentoCancelamento")
public class ValidadorCancelamentoMovimentoImpl implements ValidadorMovimentoEstoque {
	
	@Resource(name = "GeracaoPreContabilizacaoConsumoQuimicoBO")
    private GeracaoPreContabilizacaoConsumoQuimicoBO geracaoPreContabilizacaoConsumoQuimicoBO;
	
	@Override
	public void validar(MovimentoEstoque movimentoEstoque) {
		verificaSeMovimentoJaFoiCancelado(movimentoEstoque);
		verificaSeMovimentoJaFoiEstornado(movimentoEstoque);		
		verificaSeSaidaPossuiPreContabilizacaoQuimico(movimentoEstoque);
	}
	
	/**
	 *  Não pode cancelar um movimento cancelado, ou seja, que já possui outro movimento que mais tarde o cancelou.
	 */ 	
	protected void verificaSeMovimentoJaFoiCancelado(MovimentoEstoque movimentoEstoque){
		if (movimentoEstoque.isCancelamento()) {
			// The key says reversed although the check is for cancelled. Both rules share the
			// MVTO_ESTORNADO code, so callers cannot tell them apart by code.
			throw new EstoqueException("MOVIMENTO_JA_FOI_ESTORNADO", true, EstoqueException.MVTO_ESTORNADO);
		}
	}
	
	/**
	  * Não pode cancelar um movimento que seja um ESTORNO.
	  * 
	  */
	protected void verificaSeMovimentoJaFoiEstornado(MovimentoEstoque movimentoEstoque) {
		if (movimentoEstoque.isEstorno()) {
			throw new EstoqueException("MOVIMENTO_E_UM_ESTORNO", true, EstoqueException.MVTO_ESTORNADO);
		}
		
	}

	/**
	 * Ao cancelar uma saída de estoque deve-se verificar se existe uma pré-contabilização de consumo de químico
	 * atrelada ao movimento em questão, se existir não deve permitir o cancelamento.
	 */
	protected void verificaSeSaidaPossuiPreContabilizacaoQuimico(MovimentoEstoque movimentoEstoque){
		// Only outflows are looked up. An inflow never triggers the pre-accounting query.
		if (movimentoEstoque.isSaida()) {
			boolean existePreContabilizacao = this.geracaoPreContabilizacaoConsumoQuimicoBO.verificaSeMovimentoEstoquePossuiPreContabilizacaoConsumoQuimico(movimentoEstoque);
			if (existePreContabilizacao) {
				// The message tells the user to contact the accounting area and names program
				// 1051. Keys and literals are joined in order, separated by line breaks.
				I18nMessage error = I18nMessage.create().concatI18n("MOVIMENTO_JA_CONTABILIZADO_NAO_PODE_SER_EXCLUIDO")
												 		.concat("\n").concatI18n("CONTATAR_RESPONSAVEL").concat(": ").concatI18n("CONTABILIDADE")
												 		.concat("\n").concatI18n("PROGRAMA").concat(" 1051 ").end(); 
				throw new BusinessRuntimeInternationalizedException(error);
			}
		}
	}

}
