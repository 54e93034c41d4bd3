/*
 * Renders one goods item of an export record as an XML element whose name each subclass supplies
 * through tipoItem(). build() copies the item's description, values, quantities and net weight
 * into package-private fields. parseXML() then writes one child tag per field, using a ${...}
 * placeholder named after that field, so renaming a field means renaming its placeholder too. The
 * opening and closing tags both call tipoItem(), so it must return the same name each time.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosMercadoriaItemSiscomex;

import java.io.Serializable;

public abstract class ItemMercadoriaSiscomexXml  extends AbstractXmlParserContent implements Serializable {

  protected DadosMercadoriaItemSiscomex itemMercadoria;

  String descricao;

  Double vlCondicaoVenda;

  Double vlLocalEmbarque;

  Double quantidadeComercializada;

  Double quantidadeEstatistica;

  Double numeroPesoLiquido;

  public ItemMercadoriaSiscomexXml(DadosMercadoriaItemSiscomex itemMercadoria) {
    this.itemMercadoria = itemMercadoria;
  }

  @Override
  protected void build() {
    this.descricao = this.itemMercadoria.getDescricao();
    this.vlCondicaoVenda = this.itemMercadoria.getVlCondicaoVenda();
    this.vlLocalEmbarque = this.itemMercadoria.getVlLocalEmbarque();
    this.quantidadeComercializada = this.itemMercadoria.getQuantidadeComercializada();
    this.quantidadeEstatistica = this.itemMercadoria.getQuantidadeEstatistica();
    this.numeroPesoLiquido = this.itemMercadoria.getNumeroPesoLiquido();

  }

  @Override
  protected void parseXML(XMLParser parser) {
    parser.tag("<"+tipoItem()+">");

    parser.tag("<descricao>${descricao}</descricao>");
    parser.tag("<valor-condicao-venda>${vlCondicaoVenda}</valor-condicao-venda>");
    parser.tag("<valor-local-embarque>${vlLocalEmbarque}</valor-local-embarque>");
    parser.tag("<quantidade-comercializada>${quantidadeComercializada}</quantidade-comercializada>");
    parser.tag("<quantidade-estatistica>${quantidadeEstatistica}</quantidade-estatistica>");
    parser.tag("<numero-peso-liquido>${numeroPesoLiquido}</numero-peso-liquido>");

    parser.tag("</"+tipoItem()+">");
  }

  protected abstract String tipoItem();
}
