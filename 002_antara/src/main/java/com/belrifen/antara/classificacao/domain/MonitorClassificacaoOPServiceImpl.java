/*
 * Implements the monitor lookup by delegating to the injected ClassificacaoOrdemProducaoService,
 * looking up the classification that is open on the given table.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class MonitorClassificacaoOPServiceImpl implements MonitorClassificacaoOPService {

    @Resource(name = "classificacaoOrdemProducaoServiceImpl")
    private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;

    @Override
    public ClassificacaoOrdemProducao buscaClassificacaoPelaMesa(MesaClassificacao mesaClassificacao) {
        // Adds no checks of its own, so a null table or a missing classification is handled
        // however the delegate handles them.
        return classificacaoOrdemProducaoService.getClassificacaoAbertaNaMesa(mesaClassificacao);
    }
}
