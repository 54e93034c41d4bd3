/*
 * Tells the quantity totalizer how to read sold-product report rows. The base class fixes the
 * grouping policy, and the factory method supplies the field mapping.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class CustoProdutoVendidoTotalizadorStrategy implements TotalizadorStrategy<CustoProdutoVendidoView> {
    @Override
    public AgrupadorUnidadeMedidaPolicy getPolicy(CustoProdutoVendidoView bean) {
        // Every bean gets SUM, whatever its units.
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    /**
     * Returns an anonymous subclass that maps principal quantity and unit, and managerial quantity
     * and unit, straight to the view's getters without conversion.
     */
    public static TotalizadorStrategy<CustoProdutoVendidoView> createForPrincipalGerencial() {
        return new CustoProdutoVendidoTotalizadorStrategy() {
            @Override
            public Number getQuantidadePrincipal(CustoProdutoVendidoView bean) {
                return bean.getQtPrincipal();
            }

            @Override
            public String getCdUnidadeMedidaPrincipal(CustoProdutoVendidoView bean) {
                return bean.getCdUnidadeMedida();
            }

            @Override
            public Number getQuantidadeGerencial(CustoProdutoVendidoView bean) {
                return bean.getQtGerencial();
            }

            @Override
            public String getCdUnidadeMedidaGerencial(CustoProdutoVendidoView bean) {
                return bean.getCdUnidadeMedidaGerencial();
            }
        };
    }
}
