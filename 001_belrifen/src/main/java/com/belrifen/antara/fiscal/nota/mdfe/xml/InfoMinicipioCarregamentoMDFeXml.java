/*
 * Renders an infMunCarrega element for one loading location, taking the IBGE municipality code and
 * name from the location's city when the object is constructed.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.LocalCarregamento;
import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class InfoMinicipioCarregamentoMDFeXml implements MDFeXML {

    protected String cMunCarrega;

    protected String xMunCarrega;

    public InfoMinicipioCarregamentoMDFeXml(LocalCarregamento localCarregamento) {
        // Both values come from the same municipality object, so code and name belong together; a
        // null anywhere along this call chain throws here, at construction, not later in toXML.
        this.cMunCarrega = localCarregamento.getCidade().getMunicipioIbge().getCdMunicipioIbge();
        this.xMunCarrega = localCarregamento.getCidade().getMunicipioIbge().getNmMunicipioIbge();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<infMunCarrega>");
        parser.tag("<cMunCarrega>${cMunCarrega}</cMunCarrega>");
        parser.tag("<xMunCarrega>${xMunCarrega}</xMunCarrega>");
        parser.tag("</infMunCarrega>");
        return parser.parse(this);
    }
}
