/*
 * Builds the COFINSAliq group of COFINS: the CST inherited from COFINS followed by the XML of an
 * ImpostoPercentualCOFINS built from the same Cofins entity.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class COFINSAliq extends COFINS {

    private final ImpostoPercentual impostoPercentual;

    public COFINSAliq(Cofins cofins) {
        super(cofins);

        // Runs after super, so an entity without a tax situation fails before this is built.
        impostoPercentual = new ImpostoPercentualCOFINS(cofins);
    }

    @Override
    public String toXML() {

        XMLParser xmlParser = new XMLParser();

        xmlParser.tag("<COFINS>")
            .tag("<COFINSAliq>")
            .tag("<CST>${CST}</CST>")
            .tag(this.impostoPercentual.toXML())
            .tag("</COFINSAliq>")
            .tag("</COFINS>");

        return xmlParser.parse(this);
    }
}
