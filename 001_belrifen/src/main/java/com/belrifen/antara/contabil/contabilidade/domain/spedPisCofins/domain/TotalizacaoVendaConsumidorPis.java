/*
 * Builds one C381 line that totals PIS per product code for consumer sales, fed by
 * ItemEntradaEscrita items. The constructor fixes the situation code, product code, rate and
 * account. addItemNota adds each item's goods value, base and PIS, and toString writes the fields
 * as positional columns through SpedHelper.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoVendaConsumidorPis implements Registro {
    private String cstPis;
    private String cdItem;
    private Double vlTotalItens = 0.0;
    private Double vlBcPis = 0.0;
    /**
     * Set once from the constructing item by SpedHelper.getPeAliquotaPis and never changed by
     * addItemNota.
     */
    private Double aliqPisPe;
    private Double vlPis = 0.0;
    private String cdContaContabilAnalitica;

    public TotalizacaoVendaConsumidorPis(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController pisCofinsController) {
        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
        this.cdItem = itemEntradaEscrita.getProduto().getCdProduto();
        this.aliqPisPe = SpedHelper.getPeAliquotaPis(pisCofinsController, itemEntradaEscrita);
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaEscrita, pisCofinsController.getParametroSped());
    }

    public String toString() {
        LineWriter sb = SpedHelper.createWriter();
        // The two REGISTRO_FACULTATIVO columns fall between the rate and the PIS value, matching
        // the COFINS record's layout.
        sb.appendColumn(getIdentificador())
                .appendColumn(this.cstPis)
                .appendColumn(this.cdItem)
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalItens))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPisPe))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cdContaContabilAnalitica)
        ;
        return sb.toString();
    }

    public String getIdentificador() {
        return "C381";
    }

    /**
     * These sums pass 2 as the last DecimalUtil.somar argument, where
     * TotalizacaoVendaConsumidorCofins passes 4, so the paired PIS and COFINS records are not
     * summed alike. The constructor adds nothing, so every item, the first too, must be passed
     * here.
     */
    public void addItemNota(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico ieEscrituracao) {
        this.vlTotalItens = DecimalUtil.somar(this.vlTotalItens, itemEntradaEscrita.getVlMercadorias(ieEscrituracao), 2);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemEntradaEscrita.getVlBasePis(), 2);
        this.vlPis = DecimalUtil.somar(this.vlPis, itemEntradaEscrita.getVlPis(), 2);
    }
}
