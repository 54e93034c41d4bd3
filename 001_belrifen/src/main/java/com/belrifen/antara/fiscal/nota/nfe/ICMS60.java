/*
 * Builds the ICMS60 XML group for an item whose ICMS was already collected by substitution. The
 * constructor copies the origin, the ST base and the ST value from the given Icms and IcmsSt, and
 * adds the FCP ST values when the item has them. toXML writes those fields, whose names match the
 * ${...} placeholders, through an XMLParser that is given this object.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import javax.validation.constraints.NotNull;

/*ICMS60\Icms*/
//IcmsST é o vlImposto e vlBaseCalculo
public class ICMS60 extends ICMS {

    //tag vBCSTRet
    @NotNull
    private Double valorBaseSubstituicaoTributaria;

    //tag vICMSSTRet
    @NotNull
    private Double valorSubstituicaoTributaria;

    /**
     * Set only when the item has FCP ST; otherwise they stay null and reach the XML only through
     * opt entries.
     */
    protected Double vBCFCPST;
    protected Double pFCPSTRet;
    protected Double vFCPSTRet;
    protected Double pST;

    public ICMS60(Icms icms, IcmsSt icmsSt) {
        origemMercadoria = icms.getOrigemMercadoria();
        tributacaoICMS = TributacaoICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO;

        valorBaseSubstituicaoTributaria = icmsSt.getVlBaseCalculo();
        valorSubstituicaoTributaria = icmsSt.getVlImposto();

        if(icms.getItemNotaFiscal().possuiFCPST()) {
            vBCFCPST = icms.getItemNotaFiscal().getItemNotaFCP().getVlBaseFCPST().getValue();
            pFCPSTRet = icms.getItemNotaFiscal().getItemNotaFCP().getPeFCPST();
            vFCPSTRet = icms.getItemNotaFiscal().getItemNotaFCP().getVlFCPST().getValue();
            // pST combines the IcmsSt rate and pFCPSTRet through DecimalUtil.somar, so it is set
            // only in this branch.
            pST = DecimalUtil.somar(icmsSt.getPeAliquota(), pFCPSTRet, 2);
        }
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<ICMS60>")
            .tag("<orig>${origemMercadoria}</orig>")
            .tag("<CST>${tributacaoICMS}</CST>")
            .tag("<vBCSTRet>${valorBaseSubstituicaoTributaria}</vBCSTRet>",2)
            .opt("<pST>${pST}</pST>")
            .tag("<vICMSSTRet>${valorSubstituicaoTributaria}</vICMSSTRet>",2)
            .opt("<vBCFCPSTRet>${vBCFCPST}</vBCFCPSTRet>",2)
            .opt("<pFCPSTRet>${pFCPSTRet}</pFCPSTRet>",2)
            .opt("<vFCPSTRet>${vFCPSTRet}</vFCPSTRet>",2)
            .tag("</ICMS60>");

        return parser.parse(this);
    }
}
