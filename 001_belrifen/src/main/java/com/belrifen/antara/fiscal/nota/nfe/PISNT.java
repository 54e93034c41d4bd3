/*
 * Renders the PIS group for a non-taxed item: only the CST inside PIS/PISNT, with no amount
 * fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class PISNT extends PIS {

    public PISNT(Pis pis) {
        super(pis);
    }

    @Override
    public String toXML() {
        // ${CST} is filled from the field inherited from PIS.
        XMLParser xmlParser =
                new XMLParser()
                        .tag("<PIS>")
                            .tag("<PISNT>")
                                .tag("<CST>${CST}</CST>")
                            .tag("</PISNT>")
                        .tag("</PIS>");
        return xmlParser.parse(this);
    }
}
