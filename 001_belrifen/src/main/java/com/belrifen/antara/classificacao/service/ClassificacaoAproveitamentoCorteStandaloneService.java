/*
 * Wraps the lookup in a transaction: it loads or creates the classification through
 * ClassificacaoAproveitamentoCorteService, copies two request options onto it and returns it in a
 * DTO with the suggested next measured skin.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCorteDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoAproveitamentoCorteStandaloneService {

    @Resource
    private ClassificacaoAproveitamentoCorteService classificacaoAproveitamentoCorteService;

    @AntaraTransactional
    public ClassificacaoAproveitamentoCorteDTO loadOrCreateClassificacao(ClassificacaoAproveitamentoCorte classificacao){

        ClassificacaoAproveitamentoCorte bean = classificacaoAproveitamentoCorteService.loadOrCreate(classificacao);
        // The bean returned may be a stored or reloaded instance, so the auto-print and
        // average-area options from the request are copied onto it before the DTO is built.
        bean.setAutoPrintLabels(classificacao.getAutoPrintLabels());
        bean.setUsarAreaMediaNaSugestaoPeleaPele(classificacao.getUsarAreaMediaNaSugestaoPeleaPele());
        ClassificacaoAproveitamentoCorteDTO result = new ClassificacaoAproveitamentoCorteDTO(bean, classificacaoAproveitamentoCorteService.getProximaPeleMedida(bean));

        return result;

    }
}
