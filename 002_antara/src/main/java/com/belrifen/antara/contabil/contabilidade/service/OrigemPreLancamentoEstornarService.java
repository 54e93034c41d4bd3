/*
 * Reverses pre-posting origins. `perform` loads each requested origin, runs the reversal
 * validations on it and then reverses it. When the updater built for the origin reports a linked
 * source document, a copy of the origin is also saved with fresh numbers and handed to that
 * updater. Otherwise only the reversal is done. The reversal builds a reverse origin, marks the
 * base ESTORNADO and saves both.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.atualizador.AtualizadorOrigemFactory;
import com.belrifen.antara.contabil.contabilidade.dao.OrigemPreLancamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemPreLancamentoCopyNotExported;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemReverseBuilder;
import com.belrifen.antara.contabil.dao.LoteLancamentoContabilDAO;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoEstornarService implements OrigemPreLancamentoCancelamentoServiceInterface {

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    @Resource
    protected OrigemPreLancamentoService origemPreLancamentoService;

    @Resource
    protected OrigemPreLancamentoDAO origemPreLancamentoDAO;

    @Resource
    protected LoteLancamentoContabilDAO loteLancamentoContabilDAO;

    @Resource
    protected AtualizadorOrigemFactory atualizadorOrigemFactory;

    @Override
    public void perform(OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        // Validation runs per origin, right before that origin's reversal, not once for the whole
        // batch up front.
        for (Integer idOrigem : definitionDTO.getIdsOrigensPreLancamentos()) {
            OrigemPreLancamento origemLoad = origemPreLancamentoDAO.load(idOrigem);
            antaraValidationServerHandler.handleValidation(new OrigemPreLancamentoEstornarValidationStack(origemLoad));
            executaEstorno(origemLoad, definitionDTO);
        }
    }

    private void executaEstorno(OrigemPreLancamento origemLoad, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        if (existeVinculoDocumentoOrigem(origemLoad)) {
            estornarCriandoNovaOrigem(origemLoad, definitionDTO);
        } else {
            estornar(origemLoad,definitionDTO);
        }
    }

    private void estornarCriandoNovaOrigem(OrigemPreLancamento origemPreLancamentoBase, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        // The copy is made before `estornar` sets ESTORNADO on the base, so it is taken from the
        // base while it still holds its loaded situation.
        OrigemPreLancamento origemPreLancamentoNew = createOrigemNew(origemPreLancamentoBase);
        estornar(origemPreLancamentoBase,definitionDTO);
        // The new origin gets fresh numbers and is saved before it is passed to the originator's
        // updater.
        origemPreLancamentoService.saveAndUpdateNrOrigemLanc(origemPreLancamentoNew);
        atualizaOrigemPreLancamentoNoOriginador(origemPreLancamentoBase, origemPreLancamentoNew);
    }


    private void estornar(OrigemPreLancamento origemPreLancamentoBase, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        // The reverse origin is built before the base's situation changes, from the base as loaded
        // plus the definition.
        OrigemPreLancamento origemPreLancamentoReverse = createOrigemReverse(origemPreLancamentoBase,definitionDTO);
        origemPreLancamentoBase.setSituacao(NormalCanceladoEstornado.ESTORNADO);
        // The reverse gets new origin and monthly numbers through `saveAndUpdateNrOrigemLanc`,
        // while the base goes through plain `save` and keeps its own numbers.
        origemPreLancamentoService.saveAndUpdateNrOrigemLanc(origemPreLancamentoReverse);
        origemPreLancamentoService.save(origemPreLancamentoBase);
    }

    protected void atualizaOrigemPreLancamentoNoOriginador(OrigemPreLancamento origemPreLancamentoBase, OrigemPreLancamento origemPreLancamentoNew) {
        atualizadorOrigemFactory.createAtualizador(origemPreLancamentoBase).atualiza(origemPreLancamentoNew);
    }

    /**
     * Each call asks the factory for a fresh updater chosen from the base origin. The same kind of
     * updater answers `existsDocumentoOrigem` here and performs `atualiza` in
     * `atualizaOrigemPreLancamentoNoOriginador`.
     */
    protected boolean existeVinculoDocumentoOrigem(OrigemPreLancamento origemPreLancamentoBase) {
        return atualizadorOrigemFactory.createAtualizador(origemPreLancamentoBase).existsDocumentoOrigem();
    }

    private OrigemPreLancamento createOrigemNew(OrigemPreLancamento origemPreLancamentoBase) {
        return new OrigemPreLancamentoCopyNotExported().copy(origemPreLancamentoBase);
    }

    protected OrigemPreLancamento createOrigemReverse(OrigemPreLancamento origemPreLancamentoBase, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        // A new builder is created on every call and given the batch DAO.
        OrigemReverseBuilder origemReverseBuilder = new OrigemReverseBuilder(loteLancamentoContabilDAO);
        return origemReverseBuilder.build(origemPreLancamentoBase, definitionDTO);
    }

}
