/*
 * Builds the ICMS70 XML group. The ICMS10 constructor fills the ICMS and ST values first, then
 * this constructor adds the base reduction, the ST value-added margin and the motDesICMS and
 * vICMSDeson data, and sets the CST. toXML lists the elements in a fixed order and takes each
 * ${...} placeholder from a field of this object, inherited ones included. It passes origin and ST
 * modality through EnumDomainReplacer.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

/*ICMS70/Icms*/
//IcmsST é o vlImposto e vlBaseCalculo
public class ICMS70 extends ICMS10 {

    //tag pRedBC
    protected Double percentualReducaoBase;

    //tag pMVAST
    protected Double percentualMargemValorAdicionado;

    //TAG motDesICMS
    protected String dmMotivoDesoneracaoICMS;

    //TAG vICMSDeson
    protected Double vlDesoneracaoICMS;

    public ICMS70(Icms icms, IcmsSt icmsSt) {
        // super runs first, so the CST assigned further down overrides any value it set.
        super(icms, icmsSt);
        // A null or zero reduction leaves percentualReducaoBase null, and it is written only
        // through opt; the null test must come first because != 0 unboxes the Double. For example,
        // 0.0 stays null and 33.33 is kept.
        if(icms.getPercentualReducaoIcms() != null && icms.getPercentualReducaoIcms() != 0) {
            percentualReducaoBase = icms.getPercentualReducaoIcms();
        }
        percentualMargemValorAdicionado = icmsSt.getPercentualMargemValorAdicionadoIcmsST();
        tributacaoICMS = TributacaoICMS.COM_REDUCAO_BASE_CALCULO_COM_COBRANCA_ICMS_POR_STI;

        // Stores the value of the motive domain, or null when there is none.
        dmMotivoDesoneracaoICMS = icms.getDmMotivoDesoneracaoICMS() != null ? icms.getDmMotivoDesoneracaoICMS().getValue() : null;
        vlDesoneracaoICMS = icms.getVlDesoneracaoICMS();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        // The order of these calls is the element order in the written XML.
        parser.tag("<ICMS70>")
            .tag("<orig>${origemMercadoria}</orig>", new EnumDomainReplacer())
            .tag("<CST>${tributacaoICMS}</CST>")
            .tag("<modBC>${modalidadeBaseCalculo}</modBC>")
            .opt("<pRedBC>${percentualReducaoBase}</pRedBC>",2)
            .tag("<vBC>${valorBase}</vBC>",2)
            .tag("<pICMS>${aliquotaICMS}</pICMS>",2)
            .tag("<vICMS>${valorICMS}</vICMS>",2)
            .opt("<vBCFCP>${vBCFCP}</vBCFCP>",2)
            .opt("<pFCP>${pFCP}</pFCP>",2)
            .opt("<vFCP>${vFCP}</vFCP>",2)
            .tag("<modBCST>${modalidadeBaseSubstituicaoTributaria}</modBCST>", new EnumDomainReplacer())
            .opt("<pMVAST>${percentualMargemValorAdicionado}</pMVAST>",2)
            .opt("<pRedBCST>${percentualReducaoBaseSubstituicaoTributaria}</pRedBCST>",2)
            .tag("<vBCST>${valorBaseSubstituicaoTributaria}</vBCST>",2)
            .tag("<pICMSST>${aliquotaSubstituicaoTributaria}</pICMSST>",2)
            .tag("<vICMSST>${valorSubstituicaoTributariaRetido}</vICMSST>",2)
            .opt("<vBCFCPST>${vBCFCPST}</vBCFCPST>",2)
            .opt("<pFCPST>${pFCPST}</pFCPST>",2)
            .opt("<vFCPST>${vFCPST}</vFCPST>",2)
            .opt("<vICMSDeson>${vlDesoneracaoICMS}</vICMSDeson>",2)
            .opt("<motDesICMS>${dmMotivoDesoneracaoICMS}</motDesICMS>")
            .tag("</ICMS70>");

        return parser.parse(this);
    }
}
