/*
 * Renders the IPITrib group for an IPI item. The constructor copies CST, base, rate and tax amount
 * from the Ipi, and toXml writes those four in the order CST, vBC, pIPI, vIPI.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Ipi;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public class IPITributado implements TipoTributacaoIpi {

    @NotEmpty
    protected String cst;
    @NotNull
    protected Double vlBaseCalculoIPI;
    @NotNull
    protected Double peAliquota;
    @NotNull
    protected Double vlIPI;
    @NotNull
    protected Double qUnid;
    @NotNull
    protected Double vUnid;

    public IPITributado(Ipi ipi) {
        cst = ipi.getSituacaoTributariaIPI().getValue();
        vlBaseCalculoIPI = ipi.getVlBaseCalculo();
        peAliquota = ipi.getPeAliquota();
        // qUnid and vUnid are fixed at 0.00, and toXml writes neither, so the output reflects only
        // the base, rate and amount fields.
        qUnid = 0.00;
        vUnid = 0.00;
        vlIPI = ipi.getVlImposto();
    }

    @Override
    public String toXml() {
        XMLParser xml = new XMLParser();
        xml.tag("<IPITrib>");
            xml.tag("<CST>${cst}</CST>");
            xml.tag("<vBC>${vlBaseCalculoIPI}</vBC>", 2);
            xml.tag("<pIPI>${peAliquota}</pIPI>", 2);
            xml.tag("<vIPI>${vlIPI}</vIPI>", 2);
        xml.tag("</IPITrib>");

        return xml.parse(this);
    }
}
