/*
 * Emitter address built from an Empresa or a Pessoa and wrapped in enderEmit. The Pessoa
 * constructor does not consult ParametroNFe for the municipality name.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

public class EnderecoEmitente extends Endereco {

  public EnderecoEmitente(Empresa empresa) {
    super(empresa);
  }

  public EnderecoEmitente(Pessoa pessoa) {
    super(pessoa);
  }

  @Override
  public String toXML() {
    return "<enderEmit>" + super.toXML() + "</enderEmit>";
  }
}
