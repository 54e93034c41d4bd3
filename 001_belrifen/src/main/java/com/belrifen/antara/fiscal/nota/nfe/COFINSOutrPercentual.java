/*
 * Builds the COFINSOutr group of COFINS in its percentage form: the inherited CST followed by the
 * XML of an ImpostoPercentualCOFINS built from the same Cofins entity.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

/**
 * Operacoes de PIS/COFINS - Outras Operacoes
 * 
 * 
 */
public class COFINSOutrPercentual extends COFINS {

    private final ImpostoPercentual impostoPercentual;

    public COFINSOutrPercentual(Cofins cofins) {

        super(cofins);

        impostoPercentual = new ImpostoPercentualCOFINS(cofins);
    }

    @Override
    public String toXML() {

        XMLParser xmlParser = new XMLParser();

        // Same element name as COFINSOutrValor; only the nested tax content differs.
        xmlParser.tag("<COFINS>")
            .tag("<COFINSOutr>")
            .tag("<CST>${CST}</CST>")
            .tag(this.impostoPercentual.toXML())
            .tag("</COFINSOutr>")
            .tag("</COFINS>");

        return xmlParser.parse(this);
    }
}
