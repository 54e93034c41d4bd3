/*
 * Builds the COFINSNT group of COFINS, which carries only the CST taken by the COFINS base
 * constructor and no nested tax values.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class COFINSNT extends COFINS {

    public COFINSNT(Cofins cofins) {
        super(cofins);
    }

    @Override
    public String toXML() {

        XMLParser xmlParser = new XMLParser();

        xmlParser.tag("<COFINS>")
            .tag("<COFINSNT>")
            .tag("<CST>${CST}</CST>")
            .tag("</COFINSNT>")
            .tag("</COFINS>");

        return xmlParser.parse(this);
    }
}
