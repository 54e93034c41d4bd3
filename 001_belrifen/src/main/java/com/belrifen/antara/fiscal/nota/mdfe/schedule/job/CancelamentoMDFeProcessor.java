/*
 * Turns the reply to a cancellation event into the manifest's new state: a status equal to S101 or
 * to S135_EVENTO_REGISTRADO_VINCULADO marks it CANCELADA, and any other status keeps it APROVADO
 * and stores the reply's reason as the rejection text.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;

public class CancelamentoMDFeProcessor {

  public void execute(ManifestoDocumentoFiscal manifestoDocumentoFiscal, RetEventoMDFe retornoCancelamento) {
    // cStat must not be null, since equals is called on it directly.
    String cStat = retornoCancelamento.getInfEvento().getcStat();
    if (cStat.equals(TipoStatusRespostaMDFe.S101.getValue()) || cStat.equals(TipoNfeStatus.S135_EVENTO_REGISTRADO_VINCULADO.getValue())) {
      manifestoDocumentoFiscal.setSituacaoMDFe(SituacaoMDFe.CANCELADA);
    } else {
      // Gravar motivo do erro no Prop. Justificativa de rejeicao
      manifestoDocumentoFiscal.setTxJustificativaRejeicao(
          "Cancelamento Rejeitado: "+retornoCancelamento.getInfEvento().getxMotivo());
      //Situacao do Manifesto fica como aprovada la ja era.
      manifestoDocumentoFiscal.setSituacaoMDFe(SituacaoMDFe.APROVADO);
    }
  }
}
