/*
 * Supplies the totalizer with the principal and gerencial quantities and unit codes of each
 * EstoqueCouroValorizadoCustoIntegradoView row. The abstract base fixes the grouping policy at SUM
 * for every row. The static factory returns the one concrete anonymous subclass, which reads the
 * four values straight from the bean's getters.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class EstoqueCouroValorizadoCustoIntegradoTotalizadorStrategy implements TotalizadorStrategy<EstoqueCouroValorizadoCustoIntegradoView>{

	
	
	/**
	 * The bean argument is ignored, so all rows are summed under one policy.
	 */
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(EstoqueCouroValorizadoCustoIntegradoView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;

	}

	/**
	 * Each call builds a new stateless instance, so results can be kept or shared. Principal
	 * values come from getQtPrincipal and getCdUnidadeMedida, and gerencial values from
	 * getQtGerencial and getCdUnidadeMedidaGer.
	 */
	public static TotalizadorStrategy<EstoqueCouroValorizadoCustoIntegradoView> createForPrincipalGerencial() {
		return new EstoqueCouroValorizadoCustoIntegradoTotalizadorStrategy() {

			@Override
			public Number getQuantidadePrincipal(EstoqueCouroValorizadoCustoIntegradoView bean) {
				return bean.getQtPrincipal();
			}

			@Override
			public Number getQuantidadeGerencial(EstoqueCouroValorizadoCustoIntegradoView bean) {
				return bean.getQtGerencial();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(EstoqueCouroValorizadoCustoIntegradoView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(EstoqueCouroValorizadoCustoIntegradoView bean) {
				return bean.getCdUnidadeMedidaGer();
			}

		};

	}
}
