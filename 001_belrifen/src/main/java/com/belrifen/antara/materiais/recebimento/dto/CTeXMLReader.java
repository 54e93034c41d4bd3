/*
 * Reads a CT-e XML Document through XPath and answers the note-generation interface as a document
 * with exactly one item. Getters backed by the XML go through evaluate, which turns an empty
 * result or a bad expression into null. Many other getters return fixed values: null, zero, or
 * one. Item-level methods ignore their sequence argument. Quantity is always one, the unit price
 * is the total service value vTPrest, and the product name comes from proPred.
 */
package com.belrifen.antara.materiais.recebimento.dto;

import com.belrifen.antara.enums.ModeloDocumento;

import java.io.Serializable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

public class CTeXMLReader implements GeraNotaPeloXmlInterface, Serializable {

    private final XPath xpath;
    private final Document doc;

    /**
     * Builds its own XPath from the default factory. The other constructor lets the caller supply
     * one.
     */
    public CTeXMLReader(Document doc) {
        this.doc = doc;
        xpath = XPathFactory.newInstance().newXPath();
    }

    public CTeXMLReader(Document doc, XPath xpath) {
        this.doc=doc;
        this.xpath=xpath;
    }

    /**
     * XPath string evaluation of a missing node yields an empty string, so a missing node and an
     * empty element both come back as null. Paths starting with // return the first match in
     * document order, wherever it sits.
     */
    private String evaluate(String xpath) {
        try {
            String value = this.xpath.evaluate(xpath, doc);
            return StringUtils.isEmpty(value) ? null : value;
        } catch (XPathExpressionException e1) {
            // A bad expression is printed and turned into null, so callers cannot tell it apart
            // from a missing value.
            e1.printStackTrace();
            return null;
        }
    }

    @Override
    public String getNrNotaFiscalFornecedor() {
        return evaluate("//ide/nCT");
    }

    @Override
    public String getNrSerieFornecedor() {
        return evaluate("//ide/serie");
    }

    @Override
    public String getCnpjEmitente() {
        return evaluate("//emit/CNPJ");
    }

    @Override
    public String getCPFEmitente() {
        return evaluate("//emit/CPF");
    }

    /**
     * The total service value is used both here and as the unit price, while getVlNota reads the
     * amount received (vRec).
     */
    @Override
    public String getVlMercadorias() {
        return evaluate("//vPrest/vTPrest");
    }

    @Override
    public String getTxMarca() {
        return null;
    }

    @Override
    public String getTxNumeroVolume() {
        return null;
    }

    @Override
    public String getTxEspecie() {
        return null;
    }

    @Override
    public String getQtVolume() {
        return null;
    }

    @Override
    public String getVlNota() {
        return evaluate("//vPrest/vRec");
    }

    @Override
    public String getNrChaveNfe() {
        return evaluate("//infProt/chCTe");
    }

    /**
     * Always one item, so callers loop once with any sequence.
     */
    @Override
    public Integer getNrItensNota() {
        return new Integer(1);
    }

    @Override
    public String getCdProdutoPelaSeqItem(Integer sqItemNota) {
        return null;
    }

    @Override
    public Double getQtItem(Integer sqItemNota) {
        return new Double(1D);
    }

    @Override
    public Double getQtItemGerencial(Integer sqItemNota) {
        return new Double(1D);
    }

    @Override
    public Double getVlPrecoUnitario(Integer sqItemNota) {
        // If vTPrest is absent, evaluate gives null and Double.valueOf throws
        // NullPointerException. The text "150.00" parses to 150.0.
        String value = evaluate("//vPrest/vTPrest");
        return Double.valueOf(value);
    }

    @Override
    public String getCdUnidadeMedida(Integer sqItemNota) {
        return null;
    }

    @Override
    public String getCdUnidadeMedidaGer(Integer sqItemNota) {
        return null;
    }

    @Override
    public ModeloDocumento getModeloDocumento() {
        return ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE;
    }

    @Override
    public String getDataEmissao() {
        // The emission timestamp is returned as the raw XML text, unparsed.
        return evaluate("//ide/dhEmi");
    }

    @Override
    public String getNmProduto(Integer sqItemNota) {
        return evaluate("//infCarga/proPred");
    }

    @Override
    public String getCnpjTransportadora() {
        return null;
    }

    @Override
    public String getCdNaturezaOperacao() {
        return null;
    }

    @Override
    public String getNrNcm(Integer sqItemNota) {
        return null;
    }

    @Override
    public Double getQtPesoBruto() {
        return null;
    }

    @Override
    public Double getQtPesoLiquido() {
        return null;
    }

    /**
     * Fixed amounts here are zero rather than null, so callers can add them without null checks.
     */
    @Override
    public Double getVlDescontoAcrescimo(Integer sqItemNota) {
        return 0D;
    }

    @Override
    public String getInformacaoComplementar() {
        return null;
    }

    @Override
    public Double getVlOutrosNota() {
        return 0D;
    }

    @Override
    public Double getVlDespesaAduaneiraNota() {
        return 0D;
    }

    @Override
    public Double getVlImpostoImportacaoNota() {
        return 0D;
    }

    @Override
    public Double getVlFreteNota() {
        return 0D;
    }

    /**
     * A CT-e carries no import declaration data here, so callers must handle null.
     */
    @Override
    public DocumentoImportacaoXMLReader getDocumentoImportacaoXMLReader() {
        return null;
    }
}
