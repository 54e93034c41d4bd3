/*
 * Renders the PISOutr group for the value-based case, adding the fragment from ImpostoValorPIS
 * after the CST.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class PISOutrValor extends PIS {
    private final ImpostoValor impostoValor;

    public PISOutrValor(Pis pis) {
        super(pis);
        this.impostoValor = new ImpostoValorPIS(pis);
    }

    @Override
    public String toXML() {
        // Uses the same PISOutr element name as PISOutrPercentual; only the nested fragment
        // differs.
        XMLParser xmlParser =
                new XMLParser()
                        .tag("<PIS>")
                            .tag("<PISOutr>")
                                .tag("<CST>${CST}</CST>")
                                .tag(impostoValor.toXML())
                            .tag("</PISOutr>")
                        .tag("</PIS>");
        return xmlParser.parse(this);
    }
}
