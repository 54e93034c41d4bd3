/*
 * Appropriator for the BENEFICIAMENTO cost type: the inherited template loads configuration
 * instances of that type, and this class supplies appropriations from the DAO's third-party
 * processing query.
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
public class ApropriadorConsumoBeneficiamentoEmTerceiros extends ApropriadorCustoIntegradoFiscalServiceTemplate {

    @Override
    protected List<ApropriacaoCustoIntegradoFiscal> queryApropriacoes(InstanciaConfiguracaoCustoIntegradoFiscal instancia, EstruturaGerencial estruturaGerencial, TipoValorCusto tipoValorCusto) {
        // estruturaGerencial is not passed on, so the template's loop over structures runs the
        // same instance-wide query for each structure.
        return this.apropriadorConsumoDAO.queryApropriacoesFromBeneficiamentoCustoIntegrado(instancia, tipoValorCusto);
    }

    @Override
    protected TipoCustoIntegradoFiscal getTipoValorCusto() {
        return TipoCustoIntegradoFiscal.BENEFICIAMENTO;
    }

}
