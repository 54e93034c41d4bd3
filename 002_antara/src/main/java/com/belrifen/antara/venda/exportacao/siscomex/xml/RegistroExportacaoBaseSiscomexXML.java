/*
 * Renders the re-base element from the general data: the amounts without coverage, with coverage
 * and on consignment, copied by build() and written by parseXML().
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosGeraisSiscomex;

import java.io.Serializable;

public class RegistroExportacaoBaseSiscomexXML  extends AbstractXmlParserContent implements Serializable {

  private DadosGeraisSiscomex dadosGerais;

  Double vlSemCobertura;
  Double vlComCobertura;
  Double vlConsignado;

  public RegistroExportacaoBaseSiscomexXML(DadosGeraisSiscomex dadosGerais) {
    this.dadosGerais = dadosGerais;
  }

  @Override
  protected void build() {

    this.vlSemCobertura = this.dadosGerais.getVlSemCobertura();
    this.vlComCobertura = this.dadosGerais.getVlComCobertura();
    this.vlConsignado   = this.dadosGerais.getVlConsignado();

  }

  @Override
  protected void parseXML(XMLParser parser) {
    parser.tag("<re-base>");
      parser.tag("<valor-sem-cobertura>${vlSemCobertura}</valor-sem-cobertura>");
      parser.tag("<valor-com-cobertura>${vlComCobertura}</valor-com-cobertura>");
      // The tag is valor-consignacao while the field is vlConsignado; the placeholder must keep
      // the field's name, not the tag's.
      parser.tag("<valor-consignacao>${vlConsignado}</valor-consignacao>");
    parser.tag("</re-base>");
  }
}
