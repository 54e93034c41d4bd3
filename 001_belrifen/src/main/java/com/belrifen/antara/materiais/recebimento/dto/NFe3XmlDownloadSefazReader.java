/*
 * Reads electronic invoice fields from a parsed DOM Document through fixed XPath expressions, one
 * for each accessor of the implemented interface. Every lookup goes through evaluate, which
 * returns null for an empty result or an expression error. Totals go through getValor, which turns
 * that null into 0.0, while item quantities and prices are parsed with no fallback. Item accessors
 * splice a 1-based sequence into //det[n], bounded by getNrItensNota. The access key is taken from
 * the Id attribute of infNFe, so no protocol section is needed.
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

public class NFe3XmlDownloadSefazReader implements GeraNotaPeloXmlInterface, Serializable {

    /**
     * All lookups share this instance. It is either built from the default factory or supplied by
     * the caller.
     */
    private final XPath xpath;
    private final Document doc;

    public NFe3XmlDownloadSefazReader(Document doc) {
        this.doc = doc;
        this.xpath = XPathFactory.newInstance().newXPath();
    }

    public NFe3XmlDownloadSefazReader(Document doc, XPath xpath) {
        this.doc = doc;
        this.xpath = xpath;
    }

    /**
     * When no node matches, XPath string evaluation returns an empty string, so a missing element
     * and an empty element both become null. An expression error is printed and also results in
     * null.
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

    /**
     * Takes the key from the Id attribute of infNFe and drops a leading NFe prefix, so Id "NFe123"
     * gives "123". An Id without the prefix is returned unchanged. The attribute must be present,
     * because a null from evaluate would fail at startsWith.
     */
    @Override
    public String getNrChaveNfe() {
        String chaveNfe = evaluate("//infNFe/@Id");
        if (chaveNfe.startsWith("NFe")) {
            chaveNfe = chaveNfe.substring(3);
        }
        return chaveNfe;
    }

    /**
     * Counts all det elements in the document, which sets the range 1..n for sqItemNota. An
     * expression error returns 0.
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
     * //det[n] means the n-th det child of its parent, so numbering starts at 1. An index outside
     * 1..count matches nothing and returns null.
     */
    @Override
    public String getCdProdutoPelaSeqItem(Integer sqItemNota) {
        return evaluate("//det[" + sqItemNota + "]/prod/cProd");
    }

    /**
     * No default is applied, so the item must carry a non-empty qCom. Otherwise value is null and
     * constructing the Double throws.
     */
    @Override
    public Double getQtItem(Integer sqItemNota) {
        String value = evaluate("//det[" + sqItemNota + "]/prod/qCom");
        return new Double(value);
    }

    /**
     * Reads the same qCom as getQtItem, so both quantities are always equal here.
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
     * The CFOP of the item in first position stands for the whole invoice.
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
     * Blank or absent values give 0.0; for example, an invoice without vII gives
     * getVlImpostoImportacaoNota 0.0. Text that is not a number throws NumberFormatException.
     */
    private Double getValor(String xPath) {
        String valor = evaluate(xPath);
        return StringUtils.isNotBlank(valor) ? new Double(valor) : 0d;
    }

    /**
     * Only the existence of a DI element with non-empty text is tested. The new reader is given
     * the whole document.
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
