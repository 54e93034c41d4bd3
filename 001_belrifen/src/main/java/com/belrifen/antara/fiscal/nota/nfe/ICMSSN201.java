/*
 * Writes the ICMSSN201 group. After orig and CSOSN it adds the ST modality, margin, reduction,
 * base, rate and value, then the FCP ST trio when the item has FCP ST, then the credit rate and
 * value. The ST and credit values are copied from the ICMSSN getters into fields when the object
 * is built, and toXML reads those fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMSSN201 extends ICMSSN {

    /**
     * These initializers run after super has stored icms and icmsSt, but before the constructor
     * body below.
     */
    protected ModalidadeBaseSubstituicaoTributaria modBCST = getModBCST();
    protected Double pMVAST = getPMVAST();
    protected Double pRedBCST = getPRedBCST();
    protected Double vBCST = getVBCST();
    protected Double pICMSST = getPICMSST();
    protected Double vICMSST = getVICMSST();
    protected Double pCredSN = getPCredSN();
    protected Double vCredICMSSN = getVCredICMSSN();
    
    /**
     * Null unless possuiFCPST is true; they are written through opt.
     */
    protected Double vBCFCPST;
    protected Double pFCPST;
    protected Double vFCPST;

    public ICMSSN201(Icms icms, IcmsSt icmsSt) {
        super(icms,icmsSt);

        if(icms.getItemNotaFiscal().possuiFCPST()) {
            vBCFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCPST().getValue();
            pFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCPST();
            vFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCPST().getValue();
        }
    }
    @Override
    protected void parseAddInfo(XMLParser parser) {
        parser.tag("<modBCST>${modBCST}</modBCST>", new EnumDomainReplacer());
        parser.opt("<pMVAST>${pMVAST}</pMVAST>",2);
        // pRedBCST is null when the ST reduction is zero.
        parser.opt("<pRedBCST>${pRedBCST}</pRedBCST>",2);
        parser.tag("<vBCST>${vBCST}</vBCST>",2);
        parser.tag("<pICMSST>${pICMSST}</pICMSST>",2);
        parser.tag("<vICMSST>${vICMSST}</vICMSST>",2)
            .opt("<vBCFCPST>${vBCFCPST}</vBCFCPST>",2)
            .opt("<pFCPST>${pFCPST}</pFCPST>",2)
            .opt("<vFCPST>${vFCPST}</vFCPST>",2);
        parser.tag("<pCredSN>${pCredSN}</pCredSN>",2);
        parser.tag("<vCredICMSSN>${vCredICMSSN}</vCredICMSSN>",2);
    }
    @Override
    protected String getICMSSNCode() {
        return "ICMSSN201";
    }
    
}
