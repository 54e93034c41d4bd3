/*
 * Turns a NumeracaoInutilizada into NF-e XML for voiding a number range. The constructor fetches a
 * named factory from Registry, and toXML hands the range to that factory. The factory's XML is
 * then fed to an XMLParser as its only tag and parsed against this object. toXMLTranslated takes
 * that same output and swaps accented letters for plain ones.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.XmlTranslatableGenerator;

import org.apache.commons.lang.StringUtils;

public class InutilizadorNotaFiscalEletronica implements XmlTranslatableGenerator {

    private NFeFactory<NumeracaoInutilizada> inutilizadorNotaFiscalEletronicaFactory;

    private NumeracaoInutilizada numeracaoInutilizada;

    public InutilizadorNotaFiscalEletronica(NumeracaoInutilizada numeracaoInutilizada) {
        // The factory is looked up once, when the object is built, so Registry must already know
        // this name before any instance is created.
        this.inutilizadorNotaFiscalEletronicaFactory = Registry.createFactory(InutilizadorNotaFiscalEletronicaFactory.FACTORY_NAME);
        this.numeracaoInutilizada = numeracaoInutilizada;
    }

    @Override
    public String toXML() {
        NfeXML inutilizacaoNotaFiscalEletronica = inutilizadorNotaFiscalEletronicaFactory.create(numeracaoInutilizada);
        XMLParser parser = new XMLParser();
        parser.tag(inutilizacaoNotaFiscalEletronica.toXML());
        return parser.parse(this);
    }

    // XML with accented characters replaced by their unaccented equivalents
    @Override
    public String toXMLTranslated() {
        // Both strings hold 46 characters and pair up by position, so 'ç' at index 10 maps to 'c'
        // at index 10. Adding a letter to one string without the other shifts every later pair,
        // and any unmatched letter in oldChars is deleted.
        String oldChars = "áàãâäÁÀÂÃÄçÇéèêëÉÈÊËíìîïÍÌÎÏóòõôöÓÒÔÕÖúùûüÚÙÛÜ";
        String newChars = "aaaaaAAAAAcCeeeeEEEEiiiiIIIIoooooOOOOOuuuuUUUU";
        return StringUtils.replaceChars(this.toXML(), oldChars, newChars);
    }
}
