/*
 * Holder for a protocol's details inside a send reply, read by LoteProcessadoMDFe and
 * RejeicaoDefaultMDFe.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

public class ProtMDFe {

  private InfProtMDFe infProt;

  public InfProtMDFe getInfProt() {
    return infProt;
  }

  public void setInfProt(InfProtMDFe infProt) {
    this.infProt = infProt;
  }
}
