/*
 * Builds the XML text of a correction-letter event batch (envEvento) from a CartaCorrecaoNfe and
 * its list of send entries, picking one of three layouts from the authenticator in ParametroNFe.
 * toXML feeds lines to an XMLParser one tag at a time, loops once per CartaCorrecaoNfeEventoEnvio,
 * and passes the collected lines to parser.parse along with this object. In all three layouts the
 * free correction text goes through escapaTextoXml before it is written; other values are
 * concatenated as they are. The two dateFormatter overloads turn a date into a local timestamp
 * with a colon-separated UTC offset.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.fiscal.nota.nfe.service.DataHoraPadraoNFeEmpresaBuilder;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class CartaCorrecaoNfeXml extends AbstractBeanToStringTransformer {

    /**
     * Supplies the batch id (idLote) and the event list, and in the BELRIFEN branch the shared
     * event timestamp. Its id and list must be non-null before toXML runs.
     */
    protected CartaCorrecaoNfe cartaCorrecaoNfe;

    /**
     * Its getAutenticador picks the layout, and in the SEFAZ branch it also supplies the layout
     * and event version strings. The constructor assigns it directly.
     */
    @Resource
    protected ParametroNFe parametroNfe;

    public CartaCorrecaoNfeXml(CartaCorrecaoNfe cartaCorrecaoNfe, ParametroNFe parametroNFe) {
        this.cartaCorrecaoNfe = cartaCorrecaoNfe;
        this.parametroNfe = parametroNFe;
    }

    @Override
    public String toXML() {
        // Built once from the letter's company, so every dhEvento in the batch goes through the
        // same builder.
        DataHoraPadraoNFeEmpresaBuilder dataHoraBuilder = new DataHoraPadraoNFeEmpresaBuilder(cartaCorrecaoNfe.getEmpresa());
        // BELRIFEN branch: an envEvento batch wrapping one evento element per entry, with fixed
        // version 1.00 attributes.
        if (AutenticadorNfe.BELRIFEN.equals(parametroNfe.getAutenticador())) {
            XMLParser parser = new XMLParser();
            parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            parser.tag("<envEvento versao=\"1.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
            // idLote is written as the raw id here; only the SEFAZ branch zero-pads it.
            parser.tag("\t<idLote>" + cartaCorrecaoNfe.getIdCartaCorrecao().toString() + "</idLote>");

            for (CartaCorrecaoNfeEventoEnvio bean : cartaCorrecaoNfe.getListEventoEnvio()) {
                parser.tag("\t<evento versao=\"1.00\" >");
                // Id is "ID" + event code + access key + sequence, with the sequence padded to two
                // digits by DecimalFormat("00"), so sequence 1 becomes "01" and 12 stays "12".
                parser.tag("\t\t<infEvento Id=\"ID" + bean.getCdEvento() + bean.getNrChaveNfe() + new DecimalFormat("00").format(bean.getSqEvento()) + '"' + ">");
                parser.tag("\t\t\t<cOrgao>" + bean.getCdOrgao() + "</cOrgao>");
                parser.tag("\t\t\t<tpAmb>" + bean.getDmTipoAmbiente().getValue() + "</tpAmb>");
                parser.tag("\t\t\t<CNPJ>" + bean.getNrCpfCnpj() + "</CNPJ>");
                parser.tag("\t\t\t<chNFe>" + bean.getNrChaveNfe() + "</chNFe>");
                // Every event in this branch gets the same dhEvento, taken from the letter's data
                // stamp rather than from the entry.
                parser.tag("\t\t\t<dhEvento>" + dataHoraBuilder.montaDataHoraEvento(cartaCorrecaoNfe.getDataStamp()) + "</dhEvento>");
                parser.tag("\t\t\t<tpEvento>" + bean.getCdEvento() + "</tpEvento>");
                parser.tag("\t\t\t<nSeqEvento>" + bean.getSqEvento() + "</nSeqEvento>");
                parser.tag("\t\t\t<verEvento>1.00</verEvento>");
                parser.tag("\t\t\t<detEvento versao=\"1.00\">");
                // getTxDescEvento and getTxCorrecao must be non-null, since trim is called on
                // them.
                parser.tag("\t\t\t\t<descEvento>" + bean.getTxDescEvento().trim() + "</descEvento>");
                parser.tag("\t\t\t\t<xCorrecao>" + escapaTextoXml(bean.getTxCorrecao().trim()) + "</xCorrecao>");
                parser.tag("\t\t\t\t<xCondUso>" + bean.getTxCondicaoUso() + "</xCondUso>");
                parser.tag("\t\t\t</detEvento>");
                parser.tag("\t\t</infEvento>");
                parser.tag("\t</evento>");
            }
            parser.tag("</envEvento>");
            return parser.parse(this);

        }
        else if (AutenticadorNfe.SEFAZ.equals(parametroNfe.getAutenticador())) {
            XMLParser parser = new XMLParser();
            parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            // The version attribute comes from getVersaoLeiauteCCe, and the same parameter also
            // drives the evento element below.
            parser.tag("<envEvento versao=\"" + parametroNfe.getVersaoLeiauteCCe() + '"' + " xmlns=" + '"' + "http://www.portalfiscal.inf.br/nfe" + '"' + ">");
            // Pads the id with zeros to 15 characters, so id 42 becomes "000000000000042". An id
            // longer than 15 digits is left whole.
            parser.tag("<idLote>" + StringUtils.leftPad(cartaCorrecaoNfe.getIdCartaCorrecao().toString(), 15, "0") + "</idLote>");
            // A single evento element holds every infEvento in the list, and its version attribute
            // comes from the parameters.
            parser.tag("<evento versao=\"" + parametroNfe.getVersaoLeiauteCCe() + '"' + " xmlns=" + '"' + "http://www.portalfiscal.inf.br/nfe" + '"' + ">");

            for (CartaCorrecaoNfeEventoEnvio bean : cartaCorrecaoNfe.getListEventoEnvio()) {
                parser.tag("\t<infEvento Id=\"ID" + bean.getCdEvento() + bean.getNrChaveNfe() + new DecimalFormat("00").format(bean.getSqEvento()) + '"' + ">");
                parser.tag("\t\t<cOrgao>" + bean.getCdOrgao() + "</cOrgao>");
                parser.tag("\t\t<tpAmb>" + bean.getDmTipoAmbiente().getValue() + "</tpAmb>");
                parser.tag("\t\t<CNPJ>" + bean.getNrCpfCnpj() + "</CNPJ>");
                parser.tag("\t\t<chNFe>" + bean.getNrChaveNfe() + "</chNFe>");
                // Unlike the BELRIFEN branch, each event's dhEvento comes from its own dtEvento,
                // which is converted from LocalDate to Date first.
                parser.tag("\t\t<dhEvento>" + dataHoraBuilder.montaDataHoraEvento(DateUtils.convertLocalDateToDate(bean.getDtEvento())) + "</dhEvento>");
                parser.tag("\t\t<tpEvento>" + bean.getCdEvento() + "</tpEvento>");
                parser.tag("\t\t<nSeqEvento>" + bean.getSqEvento() + "</nSeqEvento>");
                parser.tag("\t\t<verEvento>" + parametroNfe.getVersaoEventoCCe() + "</verEvento>");
                // The detEvento version comes from the entry, while verEvento above comes from the
                // parameters, so the two can differ.
                parser.tag("\t\t<detEvento versao=\"" + bean.getNrVersaoEvento() + '"' + ">");
                // Only this layout writes an explicit versao child inside detEvento.
                parser.tag("\t\t\t<versao>" + bean.getNrVersaoCartaCorrecao() + "</versao>");
                parser.tag("\t\t\t<descEvento>" + bean.getTxDescEvento() + "</descEvento>");
                parser.tag("\t\t\t<xCorrecao>" + escapaTextoXml(bean.getTxCorrecao().trim()) + "</xCorrecao>");
                parser.tag("\t\t\t<xCondUso>" + bean.getTxCondicaoUso().trim() + "</xCondUso>");
                parser.tag("\t\t</detEvento>");
                parser.tag("\t</infEvento>");
            }
            parser.tag("</evento>");
            parser.tag("</envEvento>");
            return parser.parse(this);
        }
        else {
            XMLParser parser = new XMLParser();
            parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            // This layout is used for any other authenticator, including a null one, since the
            // equals checks above return false for null. It has its own namespace, no Id
            // attribute, no dhEvento and no per-event tpAmb.
            parser.tag("<envEvento versao=\"1.00\" xmlns=\"http://www.oobj.com.br/nfe\">");
            parser.tag("\t<idLote>" + cartaCorrecaoNfe.getIdCartaCorrecao().toString() + "</idLote>");
            // tpAmb is written once for the whole batch from the first entry, so an empty event
            // list throws here.
            parser.tag("\t<tpAmb>" + cartaCorrecaoNfe.getListEventoEnvio().get(0).getDmTipoAmbiente().getValue() + "</tpAmb>");
            // As in the SEFAZ layout, one evento element wraps all infEvento entries.
            parser.tag("\t<evento>");

            for (CartaCorrecaoNfeEventoEnvio bean : cartaCorrecaoNfe.getListEventoEnvio()) {
                parser.tag("\t\t<infEvento>");
                parser.tag("\t\t\t<cOrgao>" + bean.getCdOrgao() + "</cOrgao>");
                parser.tag("\t\t\t<CNPJ>" + bean.getNrCpfCnpj() + "</CNPJ>");
                parser.tag("\t\t\t<chNFe>" + bean.getNrChaveNfe() + "</chNFe>");
                parser.tag("\t\t\t<tpEvento>" + bean.getCdEvento() + "</tpEvento>");
                parser.tag("\t\t\t<nSeqEvento>" + bean.getSqEvento() + "</nSeqEvento>");
                parser.tag("\t\t\t<verEvento>" + parametroNfe.getVersaoEventoCCe() + "</verEvento>");
                parser.tag("\t\t\t<detEvento>");
                parser.tag("\t\t\t\t<descEvento>" + bean.getTxDescEvento() + "</descEvento>");
                parser.tag("\t\t\t\t<xCorrecao>" + escapaTextoXml(bean.getTxCorrecao().trim()) + "</xCorrecao>");
                parser.tag("\t\t\t\t<xCondUso>" + bean.getTxCondicaoUso().trim() + "</xCondUso>");
                parser.tag("\t\t\t</detEvento>");
                parser.tag("\t\t</infEvento>");
            }
            parser.tag("\t</evento>");
            parser.tag("</envEvento>");
            return parser.parse(this);
        }
    }

    /**
     * Replaces the five XML-special characters with entities and copies every other character
     * unchanged. For example, "A & B <x>" becomes "A &amp; B &lt;x&gt;". The builder starts at the
     * input length as its capacity, and texto must not be null.
     */
    private String escapaTextoXml(String texto) {
        StringBuilder sb = new StringBuilder(texto.length());
        for (char c : texto.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Converts the Joda LocalDate with DateUtils and delegates to the Date overload.
     */
    protected String dateFormatter(LocalDate date) {
        return dateFormatter(DateUtils.convertLocalDateToDate(date));
    }

    /**
     * Formats the local time, then appends the zone from pattern "Z" split into hours and minutes,
     * so "+0530" gives "+05:30" and "-0300" gives "-03:00". Both formatters use the default time
     * zone and are created on each call.
     */
    protected String dateFormatter(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("Z");
        String data = sdf2.format(date);
        // substring(0, 3) keeps the sign and hours and substring(3, 5) the minutes. This relies on
        // "Z" producing exactly five characters.
        String dataF = sdf1.format(date) + data.substring(0, 3) + ":" + data.substring(3, 5);
        return dataF;
    }

}
