/*
 * Reads import declaration data and its additions from an XML Document through XPath. Header
 * getters read the first DI element found anywhere in the document. Per-addition getters select
 * the adi element whose nSeqAdic equals the given sequence. adicionaisSequencias lists those
 * sequences so callers can iterate them. Text is converted to dates, numbers or enums, and a
 * missing value usually becomes null.
 */
package com.belrifen.antara.materiais.recebimento.dto;

import com.belrifen.antara.enums.FormaImportacaoIntermediacao;
import com.belrifen.antara.enums.ViaTransporteInternacional;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class DocumentoImportacaoXMLDefaultReader implements DocumentoImportacaoXMLReader {

    private final XPath xpath;
    private final Document doc;

    public DocumentoImportacaoXMLDefaultReader(Document doc) {
        this.doc = doc;
        xpath = XPathFactory.newInstance().newXPath();
    }

    /**
     * A missing or empty node and an invalid expression all give null, so callers only need to
     * check for null.
     */
    private String evaluate(String xpath) {
        try {
            String value = this.xpath.evaluate(xpath, doc);
            return StringUtils.isEmpty(value) ? null : value;
        } catch (XPathExpressionException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    @Override
    public String getDocumentoImportacao() {
        return evaluate("//DI/nDI");
    }

    @Override
    public LocalDate getDtDocumentoImportacao() {
        return getData("//DI/dDI");
    }

    /**
     * Missing or badly formed dates give null. The null from evaluate is checked here, and every
     * exception is swallowed.
     */
    private LocalDate getData(String s) {
        try {
            String value = this.evaluate(s);
            if (value == null) {
                return null;
            }
            // Joda LocalDate parses ISO-style date text, and anything it rejects falls to the
            // catch below as null.
            return new LocalDate(value);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getLocalDesembaraco() {
        return evaluate("//DI/xLocDesemb");
    }

    @Override
    public String getUfDesembaraco() {
        return evaluate("//DI/UFDesemb");
    }

    @Override
    public LocalDate getDtDesembaraco() {
        return getData("//DI/dDesemb");
    }

    @Override
    public ViaTransporteInternacional getViaTransporte() {
        // A missing element gives null. Otherwise the raw code goes to the enum's value method for
        // mapping.
        String tpViaTransp = evaluate("//DI/tpViaTransp");
        if (tpViaTransp == null) {
            return null;
        } else {
            return ViaTransporteInternacional.value(tpViaTransp);
        }
    }

    @Override
    public Double getValorAFRMM() {
        // A missing AFRMM gives 0, not null. The text "123.45" becomes 123.45, and non-numeric
        // text throws NumberFormatException to the caller.
        String valor = evaluate("//DI/vAFRMM");
        if (valor==null) {
            return 0D;
        } else {
            return new Double(valor);
        }
    }

    @Override
    public FormaImportacaoIntermediacao getFormaImportacao() {
        String tpIntermedio = evaluate("//DI/tpIntermedio");
        if (tpIntermedio==null) {
            return null;
        } else {
            return FormaImportacaoIntermediacao.value(tpIntermedio);
        }
    }

    @Override
    public String getCodigoExportador() {
        return evaluate("//DI/cExportador");
    }

    @Override
    public String getCNPJEncomendante() {
        return evaluate("//DI/CNPJ");
    }

    @Override
    public String getUfEncomendante() {
        return evaluate("//DI/UFTerceiro");
    }

    @Override
    public List<Integer> adicionaisSequencias() {
        List<Integer> sequencias = new java.util.ArrayList<Integer>();
        try {
            // getElementsByTagName matches every nSeqAdic element in document order, not only
            // those under adi.
            NodeList node = doc.getElementsByTagName("nSeqAdic");
            for (int i = 0; i < node.getLength(); i++) {
                // An empty element has no first child and throws. The catch then ends the loop,
                // keeping the sequences read so far. For example, with values 1, empty and 3, the
                // list returned is [1].
                sequencias.add(new Integer(node.item(i).getFirstChild().getNodeValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sequencias;
    }

    @Override
    public Integer getNrAdicao(Integer sqAdicao) {
        // The sequence is spliced into the predicate, so 2 gives //adi[nSeqAdic=2]/nAdicao. XPath
        // compares the node text as a number, so a stored "02" also matches 2.
        String value = evaluate("//adi[nSeqAdic="+sqAdicao+"]/nAdicao");
        if (value==null) {
            return null;
        }
        return new Integer(value);
    }

    @Override
    public String getCodigoFabricante(Integer sqAdicao) {
        return evaluate("//adi[nSeqAdic="+sqAdicao+"]/cFabricante");
    }

    @Override
    public Long getNrDrawback(Integer sqAdicao) {
        // The drawback number is parsed as Long. Non-numeric text throws NumberFormatException.
        String value = evaluate("//adi[nSeqAdic="+sqAdicao+"]/nDraw");
        if (value==null) {
            return null;
        }
        return new Long(value);
    }

    @Override
    public Double getVlDescontoAdicao(Integer sqAdicao) {
        // A missing discount gives null here, unlike getValorAFRMM, which gives 0.
        String value = evaluate("//adi[nSeqAdic="+sqAdicao+"]/vDescDI");
        if (value==null) {
            return null;
        }
        return new Double(value);
    }
}
