/*
 * Appropriator for the OPERACIONAL cost type: the inherited template loads configuration instances
 * of that type and this class supplies appropriations from the DAO's query over reports.
 */
package com.belrifen.antara.custo.apropriacao.service;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class ApropriadorConsumoOperacional extends ApropriadorCustoIntegradoFiscalServiceTemplate {

    @Override
    protected TipoCustoIntegradoFiscal getTipoValorCusto() {
        return TipoCustoIntegradoFiscal.OPERACIONAL;
    }

    @Override
    protected List<ApropriacaoCustoIntegradoFiscal> queryApropriacoes(InstanciaConfiguracaoCustoIntegradoFiscal instancia, EstruturaGerencial estruturaGerencial,TipoValorCusto tipoValorCusto) {
        // The only appropriator shown that passes estruturaGerencial to the DAO, so the query can
        // differ for each structure of the instance.
        return this.apropriadorConsumoDAO.queryApropriacoesFromInformes(instancia, estruturaGerencial, tipoValorCusto);
    }

}
