/*
 * Base for processing a receipt-query return for one NotaFiscal, with a supplier-note subclass
 * (entrada) and a client-note subclass (saida). process turns the return's cStat into a
 * TipoStatusNFeEnum and asks RetConsReciNFeProcessorFactory for the matching handler. It then
 * passes itself to that handler, so the handler can call back into efetivaNotaFiscal,
 * rejeitaNotaFiscal or denegaNotaFiscal. Subclasses supply the three abstract steps that
 * efetivate, cancel and annul the linked note. The rejection and denial paths write the reason and
 * situation, save the note and mark the reader's file ok. On failure they record the error, return
 * the file and rethrow.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.TipoStatusNFeEnum;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;
import com.belrifen.antara.fiscal.nota.nfe.factory.RetConsReciNFeProcessorFactory;
import com.belrifen.antara.fiscal.nota.nfe.service.StringToTipoStatusNFeTransform;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public abstract class NFProcessor {

    @Resource
    protected DaoManager dao;
    @Resource
    protected NFeProcessorEfetivacao nFeProcessorEfetivacao;
    @Resource
    protected NotaFornecedorBO notaFornecedorBO;
    @Resource
    protected NotaClienteBO notaClienteBO;
    @Resource
    protected RetConsReciNFeProcessorFactory retConsReciNFeProcessorFactory;

    /**
     * Created directly rather than injected, so each processor instance holds its own transformer.
     */
    protected StringToTipoStatusNFeTransform stringToTipoStatusNFeTransform = new StringToTipoStatusNFeTransform();

    protected DaoManager getDao() {
        return dao;
    }

    public abstract void efetivaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader) throws Exception;

    protected abstract void cancelaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader) throws Exception;

    protected abstract void anulaLiberacaoNotaFiscal(NotaFiscal notaFiscal) throws Exception;

    public void process(NotaFiscal notaFiscal, NFeReader nFeReader, RetConsInterfaceNFe retConsReciNFe) throws Exception {

        TipoStatusNFeEnum cStat = stringToTipoStatusNFeTransform.transform(retConsReciNFe.getcStat());
        RetConsReciNFeProcessorInterface retConsReciNFeProcessorInterface = retConsReciNFeProcessorFactory.make(cStat);
        // Passing this lets the handler call back into the subclass's efetivaNotaFiscal,
        // rejeitaNotaFiscal or denegaNotaFiscal.
        retConsReciNFeProcessorInterface.process(this, nFeReader, notaFiscal, retConsReciNFe);
    }

    /**
     * Saves only the reason and leaves situacaoNFe unchanged.
     */
    public void servicoParalizado(NotaFiscal notaFiscal, NFeReader nFeReader, RetConsInterfaceNFe retConsReciNFe) throws Exception {
        try {
            // The reason comes from the first protNFe when the list is present and non-empty, and
            // otherwise from the return's own xMotivo. rejeitaNotaFiscal and denegaNotaFiscal
            // repeat the same rule.
            notaFiscal.setTxJustificativaRejeicao(
                    retConsReciNFe.getProtNFe() == null || retConsReciNFe.getProtNFe().size() == 0 ? retConsReciNFe.getxMotivo() :
                            retConsReciNFe.getProtNFe().get(0).getInfProt().getxMotivo());
                getDao().save(notaFiscal);
                nFeReader.okFile();
            } catch (Exception e) {
                notaFiscal.setTxErro(e.getMessage());
                getDao().save(notaFiscal);
                nFeReader.returnFile();
                throw e;
            }
    }

    @AntaraTransactional
    public void rejeitaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader, RetConsInterfaceNFe retConsReciNFe) throws Exception {
        try {
            // The liberation is annulled before the rejection is recorded. If annulling fails, the
            // note keeps its situation and only the error text is saved.
            anulaLiberacaoNotaFiscal(notaFiscal);
            String txJustificativaRejeicao = retConsReciNFe.getProtNFe() == null || retConsReciNFe.getProtNFe().size() == 0 ? retConsReciNFe.getxMotivo() :
                    retConsReciNFe.getProtNFe().get(0).getInfProt().getxMotivo();
            notaFiscal.setTxJustificativaRejeicao(txJustificativaRejeicao);
            notaFiscal.setSituacaoNFe(SituacaoNFe.REJEITADA);
            getDao().save(notaFiscal);
            nFeReader.okFile();
        } catch (Exception e) {
            notaFiscal.setTxErro(e.getMessage());
            getDao().save(notaFiscal);
            nFeReader.returnFile();
            throw e;
        }
    }

    @AntaraTransactional
    public void denegaNotaFiscal(NotaFiscal notaFiscal, NFeReader nFeReader, RetConsInterfaceNFe retConsReciNFe) throws Exception {
        try {
            // Denial runs the subclass cancellation, not the annul step used for rejection, before
            // the situation becomes DENEGADA.
            cancelaNotaFiscal(notaFiscal, nFeReader);
            notaFiscal.setTxJustificativaRejeicao(
                    retConsReciNFe.getProtNFe() == null || retConsReciNFe.getProtNFe().size() == 0
                            ? retConsReciNFe.getxMotivo() : retConsReciNFe.getProtNFe().get(0).getInfProt().getxMotivo());
            notaFiscal.setSituacaoNFe(SituacaoNFe.DENEGADA);
            getDao().save(notaFiscal);
            nFeReader.okFile();
        } catch (Exception e) {
            // Handler paths call errorOrRetryFile on failure, but this path calls returnFile
            // instead.
            notaFiscal.setTxErro(e.getMessage());
            getDao().save(notaFiscal);
            nFeReader.returnFile();
            throw e;
        }
    }
}
