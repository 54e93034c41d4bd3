/*
 * Renders an IPINT group whose sole child is CST, the value of the IPI's
 * getSituacaoTributariaIPI(). The constructor reads it once, and toXml writes the opening tag, CST
 * and closing tag in that order.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Ipi;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.hibernate.validator.constraints.NotEmpty;

public class IPIIsento implements TipoTributacaoIpi {

    @NotEmpty
    protected String cst;

    public IPIIsento(Ipi ipi) {
        cst = ipi.getSituacaoTributariaIPI().getValue();
    }

    @Override
    public String toXml() {
        XMLParser xml = new XMLParser();
        xml.tag("<IPINT>");
            xml.tag("<CST>${cst}</CST>");
        xml.tag("</IPINT>");

        return xml.parse(this);
    }
}
