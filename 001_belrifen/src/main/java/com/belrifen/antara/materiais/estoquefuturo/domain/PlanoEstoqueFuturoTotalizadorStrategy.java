/*
 * Supplies four totalizers for PlanoEstoqueFuturoView rows, one each for the SaldoInicial,
 * Entrada, Saida and Projetado quantities. Each factory returns an anonymous subclass that reads
 * only its matching principal and gerencial quantity from the bean. The unit codes come from the
 * same two bean fields in all four, and the SUM policy comes from the shared base method. A caller
 * picks one factory per quantity and passes the result to code that consumes TotalizadorStrategy.
 */
package com.belrifen.antara.materiais.estoquefuturo.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoView;

/**
 * Totalizadores das quantidades principal e gerencial do relatorio de
 * estoque futuro, sempre somando os valores por unidade de medida.
 */
public abstract class PlanoEstoqueFuturoTotalizadorStrategy implements
		TotalizadorStrategy<PlanoEstoqueFuturoView> {

	/**
	 * Returns SUM for every bean regardless of its content, so all four totalizers add quantities
	 * instead of applying another grouping policy per row.
	 */
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(PlanoEstoqueFuturoView bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Reads the SaldoInicial quantities; like the other factories it builds a new field-less
	 * instance on each call, so instances can be shared or discarded freely.
	 */
	public static TotalizadorStrategy<PlanoEstoqueFuturoView> createForPrincipalGerencialSaldoInicial(){
		return new PlanoEstoqueFuturoTotalizadorStrategy() {
			@Override
			public Number getQuantidadePrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getQtPrincipalSaldoInicial();
			}

			@Override
			public Number getQuantidadeGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getQtGerencialSaldoInicial();
			}

			// Principal quantities are grouped under cdUnidadeMedida and gerencial ones under
			// cdUnidadeMedidaGer, the same pairing used by all four factories.
			@Override
			public String getCdUnidadeMedidaPrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedidaGer();
			}
		};
	}

	/**
	 * Same unit codes and policy as above, but reads the Entrada quantities.
	 */
	public static TotalizadorStrategy<PlanoEstoqueFuturoView> createForPrincipalGerencialEntrada(){
		return new PlanoEstoqueFuturoTotalizadorStrategy() {
			@Override
			public Number getQuantidadePrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getQtPrincipalEntrada();
			}

			@Override
			public Number getQuantidadeGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getQtGerencialEntrada();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedidaGer();
			}
		};
	}

	/**
	 * Same unit codes and policy, but reads the Saida quantities.
	 */
	public static TotalizadorStrategy<PlanoEstoqueFuturoView> createForPrincipalGerencialSaida(){
		return new PlanoEstoqueFuturoTotalizadorStrategy() {
			@Override
			public Number getQuantidadePrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getQtPrincipalSaida();
			}

			@Override
			public Number getQuantidadeGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getQtGerencialSaida();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedidaGer();
			}
		};
	}

	/**
	 * Same unit codes and policy, but reads the Projetado quantities.
	 */
	public static TotalizadorStrategy<PlanoEstoqueFuturoView> createForPrincipalGerencialProjetado(){
		return new PlanoEstoqueFuturoTotalizadorStrategy() {
			@Override
			public Number getQuantidadePrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getQtPrincipalProjetado();
			}

			@Override
			public Number getQuantidadeGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getQtGerencialProjetado();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedida();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(PlanoEstoqueFuturoView bean) {
				return bean.getCdUnidadeMedidaGer();
			}
		};
	}
}
