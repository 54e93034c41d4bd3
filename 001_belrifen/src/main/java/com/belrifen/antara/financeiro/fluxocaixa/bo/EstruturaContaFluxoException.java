/*
 * Business-rule exception for the cash-flow account structure; it passes its message unchanged to
 * BusinessRuleException.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;

public class EstruturaContaFluxoException extends BusinessRuleException {

	public EstruturaContaFluxoException(String message) {
		super(message);
	}
	
}
