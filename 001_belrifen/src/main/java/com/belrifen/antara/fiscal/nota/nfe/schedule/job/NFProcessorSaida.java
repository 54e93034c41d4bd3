/*
 * Handles the client-note side. Each step loads the NotaCliente matching the NotaFiscal's
 * idNotaFiscal without initialization and delegates. Efetivation and cancellation go to
 * NFeProcessorEfetivacao. Annulment asks NotaClienteBO to request cancellation in mode A, with a
 * nullify definition built from the note's usuarioStamp.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import javax.annotation.Resource;

public class NFProcessorSaida extends NFProcessor {

    /**
     * Redeclares the inherited notaClienteBO and shadows it; getNotaClienteBo and the methods here
     * read this field, not the one in NFProcessor.
     */
    @Resource
    protected NotaClienteBO notaClienteBO;
    @Resource(name = "origemPreLancamentoNotaClienteExtractor")
    private OrigemPreLancamentoExtractorInterface<NotaCliente> origemPreLancamentoExtractorInterface;
    @Resource(name = "origemDefintionDTOFactoryService")
    private OrigemDefinitionDTOFactoryInterface<NotaCliente> origemDefinitionDTOFactoryInterface;

    protected NFeProcessorEfetivacao getNfeProcessorEfetivacao() {
        return this.nFeProcessorEfetivacao;
    }

    protected NotaClienteBO getNotaClienteBo() {
        return this.notaClienteBO;
    }

    /**
     * Unlike the entrada side, the NotaCliente is passed to efetivaLiberacao together with the
     * NotaFiscal.
     */
    @Override
    @IntegrationPoint(value = "NotaFiscalClienteMixBO", methodAlias = "efetivaNFe")
    public void efetivaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader) throws Exception {
        NotaCliente notaCliente = getNotaClienteBo().getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
        getNfeProcessorEfetivacao().efetivaLiberacao(notaCliente, notaFiscal, nFeReader);

    }

    /**
     * Called from CancelamentoNFeProcessor and denegaNotaFiscal; it hands both the NotaCliente and
     * the NotaFiscal to efetivaCancelamento.
     */
    @Override
    protected void cancelaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader) throws Exception {
            NotaCliente notaCliente = getNotaClienteBo().getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
            getNfeProcessorEfetivacao().efetivaCancelamento(notaCliente, notaFiscal);
    }

    /**
     * Called first in rejeitaNotaFiscal. Unlike the entrada version, it checks no released flag
     * and sets no situation on the NotaCliente.
     */
    @Override
    protected void anulaLiberacaoNotaFiscal(NotaFiscal notaFiscal) throws Exception {
        NotaCliente notaCliente = getNotaClienteBo().getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
        getNotaClienteBo().solicitarCancelamentoNotaCliente(notaCliente, "A", createNullifyDefinition(notaCliente));
    }

    private OrigemPreLancamentoDefinitionDTO<?> createNullifyDefinition(NotaCliente notaCliente){
        return origemDefinitionDTOFactoryInterface.createNullifyDefinition(notaCliente, notaCliente.getUsuarioStamp(), origemPreLancamentoExtractorInterface);
    }
}
