/*
 * Builds the COFINSQtde group of COFINS: the inherited CST followed by the XML of an
 * ImpostoValorCOFINS built from the same Cofins entity.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class COFINSQtde extends COFINS {

    private final ImpostoValor impostoValor;

    public COFINSQtde(Cofins cofins) {
        super(cofins);

        impostoValor = new ImpostoValorCOFINS(cofins);
    }

    @Override
    public String toXML() {

        XMLParser xmlParser = new XMLParser();

        // Shares its nested content type with COFINSOutrValor; only the wrapping element name
        // differs.
        xmlParser.tag("<COFINS>")
            .tag("<COFINSQtde>")
            .tag("<CST>${CST}</CST>")
            .tag(this.impostoValor.toXML())
            .tag("</COFINSQtde>")
            .tag("</COFINS>");

        return xmlParser.parse(this);
    }
}
