/*
 * Renders one invoice as a nota-fiscal element with its number, date, exported quantity and value.
 * build() copies those values from the invoice, and parseXML() writes them through placeholders
 * named after the fields.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.NotaFiscalSiscomex;

import java.io.Serializable;

import org.joda.time.format.DateTimeFormat;

public class NotaFiscalSiscomexXml extends AbstractXmlParserContent implements Serializable {

  private NotaFiscalSiscomex notaFiscal;

  String numero;

  String data;

  Double quantidadeExportada;

  Double valor;

  public NotaFiscalSiscomexXml(NotaFiscalSiscomex notaFiscal) {
    this.notaFiscal = notaFiscal;
  }

  @Override
  protected void build() {
    this.numero = notaFiscal.getNumero();
    // Joda's shortDate() uses the default locale's short date style, so the text written to data
    // changes with the JVM's locale.
    this.data = DateTimeFormat.shortDate().print(notaFiscal.getData());
    this.quantidadeExportada = notaFiscal.getQuantidadeExportada();
    this.valor = notaFiscal.getValor();

  }

  @Override
  protected void parseXML(XMLParser parser) {
    parser.tag("<nota-fiscal>");
    parser.tag("<numero>${numero}</numero>");
    parser.tag("<data>${data}</data>");
    parser.tag("<quantidade-exportada>${quantidadeExportada}</quantidade-exportada>");
    parser.tag("<valor>${valor}</valor>");
    parser.tag("</nota-fiscal>");
  }
}
