/*
 * Renders the infDoc element by grouping the manifest's transported fiscal documents by unloading
 * municipality. It emits one InformacaoMunicipioDescarregamentoMDFeXml block per group. The groups
 * are computed on first use and then kept.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.DocumentoNotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import java.util.List;
import java.util.stream.Collectors;

public class InformacaoDocFiscalMDFeXml implements MDFeXML {

  private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

  protected List<InformacaoMunicipioDescarregamentoMDFeXml> infoMunicipioDescarregamentoMDFeXml;

  public InformacaoDocFiscalMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
    this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
  }

  @Override public String toXML() {
    XMLParser parser = new XMLParser();
    parser.tag("<infDoc>");
    // An empty document list still yields an empty infDoc element.
    getInfoMunicipioDescarregamentoMDFeXml().forEach(infoDesc -> parser.tag(infoDesc.toXML()));
    parser.tag("</infDoc>");
    return parser.parse(this);
  }

  private List<InformacaoMunicipioDescarregamentoMDFeXml> getInfoMunicipioDescarregamentoMDFeXml() {
    // groupingBy puts documents with equal extractMunicipioIbgeDescarregamento results into one
    // list and keeps their encounter order. For example, two documents unloaded in municipality A
    // and one in B give two blocks, and the A block holds both of its documents. The default
    // HashMap fixes no order for the blocks, and a null municipality makes groupingBy throw
    // NullPointerException.
    if (infoMunicipioDescarregamentoMDFeXml == null) {
      // one unloading block per municipality, holding the documents unloaded there
      infoMunicipioDescarregamentoMDFeXml =
          manifestoDocumentoFiscal.getDocumentosNotaTransporte().stream()
              .collect(Collectors.groupingBy(DocumentoNotaFiscalTransporte::extractMunicipioIbgeDescarregamento))
          .values().stream()
              .map(InformacaoMunicipioDescarregamentoMDFeXml::new)
              .collect(Collectors.toList());
    }
    return infoMunicipioDescarregamentoMDFeXml;
  }
}
