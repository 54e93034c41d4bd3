/*
 * Service factory that builds a GrupoDetalhamento from the note's items. ParametroNFe comes only
 * from the setter, so setParametroNFe must be called before create; otherwise null is passed on.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class GrupoDetalhamentoFactory implements NFeFactory<NotaFiscal> {

  public static final String FACTORY_NAME = "grupoDetalhamentoFactory";
  private ParametroNFe parametroNFe;


  @Override
  public NfeXML create(NotaFiscal notaFiscal) {
    return new GrupoDetalhamento(notaFiscal.getItensNotaFiscal(), this.parametroNFe);
  }

  public void setParametroNFe(ParametroNFe parametroNFe) {
    this.parametroNFe = parametroNFe;
  }
}
