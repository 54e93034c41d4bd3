/*
 * Builds one C385 line that totals COFINS per product code for consumer sales, filled from
 * ItemEntradaEscrita items. The constructor fixes the situation code, product code, rate and
 * account from one item and zeroes the totals. addItemNota adds each item's goods value, base and
 * COFINS, and toString writes them as positional columns.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoVendaConsumidorCofins implements Registro {
    private String cstCofins;
    private String cdItem;
    /**
     * These three totals have no field initializers and get their 0d start only in the
     * constructor, so any added constructor must set them too.
     */
    private Double vlTotalItens;
    private Double vlBcCofins;
    private Double peAliqCofins;
    private Double vlCofins;
    private String cdContaContabilAnalitica;

    public TotalizacaoVendaConsumidorCofins(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController pisCofinsController) {
        // The situation code is read directly from the item nature's COFINS situation value rather
        // than through SpedHelper, so a nature without one throws here.
        this.cstCofins = itemEntradaEscrita.getItemNatureza().getSituacaoTributariaCofins().getValue();
        this.cdItem = itemEntradaEscrita.getProduto().getCdProduto();
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaEscrita, pisCofinsController.getParametroSped());
        this.peAliqCofins = SpedHelper.getPeAliquotaCofins(pisCofinsController, itemEntradaEscrita);
        this.vlTotalItens = 0d;
        this.vlBcCofins = 0d;
        this.vlCofins = 0d;
    }

    public String toString() {
        LineWriter sb = SpedHelper.createWriter();
        // The two REGISTRO_FACULTATIVO columns fall between the rate and the COFINS value.
        sb.appendColumn(getIdentificador())
                .appendColumn(this.cstCofins)
                .appendColumn(this.cdItem)
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalItens))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.peAliqCofins))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(this.cdContaContabilAnalitica)
        ;
        return sb.toString();
    }

    public String getIdentificador() {
        return "C385";
    }

    /**
     * Only the goods value uses the index; because the constructor adds nothing, every item, the
     * first too, must come through here.
     */
    public void addItemNota(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico ieEscrituracao) {
        this.vlTotalItens = DecimalUtil.somar(this.vlTotalItens, itemEntradaEscrita.getVlMercadorias(ieEscrituracao), 4);
        this.vlBcCofins = DecimalUtil.somar(this.vlBcCofins, itemEntradaEscrita.getVlBaseCofins(), 4);
        this.vlCofins = DecimalUtil.somar(this.vlCofins, itemEntradaEscrita.getVlCofins(), 4);
    }
}
