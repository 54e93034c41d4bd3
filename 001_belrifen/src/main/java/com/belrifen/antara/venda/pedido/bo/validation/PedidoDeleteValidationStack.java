/*
 * Builds the validators run before a pedido is deleted: one for its OP links and one for its
 * romaneio links, in that order. Each validator is created on first request and then kept in a
 * field. Every getValidators call on the same stack therefore returns a new list that holds the
 * same two instances, both bound to the pedido given at construction.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class PedidoDeleteValidationStack implements AntaraValidationStack{

	private Pedido pedido;
	private AntaraValidator vinculoOPValidator;
	private AntaraValidator vinculoRomaneioValidator;
	
	public PedidoDeleteValidationStack(Pedido pedido){
		this.pedido = pedido;
	}
	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(createVinculoOPValidator());
		validators.add(createVinculoRomaneioValidator());
		return validators;
	}
	
	private AntaraValidator createVinculoRomaneioValidator(){
		if(this.vinculoRomaneioValidator == null){
			vinculoRomaneioValidator = new VinculoPedidoRomaneioDeleteValidation(pedido);
		}
		return this.vinculoRomaneioValidator;
	}
	
	private AntaraValidator createVinculoOPValidator(){
		if(this.vinculoOPValidator == null){
			this.vinculoOPValidator = new VinculoPedidoOPDeleteValidation(pedido);
		}
		return this.vinculoOPValidator;
	}
}
