/*
 * Produces the ICMSSN900 variant of an item's ICMS XML, which carries four groups: the item's own
 * ICMS base, rate and value, the substitution block, optional FCP ST values and the credit pair.
 * Own and ST fields come from getters inherited from ICMSSN, and the FCP ST fields come from the
 * item's FCP data. parseAddInfo emits them all in one fixed sequence.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMSSN900 extends ICMSSN {

    /**
     * All of these initializers run in declaration order after super(icms, icmsSt) has returned,
     * so the inherited getters see the state the ICMSSN constructor set.
     */
    protected ModalidadeBaseCalculo modBC = getModBC();
    protected Double vBC = getVBC();
    protected Double pRedBC = getPRedBC();
    protected Double pICMS = getPICMS();
    protected Double vICMS = getVICMS();
    protected ModalidadeBaseSubstituicaoTributaria modBCST = getModBCST();
    protected Double pMVAST = getPMVAST();
    protected Double pRedBCST = getPRedBCST();
    protected Double vBCST = getVBCST();
    protected Double pICMSST = getPICMSST();
    protected Double vICMSST = getVICMSST();
    /**
     * Both credit fields start at 0.0 and nothing in this class assigns them again. Unless other
     * code sets them, the pCredSN and vCredICMSSN tags carry zero.
     */
    protected Double pCredSN = 0.0;
    protected Double vCredICMSSN = 0.0;

    /**
     * Informações de fundo de combate à pobreza
     */
    protected Double vBCFCPST;
    protected Double pFCPST;
    protected Double vFCPST;

    public ICMSSN900(Icms icms, IcmsSt icmsSt) {
        super(icms, icmsSt);

        // When the item has no FCP ST, these three stay null, and only the opt calls carry them.
        if (icms.getItemNotaFiscal().possuiFCPST()) {
            this.vBCFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCPST().getValue();
            this.pFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCPST();
            this.vFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCPST().getValue();
        }
    }

    @Override
    protected void parseAddInfo(XMLParser parser) {
        // The own ICMS block comes first, then ST, then FCP ST, then credit. Reordering the calls
        // reorders the XML.
        parser
                .tag("<modBC>${modBC}</modBC>", new EnumDomainReplacer())
                .tag("<vBC>${vBC}</vBC>", 2)
                .opt("<pRedBC>${pRedBC}</pRedBC>", 2)
                .tag("<pICMS>${pICMS}</pICMS>", 2)
                .tag("<vICMS>${vICMS}</vICMS>", 2)
                .tag("<modBCST>${modBCST}</modBCST>", new EnumDomainReplacer())
                .opt("<pMVAST>${pMVAST}</pMVAST>", 2)
                .opt("<pRedBCST>${pRedBCST}</pRedBCST>", 2)
                .tag("<vBCST>${vBCST}</vBCST>", 2)
                .tag("<pICMSST>${pICMSST}</pICMSST>", 2)
                .tag("<vICMSST>${vICMSST}</vICMSST>", 2)
                .opt("<vBCFCPST>${vBCFCPST}</vBCFCPST>", 2)
                .opt("<pFCPST>${pFCPST}</pFCPST>", 2)
                .opt("<vFCPST>${vFCPST}</vFCPST>", 2)
                .tag("<pCredSN>${pCredSN}</pCredSN>", 2)
                .tag("<vCredICMSSN>${vCredICMSSN}</vCredICMSSN>", 2)

        ;
    }

    @Override
    protected String getICMSSNCode() {
        return "ICMSSN900";
    }
}
