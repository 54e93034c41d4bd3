/*
 * Computes the MDF-e load totals from the manifest's transport documents and renders them as a tot
 * element: the document count, summed invoice value, unit code and summed gross weight.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class TotalizadorCargaTransportadaMDFeXml implements MDFeXML {

    /**
     * Quantidade de Conhecimentos de Transporte relacionados no Manifesto
     * */
    protected String qCTe = null;
    /**
     * Quantidade de MDF-e anterior
     * */
    protected String qMDFe = null;
    /**
     * Quantidade de NF-e relacionadas no Manifesto
     * */
    protected long qNFe;
    /**
     * Valor da carga
     * */
    protected Double vCarga;
    /**
     * Código da unidade de medida
     * 01 – KG
     * 02 – TON
     * 03 – UNIDADE
     * 04 – LITROS
     * 05 – MMBTU
     * */
    protected String cUnid;
    /**
     * Quantidade
     * */
    protected Double qCarga;

    /**
     * Reads the document list three times. Each reduce(...).get() needs at least one document,
     * because an empty list gives an empty Optional and get throws NoSuchElementException. With
     * three documents, qNFe is 3 and each sum folds the three values pairwise through
     * DecimalUtil.somar.
     */
    public TotalizadorCargaTransportadaMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        this.qNFe = manifestoDocumentoFiscal.getDocumentosNotaTransporte().stream().count();
        this.vCarga = manifestoDocumentoFiscal.getDocumentosNotaTransporte().stream().map((doc) -> doc.getVlNota()).reduce(DecimalUtil::somar).get();
        // The unit is fixed at code 01, which is kilograms per the field comment and matches the
        // gross weight summed into qCarga.
        this.cUnid = "01";
        this.qCarga = manifestoDocumentoFiscal.getDocumentosNotaTransporte().stream().map((doc) -> doc.getQtPesoBruto()).reduce(DecimalUtil::somar).get();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<tot>");
        // qCTe and qMDFe are never assigned in this class and stay null; they go through opt
        // rather than tag.
        parser.opt("<qCTe>${qCTe}</qCTe>");
        parser.opt("<qNFe>${qNFe}</qNFe>");
        parser.opt("<qMDFe>${qMDFe}</qMDFe>");
        parser.tag("<vCarga>${vCarga}</vCarga>", 2);
        parser.tag("<cUnid>${cUnid}</cUnid>");
        parser.tag("<qCarga>${qCarga}</qCarga>", 4);
        parser.tag("</tot>");
        return parser.parse(this);
    }

}
