/*
 * Renders one infMunDescarga element for a group of fiscal documents unloaded in the same
 * municipality. It writes that municipality's IBGE code and name, followed by one infNFe fragment
 * per document in list order.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.DocumentoNotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import java.util.List;
import java.util.stream.Collectors;

public class InformacaoMunicipioDescarregamentoMDFeXml implements MDFeXML {

  protected String cMunDescarga;

  protected String xMunDescarga;

  protected List<InformacaoNotaFiscalMDFeXml> infoNotaFiscalMDFeXml;

  private List<DocumentoNotaFiscalTransporte> docNotasFiscais;

  public InformacaoMunicipioDescarregamentoMDFeXml(
      List<DocumentoNotaFiscalTransporte> docNotasFiscais) {
    this.docNotasFiscais = docNotasFiscais;
    // all documents share the same unloading municipality, so any of them will do
    DocumentoNotaFiscalTransporte docNotaFiscalTransporte = docNotasFiscais.stream().findAny().get();
    // extractMunicipioIbgeDescarregamento is called once for each field, and both values come from
    // the same document.
    this.cMunDescarga =
        docNotaFiscalTransporte.extractMunicipioIbgeDescarregamento().getCdMunicipioIbge();
    this.xMunDescarga =
        docNotaFiscalTransporte.extractMunicipioIbgeDescarregamento().getNmMunicipioIbge();
  }

  @Override public String toXML() {
    XMLParser parser = new XMLParser();
    parser.tag("<infMunDescarga>");
    parser.tag("<cMunDescarga>${cMunDescarga}</cMunDescarga>");
    parser.tag("<xMunDescarga>${xMunDescarga}</xMunDescarga>");
    getInformacaoNotaFiscalMdfeXml().forEach(nofi -> parser.tag(nofi.toXML()));
    parser.tag("</infMunDescarga>");
    return parser.parse(this);
  }

  private List<InformacaoNotaFiscalMDFeXml> getInformacaoNotaFiscalMdfeXml() {
    // The per-document builders are made on first use and kept for this instance.
    if(infoNotaFiscalMDFeXml == null){
      infoNotaFiscalMDFeXml = docNotasFiscais.stream()
          .map(InformacaoNotaFiscalMDFeXml::new)
          .collect(Collectors.toList());
    }
    return infoNotaFiscalMDFeXml;
  }
}
