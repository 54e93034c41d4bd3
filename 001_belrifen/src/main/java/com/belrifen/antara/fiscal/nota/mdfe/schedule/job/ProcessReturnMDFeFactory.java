/*
 * Chooses the processor for a send reply from its batch status: S100 and S104 go to
 * LoteProcessadoMDFe, and other statuses to RejeicaoDefaultMDFe.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

public class ProcessReturnMDFeFactory {
  public static StatusMDFeProcessor create(String cStat) {
    TipoStatusRespostaMDFe status = TipoStatusRespostaMDFe.from(cStat);
    switch (status) {
      case S100:
      case S104:
        return new LoteProcessadoMDFe();
      default:
        return new RejeicaoDefaultMDFe();
    }
  }
}
