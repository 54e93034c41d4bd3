/*
 * Builds the ICMS90 XML group from the same data as ICMS70, reusing its constructor and changing
 * only the CST to OUTROS. toXML writes the ICMS group only when a base calculation modality is
 * set, and the ST group only when an ST modality is set. It then writes the vICMSDeson and
 * motDesICMS pair through opt.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

/*ICMS90/Icms*/
//IcmsST é o vlImposto e vlBaseCalculo
public class ICMS90 extends ICMS70 {

    public ICMS90(Icms icms, IcmsSt icmsSt) {
        super(icms,icmsSt);
        tributacaoICMS = TributacaoICMS.OUTROS;
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<ICMS90>")
            .tag("<orig>${origemMercadoria}</orig>", new EnumDomainReplacer())
            .tag("<CST>${tributacaoICMS}</CST>");

        // With no base modality, modBC, vBC, pICMS and vICMS are left out entirely. For example,
        // an item with only an ST modality yields orig, CST, the ST group and the optional
        // desoneração entries.
        if(modalidadeBaseCalculo != null) {
            parser.tag("<modBC>${modalidadeBaseCalculo}</modBC>")
                  .tag("<vBC>${valorBase}</vBC>",2)
                  .opt("<pRedBC>${percentualReducaoBase}</pRedBC>",2)
                  .tag("<pICMS>${aliquotaICMS}</pICMS>",2)
                  .tag("<vICMS>${valorICMS}</vICMS>",2)
                  .opt("<vBCFCP>${vBCFCP}</vBCFCP>",2)
                  .opt("<pFCP>${pFCP}</pFCP>",2)
                  .opt("<vFCP>${vFCP}</vFCP>",2);
        }
        // This is checked independently of the block above, so either group, both or neither may
        // appear.
        if(modalidadeBaseSubstituicaoTributaria != null) {
            parser.tag("<modBCST>${modalidadeBaseSubstituicaoTributaria}</modBCST>", new EnumDomainReplacer())
                  .opt("<pMVAST>${percentualMargemValorAdicionado}</pMVAST>", 2)
                  .opt("<pRedBCST>${percentualReducaoBaseSubstituicaoTributaria}</pRedBCST>", 2)
                  .tag("<vBCST>${valorBaseSubstituicaoTributaria}</vBCST>",2)
                  .tag("<pICMSST>${aliquotaSubstituicaoTributaria}</pICMSST>",2)
                  .tag("<vICMSST>${valorSubstituicaoTributariaRetido}</vICMSST>",2)
                  .opt("<vBCFCPST>${vBCFCPST}</vBCFCPST>",2)
                  .opt("<pFCPST>${pFCPST}</pFCPST>",2)
                  .opt("<vFCPST>${vFCPST}</vFCPST>",2);
        }
        parser.opt("<vICMSDeson>${vlDesoneracaoICMS}</vICMSDeson>",2)
              .opt("<motDesICMS>${dmMotivoDesoneracaoICMS}</motDesICMS>");
        parser.tag("</ICMS90>");

        return parser.parse(this);
    }
}
