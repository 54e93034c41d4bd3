/*
 * Supplies three ways to read a quantity and its unit code from OrdemProducaoRepDTO for
 * AgrupadorStrategy grouping: principal, management, and the order's converted initial quantity.
 * Each factory returns an anonymous subclass that overrides only the two reads. All three
 * therefore share the SUM policy defined below.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoRepDTO;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public abstract class EncerramentoOPAgrupadorStrategy implements AgrupadorStrategy<OrdemProducaoRepDTO> {

    public static AgrupadorStrategy<OrdemProducaoRepDTO> createForPrincipal() {
        return new EncerramentoOPAgrupadorStrategy() {
            public Number getQuantidade(OrdemProducaoRepDTO bean) {
                return bean.getQtPrincipal();
            }

            public String getCdUnidadeMedida(OrdemProducaoRepDTO bean) {
                return bean.getCdUnMedida();
            }
        };
    }

    public static AgrupadorStrategy<OrdemProducaoRepDTO> createForGerencial() {
        return new EncerramentoOPAgrupadorStrategy() {
            public Number getQuantidade(OrdemProducaoRepDTO bean) {
                return bean.getQtGerencial();
            }

            public String getCdUnidadeMedida(OrdemProducaoRepDTO bean) {
                return bean.getCdUnMedidaGer();
            }
        };
    }


    /**
     * Reads the converted initial quantity together with its matching converted unit code, so the
     * quantity and the unit always come from the same pair.
     */
    public static AgrupadorStrategy<OrdemProducaoRepDTO> createForUnidaeMedidaPrincipalOP() {
        return new EncerramentoOPAgrupadorStrategy() {
            public Number getQuantidade(OrdemProducaoRepDTO bean) {
                return bean.getQtdInicialOPConvertida();
            }

            public String getCdUnidadeMedida(OrdemProducaoRepDTO bean) {
                return bean.getCdUnidadeMedidaOPConvertida();
            }
        };
    }


    /**
     * Every bean gets SUM whatever its content, in all three variants.
     */
    @Override
    public AgrupadorUnidadeMedidaPolicy getPolicy(OrdemProducaoRepDTO bean) {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

}
