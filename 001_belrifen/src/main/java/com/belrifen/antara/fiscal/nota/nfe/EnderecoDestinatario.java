/*
 * Recipient address built from a Pessoa with the ParametroNFe municipality-name rule, wrapped in
 * an enderDest element.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.geral.domain.Pessoa;

public class EnderecoDestinatario extends Endereco {

  public EnderecoDestinatario(Pessoa pessoa, ParametroNFe parametroNFe) {
    super(pessoa, parametroNFe);
  }

  @Override
  public String toXML() {
    return "<enderDest>" + super.toXML() + "</enderDest>";
  }
}
