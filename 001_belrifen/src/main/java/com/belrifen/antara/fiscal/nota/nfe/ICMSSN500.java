/*
 * Produces the ICMSSN500 variant of an item's ICMS XML from retained substitution values. The
 * retained base and amount come from inherited ICMSSN getters. The FCP fields and pST are filled
 * from the item's FCP data only when it has FCP ST. parseAddInfo writes all six values through
 * opt.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

//<ICMS>
//    <ICMSSN500>
//        <Orig/>
//        <CSOSN/>
//        <vBCSTRet/>
//        <vICMSSTRet/>
//    </ICMSSN500>
//</ICMS>
public class ICMSSN500 extends ICMSSN {

    /**
     * These initializers run after super(icms, icmsPerRetido) returns, so the getters read state
     * that the ICMSSN constructor has already set.
     */
    protected Double vBCSTRet = getVBCSTRet();
    protected Double vICMSSTRet = getVICMSSTRet();

    /**
     * Informações de fundo de combate à pobreza
     */
    protected Double vBCFCPSTRet;
    protected Double pFCPSTRet;
    protected Double vFCPSTRet;
    protected Double pST;

    public ICMSSN500(Icms icms, IcmsSt icmsPerRetido) {
        super(icms, icmsPerRetido);

        if (icms.getItemNotaFiscal().possuiFCPST()) {
            this.vBCFCPSTRet = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCPST().getValue();
            this.pFCPSTRet = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCPST();
            this.vFCPSTRet = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCPST().getValue();
            // pST combines the retained rate from icmsPerRetido with pFCPSTRet through
            // DecimalUtil.somar, so it exists only with FCP ST. Without FCP ST it stays null, like
            // the other three.
            this.pST = DecimalUtil.somar(icmsPerRetido.getPeAliquota(), this.pFCPSTRet, 2);
        }
    }

    @Override
    protected void parseAddInfo(XMLParser parser) {
        parser
                .opt("<vBCSTRet>${vBCSTRet}</vBCSTRet>", 2)
                .opt("<pST>${pST}</pST>", 2)
                .opt("<vICMSSTRet>${vICMSSTRet}</vICMSSTRet>", 2)
                .opt("<vBCFCPSTRet>${vBCFCPSTRet}</vBCFCPSTRet>", 2)
                .opt("<pFCPSTRet>${pFCPSTRet}</pFCPSTRet>", 2)
                .opt("<vFCPSTRet>${vFCPSTRet}</vFCPSTRet>", 2)
        ;
    }

    @Override
    protected String getICMSSNCode() {
        return "ICMSSN500";
    }
}
