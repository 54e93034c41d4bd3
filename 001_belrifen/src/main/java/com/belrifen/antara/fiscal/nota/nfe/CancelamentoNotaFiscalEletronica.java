/*
 * Builds the cancellation request XML for a fiscal note in one of two layouts, chosen by the
 * company's NFe authenticator. The constructor copies the key, protocol number, trimmed
 * justification and environment type from the note and parameters; for SEFAZ it also sets the
 * layout version, an Id made of "ID" plus the key, and the CANCELAR service literal. toXML emits
 * the ESALES layout with only environment, key and justification, or otherwise the SEFAZ layout
 * with Id, version, service and protocol.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class CancelamentoNotaFiscalEletronica implements NfeXML {

    protected String versao;
    protected String id;
    protected String tpAmb;
    protected String xServ; //Limitar ao literal CANCELAR
    protected String chNFe;
    protected String nProt;
    protected String xJust;

    private final ParametroNFe parametroNFe;

    public CancelamentoNotaFiscalEletronica(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {

        this.parametroNFe = parametroNFe;

        // Fields set only here stay null under ESALES, whose layout does not read them.
        if (AutenticadorNfe.SEFAZ.equals(parametroNFe.getAutenticador())) {
            this.versao = parametroNFe.getVersaoLeiaute();
            this.id = "ID" + notaFiscal.getChaveNFe();
            this.tpAmb = parametroNFe.getTipoAmbiente().getValue();
            this.xServ = "CANCELAR";
        }

        // Set outside the branch because both layouts emit tpAmb.
        this.tpAmb = parametroNFe.getTipoAmbiente().getValue();

        this.chNFe = notaFiscal.getChaveNFe();
        this.nProt = notaFiscal.getNumeroProtocolo();
        // The justification must be non-null here; trimming removes surrounding blanks before it
        // goes into xJust.
        this.xJust = notaFiscal.getTxJustificativaCancelamento().trim();
    }

    @Override
    public String toXML() {

        XMLParser parser = new XMLParser();

        parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        if (AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador())) {
            parser.tag("<cancNFe  xmlns=\"http://www.oobj.com.br/nfe\">");
        } else {//SEFAZ
            parser.tag("<cancNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"${versao}\">");
        }

        if (AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador())) {
            parser.tag(" <infCanc>")
                .tag(" <tpAmb>${tpAmb}</tpAmb>")
                .tag(" <chNFe>${chNFe}</chNFe>");
        } else {//SEFAZ
            parser.tag("<infCanc Id=\"${id}\">")
                .tag(" <tpAmb>${tpAmb}</tpAmb>")
                .tag(" <xServ>${xServ}</xServ>")
                .tag(" <chNFe>${chNFe}</chNFe>")
                .tag(" <nProt>${nProt}</nProt>");
        }

        parser.tag(" <xJust>${xJust}</xJust>")
            .tag(" </infCanc>")
            .tag("</cancNFe>");

        return parser.parse(this);
    }

}
