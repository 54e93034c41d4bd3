/*
 * Adapts MontagemCaixaRepView to the TotalizadorStrategy contract by returning each quantity and
 * unit code straight from the bean. The policy is fixed, so every row is treated the same way when
 * the totals are grouped.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public class MontagemCaixaRepViewTotalStrategy implements TotalizadorStrategy<MontagemCaixaRepView>{

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(MontagemCaixaRepView bean) {
		// SUM is returned for every bean without looking at it, so no row gets a different
		// grouping policy.
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	@Override
	public Number getQuantidadePrincipal(MontagemCaixaRepView bean) {
		return bean.getQtPrincipal();
	}

	@Override
	public Number getQuantidadeGerencial(MontagemCaixaRepView bean) {
		return bean.getQtGerencial();
	}

	@Override
	public String getCdUnidadeMedidaPrincipal(MontagemCaixaRepView bean) {
		return bean.getCdUnidadeMedidaPrincipal();
	}

	@Override
	public String getCdUnidadeMedidaGerencial(MontagemCaixaRepView bean) {
		return bean.getCdUnidadeMedidaGerencial();
	}

}
