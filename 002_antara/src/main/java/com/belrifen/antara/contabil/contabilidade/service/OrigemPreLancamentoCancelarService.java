/*
 * Cancels pre-posting origins by id. Each loaded origin passes the cancel validation stack and is
 * then cancelled in one of two ways: in place, or, when it is tied to an originating document,
 * together with a new unexported copy that takes its place in that document. Cancellation goes
 * through OrigemPreLancamentoCancelTransformer, and the transformer's result is saved along with
 * its postings. The updater from AtualizadorOrigemFactory decides whether a document link exists
 * and later points the document at the copy.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.atualizador.AtualizadorOrigemFactory;
import com.belrifen.antara.contabil.contabilidade.dao.LancamentoContabilDAO;
import com.belrifen.antara.contabil.contabilidade.dao.OrigemPreLancamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemPreLancamentoCopyNotExported;
import com.belrifen.antara.contabil.contabilidade.transform.OrigemPreLancamentoCancelTransformer;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoCancelarService implements OrigemPreLancamentoCancelamentoServiceInterface {

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;
    @Resource
    protected OrigemPreLancamentoDAO origemPreLancamentoDAO;
    @Resource
    protected LancamentoContabilDAO lancamentoContabilDAO;
    @Resource
    protected OrigemPreLancamentoService origemPreLancamentoService;
    @Resource
    protected AtualizadorOrigemFactory atualizadorOrigemFactory;
    /**
     * This field is not injected: getTransformer creates it on first use, and this instance reuses
     * it from then on.
     */
    protected OrigemPreLancamentoCancelTransformer origemPreLancamentoCancelTransformer;

    @Override
    public void perform(OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        for (Integer idOrigem : definitionDTO.getIdsOrigensPreLancamentos()) {
            OrigemPreLancamento origemLoad = origemPreLancamentoDAO.load(idOrigem);
            // Validation runs for each origin right before its own cancellation, so origins
            // earlier in the id list have already been processed when a later one is validated.
            antaraValidationServerHandler.handleValidation(new OrigemPreLancamentoCancelarValidationStack(origemLoad));
            executaCancelamento(origemLoad, definitionDTO);
        }
    }

    private void executaCancelamento(OrigemPreLancamento origemLoad, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        if (existeVinculoDocumentoOrigem(origemLoad)) {
            cancelarCriandoNovaOrigem(origemLoad, definitionDTO);
        } else {
            cancelar(origemLoad, definitionDTO);
        }
    }

    /**
     * Order matters here. The copy is built from the loaded origin before cancelar runs, and the
     * copy is then saved through saveAndUpdateNrOrigemLanc. Only after that is the originating
     * document updated, so the document is pointed at a copy that is already persisted.
     */
    private void cancelarCriandoNovaOrigem(OrigemPreLancamento origemPreLancamento, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        OrigemPreLancamento origemPreLancamentoNew = createOrigemNew(origemPreLancamento);
        cancelar(origemPreLancamento, definitionDTO);

        origemPreLancamentoService.saveAndUpdateNrOrigemLanc(origemPreLancamentoNew);

        atualizaOrigemPreLancamentoNoOriginador(origemPreLancamento, origemPreLancamentoNew);
    }

    /**
     * The transformer receives the loaded origin and the DTO's user stamp. The postings of the
     * returned origin are saved before the origin itself.
     */
    private void cancelar(OrigemPreLancamento origemPreLancamento, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        OrigemPreLancamentoCancelTransformer transformer = getTransformer();
        OrigemPreLancamento origemPreLancamentoCanceled = transformer.transform(origemPreLancamento, definitionDTO.getUsuarioStamp());
        lancamentoContabilDAO.save(origemPreLancamentoCanceled.getLancamentosContabeis());
        origemPreLancamentoDAO.save(origemPreLancamentoCanceled);
    }

    protected void atualizaOrigemPreLancamentoNoOriginador(OrigemPreLancamento origemPreLancamentoBase,
                                                           OrigemPreLancamento origemPreLancamentoNew) {
        atualizadorOrigemFactory.createAtualizador(origemPreLancamentoBase).atualiza(origemPreLancamentoNew);
    }

    /**
     * Each call creates a new updater for the origin; the same factory call is made again later in
     * atualizaOrigemPreLancamentoNoOriginador.
     */
    protected boolean existeVinculoDocumentoOrigem(OrigemPreLancamento origemLoad) {
        return atualizadorOrigemFactory.createAtualizador(origemLoad).existsDocumentoOrigem();
    }

    private OrigemPreLancamento createOrigemNew(OrigemPreLancamento origemPreLancamento) {
        return new OrigemPreLancamentoCopyNotExported().copy(origemPreLancamento);
    }

    private OrigemPreLancamentoCancelTransformer getTransformer() {
        if (origemPreLancamentoCancelTransformer == null) {
            origemPreLancamentoCancelTransformer = new OrigemPreLancamentoCancelTransformer();
        }
        return origemPreLancamentoCancelTransformer;
    }


}
