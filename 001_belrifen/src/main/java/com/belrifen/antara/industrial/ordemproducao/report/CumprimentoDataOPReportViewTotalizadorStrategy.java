/*
 * Tells the totalizer to sum each row's principal quantity under that row's principal unit, with
 * no management quantity or unit, so rows with different principal units can be kept apart.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public class CumprimentoDataOPReportViewTotalizadorStrategy implements TotalizadorStrategy<CumprimentoDataOPReportView> {

	/**
	 * Every row uses SUM, whatever its content.
	 */
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(CumprimentoDataOPReportView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	@Override
	public Number getQuantidadePrincipal(CumprimentoDataOPReportView bean) {
		return bean.getQuantidade();
	}

	/**
	 * Returns null for both management values, so the management expedition quantity a row exposes
	 * is not part of its totals.
	 */
	@Override
	public Number getQuantidadeGerencial(CumprimentoDataOPReportView bean) {
		return null;
	}

	@Override
	public String getCdUnidadeMedidaPrincipal(CumprimentoDataOPReportView bean) {
		return bean.getCdUnidadeMedida();
	}

	@Override
	public String getCdUnidadeMedidaGerencial(CumprimentoDataOPReportView bean) {
		return null;
	}

}
