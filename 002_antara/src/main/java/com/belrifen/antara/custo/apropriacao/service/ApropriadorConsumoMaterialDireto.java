/*
 * Appropriator for the MATERIA_PRIMA cost type: the inherited template loads configuration
 * instances of that type and this class supplies appropriations from the DAO's query over opening
 * items.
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
public class ApropriadorConsumoMaterialDireto extends ApropriadorCustoIntegradoFiscalServiceTemplate {

    @Override
    protected List<ApropriacaoCustoIntegradoFiscal> queryApropriacoes(InstanciaConfiguracaoCustoIntegradoFiscal instancia, EstruturaGerencial estruturaGerencial, TipoValorCusto tipoValorCusto) {
        // estruturaGerencial is ignored, so each structure the template loops over receives the
        // same instance-wide query.
        return this.apropriadorConsumoDAO.queryApropriacoesFromItensAberturas(instancia, tipoValorCusto);
    }

    @Override
    protected TipoCustoIntegradoFiscal getTipoValorCusto() {
        return TipoCustoIntegradoFiscal.MATERIA_PRIMA;
    }

}
