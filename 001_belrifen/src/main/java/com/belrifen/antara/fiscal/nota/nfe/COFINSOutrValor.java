/*
 * Builds the COFINSOutr group of COFINS in its value form, nesting the XML of an
 * ImpostoValorCOFINS after the inherited CST.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class COFINSOutrValor extends COFINS {

    private final ImpostoValor impostoValor;

    public COFINSOutrValor(Cofins cofins) {
        super(cofins);

        // The same Cofins entity feeds both the CST and the nested value content.
        impostoValor = new ImpostoValorCOFINS(cofins);
    }

    @Override
    public String toXML() {

        XMLParser xmlParser = new XMLParser();

        xmlParser.tag("<COFINS>")
            .tag("<COFINSOutr>")
            .tag("<CST>${CST}</CST>")
            .tag(this.impostoValor.toXML())
            .tag("</COFINSOutr>")
            .tag("</COFINS>");

        return xmlParser.parse(this);
    }
}
