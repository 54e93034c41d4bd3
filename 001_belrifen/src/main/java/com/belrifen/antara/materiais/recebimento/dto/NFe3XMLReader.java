/*
 * Reads fields of an electronic invoice from a parsed DOM Document by running a fixed XPath
 * expression for each accessor of the implemented interface. Every lookup goes through evaluate,
 * which turns an empty result or an expression error into null. Numeric totals then pass through
 * getValor, which maps that null to 0.0, while per-item quantities and prices are parsed directly.
 * Item accessors take a 1-based sequence that is spliced into //det[n], so callers loop from 1 to
 * getNrItensNota. The access key comes from the protocol section, and import data goes to a
 * separate reader only when a DI element exists.
 */
package com.belrifen.antara.materiais.recebimento.dto;

import com.belrifen.antara.enums.ModeloDocumento;

import java.io.Serializable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class NFe3XMLReader implements GeraNotaPeloXmlInterface, Serializable {

    /**
     * All lookups share this instance. The one-argument constructor makes a fresh one from the
     * default factory, and the two-argument constructor takes one from the caller.
     */
    private final XPath xpath;
    private final Document doc;

    public NFe3XMLReader(Document doc) {
        this.doc = doc;
        this.xpath = XPathFactory.newInstance().newXPath();
    }

    public NFe3XMLReader(Document doc, XPath xpath) {
        this.doc = doc;
        this.xpath = xpath;
    }

    /**
     * String evaluation yields an empty string when no node matches, so a missing element and an
     * empty element both come back as null. A malformed expression is printed and also yields null
     * instead of being thrown.
     */
    private String evaluate(String xpath) {
            try {
                String value = this.xpath.evaluate(xpath, doc);
                return StringUtils.isEmpty(value) ? null : value;
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
        return null;
    }

    @Override
    public String getNrNotaFiscalFornecedor() {
        return evaluate("//ide/nNF");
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
    public String getVlMercadorias() {
        return evaluate("//ICMSTot/vProd");
    }

    @Override
    public String getTxMarca() {
        return evaluate("//vol/marca");
    }

    @Override
    public String getTxNumeroVolume() {
        return evaluate("//vol/nVol");
    }

    @Override
    public String getTxEspecie() {
        return evaluate("//vol/esp");
    }

    @Override
    public String getQtVolume() {
        return evaluate("//vol/qVol");
    }

    @Override
    public String getVlNota() {
        return evaluate("//ICMSTot/vNF");
    }

    @Override
    public String getNrChaveNfe() {
        return evaluate("//infProt/chNFe");
    }

    /**
     * Counts every det element anywhere in the document, which is the upper bound for the 1-based
     * sqItemNota used by the item accessors. On an expression error it returns 0, so such a loop
     * runs zero times.
     */
    @Override
    public Integer getNrItensNota() {
        try {
            NodeList list = (NodeList) this.xpath.evaluate("//det", doc, XPathConstants.NODESET);
            return list.getLength();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * //det[n] selects the det that is the n-th det child of its parent, so sqItemNota 1 is the
     * first item. A value of 0, or one above the item count, matches nothing and yields null.
     */
    @Override
    public String getCdProdutoPelaSeqItem(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/cProd");
    }

    /**
     * The text is parsed with no fallback, so the item must have a non-empty qCom. A missing one
     * leaves value null, and the Double constructor then throws, whereas the totals read through
     * getValor fall back to 0.0.
     */
    @Override
    public Double getQtItem(Integer sqItemNota) {
        String value = evaluate("//det[" + sqItemNota + "]/prod/qCom");
        return new Double(value);
    }

    /**
     * Reads the same qCom as getQtItem, so this reader always returns equal principal and
     * managerial quantities.
     */
    @Override
    public Double getQtItemGerencial(Integer sqItemNota) {
        String value = evaluate("//det[" + sqItemNota + "]/prod/qCom");
        return new Double(value);
    }

    @Override
    public Double getVlPrecoUnitario(Integer sqItemNota) {
        String value = evaluate("//det[" + sqItemNota + "]/prod/vUnCom");
        return new Double(value);
    }

    @Override
    public String getCdUnidadeMedida(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/uCom");
    }

    /**
     * Reads the same uCom as getCdUnidadeMedida.
     */
    @Override
    public String getCdUnidadeMedidaGer(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/uCom");
    }

    @Override
    public ModeloDocumento getModeloDocumento() {
        return ModeloDocumento.NOTA_FISCAL_ELETRONICA;
    }

    @Override
    public String getDataEmissao() {
        return evaluate("//ide/dhEmi");
    }

    @Override
    public String getNmProduto(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/xProd");
    }

    @Override
    public String getCnpjTransportadora() {
        return evaluate("//transp/transporta/CNPJ");
    }

    /**
     * Uses the CFOP of the first item, chosen by position, as the operation code for the whole
     * invoice.
     */
    @Override
    public String getCdNaturezaOperacao() {
        return evaluate("//det[1]/prod/CFOP");
    }

    @Override
    public String getCPFEmitente() {
        return evaluate("//emit/CPF");
    }

    @Override
    public String getNrNcm(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/NCM");
    }

    @Override
    public Double getQtPesoBruto() {
        return getValor("//vol/pesoB");
    }

    @Override
    public Double getQtPesoLiquido() {
        return getValor("//vol/pesoL");
    }

    @Override
    public Double getVlDescontoAcrescimo(Integer sqItemNota) {
        return getValor("//det[" + sqItemNota + "]/prod/vDesc");
    }

    @Override
    public String getInformacaoComplementar() {
        return evaluate("//infAdic/infCpl");
    }

    @Override
    public Double getVlOutrosNota() {
        return getValor("//ICMSTot/vOutro");
    }

    @Override
    public Double getVlDespesaAduaneiraNota() {
        return getValor("//ICMSTot/vDespAdu");
    }

    @Override
    public Double getVlImpostoImportacaoNota() {
        return getValor("//ICMSTot/vII");
    }

    @Override
    public Double getVlFreteNota() {
        return getValor("//ICMSTot/vFrete");
    }


    /**
     * A blank or missing value becomes 0.0; for example, an invoice without vFrete gives
     * getVlFreteNota 0.0. Non-numeric text still throws NumberFormatException.
     */
    private Double getValor(String xPath) {
        String valor = evaluate(xPath);
        return StringUtils.isNotBlank(valor) ? new Double(valor) : 0d;
    }

    /**
     * Only checks that some DI element has non-empty text. The returned reader receives the whole
     * document, not the DI node.
     */
    @Override
    public DocumentoImportacaoXMLReader getDocumentoImportacaoXMLReader() {
        String documentoImportacao = evaluate("//DI");
        if (documentoImportacao == null) {
            return null;
        }
        return new DocumentoImportacaoXMLDefaultReader(doc);
    }
}
