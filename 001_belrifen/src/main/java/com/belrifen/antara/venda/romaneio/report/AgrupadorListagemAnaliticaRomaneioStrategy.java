/*
 * Supplies a quantity grouping routine with the quantity and unit-of-measure code of each
 * ListagemRomaneioReportView row. The values come from either the principal or the gerencial
 * columns, depending on which factory built the instance. The constructor is private, so the
 * choice is fixed at creation and applies to every row. The aggregation policy is always SUM.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public class AgrupadorListagemAnaliticaRomaneioStrategy implements AgrupadorStrategy<ListagemRomaneioReportView> {

	private final PrincipalGerencial principalGerencial;
	
	
	public static AgrupadorListagemAnaliticaRomaneioStrategy createForPrincipal() {
		return new AgrupadorListagemAnaliticaRomaneioStrategy(PrincipalGerencial.PRINCIPAL);
	}
	
	public static AgrupadorListagemAnaliticaRomaneioStrategy createForGerencial() {
		return new AgrupadorListagemAnaliticaRomaneioStrategy(PrincipalGerencial.GERENCIAL);
	}
	
	private AgrupadorListagemAnaliticaRomaneioStrategy(PrincipalGerencial principalGerencial) {
		this.principalGerencial = principalGerencial;
	}
	
	@Override
	public Number getQuantidade(ListagemRomaneioReportView bean) {
		// If principalGerencial matches neither case, the switch falls through and the method
		// returns null.
		switch (principalGerencial) {
			case PRINCIPAL:  return bean.getQuantidadePrincipal();  
			case GERENCIAL : return bean.getQuantidadeGerencial(); 
		}	
		return null;
	}

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(ListagemRomaneioReportView bean) {
		// Every row is summed whatever bean is passed, so rows that share a unit code add up their
		// quantities.
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	@Override
	public String getCdUnidadeMedida(ListagemRomaneioReportView bean) {
		// Uses the same mode as getQuantidade, so each quantity is paired with the unit of the
		// same column family.
		switch (principalGerencial) {
			case PRINCIPAL:  return bean.getCdUnidadePrincipal();  
			case GERENCIAL : return bean.getCdUnidadeGerencial(); 
		};
		return null;
	}

}
