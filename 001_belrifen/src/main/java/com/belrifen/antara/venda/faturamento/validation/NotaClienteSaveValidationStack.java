/*
 * Assembles the validators run when saving a customer invoice, in a fixed order: per-item total,
 * then commissions, then billed total. All three are bound to the invoice given to the
 * constructor.
 */
package com.belrifen.antara.venda.faturamento.validation;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class NotaClienteSaveValidationStack implements AntaraValidationStack {

	private final NotaCliente notaCliente;
	
	protected ValorTotalItemNotaClienteValidation valorTotalItemNotaClienteValidation;
	
	protected ValorFaturadoNotaClienteValidation valorFaturadoNotaClienteValidation;

    public NotaClienteSaveValidationStack(NotaCliente notaCliente) {
        this.notaCliente = notaCliente;
    }
    
	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(getValorTotalItemNotaClienteValidation());
		validators.add(new NotaClienteComissaoValidation(notaCliente));
		validators.add(new ValorFaturadoNotaClienteValidation(notaCliente));
		return validators;
	}
	
	/**
	 * Lazily creates the item-total validator and caches it in its field, so repeated
	 * getValidators calls reuse that instance; the other two validators are new on each call.
	 */
	private AntaraValidator getValorTotalItemNotaClienteValidation() {
		if (valorTotalItemNotaClienteValidation == null) {
			valorTotalItemNotaClienteValidation = new ValorTotalItemNotaClienteValidation(notaCliente);
		}
		
		return valorTotalItemNotaClienteValidation;
	}

}
