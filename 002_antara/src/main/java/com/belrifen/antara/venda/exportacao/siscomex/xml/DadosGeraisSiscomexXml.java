/*
 * Writes the general-data fragment of the export registration from a DadosGeraisSiscomex. build
 * copies its string fields and the financing value into package-private fields whose names match
 * the ${...} placeholders in parseXML, and toXML then hands this object to the parser. Two nested
 * fragments are built from the same DadosGeraisSiscomex: the instrumento-comercial block goes
 * between pais-importador and orgao-rf-despacho, and the base registration fragment between moeda
 * and valor-financiamento.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosGeraisSiscomex;

import java.io.Serializable;

public class DadosGeraisSiscomexXml extends AbstractXmlParserContent implements Serializable {

    private DadosGeraisSiscomex dadosGerais;
    String nomeImportador;
    String enderecoImportador;
    String paisDestino;
    String paisImportador;
    String orgaoRfDespacho;
    String orgaoRfEmbarque;
    String condicaoVenda;
    String modalidadePagamento;
    String moeda;
    Double vlFinanciamento;

    public DadosGeraisSiscomexXml(DadosGeraisSiscomex dadosGerais) {
        this.dadosGerais = dadosGerais;
    }

    @Override
    protected void build() {
        this.nomeImportador = this.dadosGerais.getNomeImportador();
        this.enderecoImportador = this.dadosGerais.getEnderecoImportador();
        this.paisDestino = this.dadosGerais.getPaisDestino();
        this.paisImportador = this.dadosGerais.getPaisImportador();
        this.orgaoRfDespacho = this.dadosGerais.getOrgaoRfDespacho();
        this.orgaoRfEmbarque = this.dadosGerais.getOrgaoRfEmbarque();
        this.condicaoVenda = this.dadosGerais.getCondicaoVenda();
        this.modalidadePagamento = this.dadosGerais.getModalidadePagamento();
        this.moeda = this.dadosGerais.getMoeda();
        this.vlFinanciamento = this.dadosGerais.getVlFinanciamento();
    }

    protected void parseXML(XMLParser parser) {
        parser.tag("<nome-importador>${nomeImportador}</nome-importador>");
        parser.tag("<endereco-importador>${enderecoImportador}</endereco-importador>");
        parser.tag("<pais-destino>${paisDestino}</pais-destino>");
        parser.tag("<pais-importador>${paisImportador}</pais-importador>");
        // InstrumentoComercialSiscomexXML runs its build and parseXML only when both the
        // instrument code and type are set; otherwise its toXML result comes from a parser with no
        // tags registered.
        parser.tag(new InstrumentoComercialSiscomexXML(this.dadosGerais).toXML());
        parser.tag("<orgao-rf-despacho>${orgaoRfDespacho}</orgao-rf-despacho>");
        parser.tag("<orgao-rf-embarque>${orgaoRfEmbarque}</orgao-rf-embarque>");
        parser.tag("<condicao-venda>${condicaoVenda}</condicao-venda>");
        parser.tag("<modalidade-pagamento>${modalidadePagamento}</modalidade-pagamento>");
        parser.tag("<moeda>${moeda}</moeda>");
        parser.tag(new RegistroExportacaoBaseSiscomexXML(this.dadosGerais).toXML());
        // The financing value is registered with opt rather than tag, unlike every other element
        // here.
        parser.opt("<valor-financiamento>${vlFinanciamento}</valor-financiamento>");
    }
}
