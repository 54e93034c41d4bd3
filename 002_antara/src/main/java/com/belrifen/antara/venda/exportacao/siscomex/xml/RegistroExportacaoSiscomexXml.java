/*
 * Renders one export record as a registro-exportacao element. The constructor captures the
 * record's identifiers and sub-objects. toXML() writes the scalar tags itself and asks a separate
 * generator for each sub-object, appending their finished XML in a fixed order: enquadramento,
 * general data, goods, drawback, CCPTC/CCROM, then one element per manufacturer. Placeholders are
 * filled from this object's fields when parse(this) runs at the end.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractXmlContentTranslatedGenerator;
import com.belrifen.antara.venda.exportacao.siscomex.domain.CcptcCcromSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosGeraisSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosMercadoriaSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DrawbackSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.EnquadramentoSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.FabricanteSiscomex;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RegistroExportacaoSiscomexXml extends AbstractXmlContentTranslatedGenerator implements Serializable{

  String cnpjExportador;
  String cpfExportador;
  SimNao adicaoReLote;
  String nrProcessoExportador;
  /**
   * These private sub-objects are not read through placeholders; each is handed whole to its own
   * XML generator in toXML().
   */
  private EnquadramentoSiscomex enquadramento;
  private DadosGeraisSiscomex dadosGerais;
  private DadosMercadoriaSiscomex dadosMercadoria;
  private DrawbackSiscomex drawback;
  private CcptcCcromSiscomex ccptcCcrom;
  private List<FabricanteSiscomex> fabricantes;

  public RegistroExportacaoSiscomexXml(DadosSiscomex dados) {
    this.adicaoReLote = dados.getAdicaoReLote();
    this.cnpjExportador = dados.getCnpjExportador();
    this.cpfExportador = dados.getCpfExportador();
    this.nrProcessoExportador = dados.getNrProcessoExportador();
    this.enquadramento = dados.getEnquadramento();
    this.dadosGerais = dados.getDadosGerais();
    this.dadosMercadoria = dados.getDadosMercadoria();
    this.drawback = dados.getDrawback();
    this.ccptcCcrom = dados.getCcptcCcrom();
    this.fabricantes = dados.getFabricantes();
  }


  public String toXML(){
    XMLParser parser = new XMLParser();

    parser.tag("<registro-exportacao>");
    parser.opt("<numero-re>${numeroRe}</numero-re>");

    // adicaoReLote is a SimNao enum, so its value goes through EnumDomainReplacer.
    parser.tag(
        "<adicao-re-lote>${adicaoReLote}</adicao-re-lote>",
        new EnumDomainReplacer()
    );

    parser.tag("<nr-processo-exportador>${nrProcessoExportador}</nr-processo-exportador>");

    // Only one exporter identifier is written. isNotEmpty is false for both null and "", so a CNPJ
    // of null or "" falls back to cpf-exportador, even if the CPF is also empty.
    if ( StringUtils.isNotEmpty(cnpjExportador) ) {
      parser.tag("<cnpj-exportador>${cnpjExportador}</cnpj-exportador>");
    } else {
      parser.tag("<cpf-exportador>${cpfExportador}</cpf-exportador>");
    }
    parser.tag(
        new EnquadramentoSiscomexXml(this.enquadramento).toXML()
    );
    parser.tag(
        new DadosGeraisSiscomexXml(this.dadosGerais).toXML()
    );
    parser.tag(
        new DadosMercadoriaSiscomexXml(this.dadosMercadoria).toXML()
    );
    parser.tag(
        new DrawbackSiscomexXml(this.drawback).toXML()
    );
    parser.tag(
        new CcptcCcromSiscomexXml(this.ccptcCcrom).toXML()
    );

    // One fabricante element per manufacturer, in list order; an empty list adds none.
    this.fabricantes.forEach( fabricante ->
        parser.tag(new FabricanteSiscomexXml(fabricante).toXML())
    );

    parser.tag("</registro-exportacao>");

    return parser.parse(this);
  }
}
