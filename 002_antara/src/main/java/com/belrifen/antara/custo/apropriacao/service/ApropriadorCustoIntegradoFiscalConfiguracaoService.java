/*
 * executarCalculadora accepts a list of appropriations and a consumption value and returns without
 * acting on either.
 */
package com.belrifen.antara.custo.apropriacao.service;

import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class ApropriadorCustoIntegradoFiscalConfiguracaoService {

   public void executarCalculadora(List<ApropriacaoCustoIntegradoFiscal> queryResult, Double vlConsumo) {
   }
}
