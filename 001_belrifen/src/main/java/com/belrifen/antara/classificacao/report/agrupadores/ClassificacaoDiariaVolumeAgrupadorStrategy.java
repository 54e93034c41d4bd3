/*
 * Gives the grouping routine the quantity and unit code of each daily volume classification row,
 * with the principal or managerial side fixed by the factory method used. The principal side reads
 * the piece count and the principal unit. The managerial side reads the summed area and the
 * managerial unit, so a managerial instance totals area rather than pieces.
 */
package com.belrifen.antara.classificacao.report.agrupadores;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaVolumeRepView;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public class ClassificacaoDiariaVolumeAgrupadorStrategy implements AgrupadorStrategy<ClassificacaoDiariaVolumeRepView> {

	private final PrincipalGerencial principalGerencial;
	
	public static ClassificacaoDiariaVolumeAgrupadorStrategy createForPrincipal() {
		return new ClassificacaoDiariaVolumeAgrupadorStrategy(PrincipalGerencial.PRINCIPAL);
	}
	
	public static ClassificacaoDiariaVolumeAgrupadorStrategy createForGerencial() {
		return new ClassificacaoDiariaVolumeAgrupadorStrategy(PrincipalGerencial.GERENCIAL);
	}
	
	private ClassificacaoDiariaVolumeAgrupadorStrategy(PrincipalGerencial principalGerencial) {
		this.principalGerencial = principalGerencial;
	}
	
	@Override
	public Number getQuantidade(ClassificacaoDiariaVolumeRepView bean) {
		// Quantity and unit come from matching switches; a value other than these two cases
		// returns null from both.
		switch (principalGerencial) {
		case PRINCIPAL:
			return bean.getQtPecas();
		case GERENCIAL:
			return bean.getSomaArea();
		default:
			return null;
		}
	}

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(ClassificacaoDiariaVolumeRepView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	@Override
	public String getCdUnidadeMedida(ClassificacaoDiariaVolumeRepView bean) {
		switch (principalGerencial) {
		case PRINCIPAL:
			return bean.getCdUnidadePrincipal();
		case GERENCIAL:
			return bean.getCdUnidadeGerencial();
		default:
			return null;
		}
	}

}
