/*
 * Contract for a step that updates a configuration instance's data, given the generator of the
 * preceding period.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;

public interface GeradorCustoIntegradoFiscalUpdateService {

    void updateDados(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao, GeradorCustoIntegradoFiscal geradorAnterior);

}
