/*
 * Builds the ICMSUFDest group for one item in an operation with ICMS sharing. The base and the
 * interstate share rate come from an IcmsPartilhadoEntreUfs built for the item. The remaining
 * rates and values are read straight from the item, and toXML writes them in a fixed order.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.IcmsPartilhadoEntreUfs;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

public class ICMSUFDest implements NfeXML {

    @NotNull
    private final Double vBCUFDest;
    @NotNull
    private final Double pFCPUFDest;
    @NotNull
    private final Double pICMSUFDest;
    @NotNull
    private final Double pICMSInter;
    @NotNull
    private final Double pICMSInterPart;
    @NotNull
    private final Double vFCPUFDest;
    @NotNull
    private final Double vICMSUFDest;
    @NotNull
    private final Double vICMSUFRemet;

    /**
     * This is the only optional value. It is set from the item's FCP base only when possuiFCP()
     * holds, otherwise it stays null, and it is written through opt.
     */
    protected Double vBCFCPUFDest;

    public ICMSUFDest(ItemNotaFiscal itemNotaFiscal) {
        IcmsPartilhadoEntreUfs icmsPartilhado = IcmsPartilhadoEntreUfs.create().with(itemNotaFiscal);

        this.pICMSInterPart = icmsPartilhado.getPeIcmsInterestadualPartilha();
        this.vBCUFDest = icmsPartilhado.getVlBaseCalculoIcms();
        this.pFCPUFDest = itemNotaFiscal.getpFCPUFDest();
        this.pICMSUFDest = itemNotaFiscal.getpICMSUFDest();
        this.pICMSInter = itemNotaFiscal.getpICMSInter();
        this.vFCPUFDest = itemNotaFiscal.getvFCPUFDest();
        this.vICMSUFDest = itemNotaFiscal.getvICMSUFDest();
        this.vICMSUFRemet = itemNotaFiscal.getvICMSUFRemet();

        if (itemNotaFiscal.possuiFCP()) {
            this.vBCFCPUFDest = itemNotaFiscal.getItemNotaFCP().getVlBaseFCP().getValue();
        }
    }

    @Override
    public String toXML() {
        // vBCFCPUFDest sits second, between vBCUFDest and pFCPUFDest. Some template strings carry
        // leading spaces or a tab inside the literal itself.
        XMLParser xmlParser = new XMLParser()
                .tag("<ICMSUFDest>")
                .tag("   <vBCUFDest>${vBCUFDest}</vBCUFDest>", 2)
                .opt("\t<vBCFCPUFDest>${vBCFCPUFDest}</vBCFCPUFDest>", 2)
                .tag("   <pFCPUFDest>${pFCPUFDest}</pFCPUFDest>", 2)
                .tag("   <pICMSUFDest>${pICMSUFDest}</pICMSUFDest>", 2)
                .tag("   <pICMSInter>${pICMSInter}</pICMSInter>", 2)
                .tag("   <pICMSInterPart>${pICMSInterPart}</pICMSInterPart>", 2)
                .tag("   <vFCPUFDest>${vFCPUFDest}</vFCPUFDest>", 2)
                .tag("   <vICMSUFDest>${vICMSUFDest}</vICMSUFDest>", 2)
                .tag("   <vICMSUFRemet>${vICMSUFRemet}</vICMSUFRemet>", 2)
                .tag("</ICMSUFDest>");

        return xmlParser.parse(this);
    }
}
