/*
 * Wraps a single SaldoItemPedidoRomaneioValidator, built in the constructor from the views to
 * check and the romaneio ids. getValidators hands back the stack's own list, so anything later
 * added to it, by a subclass or a caller, runs too.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SaldoItemPedidoRomaneioValidatorStack implements AntaraValidationStack{

	protected List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
	
	public SaldoItemPedidoRomaneioValidatorStack(Set<SaldoItemPedidoValidationView> saldosItensValidation, Set<Integer> setIdsRomaneios){
		validators.add(new SaldoItemPedidoRomaneioValidator(saldosItensValidation, setIdsRomaneios));
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		return validators;
	}
}
