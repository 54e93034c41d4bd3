/*
 * Tells the totalizer how to read the principal and gerencial quantities and unit codes of
 * EstoqueMateriaPrimaValorizadoRepView rows. It is used by that view's two total methods. The base
 * class fixes the policy at SUM, and the factory returns an anonymous subclass that reads
 * qtPrincipal, qtGerencial, cdUnidadeMedida and cdUnidadeMedidaGer.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class EstoqueMateriaPrimaValorizadoTotalizadorStrategy implements TotalizadorStrategy<EstoqueMateriaPrimaValorizadoRepView>{

	
	
	/**
	 * The row is not examined, so each row is summed and no row is grouped in any other way.
	 */
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(EstoqueMateriaPrimaValorizadoRepView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	/**
	 * A new instance is returned on every call. It holds no state, since each method only reads
	 * the bean it receives.
	 */
	public static TotalizadorStrategy<EstoqueMateriaPrimaValorizadoRepView> createForPrincipalGerencial() {
		return new EstoqueMateriaPrimaValorizadoTotalizadorStrategy() {

			@Override
			public Number getQuantidadePrincipal(EstoqueMateriaPrimaValorizadoRepView bean) {
				return bean.getQtPrincipal();
			}

			@Override
			public Number getQuantidadeGerencial(EstoqueMateriaPrimaValorizadoRepView bean) {
				return bean.getQtGerencial();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(EstoqueMateriaPrimaValorizadoRepView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(EstoqueMateriaPrimaValorizadoRepView bean) {
				return bean.getCdUnidadeMedidaGer();
			}

		};
	}
	

}
