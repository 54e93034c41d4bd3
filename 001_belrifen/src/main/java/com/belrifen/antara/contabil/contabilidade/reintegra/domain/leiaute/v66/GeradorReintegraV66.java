/*
 * Builds a full version-66 Reintegra result by handing one new GeracaoReintegraResult to seven
 * generators in turn. Each generator is created afresh, so no generator state carries over between
 * calls.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ConfiguracaoGeracaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraResult;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeradorReintegra;

public class GeradorReintegraV66 implements GeradorReintegra {

  @Override
  public GeracaoReintegraResult gerarReintegra(ConfiguracaoGeracaoReintegra configuracao) {
    GeracaoReintegraResult result = new GeracaoReintegraResult();
    // The same configuration and result go to every generator. The direct-export and
    // exporting-company generators each write only their own field and skip it when their flag is
    // off.
    new GeradorReintegraBensExportadosV66().updateReintegra(configuracao, result);
    new GeradorReintegraNotasFiscaisExportacaoDiretaV66().updateReintegra(configuracao, result);
    new GeradorReintegraDeclaracaoExportacaoV66().updateReintegra(configuracao, result);
    new GeradorReintegraDeclaracaoSimplificadaExportacaoV66().updateReintegra(configuracao, result);
    new GeradorReintegraNotasFiscaisEmpresaComercialExportadoraV66().updateReintegra(configuracao, result);
    new GeradorReintegraDeclaracaoExportacaoECEV66().updateReintegra(configuracao, result);
    new GeradorReintegraDeclaracaoSimplificadaExportacaoECEV66().updateReintegra(configuracao, result);
    return result;
  }
}
