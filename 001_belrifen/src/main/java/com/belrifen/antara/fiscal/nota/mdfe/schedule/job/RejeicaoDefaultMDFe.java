/*
 * Chosen by the factory for batch statuses other than S100 and S104, and marks the manifest
 * REJEITADA with the reply's reason.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;

public class RejeicaoDefaultMDFe implements StatusMDFeProcessor {

  @Override
  public void execute(ManifestoDocumentoFiscal manifestoDocumentoFiscal,
                      RetConsReciMDFe retornoEnvioMDFe) {

    manifestoDocumentoFiscal.setSituacaoMDFe(SituacaoMDFe.REJEITADA);
    manifestoDocumentoFiscal.setTxJustificativaRejeicao(getMotivoRejeicao(retornoEnvioMDFe));
  }

  private String getMotivoRejeicao(RetConsReciMDFe retornoEnvioMDFe) {
    // The protocol-level reason comes first. When the reply has no protocol or no protocol
    // details, the batch-level reason is used instead.
    if (retornoEnvioMDFe.getProtMDFe() != null && retornoEnvioMDFe.getProtMDFe().getInfProt() != null) {
      return retornoEnvioMDFe.getProtMDFe().getInfProt().getxMotivo();
    }
    return retornoEnvioMDFe.getxMotivo();
  }
}
