/*
 * Renders one infUnidTransp element with the type and identification of a transport unit, both
 * copied from the InfoUnidadeTransporte at construction.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.enums.TipoUnidadeTransporteMDFe;
import com.belrifen.antara.fiscal.nota.mdfe.domain.InfoUnidadeTransporte;
import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class InformacaoUnidadeTransporteMDFeXml implements MDFeXML {

  protected TipoUnidadeTransporteMDFe tpUnidTransp;

  protected String idUnidTransp;

  public InformacaoUnidadeTransporteMDFeXml(InfoUnidadeTransporte infoUnidadeTransporte) {
    this.tpUnidTransp = infoUnidadeTransporte.getTipoTransporte();
    this.idUnidTransp = infoUnidadeTransporte.getIdentificacaoTransporte();
  }

  @Override public String toXML() {
    XMLParser parser = new XMLParser();
    parser.tag("<infUnidTransp>");
    // The type is an enum, so only this tag passes an EnumDomainReplacer to the parser for its
    // placeholder; the identification on the next tag is a plain string and gets none.
    parser.tag("<tpUnidTransp>${tpUnidTransp}</tpUnidTransp>", new EnumDomainReplacer());
    parser.tag("<idUnidTransp>${idUnidTransp}</idUnidTransp>");
    parser.tag("</infUnidTransp>");
    return parser.parse(this);
  }
}
