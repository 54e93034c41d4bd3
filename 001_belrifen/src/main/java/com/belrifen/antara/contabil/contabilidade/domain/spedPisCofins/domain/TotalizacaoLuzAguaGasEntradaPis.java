/*
 * Accumulates one C501 record of PIS totals over a set of entry items and renders it as one line.
 * The item given to the constructor fixes the descriptive columns and zeroes the sums. Those
 * columns are the PIS tax situation, credit base code, rate and account, resolved through
 * SpedHelper and the controller's SPED parameters. The constructor adds no amounts, so each item,
 * the first one included, must go through addItem before toString formats the totals.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoLuzAguaGasEntradaPis implements Registro {

    private String cdSTPis;
    private Double vlItem;
    private String cdBcCredito;
    private Double vlBcPis;
    private Double aliqPis;
    private Double vlPis;
    private String cdContaContabilAnalitica;

    public TotalizacaoLuzAguaGasEntradaPis(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController controller){
        this.cdSTPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
        this.cdBcCredito = SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza());
        // The rate and account come from the constructor's item only. addItem never touches them,
        // so every later item is reported under these values.
        this.aliqPis = SpedHelper.getPeAliquotaPis(controller,itemEntradaEscrita);
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaEscrita, controller.getParametroSped());
        // The sums start at zero so that addItem always adds onto a number.
        this.vlItem = 0.00d;
        this.vlBcPis = 0.00d;
        this.vlPis =0.00d;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Columns: identifier, tax situation, item value, credit base code, base, rate, PIS
        // amount, account.
        writer.appendColumn(getIdentificador())
                .appendColumn(this.cdSTPis)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(this.cdBcCredito)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPis))
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cdContaContabilAnalitica);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C501";
    }

    /**
     * The item value comes from getVlMercadorias with the company index, as in the COFINS twin
     * C505. All sums round to 4 places.
     */
    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa){
        this.vlItem = DecimalUtil.somar(this.vlItem, itemEntradaEscrita.getVlMercadorias(indiceEmpresa),4);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemEntradaEscrita.getVlBasePis() ,4);
        this.vlPis = DecimalUtil.somar(this.vlPis, itemEntradaEscrita.getVlPis(),4);
    }
}
