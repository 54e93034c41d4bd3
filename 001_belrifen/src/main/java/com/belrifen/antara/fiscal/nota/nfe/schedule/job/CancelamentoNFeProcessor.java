/*
 * Applies the status of a cancellation reply to a NotaFiscal. Both process overloads extract the
 * event info and pass it to processCancelamento. One overload builds it from a cancellation return
 * through NFeInfEventoFactory, and the other takes the first event of an event-batch return.
 * processCancelamento saves CANC_N_EFET and flushes, runs the cancellation of the NFProcessor
 * subclass, then sets CANCELADA. Any other status sets APROVADA and stores the reason.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfCanc;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetCancNFe;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.AbstractNFeRetEvento;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEnvEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.factory.NFeInfEventoFactory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoNFeProcessor {

    @Resource
    protected DaoManager dao;

    public void process(NFProcessor nFProcessor, NotaFiscal notaFiscal, NFeReader nFeReader, RetCancNFe retCancNFe) throws Exception {
        InfCanc infCanc = retCancNFe.getInfCanc();
        NFeInfEventoInterface nFeInfEventoInterface = NFeInfEventoFactory.create(infCanc);
        processCancelamento(nFProcessor, notaFiscal, nFeReader, nFeInfEventoInterface);
    }

    public void process(NFProcessor nFProcessor, NotaFiscal notaFiscal, NFeReader nFeReader, NFeRetEnvEventoInterface retLoteEventoCancNFe) throws Exception {
        // Only the first event is read, and it is cast to AbstractNFeRetEvento; an empty list
        // makes get(0) throw.
        NFeInfEventoInterface nFeInfEventoInterface = ((AbstractNFeRetEvento) retLoteEventoCancNFe.getRetEventoList().get(0)).getInfEvento();
        processCancelamento(nFProcessor, notaFiscal, nFeReader, nFeInfEventoInterface);
    }

    public void processCancelamento(NFProcessor nFProcessor, NotaFiscal notaFiscal, NFeReader nFeReader, NFeInfEventoInterface nFeInfEventoInterface) throws Exception {

        // Success means one of the two TipoNfeStatus constants or the literal 151; anything else
        // is handled as a refused cancellation.
        if (nFeInfEventoInterface.getcStat().equals(TipoNfeStatus.S101_CANCELAMENTO_OK.getValue()) || nFeInfEventoInterface.getcStat().equals("151")
                || nFeInfEventoInterface.getcStat().equals(TipoNfeStatus.S135_EVENTO_REGISTRADO_VINCULADO.getValue())) {
            notaFiscal.setChaveNFe(nFeInfEventoInterface.getChNFe());
            notaFiscal.setNumeroProtocolo(nFeInfEventoInterface.getnProt());
            notaFiscal.setSituacaoNFe(SituacaoNFe.CANC_N_EFET);
            // Saving and flushing before the cancellation work writes out the received key and
            // protocol first, so a failure in that work leaves the note in CANC_N_EFET.
            dao.save(notaFiscal);
            dao.flush();
            try {
                nFProcessor.cancelaNotaFiscal(notaFiscal, nFeReader);
                notaFiscal.setSituacaoNFe(SituacaoNFe.CANCELADA);
                dao.save(notaFiscal);
            } catch (Exception e) {
                notaFiscal.setTxErro(e.getMessage());
                dao.save(notaFiscal);
                dao.flush();
                nFeReader.errorOrRetryFile();
                throw e;
            }
        } else {
            notaFiscal.setTxJustificativaRejeicao("Cancelamento Rejeitado: " + nFeInfEventoInterface.getXMotivo());
            notaFiscal.setSituacaoNFe(SituacaoNFe.APROVADA);
            dao.save(notaFiscal);
        }
    }

}
