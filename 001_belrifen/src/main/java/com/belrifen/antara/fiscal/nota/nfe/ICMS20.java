/*
 * Represents the ICMS group with a reduced calculation base. It reuses the ICMS00 constructor for
 * origin, base, rate, tax and FCP. It then adds the reduction percentage and the relief value and
 * reason, and renders them as an ICMS20 fragment.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

public class ICMS20 extends ICMS00 {

    @NotNull
    protected Double percentualReducaoBase;
    protected String dmMotivoDesoneracaoICMS;
    protected Double vlDesoneracaoICMS;

    public ICMS20(Icms icms) {
        super(icms);
        // The reason is read through getValue only when present and is null otherwise, which
        // leaves motDesICMS to opt.
        this.dmMotivoDesoneracaoICMS = (icms.getDmMotivoDesoneracaoICMS() != null) ? icms.getDmMotivoDesoneracaoICMS().getValue() : null;
        this.vlDesoneracaoICMS = icms.getVlDesoneracaoICMS();
        // Null or 0.0 leaves percentualReducaoBase null, while 18.0 is copied.
        if(icms.getPercentualReducaoIcms() != null && icms.getPercentualReducaoIcms().doubleValue() != 0.0) {
            this.percentualReducaoBase = icms.getPercentualReducaoIcms();
        }
        // Set after super, so it replaces the situation that ICMS00 assigned.
        this.tributacaoICMS = TributacaoICMS.COM_REDUCAO_BASE_CALCULO;
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<ICMS20>")
                .tag("<orig>${origemMercadoria}</orig>", new EnumDomainReplacer())
                .tag("<CST>${tributacaoICMS}</CST>")
                .tag("<modBC>${modalidadeBaseCalculo}</modBC>")
                .opt("<pRedBC>${percentualReducaoBase}</pRedBC>", 2)
                .tag("<vBC>${valorBase}</vBC>", 2)
                .tag("<pICMS>${aliquotaICMS}</pICMS>", 2)
                .tag("<vICMS>${valorICMS}</vICMS>", 2)
                .opt("<vBCFCP>${vBCFCP}</vBCFCP>", 2)
                .opt("<pFCP>${pFCP}</pFCP>", 2)
                .opt("<vFCP>${vFCP}</vFCP>", 2)
                .opt("<vICMSDeson>${vlDesoneracaoICMS}</vICMSDeson>", 2)
                .opt("<motDesICMS>${dmMotivoDesoneracaoICMS}</motDesICMS>")
                .tag("</ICMS20>");

        return parser.parse(this);
    }
}
