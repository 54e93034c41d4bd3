/*
 * Deletes pre-posting origins by id. Each origin is loaded, run through the exclusion validation
 * stack, and then removed with deleteOrigemPreLancamento. Ids are handled one at a time, so an
 * origin earlier in the list is already deleted when a later one is validated.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.OrigemPreLancamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.validation.OrigemPreLancamentoExclusaoValidationStack;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoDeletarService implements OrigemPreLancamentoCancelamentoServiceInterface {

    @Resource
    private OrigemPreLancamentoDAO origemPreLancamentoDAO;
    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    @Override
    public void perform(OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        for (Integer idOrigem : definitionDTO.getIdsOrigensPreLancamentos()) {
            OrigemPreLancamento origemLoad = origemPreLancamentoDAO.load(idOrigem);
            // The stack is built for this one origin, and deletion is reached only after
            // handleValidation returns.
            antaraValidationServerHandler.handleValidation(new OrigemPreLancamentoExclusaoValidationStack(origemLoad));
            origemPreLancamentoDAO.deleteOrigemPreLancamento(origemLoad);
        }
    }


}
