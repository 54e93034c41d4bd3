/*
 * Decides whether a future-stock plan applies to a generator. The subclass extracts the
 * generator's company, and that company's future-stock parameter must exist and have its use flag
 * set to SIM.
 */
package com.belrifen.antara.materiais.estoquefuturo.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;

import javax.annotation.Resource;

public abstract class PlanoEstoqueFuturoDefinition<GERADOR_DE_PLANO_ESTOQUE_FUTURO> {

    @Resource
    protected ParametroEstoqueFuturoService parametroEstoqueFuturoService;

    protected abstract Empresa extractEmpresa(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo);

    public boolean deveGerarPlanoEstoqueFuturo(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo) {
        Empresa empresa = extractEmpresa(geradorDePlanoEstoqueFuturo);
        ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoService.getParametroEstoqueFuturo(empresa);
        // A company with no parameter record counts as not using future stock, so the result is
        // false instead of an exception.
        return parametroEstoqueFuturo != null && parametroEstoqueFuturo.getDmUtilizaEstoqueFuturo() == SimNao.SIM;
    }

}
