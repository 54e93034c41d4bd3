/*
 * Grouping strategy for SaldoEstoqueView that reads the quantity from qtEstoque and the unit from
 * nmUnidadeMedida, with SUM as the policy for every bean. createTotalUnMe returns an anonymous
 * subclass whose two overrides have the same bodies as the base methods.
 */
package com.belrifen.antara.materiais.estoque.report.bo;

import com.belrifen.antara.materiais.estoque.report.SaldoEstoqueView;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public abstract class SaldoEstoqueAgrupadorReportStrategy implements AgrupadorStrategy<SaldoEstoqueView> {

	public static AgrupadorStrategy<SaldoEstoqueView> createTotalUnMe() {
		return new SaldoEstoqueAgrupadorReportStrategy() {

			@Override
			public Number getQuantidade(SaldoEstoqueView bean) {
				return bean.getQtEstoque();
			}

			@Override
			public String getCdUnidadeMedida(SaldoEstoqueView bean) {
				return bean.getNmUnidadeMedida();
			}

		};
	}

	/**
	 * Every bean gets SUM, whatever its unit or quantity.
	 */
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(SaldoEstoqueView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	@Override
	public Number getQuantidade(SaldoEstoqueView bean) {
		return bean.getQtEstoque();
	}

	/**
	 * Returns the unit's name under a method named for a code, so the unit value read is
	 * nmUnidadeMedida.
	 */
	@Override
	public String getCdUnidadeMedida(SaldoEstoqueView bean) {
		return bean.getNmUnidadeMedida();
	}

}
