/*
 * Builds the batch-submission XML for one electronic invoice. toXML asks the registered factory
 * for the invoice-data element and wraps it in enviNFe and NFe envelopes that carry the layout
 * version from ParametroNFe. It then fills the placeholders from this object's fields and passes
 * the text and an authenticator key to XMLToNFeBuilder, whose output is returned.
 * enviarParaXMLToNFeBuilder is protected, so subclasses can replace that last step.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;
import com.belrifen.nfe.fiscal.nota.XMLToNFeBuilder;

import javax.validation.constraints.NotNull;

public class NotaFiscalEletronica extends AbstractBeanToStringTransformer {
    /**
     * Looked up by name once per instance; it turns the NotaFiscal into the NfeXML whose text
     * becomes the body of the NFe element.
     */
    private NFeFactory<NotaFiscal> dadosNotaFiscalEletronicaFactory = Registry.createFactory(DadosNotaFiscalEletronicaFactory.FACTORY_NAME);

    @NotNull
    private FormaEmissao formaEmissao;

    private NotaFiscal notaFiscal;
    private Integer idNotaFiscal;
    private final ParametroNFe parametroNFe;

    public NotaFiscalEletronica(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {
        this.notaFiscal  = notaFiscal;
        this.parametroNFe = parametroNFe;
        // Kept apart so the ${idNotaFiscal} placeholder in idLote can be filled; it stays null
        // when no NotaFiscal is given.
        this.idNotaFiscal = notaFiscal != null ? notaFiscal.getIdNotaFiscal() : null;
    }

    @Override
    public String toXML() {
        NfeXML dadosNotaFiscalEletronica = dadosNotaFiscalEletronicaFactory.create(notaFiscal);

        XMLParser parser = new XMLParser();
        parser.tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        parser.tag("<enviNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"" + parametroNFe.getVersaoLeiaute() + "\">");
        parser.tag("<idLote>${idNotaFiscal}</idLote>");

        parser.tag("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        parser.tag(dadosNotaFiscalEletronica.toXML())
                .tag("</NFe>");
        parser.tag("</enviNFe>");

        // The parser receives this object, and the ${...} placeholders name its fields, so the lot
        // id comes from idNotaFiscal.
        String parse = parser.parse(this);
        String autenticador = getAutenticador();
        String parsed = enviarParaXMLToNFeBuilder(parse, autenticador);
        return parsed;
    }

    protected String enviarParaXMLToNFeBuilder(String parse, String autenticador) {
        // The builder gets the same layout version written into enviNFe, plus the templates path,
        // so both must come from one ParametroNFe.
        XMLToNFeBuilder xmlToNFeBuilder = new XMLToNFeBuilder(autenticador, parametroNFe.getVersaoLeiaute(),parametroNFe.getCaminhoTemplates());
        String parsed = xmlToNFeBuilder.build(parse);
        return parsed;
    }

    /**
     * Maps the configured authenticator enum to the string key handed to XMLToNFeBuilder; any
     * other value, including null, yields null.
     */
    private String getAutenticador() {
        if (AutenticadorNfe.BELRIFEN.equals(parametroNFe.getAutenticador()))
            return  "antara";
        else if (AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador()))
            return  "esales";
        else if (AutenticadorNfe.SEFAZ.equals(parametroNFe.getAutenticador()))
            return "sefaz";
        else
            return null;
    }
}
