/*
 * Renders one infNFe element for a transported fiscal document: its access key in chNFe, then one
 * infUnidTransp fragment per transport unit of that document.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.DocumentoNotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import java.util.List;
import java.util.stream.Collectors;

public class InformacaoNotaFiscalMDFeXml implements MDFeXML {


  protected String chNFe;

  protected List<InformacaoUnidadeTransporteMDFeXml> infoUnidadesTransportesMDFeXml;

  private DocumentoNotaFiscalTransporte docNotaFiscal;

  public InformacaoNotaFiscalMDFeXml(
      DocumentoNotaFiscalTransporte docNotaFiscal) {
    this.docNotaFiscal = docNotaFiscal;
    // The key is copied at construction, while the transport units are read from the stored
    // document only on the first toXML or getter call.
    this.chNFe = docNotaFiscal.getChaveNFe();
  }

  @Override public String toXML() {
    XMLParser parser = new XMLParser();
    parser.tag("<infNFe>");
    parser.tag("<chNFe>${chNFe}</chNFe>");
    getInfoUnidadesTransportesMDFeXml().forEach(infoMDFe -> parser.tag(infoMDFe.toXML()));
    parser.tag("</infNFe>");
    return parser.parse(this);
  }

  public List<InformacaoUnidadeTransporteMDFeXml> getInfoUnidadesTransportesMDFeXml() {
    if(infoUnidadesTransportesMDFeXml == null){
      // The builders follow the order of getInfoUnidadesTransportes and are kept, so the public
      // getter returns the same list that toXML renders.
      infoUnidadesTransportesMDFeXml = docNotaFiscal.getInfoUnidadesTransportes().stream()
          .map(InformacaoUnidadeTransporteMDFeXml::new)
          .collect(Collectors.toList());
    }
    return infoUnidadesTransportesMDFeXml;
  }
}
