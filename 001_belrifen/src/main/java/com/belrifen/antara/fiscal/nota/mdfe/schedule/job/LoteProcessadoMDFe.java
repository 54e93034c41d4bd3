/*
 * Applies a processed-batch send reply to a manifest, deciding by the protocol's own status rather
 * than by the batch status that chose this processor.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;

public class LoteProcessadoMDFe implements StatusMDFeProcessor {

  @Override
  public void execute(ManifestoDocumentoFiscal manifestoDocumentoFiscal,
                      RetConsReciMDFe retornoEnvioMDFe) {
    InfProtMDFe infProt = retornoEnvioMDFe.getProtMDFe().getInfProt();
    // Only protocol status S100 approves and copies the key, receipt and protocol number from the
    // reply. Any other protocol status rejects with the protocol's reason and leaves those fields
    // unchanged.
    if (infProt.getcStat().equals(TipoStatusRespostaMDFe.S100.getValue())) {
      manifestoDocumentoFiscal.setChaveMDFe(infProt.getChMDFe());
      manifestoDocumentoFiscal.setNrRecibo(retornoEnvioMDFe.getnRec());
      manifestoDocumentoFiscal.setNrProtocolo(infProt.getnProt());
      manifestoDocumentoFiscal.setSituacaoMDFe(SituacaoMDFe.APROVADO);
    } else {
      manifestoDocumentoFiscal.setSituacaoMDFe(SituacaoMDFe.REJEITADA);
      manifestoDocumentoFiscal.setTxJustificativaRejeicao(infProt.getxMotivo());
    }

  }

}
