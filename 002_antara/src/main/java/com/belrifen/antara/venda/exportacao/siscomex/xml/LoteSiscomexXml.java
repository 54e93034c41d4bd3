/*
 * Renders a batch of export records as the lote root element. The opening tag carries the file id
 * and file type, followed by a count, then each record's XML in list order.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.enums.TipoArquivoSiscomex;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractXmlContentTranslatedGenerator;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.RegistroExportacaoSiscomex;

import java.io.Serializable;
import java.util.List;

public class LoteSiscomexXml extends AbstractXmlContentTranslatedGenerator implements Serializable{

  List<DadosSiscomex> dadosSiscomex;
  TipoArquivoSiscomex tipoArquivo;
  /**
   * Taken from the list size at construction, so it matches the number of registro-exportacao
   * elements only if the list is unchanged before toXML() runs.
   */
  Integer qtdREs;
  Integer nextIdXml;

  public LoteSiscomexXml(RegistroExportacaoSiscomex registro, Integer nextIdXml) {
    this.dadosSiscomex = registro.getDadosSiscomex();
    this.tipoArquivo = registro.getTipoArquivo();
    this.qtdREs = dadosSiscomex.size();
    this.nextIdXml = nextIdXml;
  }

  public String toXML(){
    XMLParser builder = new XMLParser();

    // The file type is an enum, so its attribute goes through EnumDomainReplacer, unlike the other
    // attributes of this tag.
    builder.tag("<lote ")
            .tag("idArquivo=\"${nextIdXml}\"")
            .tag(
                    "tipoArquivo=\"${tipoArquivo}\"",
                    new EnumDomainReplacer()
                )
            .tag("xmlns=\"http://www.serpro.gov.br/exportacaoweb/schema/LoteRegistroExportacao.html\"")
            .tag("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
            .tag("xsi:schemaLocation=\"http://www.serpro.gov.br/exportacaoweb/schema/LoteRegistroExportacao.html LoteRegistroExportacao.xsd\">");

    builder.tag("<qtdREs>${qtdREs}</qtdREs>");

    // Each record is rendered to a finished string by its own generator and appended inside lote,
    // keeping the list's order.
    dadosSiscomex.forEach( dados ->
        builder.tag(new RegistroExportacaoSiscomexXml(dados).toXML())
    );

    builder.tag("</lote>");

    // parse receives this object, whose field names match placeholders such as ${nextIdXml} and
    // ${qtdREs}.
    return builder.parse(this);
  }

}
