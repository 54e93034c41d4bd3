/*
 * Handles a processed-batch return by reading only the first protNFe. An authorized status records
 * the key and protocol, saves the note as APR_N_EFET and asks the NFProcessor subclass to
 * efetivate it. Codes 301 and 302 go to denial, and anything else goes to rejection.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfProt;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.ProtNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;

public class LoteProcessadoRetConsReciNFeProcessor extends AbstractRetConsReciNFeProcessor {


    @Override
    public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe retConsReciNFe) throws Exception {
        // An empty protNFe list makes get(0) throw before any state changes.
        ProtNFe protNFe = retConsReciNFe.getProtNFe().get(0);
        InfProt infProt = protNFe.getInfProt();
        if (infProt.getcStat().equals(TipoNfeStatus.S100_AUTORIZADO_OK.getValue())) {
            notaFiscal.setChaveNFe(infProt.getChNFe());
            notaFiscal.setNumeroProtocolo(infProt.getnProt());
            notaFiscal.setSituacaoNFe(SituacaoNFe.APR_N_EFET);
            dao.save(notaFiscal);
            try {
                nfProcessor.efetivaNotaFiscal(notaFiscal, nFeReader);
            } catch (Exception e) {
                notaFiscal.setTxErro(e.getMessage());
                dao.save(notaFiscal);
                nFeReader.errorOrRetryFile();
                throw e;
            }
        } else if (infProt.getcStat().equals("301") || infProt.getcStat().equals("302")) {
            nfProcessor.denegaNotaFiscal(notaFiscal, nFeReader, retConsReciNFe);
        } else {
            nfProcessor.rejeitaNotaFiscal(notaFiscal, nFeReader, retConsReciNFe);
        }
    }
}
