/*
 * Maps the status code of a status-query reply onto the manifest's state and sets that state on
 * the manifest, without saving it.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;

public class ConsultaSituacaoMDFeProcessor {

  public void execute(ManifestoDocumentoFiscal manifestoDocumentoFiscal, RetornoConsultaSituacaoMDFe retorno) {
    String cStat = retorno.getcStat();
    manifestoDocumentoFiscal.setSituacaoMDFe(getSituacaoMDFe(cStat));
  }

  private SituacaoMDFe getSituacaoMDFe(String cStat) {
    TipoStatusRespostaMDFe status = TipoStatusRespostaMDFe.from(cStat);
    switch (status) {
      case S101:
        return SituacaoMDFe.CANCELADA;
      case S132:
        return SituacaoMDFe.ENCERRADO;
      case S100:
        return SituacaoMDFe.APROVADO;
      // Any status other than S101, S132 or S100 throws BusinessRuleException and leaves the
      // manifest's state as it was.
      default:
        throw new BusinessRuleException("Cstat não esperado na consulta: " + cStat);
    }
  }
}
