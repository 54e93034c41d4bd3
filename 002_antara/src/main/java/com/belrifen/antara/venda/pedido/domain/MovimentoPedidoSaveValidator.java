/*
 * Supplies, in a fixed order, the two validators run for saving one MovimentoPedido. Each
 * validator is created lazily around the instance given to the constructor and then reused.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class MovimentoPedidoSaveValidator implements AntaraValidationStack {

	private MovimentoPedido movimentoPedido;
	private DataMovimentoPedidoMaiorIgualEmissaoValidation dataMovimentoPedidoMaiorIgualEmissaoValidation;
	private MovimentoPedidoCanceladoVinculoNotaRomaneioValidation movimentoPedidoCanceladoVinculoNotaRomaneioValidation;

	public MovimentoPedidoSaveValidator(MovimentoPedido movimentoPedido) {
		this.movimentoPedido = movimentoPedido;
	}

	@Override
	public List<AntaraValidator> getValidators() {

		// Each call builds a new list, but the validators inside it are cached, so repeated calls
		// return the same instances, with the date check first.
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		
		validators.add(getDtMovimentoPedidoMaiorIgualDtEmissao());
		validators.add(getMovimentoPedidoCanceladoVinculoNotaRomaneioValidation());

		return validators;
	}

	private AntaraValidator getMovimentoPedidoCanceladoVinculoNotaRomaneioValidation() {
		
		// Created on first request and kept, so it stays bound to the movimento supplied at
		// construction.
		if (movimentoPedidoCanceladoVinculoNotaRomaneioValidation == null) {
			movimentoPedidoCanceladoVinculoNotaRomaneioValidation = new MovimentoPedidoCanceladoVinculoNotaRomaneioValidation(movimentoPedido);
		}
		
		return movimentoPedidoCanceladoVinculoNotaRomaneioValidation;
	}

	private AntaraValidator getDtMovimentoPedidoMaiorIgualDtEmissao() {
	
		if (dataMovimentoPedidoMaiorIgualEmissaoValidation == null) {
			dataMovimentoPedidoMaiorIgualEmissaoValidation = new DataMovimentoPedidoMaiorIgualEmissaoValidation(movimentoPedido);
		}
		
		return dataMovimentoPedidoMaiorIgualEmissaoValidation;
	}

}
