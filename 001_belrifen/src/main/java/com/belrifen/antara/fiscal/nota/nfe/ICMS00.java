/*
 * Represents the fully taxed ICMS group. The constructor copies base, rate and tax amount from an
 * Icms record and fixes the tax situation, and toXML renders an ICMS00 fragment through XMLParser
 * placeholders. ICMS10 and ICMS20 extend this class and reuse its constructor before replacing the
 * situation and adding their own fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

public class ICMS00 extends ICMS  {

    @NotNull
    protected ModalidadeBaseCalculo modalidadeBaseCalculo;

    @NotNull
    protected Double valorBase;

    @NotNull
    protected Double aliquotaICMS;

    @NotNull
    protected Double valorICMS;

    /**
     * The FCP fields stay null unless the constructor's FCP check passes. The ICMS10 and ICMS20
     * templates render them as well.
     */
    protected Double pFCP;

    protected Double vFCP;

    protected Double vBCFCP;

    public ICMS00(Icms icms) {
        this.modalidadeBaseCalculo = icms.getModalidadeBaseCalculo();
        this.origemMercadoria = icms.getOrigemMercadoria();
        this.tributacaoICMS = TributacaoICMS.TRIBUTADA_INTEGRALMENTE;
        this.valorBase = icms.getVlBaseCalculo();
        this.aliquotaICMS = icms.getPeAliquota();
        this.valorICMS = icms.getVlImposto();
        // FCP values are read only after possuiFCP returns true, so an item without FCP never
        // reaches getItemNotaFCP here.
        if(icms.getItemNotaFiscal().possuiFCP()) {
            this.pFCP = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCP();
            this.vFCP = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCP().getValue();
            this.vBCFCP = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCP().getValue();
        }
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<ICMS00>")
                .tag("<orig>${origemMercadoria}</orig>", new EnumDomainReplacer())
                .tag("<CST>${tributacaoICMS}</CST>")
                .tag("<modBC>${modalidadeBaseCalculo}</modBC>", new EnumDomainReplacer())
                .tag("<vBC>${valorBase}</vBC>", 2)
                .tag("<pICMS>${aliquotaICMS}</pICMS>", 2)
                .tag("<vICMS>${valorICMS}</vICMS>", 2)
                .opt("<pFCP>${pFCP}</pFCP>", 2)
                .opt("<vFCP>${vFCP}</vFCP>", 2)
                .tag("</ICMS00>");

        return parser.parse(this);
    }

}
