/*
 * Wraps whichever ICMS variant was given to setIcms in an ICMS element, nesting that variant's own
 * XML, so setIcms must be called before toXML.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class BaseIcms implements NfeXML {

    private NfeXML nfeXMLIcms;

    /**
     * Especifica qual o valor de {@link NfeXML}.
     * 
     * @see NfeXML
     * @param nfeXMLIcms
     */
    public void setIcms(NfeXML nfeXMLIcms) {
        this.nfeXMLIcms = nfeXMLIcms;
    }

    public NfeXML getIcms() {
        return this.nfeXMLIcms;
    }

    @Override
    public String toXML() {

        XMLParser parser = new XMLParser();
        parser.tag("<ICMS>").tag(nfeXMLIcms.toXML()).tag("</ICMS>");

        return parser.parse(this);
    }
}
