/*
 * Concatenates one Detalhamento XML per invoice item, in list order, passing the same ParametroNFe
 * to each. The list is stored as given and is only read when toXML runs. An empty list gives a
 * builder with no tags.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import java.util.List;

public class GrupoDetalhamento implements NfeXML {

  private final List<? extends ItemNotaFiscal> itensNotasFiscaisSaidas;
  private ParametroNFe parametroNFe;

  public GrupoDetalhamento(List<? extends ItemNotaFiscal> itensNotasFiscaisSaidas, ParametroNFe parametroNFe) {
    this.itensNotasFiscaisSaidas = itensNotasFiscaisSaidas;
    this.parametroNFe = parametroNFe;
  }

  @Override
  public String toXML() {
    XMLParser builder = new XMLParser();

    for (ItemNotaFiscal itemNotaFiscal : itensNotasFiscaisSaidas) {
      // Each item's XML is built fully first and then added as a single tag entry.
      builder.tag(new Detalhamento(itemNotaFiscal, parametroNFe).toXML());
    }

    return builder.parse(this);
  }
}
