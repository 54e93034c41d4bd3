/*
 * Supplies the quantity and unit-of-measure code that a grouping routine reads from each daily
 * classification report row. The factory method used fixes the principal or the managerial columns
 * once at construction. Every row is summed, and the same column choice drives both quantity and
 * unit, so they stay paired.
 */
package com.belrifen.antara.classificacao.report.agrupadores;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportView;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public class ClassificacaoDiariaAgrupadorStrategy implements AgrupadorStrategy<ClassificacaoDiariaReportView> {

	/**
	 * Fixed per instance; both switches below branch on it, so any other value makes them return
	 * null.
	 */
	private final PrincipalGerencial principalGerencial;
	
	public static ClassificacaoDiariaAgrupadorStrategy createForPrincipal() {
		return new ClassificacaoDiariaAgrupadorStrategy(PrincipalGerencial.PRINCIPAL);
	}
	
	public static ClassificacaoDiariaAgrupadorStrategy createForGerencial() {
		return new ClassificacaoDiariaAgrupadorStrategy(PrincipalGerencial.GERENCIAL);
	}
	
	private ClassificacaoDiariaAgrupadorStrategy(PrincipalGerencial principalGerencial) {
		this.principalGerencial = principalGerencial;
	}
	
	@Override
	public Number getQuantidade(ClassificacaoDiariaReportView bean) {
		switch (principalGerencial) {
		case PRINCIPAL:
			return bean.getQtMovimento();
		case GERENCIAL:
			return bean.getQtMovimentoGer();
		default:
			return null;
		}
	}

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(
			ClassificacaoDiariaReportView bean) {
		// Independent of the row: quantities from this strategy are always summed.
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	@Override
	public String getCdUnidadeMedida(ClassificacaoDiariaReportView bean) {
		switch (principalGerencial) {
		case PRINCIPAL:
			return bean.getCdUnidadeMedida();
		case GERENCIAL:
			return bean.getCdUnidadeMedidaGer();
		default:
			return null;
		}
	}

}
