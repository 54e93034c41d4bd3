/*
 * Declares the checks run when a receivable title parcel or one of its customer movements is to be
 * deleted.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;

public interface ExclusaoTituloReceberValidation 
{

	void validaExclusaoParcela(TituloParcelaReceber parcela);
	
	void validateMovimentoCliente(MovimentoCliente movimentoCliente);
	
}
