/*
 * Appropriator for the QUIMICO cost type: the inherited template loads configuration instances of
 * that type and this class combines appropriations from two DAO queries, weighings and mixtures.
 */
package com.belrifen.antara.custo.apropriacao.service;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class ApropriadorConsumoQuimico extends ApropriadorCustoIntegradoFiscalServiceTemplate {

    @Override
    protected TipoCustoIntegradoFiscal getTipoValorCusto() {
        return TipoCustoIntegradoFiscal.QUIMICO;
    }

    @Override
    protected List<ApropriacaoCustoIntegradoFiscal> queryApropriacoes(InstanciaConfiguracaoCustoIntegradoFiscal instancia, EstruturaGerencial estruturaGerencial, TipoValorCusto tipoValorCusto) {
        // A fresh list on each call lets the template modify and collect the result; weighing
        // results come first, followed by mixture results, and nothing is removed when both
        // queries return the same appropriation.
        List<ApropriacaoCustoIntegradoFiscal> result =  new ArrayList<ApropriacaoCustoIntegradoFiscal>();
        result.addAll(this.apropriadorConsumoDAO.queryApropriacoesFromPesagens(instancia, tipoValorCusto));
        result.addAll(this.apropriadorConsumoDAO.queryApropriacoesFromMisturas(instancia, tipoValorCusto));
        return result;
    }


}
