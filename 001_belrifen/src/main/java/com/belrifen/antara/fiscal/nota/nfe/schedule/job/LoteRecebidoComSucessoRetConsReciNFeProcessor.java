/*
 * Stores the return's xMotivo as the note's justification, saves the note and marks the reader's
 * file ok.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;

public class LoteRecebidoComSucessoRetConsReciNFeProcessor extends AbstractRetConsReciNFeProcessor {

    @Override
    public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe retConsReciNFe) throws Exception {
        try {
            notaFiscal.setTxJustificativaRejeicao(retConsReciNFe.getxMotivo());
            dao.save(notaFiscal);
            nFeReader.okFile();
        } catch (Exception e) {
            nFeReader.errorOrRetryFile();
        }
    }
}
