/*
 * Checks that a representative-commission filter names the party its commission type requires: a
 * client for the client-representatives type and a representative for the order-representative
 * type. Each failed check adds a localized required-field message to the result instead of
 * throwing. Any other type, or a null type, adds no error.
 */
package com.belrifen.antara.financeiro.comissao.validation;

import com.belrifen.antara.enums.RepresentanteComissaoPedido;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ComissaoRepresentanteTransportValidation implements AntaraValidator {
	
	private final ComissaoRepresentanteInterfaceFilter filter;

	public ComissaoRepresentanteTransportValidation(
			ComissaoRepresentanteInterfaceFilter filter) {
		
		this.filter = filter;
		
	}

	@Override
	public void validate(AntaraValidationResult result) {
		
		// With ==, a null type matches neither constant, so neither check runs for it.
		if ( RepresentanteComissaoPedido.REPRESENTANTES_DO_CLIENTE == filter.getTipoComissaoTipoPedido()  &&
				filter.getCliente() == null ){
		
			// The X_IS_REQUIRED template is filled with the localized field label as its single
			// argument.
			result.addError(
					DefaultMessages.formatMessage(
						DefaultMessages.get("X_IS_REQUIRED"),
						new String[]{ DefaultMessages.get("CLIENTE") }));
			
		}
		
		if ( RepresentanteComissaoPedido.REPRESENTANTE_DO_PEDIDO == filter.getTipoComissaoTipoPedido()  &&
				filter.getRepresentante() == null ){
		
			result.addError(
					DefaultMessages.formatMessage(
						DefaultMessages.get("X_IS_REQUIRED"),
						new String[]{ DefaultMessages.get("REPRESENTANTE") }));
			
		}
		
	}

}
