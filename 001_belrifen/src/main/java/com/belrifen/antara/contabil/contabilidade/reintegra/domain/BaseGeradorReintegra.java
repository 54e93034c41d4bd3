/*
 * Contract for a step that adds one kind of Reintegra output to a result from the configuration.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

public interface BaseGeradorReintegra {
    
    void updateReintegra(ConfiguracaoGeracaoReintegra configuracao, GeracaoReintegraResult result);
    
}
