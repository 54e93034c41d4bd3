/*
 * Service bean with a movimentarComissao method whose empty body makes every call a no-op.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class GeradorMovimentoComissaoRepresentanteFacade {

    public void movimentarComissao() {

    }
}
