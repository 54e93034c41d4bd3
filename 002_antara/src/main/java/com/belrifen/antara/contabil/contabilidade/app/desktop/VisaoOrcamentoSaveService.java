/*
 * Turns the view carried by the filter into budgets with OrcamentoFromVisaoBuilder and stores each
 * one as a new version. All of these writes happen inside the single AntaraTransactional call,
 * which the facade enters one call at a time.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.contabil.contabilidade.dao.OrcamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.Orcamento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VisaoOrcamentoSaveService {

    @Resource
    private OrcamentoDAO orcamentoDAO;

    @AntaraTransactional
    public void save(OrcamentoFilterDTO dto) {
        List<Orcamento> orcamentos = new OrcamentoFromVisaoBuilder().gerandoVisao(dto.getVisaoOrcamento()).build(dto);
        orcamentos.forEach(orcamentoDAO::saveNovaVersao);
    }

}
