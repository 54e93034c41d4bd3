/*
 * Supplies TotalizadorStrategy instances for InformeDiarioView rows. The abstract base fixes the
 * grouping policy to SUM. Two factory methods return anonymous subclasses that read either the
 * plain or the Apontada quantities. Both report the same unit codes, cdUnidadeMedida and
 * cdUnidadeMedidaGer, so only the source of the quantity differs.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class InformeDiarioTotalizadorStrategy implements TotalizadorStrategy<InformeDiarioView> {

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(InformeDiarioView bean) {
		// Every row gets the same policy, whatever its content.
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	public static TotalizadorStrategy<InformeDiarioView> createForPrincipalGerencial() {
		return new InformeDiarioTotalizadorStrategy() {
			@Override
			public Number getQuantidadePrincipal(InformeDiarioView bean) {
				// A null quantity counts as 0.0 and any other Number is widened to double, e.g. a
				// BigDecimal of 12.5 becomes 12.5, so the totalizer never receives null here.
				return bean.getQtPrincipal() == null ? 0d : bean.getQtPrincipal().doubleValue();
			}
			
			@Override
			public Number getQuantidadeGerencial(InformeDiarioView bean) {
				return bean.getQtGerencial() == null ? 0d : bean.getQtGerencial().doubleValue();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(InformeDiarioView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(InformeDiarioView bean) {
				return bean.getCdUnidadeMedidaGer();
			}
		};
	}
	
	public static TotalizadorStrategy<InformeDiarioView> createForPrincipalGerencialApontada() {
		return new InformeDiarioTotalizadorStrategy() {
			@Override
			public Number getQuantidadePrincipal(InformeDiarioView bean) {
				// Applies the same null-to-zero conversion to the Apontada values.
				return bean.getQtPrincipalApontada() == null ? 0d : bean.getQtPrincipalApontada().doubleValue();
			}
			
			@Override
			public Number getQuantidadeGerencial(InformeDiarioView bean) {
				return bean.getQtGerencialApontada() == null ? 0d : bean.getQtGerencialApontada().doubleValue();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(InformeDiarioView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(InformeDiarioView bean) {
				return bean.getCdUnidadeMedidaGer();
			}
		};
	}
}
