/*
 * Strategy contract for settling an installment during an acceptance conversion.
 */
package com.belrifen.antara.financeiro.pagar.domain;

public interface LiquidacaoConversaoAceiteService {
	
	public void liquidar(TituloParcelaPagar tituloParcelaPagar, ConversaoAceite conversaoAceite);

}
