/*
 * Supplies a TotalizadorStrategy for SaldoProdutoDetalheDTO rows that always answers SUM as the
 * grouping policy and leaves the four quantity and unit accessors to subclasses.
 * createForSaldoGerencialPrincipal returns an anonymous subclass that reads qtEstoque,
 * qtEstoqueGer, cdUnidadeMedida and cdUnidadeMedidaGer straight from the bean.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

import java.io.Serializable;

public abstract class SaldoProdutoTotalizadorStrategy implements TotalizadorStrategy<SaldoProdutoDetalheDTO>, Serializable {

    /**
     * The bean is ignored, so every row gets the SUM policy.
     */
    @Override
    public AgrupadorUnidadeMedidaPolicy getPolicy(SaldoProdutoDetalheDTO bean) {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    public static TotalizadorStrategy<SaldoProdutoDetalheDTO> createForSaldoGerencialPrincipal() {
        return new SaldoProdutoTotalizadorStrategy() {

            // Declared because the anonymous subclass is Serializable through its parent class.
            private static final long serialVersionUID = 1L;

            @Override
            public Number getQuantidadePrincipal(SaldoProdutoDetalheDTO bean) {
                return bean.getQtEstoque();
            }

            @Override
            public Number getQuantidadeGerencial(SaldoProdutoDetalheDTO bean) {
                return bean.getQtEstoqueGer();
            }

            @Override
            public String getCdUnidadeMedidaPrincipal(SaldoProdutoDetalheDTO bean) {
                return bean.getCdUnidadeMedida();
            }

            @Override
            public String getCdUnidadeMedidaGerencial(SaldoProdutoDetalheDTO bean) {
                return bean.getCdUnidadeMedidaGer();
            }
        };
    }

}
