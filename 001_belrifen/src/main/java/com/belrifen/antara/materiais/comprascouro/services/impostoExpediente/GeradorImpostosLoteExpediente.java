/*
 * Contract for filling a lot's tax rows in place from its data.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

public interface GeradorImpostosLoteExpediente {

  void updateImpostos(LoteExpediente loteExpediente);

}
