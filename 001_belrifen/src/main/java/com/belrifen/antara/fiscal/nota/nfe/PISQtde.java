/*
 * Renders PIS charged per quantity as PIS/PISQtde, with the CST followed by the fragment that
 * ImpostoValorPIS builds from the same Pis.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class PISQtde extends PIS {
    private final ImpostoValor impostoValor;

    public PISQtde(Pis pis) {
        super(pis);
        this.impostoValor = new ImpostoValorPIS(pis);
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser()
                .tag("<PIS>")
                .tag("<PISQtde>")
                    .tag("<CST>${CST}</CST>")
                    .tag(impostoValor.toXML())
                .tag("</PISQtde>")
                .tag("</PIS>");
        return parser.parse(this);
    }
}
