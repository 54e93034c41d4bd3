/*
 * Represents the ICMS group for items without ICMS charged. It holds origin, situation and an
 * optional relief value and reason, rendered as an ICMS40 fragment.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMS40 extends ICMS {

    protected String dmMotivoDesoneracaoICMS;
    protected Double vlDesoneracaoICMS;

    public ICMS40(Icms icms) {
        this.origemMercadoria = icms.getOrigemMercadoria();
        // Unlike the other groups, the situation is copied from the Icms record. This one class
        // therefore renders whichever situation that record holds inside ICMS40.
        this.tributacaoICMS = icms.getTributacaoICMS();
        this.dmMotivoDesoneracaoICMS = (icms.getDmMotivoDesoneracaoICMS() != null) ? icms.getDmMotivoDesoneracaoICMS().getValue() : null;
        this.vlDesoneracaoICMS = icms.getVlDesoneracaoICMS();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<ICMS40>")
                .tag("<orig>${origemMercadoria}</orig>")
                .tag("<CST>${tributacaoICMS}</CST>")
                .opt("<vICMSDeson>${vlDesoneracaoICMS}</vICMSDeson>", 2)
                .opt("<motDesICMS>${dmMotivoDesoneracaoICMS}</motDesICMS>")
                .tag("</ICMS40>");

        return parser.parse(this);
    }
}
