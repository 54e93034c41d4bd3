/*
 * Accumulates one C505 record of COFINS totals over a set of entry items and renders it as one
 * line. The item given to the constructor fixes the descriptive columns and zeroes the sums. Those
 * columns are the COFINS tax situation, credit base code, rate and account, all resolved through
 * SpedHelper and the controller's SPED parameters. The constructor adds no amounts, so that first
 * item's values count only if it is also passed to addItem, which must be called for each item
 * before toString.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoLuzAguaGasEntradaCofins implements Registro {

    private String cdSTCofins;
    private Double vlItem;
    private String cdBcCredito;
    private Double vlBcCofins;
    private Double aliqCofins;
    private Double vlCofins;
    private String cdContaContabilAnalitica;

    public TotalizacaoLuzAguaGasEntradaCofins(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController controller){
        this.cdSTCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita);
        this.cdBcCredito = SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza());
        // The rate and account come from the constructor's item only. addItem never changes them,
        // so every later item is reported under these values.
        this.aliqCofins = SpedHelper.getPeAliquotaCofins(controller,itemEntradaEscrita);
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaEscrita, controller.getParametroSped());
        // The sums start at zero so that addItem always adds onto a number.
        this.vlItem = 0.00d;
        this.vlBcCofins = 0.00d;
        this.vlCofins =0.00d;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Columns: identifier, tax situation, item value, credit base code, base, rate, COFINS
        // amount, account.
        writer.appendColumn(getIdentificador())
                .appendColumn(this.cdSTCofins)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(this.cdBcCredito)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.aliqCofins))
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(this.cdContaContabilAnalitica);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C505";
    }

    /**
     * As in the PIS twin C501, the item value comes from getVlMercadorias with the company index.
     * All sums round to 4 places.
     */
    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa){
        this.vlItem = DecimalUtil.somar(this.vlItem, itemEntradaEscrita.getVlMercadorias(indiceEmpresa),4);
        this.vlBcCofins = DecimalUtil.somar(this.vlBcCofins, itemEntradaEscrita.getVlBaseCofins() ,4);
        this.vlCofins = DecimalUtil.somar(this.vlCofins, itemEntradaEscrita.getVlCofins(),4);
    }
}
