/*
 * Annuls pre-posting origins by id. perform loads each origin and hands it to anular, which first
 * refuses an origin that was already exported, then sets the two flags to "N" and saves the
 * pre-postings and the origin. Each origin is checked and saved before the next id is loaded, so a
 * refusal on a later id comes after earlier origins were already saved.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.OrigemPreLancamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoAnularService implements OrigemPreLancamentoCancelamentoServiceInterface {

    @Resource
    protected OrigemPreLancamentoDAO origemPreLancamentoDAO;

    @Override
    public void perform(OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        for (Integer idOrigem : definitionDTO.getIdsOrigensPreLancamentos()) {
            OrigemPreLancamento origemLoad = origemPreLancamentoDAO.load(idOrigem);
            anular(origemLoad);
        }
    }

    /**
     * The export check runs before any flag is changed, so a refused origin keeps its loaded
     * flags. The pre-postings are saved before their origin.
     */
    private void anular(OrigemPreLancamento origemLoad) {
        validaExclusaoPreLancamentos(origemLoad);
        origemLoad.setDmLancamentoEfetivado("N");
        origemLoad.setDmNotaLiberada("N");
        List<PreLancamentoContabil> listPreLancamentosContabeis = origemLoad.getPreLancamentosContabeis();
        for (PreLancamentoContabil preLancamentoContabil : listPreLancamentosContabeis) {
            origemPreLancamentoDAO.save(preLancamentoContabil);
        }
        origemPreLancamentoDAO.save(origemLoad);
    }

    /**
     * A stored export date or a stored export time on its own is enough to refuse the origin.
     */
    private void validaExclusaoPreLancamentos(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        if (origemPreLancamento != null && (origemPreLancamento.getDtExportado() != null || origemPreLancamento.getHrExportado() != null)) {
            throw new BusinessRuleException("PRE_LANCAMENTOS_CONTABEIS_JA_FORAM_EXPORTADOS", true);
        }
    }

}
