/*
 * Builds the ICMSSN202 variant of an item's ICMS XML. The substitution (ST) fields come from
 * getters inherited from ICMSSN, and the FCP ST fields come from the item's FCP data. parseAddInfo
 * then writes both groups into the parser it receives, in a fixed order.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMSSN202 extends ICMSSN {

    /**
     * Field initializers run after super(icms, icmsSt) returns, so these inherited getters see
     * whatever state the ICMSSN constructor set up.
     */
    protected ModalidadeBaseSubstituicaoTributaria modBCST = getModBCST();
    protected Double pMVAST = getPMVAST();
    protected Double pRedBCST = getPRedBCST();
    protected Double vBCST = getVBCST();
    protected Double pICMSST = getPICMSST();
    protected Double vICMSST = getVICMSST();

    /**
     * Informações de fundo de combate à pobreza
     */
    protected Double vBCFCPST;
    protected Double pFCPST;
    protected Double vFCPST;

    public ICMSSN202(Icms icms, IcmsSt icmsSt) {
        super(icms, icmsSt);

        // When the item has no FCP ST, the three FCP fields stay null. They are written only
        // through opt calls, while every substitution field goes through tag.
        if (icms.getItemNotaFiscal().possuiFCPST()) {
            this.vBCFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCPST().getValue();
            this.pFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCPST();
            this.vFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCPST().getValue();
        }
    }

    @Override
    protected void parseAddInfo(XMLParser parser) {
        parser
                .tag("<modBCST>${modBCST}</modBCST>", new EnumDomainReplacer())
                .opt("<pMVAST>${pMVAST}</pMVAST>", 2)
                .opt("<pRedBCST>${pRedBCST}</pRedBCST>", 2)
                .tag("<vBCST>${vBCST}</vBCST>", 2)
                .tag("<pICMSST>${pICMSST}</pICMSST>", 2)
                .tag("<vICMSST>${vICMSST}</vICMSST>", 2)
                .opt("<vBCFCPST>${vBCFCPST}</vBCFCPST>", 2)
                .opt("<pFCPST>${pFCPST}</pFCPST>", 2)
                .opt("<vFCPST>${vFCPST}</vFCPST>", 2)
        ;
    }

    @Override
    protected String getICMSSNCode() {
        return "ICMSSN202";
    }
}
