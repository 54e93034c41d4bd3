/*
 * Supplies the validators run when a pedido is saved: a single commission-link validation, built
 * anew on each getValidators call and returned in a fixed-size list.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

public class PedidoSaveValidationStack implements AntaraValidationStack{

	private Pedido pedido;
	
	public PedidoSaveValidationStack(Pedido pedido){
		this.pedido = pedido;
	}
	@Override
	public List<AntaraValidator> getValidators() {
		return Arrays.asList((AntaraValidator) new VinculoPedidoComissaoValidation(pedido));
	}
}
