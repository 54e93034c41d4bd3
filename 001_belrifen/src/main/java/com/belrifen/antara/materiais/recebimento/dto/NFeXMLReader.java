/*
 * Maps electronic invoice fields out of a parsed DOM Document by running one fixed XPath
 * expression per interface accessor. Lookups go through evaluate, which returns null for no match,
 * empty text or an expression error. getValor converts that null to 0.0 for totals, and item
 * values are addressed by a 1-based position in //det[n]. The access key comes from the protocol
 * section, and the first item's CFOP is found through its nItem attribute. Gross weight, net
 * weight and complementary information are not read from the document and always return null.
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

public class NFeXMLReader implements GeraNotaPeloXmlInterface, Serializable {

    /**
     * Shared by every lookup. It comes from the default factory or from the caller, depending on
     * the constructor.
     */
    private final XPath xpath;
    private final Document doc;

    public NFeXMLReader(Document doc) {
        this.doc = doc;
        this.xpath = XPathFactory.newInstance().newXPath();
    }

    public NFeXMLReader(Document doc, XPath xpath) {
        this.doc = doc;
        this.xpath = xpath;
    }

    /**
     * A non-matching expression evaluates to an empty string, which is turned into null here. An
     * expression error is printed and also gives null.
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
     * Counts every det element in the document. Item accessors accept sequences 1 through this
     * count, and an expression error returns 0.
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
     * //det[n] is positional among det siblings, so sqItemNota 1 is the first item. Out-of-range
     * values match nothing and give null.
     */
    @Override
    public String getCdProdutoPelaSeqItem(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/cProd");
    }

    /**
     * The text is parsed without a fallback, so a missing qCom makes the Double constructor throw
     * instead of returning 0.0.
     */
    @Override
    public Double getQtItem(Integer sqItemNota) {
        String value = evaluate("//det[" + sqItemNota + "]/prod/qCom");
        return new Double(value);
    }

    /**
     * Same qCom as getQtItem, so both quantities are always equal here.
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
     * Unlike the positional item accessors, this matches the det whose nItem attribute is "1". It
     * therefore depends on that attribute, not on element order.
     */
    @Override
    public String getCdNaturezaOperacao() {
        return evaluate("//det[@nItem='1']/prod/CFOP");
    }

    @Override
    public String getCPFEmitente() {
        return evaluate("//emit/CPF");
    }

    @Override
    public String getNrNcm(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/NCM");
    }

    /**
     * Returns null without consulting the document, so callers get null here rather than the 0.0
     * that getValor would give for a missing weight.
     */
    @Override
    public Double getQtPesoBruto() {
        return null;
    }

    @Override
    public Double getQtPesoLiquido() {
        return null;
    }

    @Override
    public Double getVlDescontoAcrescimo(Integer sqItemNota) {
        return getValor("//det[" + sqItemNota + "]/prod/vDesc");
    }

    /**
     * Always null, whatever the document contains.
     */
    @Override
    public String getInformacaoComplementar() {
        return null;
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
     * Blank or missing text becomes 0.0; for example, no vOutro gives getVlOutrosNota 0.0.
     * Non-numeric text throws NumberFormatException.
     */
    private Double getValor(String xPath) {
        String valor = evaluate(xPath);
        return StringUtils.isNotBlank(valor) ? new Double(valor) : 0d;
    }

    /**
     * Only tests that some DI element has non-empty text, then hands the whole document to the
     * import reader.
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
