/*
 * Supplies grouping strategies for DemonstrativoEstoqueGrupoProduto beans that differ only in
 * which number they group: current balance quantity, the statement value, or the purchase price.
 * Each static factory returns a new anonymous subclass whose getQuantidade reads one of these
 * fields. All three take the unit of measure from the bean's own code and inherit the SUM policy
 * defined here.
 */
package com.belrifen.antara.materiais.estoque.report.bo;

import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProduto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public abstract class DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy implements AgrupadorStrategy<DemonstrativoEstoqueGrupoProduto> {

    /**
     * Groups by current balance quantity; the other two factories differ only in the getter that
     * getQuantidade calls.
     */
    public static AgrupadorStrategy<DemonstrativoEstoqueGrupoProduto> createQtSaldoAtual() {
        return new DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy() {

            @Override
            public Number getQuantidade(final DemonstrativoEstoqueGrupoProduto bean) {
                return bean.getQtSaldoAtual();
            }

            @Override
            public String getCdUnidadeMedida(final DemonstrativoEstoqueGrupoProduto bean) {
                return bean.getCdUnidadeMedida();
            }
        };
    }

    public static AgrupadorStrategy<DemonstrativoEstoqueGrupoProduto> createVlSaldoAtual() {
        return new DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy() {

            @Override
            public Number getQuantidade(final DemonstrativoEstoqueGrupoProduto bean) {
                return bean.getVlDemonstrativo();
            }

            @Override
            public String getCdUnidadeMedida(final DemonstrativoEstoqueGrupoProduto bean) {
                return bean.getCdUnidadeMedida();
            }
        };
    }

    public static AgrupadorStrategy<DemonstrativoEstoqueGrupoProduto> createVlPrecoCompra() {
        return new DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy() {

            @Override
            public Number getQuantidade(final DemonstrativoEstoqueGrupoProduto bean) {
                return bean.getVlPrecoCompra();
            }

            @Override
            public String getCdUnidadeMedida(final DemonstrativoEstoqueGrupoProduto bean) {
                return bean.getCdUnidadeMedida();
            }
        };
    }

    @Override
    public AgrupadorUnidadeMedidaPolicy getPolicy(final DemonstrativoEstoqueGrupoProduto bean) {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }
}
