/*
 * Builds the ISSQNtot XML block from a NotaFiscal's ISSQN totals. The constructor computes the
 * base total, the tax total and the issue date once. toXML then lays out the tags and passes this
 * object to XMLParser.parse to fill the ${...} placeholders from these fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoImposto;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.TotaisNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.joda.time.LocalDate;

public class ISSQNtot implements NfeXML {

    private Double vBC;
    private Double vISS;
    protected String dCompet;


    public ISSQNtot(NotaFiscal notaFiscal) {
        Double calcularValorTotalBaseImposto = TotaisNotaFiscal.calcularValorTotalBaseImposto(TipoImposto.ISSQN, notaFiscal);
        // A zero base total is stored as null instead of 0.0; vISS below follows the same rule.
        this.vBC = calcularValorTotalBaseImposto.doubleValue() == 0.0 ? null : calcularValorTotalBaseImposto;

        Double calcularValorTotalImposto = TotaisNotaFiscal.calcularValorTotalImposto(TipoImposto.ISSQN, notaFiscal);
        this.vISS = calcularValorTotalImposto.doubleValue() == 0.0 ? null : calcularValorTotalImposto;

        this.dCompet = parseDateToString(notaFiscal.getDtEmissao());
    }

    /**
     * Returns null when the note has no issue date, leaving dCompet unset.
     */
    private String parseDateToString(LocalDate dtEmissao) {
        if (dtEmissao != null) {
            return dtEmissao.toString("yyyy-MM-dd");
        }
        return null;
    }

    @Override
    public String toXML() {
        XMLParser xmlParser = new XMLParser()
                .tag("<ISSQNtot>")
                .opt("<vBC>${vBC}</vBC>", 2)
                .opt("<vISS>${vISS}</vISS>", 2);

        // Unlike vBC and vISS, dCompet is added with tag rather than opt.
        xmlParser.tag("<dCompet>${dCompet}</dCompet>");

        xmlParser.tag("</ISSQNtot>");

        return xmlParser.parse(this);
    }

}
