/*
 * Supplies the totaliser strategy for ComparacaoCustoGerencialCustoFiscalView rows, so callers get
 * quantities and unit codes from each row without touching the view directly. The abstract base
 * fixes the grouping policy, and the static factory builds the one concrete variant, which pairs
 * the principal quantity and unit with the gerencial ones.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class ComparacaoCustoGerencialCustoFiscalViewTotalizadorStrategy implements TotalizadorStrategy<ComparacaoCustoGerencialCustoFiscalView>{

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(ComparacaoCustoGerencialCustoFiscalView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	

	/**
	 * Each call returns a new anonymous instance, and it inherits the SUM policy above.
	 */
	public static TotalizadorStrategy<ComparacaoCustoGerencialCustoFiscalView> createForPrincipalGerencial() {
		return new ComparacaoCustoGerencialCustoFiscalViewTotalizadorStrategy() {
			@Override
			public Number getQuantidadePrincipal(ComparacaoCustoGerencialCustoFiscalView bean) {
				return bean.getQtPrincipal();
			}
			
			@Override
			public String getCdUnidadeMedidaPrincipal(ComparacaoCustoGerencialCustoFiscalView bean) {
				return bean.getCdUnidadeMedida();
			}
			
			@Override
			public Number getQuantidadeGerencial(ComparacaoCustoGerencialCustoFiscalView bean) {
				return bean.getQtGerencial();
			}
			
			@Override
			public String getCdUnidadeMedidaGerencial(ComparacaoCustoGerencialCustoFiscalView bean) {
				return bean.getCdUnidadeMedidaGerencial();
			}
		};
	}
	
}
