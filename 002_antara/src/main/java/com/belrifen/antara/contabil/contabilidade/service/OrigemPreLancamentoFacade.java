/*
 * Transactional entry point for saving origins and for removing them by delete, reverse, cancel or
 * nullify. Each of the four removal methods asks the definition factory for a definition built
 * from the origin, a user stamp or null, and the origin's id. It then routes that definition
 * through `deleteReverseCancelNullify` to the cancellation facade. Saving goes straight to
 * `OrigemPreLancamentoService`.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoFacade implements OrigemPreLancamentoFacadeInterface {

    @Resource
    private OrigemPreLancamentoCancelamentoFacade cancelamentoFacade;

    @Resource
    protected OrigemPreLancamentoService origemPreLancamentoService;

    @Resource(name="origemDefintionDTOFactoryService")
    private OrigemDefinitionDTOFactoryInterface<OrigemPreLancamento> origemDefinitionDTOFactoryInterface;

    @AntaraTransactional
    public void saveAndUpdateNrOrigem(OrigemPreLancamento origemPreLancamento) {
        origemPreLancamentoService.saveAndUpdateNrOrigemLanc(origemPreLancamento);
    }

    @AntaraTransactional
    public void save(OrigemPreLancamento origemPreLancamento) {
        origemPreLancamentoService.save(origemPreLancamento);
    }

    @AntaraTransactional
    public void deleteReverseCancelNullify(OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        // A null definition, or one with no origin ids, is ignored without error and nothing
        // reaches the cancellation facade.
        if (definitionDTO != null && CollectionsUtil.isNotEmpty(definitionDTO.getIdsOrigensPreLancamentos()))
            cancelamentoFacade.executaCancelamento(definitionDTO);
    }

    @Override
    @AntaraTransactional
    public void delete(OrigemPreLancamento origem) {
        // Passes null as the user stamp. Both `delete` and `nullify` request the delete definition
        // from the factory.
        deleteReverseCancelNullify(origemDefinitionDTOFactoryInterface.createDeleteDefinition(origem, null, origem.getIdOrigemPreLancamento()));
    }

    @AntaraTransactional
    public void reverse(OrigemPreLancamento origem, String usuarioStamp) {
        // The user stamp reaches the factory together with the origin's id.
        deleteReverseCancelNullify(origemDefinitionDTOFactoryInterface.createReverseDefinition(origem, usuarioStamp, origem.getIdOrigemPreLancamento()));
    }

    @AntaraTransactional
    public void cancel(OrigemPreLancamento origem, String usuarioStamp) {
        deleteReverseCancelNullify(origemDefinitionDTOFactoryInterface.createCancelDefinition(origem, usuarioStamp, origem.getIdOrigemPreLancamento()));
    }

    @AntaraTransactional
    public void nullify(OrigemPreLancamento origem) {
        deleteReverseCancelNullify(origemDefinitionDTOFactoryInterface.createDeleteDefinition(origem, null, origem.getIdOrigemPreLancamento()));
    }

    /**
     * Not transactional; the edit rule lives in the service.
     */
    public Boolean canEdit(OrigemPreLancamento origemPreLancamento){
        return origemPreLancamentoService.canEditOrigemPreLancamento(origemPreLancamento);
    }


}
