/*
 * Picks a settlement strategy by name from the business factory, based on the financial
 * parameters.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.SituacaoTituloOrigemConversaoAceite;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.system.XMLBusinessFactory;

public class LiquidacaoConversaoAceiteFactory{
	public static LiquidacaoConversaoAceiteService get(ParametroFinanceiro parametroFinanceiro){
		// Any other situation, including null, falls through to the cancellation service below.
		if (parametroFinanceiro.getSituacaoTituloOrigemConversaoAceite() == SituacaoTituloOrigemConversaoAceite.LIQUIDADO){ //Nesse caso, deve liquidar o titulo da conversao de pendenciadas
			return (LiquidacaoConversaoAceiteService) XMLBusinessFactory.create("liquidacaoConversaoAceiteLiquidacaoService"); 
		}
		return (LiquidacaoConversaoAceiteService) XMLBusinessFactory.create("liquidacaoConversaoAceiteCancelamentoService"); 
	}
}
