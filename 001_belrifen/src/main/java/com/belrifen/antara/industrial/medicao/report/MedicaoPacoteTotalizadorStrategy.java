/*
 * Tells the generic totalizer how to add up MedicaoPacoteView rows: every row uses the SUM policy,
 * qtPeles is the principal quantity in cdUnidadeMedida, and qtMedicao is the managerial quantity
 * in cdUnidadeMedidaGer.
 */
package com.belrifen.antara.industrial.medicao.report;

import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteView;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public class MedicaoPacoteTotalizadorStrategy implements TotalizadorStrategy<MedicaoPacoteView>{
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(MedicaoPacoteView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	@Override
	public Number getQuantidadePrincipal(MedicaoPacoteView bean) {
		// The principal and managerial pairs must stay matched, qtPeles with cdUnidadeMedida and
		// qtMedicao with cdUnidadeMedidaGer, or the totals would mix units.
		return bean.getQtPeles();
	}

	@Override
	public Number getQuantidadeGerencial(MedicaoPacoteView bean) {
		return bean.getQtMedicao();
	}

	@Override
	public String getCdUnidadeMedidaPrincipal(MedicaoPacoteView bean) {
		return bean.getCdUnidadeMedida();
	}

	@Override
	public String getCdUnidadeMedidaGerencial(MedicaoPacoteView bean) {
		return bean.getCdUnidadeMedidaGer();
	}

}
