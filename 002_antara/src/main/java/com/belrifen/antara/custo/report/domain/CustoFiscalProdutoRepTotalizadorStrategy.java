/*
 * Quantity totalization strategy for report rows that always chooses the SUM grouping policy and
 * leaves the quantity and unit accessors to subclasses. The static factory returns an anonymous
 * subclass that reads the principal and gerencial quantities and unit codes straight from each
 * row. The row's totalizer getters hand that subclass to TotalizadorUnidadePrincipalGerencial.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class CustoFiscalProdutoRepTotalizadorStrategy implements TotalizadorStrategy<CustoFiscalProdutoRepView> {

	/**
	 * Returns the same policy for every row; the bean argument is never consulted.
	 */
	@Override
    public AgrupadorUnidadeMedidaPolicy getPolicy(CustoFiscalProdutoRepView bean) {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    public static TotalizadorStrategy<CustoFiscalProdutoRepView> createForPrincipalGerencial() {
        return new CustoFiscalProdutoRepTotalizadorStrategy() {
            @Override
            public Number getQuantidadePrincipal(CustoFiscalProdutoRepView bean) {
                return bean.getQtPrincipal();
            }

            @Override
            public String getCdUnidadeMedidaPrincipal(CustoFiscalProdutoRepView bean) {
                return bean.getCdUnidadeMedida();
            }

            @Override
            public Number getQuantidadeGerencial(CustoFiscalProdutoRepView bean) {
                return bean.getQtGerencial();
            }

            @Override
            public String getCdUnidadeMedidaGerencial(CustoFiscalProdutoRepView bean) {
                return bean.getCdUnidadeMedidaGerencial();
            }
        };
    }

}
