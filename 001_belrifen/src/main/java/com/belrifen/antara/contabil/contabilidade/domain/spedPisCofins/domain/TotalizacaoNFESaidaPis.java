/*
 * Builds one C181 line that totals PIS on output items. The constructor fixes the situation code,
 * CFOP, rate and account from one item. addItemNota then adds each item's amounts into the running
 * fields, and toString writes those fields as positional columns through SpedHelper's writer. The
 * constructor adds no amounts, so every item, including the first, must also go through
 * addItemNota.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoNFESaidaPis implements Registro {
    private String cdSTPis;
    private String cfop;
    private Double vlItem = 0.0;
    private Double vlDescCom = 0.0;
    private Double vlBcPis = 0.0;
    /**
     * Unlike the amount fields, this has no starting value: it comes once from the constructing
     * item's getPePis, and later items never change it.
     */
    private Double aliqPis;
    private Double vlPis = 0.0;
    private String cdContaAnalitica;

    public TotalizacaoNFESaidaPis(ItemSaidaEscrita itemSaidaEscrita, PisCofinsController pisCofinsController) {
        this.cdSTPis =  SpedHelper.getSituacaoTributariaPis(itemSaidaEscrita);
        // The CFOP column is the item nature's operation code turned to text, so a null anywhere
        // in this chain throws a NullPointerException and the object is never built.
        this.cfop = itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString();
        this.aliqPis = itemSaidaEscrita.getPePis();
        this.cdContaAnalitica = SpedHelper.getCdContaContabil(itemSaidaEscrita, pisCofinsController.getParametroSped());
    }
    public String toString() {
        LineWriter sb = SpedHelper.createWriter();
        // Columns are positional, so this order is the record layout; the two REGISTRO_FACULTATIVO
        // columns fall between the rate and the PIS value.
        sb.appendColumn(getIdentificador())
                .appendColumn(this.cdSTPis)
                .appendColumn(this.cfop)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(SpedHelper.formatDecimal(this.vlDescCom))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPis))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cdContaAnalitica)
        ;
        return sb.toString();
    }

    public String getIdentificador() {
        return "C181";
    }

    public void addItemNota(ItemSaidaEscrita itemSaidaEscrita, IndiceEconomico ieEscrituracao) {
        // The discount is stored as its absolute value, so a discount of -12.5 and one of 12.5
        // both add 12.5 to vlDescCom.
        Double vlDesconto = itemSaidaEscrita.getVlDesconto(ieEscrituracao).doubleValue() >= 0 ?
                itemSaidaEscrita.getVlDesconto(ieEscrituracao).doubleValue()
                : itemSaidaEscrita.getVlDesconto(ieEscrituracao).doubleValue() * -1;
        // The item column adds item value and freight together, so 100.0 of item plus 8.0 of
        // freight adds 108.0.
        this.vlItem = DecimalUtil.somar(4,this.vlItem, itemSaidaEscrita.getVlItem(ieEscrituracao), itemSaidaEscrita.getVlFrete(ieEscrituracao));
        this.vlDescCom = DecimalUtil.somar(this.vlDescCom, vlDesconto , 4);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemSaidaEscrita.getVlBasePis(), 4);
        this.vlPis = DecimalUtil.somar(this.vlPis, itemSaidaEscrita.getVlPis(), 4);
    }
}
