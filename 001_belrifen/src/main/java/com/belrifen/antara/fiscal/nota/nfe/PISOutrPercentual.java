/*
 * Renders the PISOutr group for the rate-based case, adding the fragment from ImpostoPercentualPIS
 * after the CST.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class PISOutrPercentual extends PIS {
    private final ImpostoPercentual impostoPercentual;

    public PISOutrPercentual(Pis pis) {
        super(pis);
        this.impostoPercentual = new ImpostoPercentualPIS(pis);
    }

    @Override
    public String toXML() {
        // Uses the same PISOutr element name as PISOutrValor; only the nested fragment differs.
        XMLParser xmlParser =
                new XMLParser()
                    .tag("<PIS>")
                        .tag("<PISOutr>")
                            .tag("<CST>${CST}</CST>")
                            .tag(impostoPercentual.toXML())
                        .tag("</PISOutr>")
                    .tag("</PIS>");
        return xmlParser.parse(this);
    }
}
