/*
 * Service factory that turns a NotaFiscal into its entrega XML piece. It returns a
 * DefaultEmptyNfeXML instead when the note has no recipient delivery location.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class EntregaNfeFactory implements NFeFactory<NotaFiscal> {
  public static final String FACTORY_NAME = "entregaNfeFactory";

  @Override
  public NfeXML create(NotaFiscal notaFiscal) {
    if (!notaFiscal.possuiLocalEntregaDestinatario()) {
      return new DefaultEmptyNfeXML();
    }
    return new EntregaNFe(notaFiscal.getLocalEntregaDestinatario());
  }
}
