/*
 * Feeds InventarioEstoqueReportView rows to the totalizer with the policy fixed at SUM. The
 * factory's anonymous subclass takes the principal quantity from getQuantidade and the gerencial
 * quantity from getQuantidadeGer, each paired with its own unit code getter.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class InventarioEstoqueAgrupadorStrategy implements TotalizadorStrategy<InventarioEstoqueReportView>{
	
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(InventarioEstoqueReportView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	/**
	 * Each call gives a new stateless strategy, and its four methods read only from the bean they
	 * are passed.
	 */
	public static TotalizadorStrategy<InventarioEstoqueReportView> createForPrincipalGerencial() {
		return new InventarioEstoqueAgrupadorStrategy() {

			@Override
			public Number getQuantidadePrincipal(InventarioEstoqueReportView bean) {
				return bean.getQuantidade();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(InventarioEstoqueReportView bean) {
				return bean.getCdUnidadeMedida();
			}
			
			@Override
			public Number getQuantidadeGerencial(InventarioEstoqueReportView bean) {
				return bean.getQuantidadeGer();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(InventarioEstoqueReportView bean) {
				return bean.getCdUnidadeMedidaGer();
			}

		};
	}

}
