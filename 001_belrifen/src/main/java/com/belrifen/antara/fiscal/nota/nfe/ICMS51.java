/*
 * Represents the ICMS group with deferral. The constructor copies origin and reduction from an
 * Icms record. It copies base, rate, operation and deferred values from that record and the
 * ICMSDiferimento only when the item's nature shows the ICMS base, and FCP only when the item has
 * it. toXML renders an ICMS51 fragment in which every element after CST is optional, matching
 * these conditional assignments.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMS51 extends ICMS {

    protected ModalidadeBaseCalculo modalidadeBaseCalculo;
    protected Double valorBase;
    protected Double aliquotaICMS;
    protected Double valorICMS;
    protected Double percentualReducaoBase;
    protected Double vICMSOp;
    protected Double pDif;
    protected Double vICMSDif;
    protected Double vBCFCP;
    protected Double pFCP;
    protected Double vFCP;

    public ICMS51(Icms icms, ICMSDiferimento icmsDiferimento) {
        this.tributacaoICMS = TributacaoICMS.DIFERIMENTO;
        this.origemMercadoria = icms.getOrigemMercadoria();
        if(icms.getPercentualReducaoIcms() != null && icms.getPercentualReducaoIcms().doubleValue() != 0.0) {
            this.percentualReducaoBase = icms.getPercentualReducaoIcms();
        }


        // Only an explicit NAO skips this block, and a null or any other value fills it. When it
        // is skipped, modBC through vICMSDif and vICMS stay null.
        if(!SimNao.NAO.equals(icms.getItemNotaFiscal().getItemNatureza().getApresentaBaseCalculoIcms())) {
            this.modalidadeBaseCalculo = icms.getModalidadeBaseCalculo();
            this.valorBase = icms.getVlBaseCalculo();
            this.aliquotaICMS = icms.getPeAliquota();
            this.valorICMS = icms.getVlImposto();
            this.vICMSOp = icms.getVlIcmsOperecao();
            this.pDif = icmsDiferimento.getVlPeDiferimento();
            this.vICMSDif = icmsDiferimento.getVlICMSDiferido();
        }

        if(icms.getItemNotaFiscal().possuiFCP()) {
            this.vBCFCP = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCP().getValue();
            this.pFCP = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCP();
            this.vFCP = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCP().getValue();
        }
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        // The pDif call picks its second argument from the value: 33.3333 passes 4, while null or
        // 0.0 passes 2. Every other numeric element passes 2.
        parser.tag("<ICMS51>")
                .tag("<orig>${origemMercadoria}</orig>")
                .tag("<CST>${tributacaoICMS}</CST>")
                .opt("<modBC>${modalidadeBaseCalculo}</modBC>")
                .opt("<pRedBC>${percentualReducaoBase}</pRedBC>", 2)
                .opt("<vBC>${valorBase}</vBC>", 2)
                .opt("<pICMS>${aliquotaICMS}</pICMS>", 2)
                .opt("<vICMSOp>${vICMSOp}</vICMSOp>", 2)
                .opt("<pDif>${pDif}</pDif>", (pDif != null && pDif.doubleValue() != 0.0) ? 4 : 2)
                .opt("<vICMSDif>${vICMSDif}</vICMSDif>", 2);

        // Continues on the same parser, so vICMS lands after the deferral elements and before the
        // FCP elements.
        parser.opt("<vICMS>${valorICMS}</vICMS>", 2)
                .opt("<vBCFCP>${vBCFCP}</vBCFCP>", 2)
                .opt("<pFCP>${pFCP}</pFCP>", 2)
                .opt("<vFCP>${vFCP}</vFCP>", 2)
                .tag("</ICMS51>");

        return parser.parse(this);
    }
}
