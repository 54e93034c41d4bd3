/*
 * Handles the supplier-note side. Each NotaFiscal is mapped to its NotaFornecedor by idNotaFiscal.
 * Cancellation and annulment go through NotaFornecedorBO with an accounting definition built from
 * the note and its usuarioStamp. Efetivation is delegated to NFeProcessorEfetivacao with the
 * NotaFiscal alone.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import javax.annotation.Resource;

public class NFProcessorEntrada extends NFProcessor {

    /**
     * Both injected beans are chosen by name and feed the definition builders at the end of the
     * class.
     */
    @Resource(name = "origemPreLancamentoNotaFornecedorExtractor")
    protected OrigemPreLancamentoExtractorInterface<NotaFornecedor> origemPreLancamentoExtractorInterface;

    @Resource(name = "origemDefintionDTOFactoryService")
    protected OrigemDefinitionDTOFactoryInterface<NotaFornecedor> origemDefinitionDTOFactoryInterface;

    protected NotaFornecedorBO getNotaFornecedorBO() {
        return this.notaFornecedorBO;
    }

    @Override
    protected void cancelaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader) throws Exception {
        NotaFornecedor notaFornecedor = getNotaFornecedorBO().getNotaFornecedorSemInitialize(notaFiscal.getIdNotaFiscal());

        // A released note (DmNotaLiberada S) goes to excluiAnulaNotaEntrada with mode C, and an
        // unreleased one goes through cancelaNotaNaoLiberado. Both receive a delete definition.
        if ("S".equals(notaFornecedor.getDmNotaLiberada())) {
            getNotaFornecedorBO().excluiAnulaNotaEntrada(notaFornecedor.getIdNotaFornecedor()   , "C", createDefinitionDelete(notaFornecedor));
        } else {
            getNotaFornecedorBO().cancelaNotaNaoLiberado(notaFornecedor.getIdNotaFornecedor(), createDefinitionDelete(notaFornecedor));
        }
        // Situation 9 is set and saved after either branch, on the instance loaded at the start of
        // the method.
        notaFornecedor.setDmSituacao("9");
        getDao().save(notaFornecedor);
    }

    @Override
    public void efetivaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader) throws Exception {
        nFeProcessorEfetivacao.efetivaLiberacao(notaFiscal, nFeReader);
    }

    @Override
    protected void anulaLiberacaoNotaFiscal(NotaFiscal notaFiscal) throws Exception {
        NotaFornecedor notaFornecedor = getNotaFornecedorBO().getNotaFornecedorSemInitialize(notaFiscal.getIdNotaFiscal());
        // Only a released note is annulled, with mode A and a nullify definition; an unreleased
        // note skips straight to situation 0.
        if ("S".equals(notaFornecedor.getDmNotaLiberada())) {
            getNotaFornecedorBO().excluiAnulaNotaEntrada(notaFornecedor.getIdNotaFornecedor(), "A", createDefinitionNullify(notaFornecedor));
        }
        // Saved through the dao field directly, while cancelaNotaFiscal uses getDao(); both reach
        // the same injected DaoManager unless a subclass overrides getDao.
        notaFornecedor.setDmSituacao("0");
        dao.save(notaFornecedor);
    }

    private OrigemPreLancamentoDefinitionDTO<?> createDefinitionNullify(NotaFornecedor notaFornecedor){
        return origemDefinitionDTOFactoryInterface.createNullifyDefinition(notaFornecedor, notaFornecedor.getUsuarioStamp(), origemPreLancamentoExtractorInterface);
    }

    private OrigemPreLancamentoDefinitionDTO<?> createDefinitionDelete(NotaFornecedor notaFornecedor){
        return origemDefinitionDTOFactoryInterface.createDeleteDefinition(notaFornecedor, notaFornecedor.getUsuarioStamp(), origemPreLancamentoExtractorInterface);
    }

}
