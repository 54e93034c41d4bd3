/*
 * Tells the totalizer to sum each production-accumulation row with its quantities multiplied by
 * the row's repetition count. The principal quantity is infoQtPeles × infoNrVezes, the gerencial
 * quantity is infoQtGerencial × infoNrVezes, and the unit codes come straight from the row.
 * Example: infoQtPeles 30 with infoNrVezes 2 counts as 60.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ProducaoAcumuladaOperacaoNumVezesStrategy implements TotalizadorStrategy<ProducaoAcumuladaOperacaoDTO> {


    @Override
    public AgrupadorUnidadeMedidaPolicy getPolicy(ProducaoAcumuladaOperacaoDTO bean) {
        // SUM is returned for every bean, whatever its content.
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    @Override
    public Number getQuantidadePrincipal(ProducaoAcumuladaOperacaoDTO bean) {
        return DecimalUtil.multiplicar(bean.getInfoQtPeles(),bean.getInfoNrVezes());
    }

    @Override
    public Number getQuantidadeGerencial(ProducaoAcumuladaOperacaoDTO bean) {
        return DecimalUtil.multiplicar(bean.getInfoQtGerencial(),bean.getInfoNrVezes());
    }

    @Override
    public String getCdUnidadeMedidaPrincipal(ProducaoAcumuladaOperacaoDTO bean) {
        return bean.getUnmeCdUnidadeMedida();
    }

    @Override
    public String getCdUnidadeMedidaGerencial(ProducaoAcumuladaOperacaoDTO bean) {
        return bean.getUnmgCdUnidadeMedida();
    }


}
