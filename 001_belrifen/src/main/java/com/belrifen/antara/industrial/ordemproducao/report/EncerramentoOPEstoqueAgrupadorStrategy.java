/*
 * Follows the same pattern as the order grouping strategies, for OrdemProducaoEstoqueRepDTO stock
 * rows. Its two factories return anonymous subclasses that read either the principal quantity and
 * unit or the management quantity and unit.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoEstoqueRepDTO;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public abstract class EncerramentoOPEstoqueAgrupadorStrategy implements AgrupadorStrategy<OrdemProducaoEstoqueRepDTO> {

    public static AgrupadorStrategy<OrdemProducaoEstoqueRepDTO> createForPrincipal() {
        return new EncerramentoOPEstoqueAgrupadorStrategy() {
            public Number getQuantidade(OrdemProducaoEstoqueRepDTO bean) {
                return bean.getQtPrincipal();
            }

            public String getCdUnidadeMedida(OrdemProducaoEstoqueRepDTO bean) {
                return bean.getCdUnMedida();
            }
        };
    }

    /**
     * Pairs the management quantity with the management unit code, never with the principal unit.
     */
    public static AgrupadorStrategy<OrdemProducaoEstoqueRepDTO> createForGerencial() {
        return new EncerramentoOPEstoqueAgrupadorStrategy() {
            public Number getQuantidade(OrdemProducaoEstoqueRepDTO bean) {
                return bean.getQtGerencial();
            }

            public String getCdUnidadeMedida(OrdemProducaoEstoqueRepDTO bean) {
                return bean.getCdUnMedidaGer();
            }
        };
    }

    /**
     * A fixed SUM for every bean, shared by both factory variants.
     */
    @Override
    public AgrupadorUnidadeMedidaPolicy getPolicy(OrdemProducaoEstoqueRepDTO bean) {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

}
