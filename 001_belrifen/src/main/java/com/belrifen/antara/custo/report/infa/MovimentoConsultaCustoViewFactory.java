/*
 * Declares a factory that builds a cost-report view of caller-chosen type from a quantity type.
 */
package com.belrifen.antara.custo.report.infa;

import com.belrifen.antara.enums.PrincipalGerencial;

public interface MovimentoConsultaCustoViewFactory {
  
  <T> T createView(PrincipalGerencial tipoQuantidade);
  
}
