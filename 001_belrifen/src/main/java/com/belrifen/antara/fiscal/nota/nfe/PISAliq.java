/*
 * Renders PIS taxed by rate as PIS/PISAliq, holding the CST from the base class and the rate
 * fragment built by ImpostoPercentualPIS from the same Pis.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class PISAliq extends PIS {
    private final ImpostoPercentual impostoPercentual;

    public PISAliq(Pis pis) {
        super(pis);
        this.impostoPercentual = new ImpostoPercentualPIS(pis);
    }

    @Override
    public String toXML() {
        // impostoPercentual.toXML() runs while the chain is built, before parse fills ${CST} from
        // this object.
        XMLParser xmlParser =
                new XMLParser()
                        .tag("<PIS>")
                            .tag("<PISAliq>")
                                .tag("<CST>${CST}</CST>")
                                .tag(impostoPercentual.toXML())
                            .tag("</PISAliq>")
                        .tag("</PIS>");
        return xmlParser.parse(this);    }

}
