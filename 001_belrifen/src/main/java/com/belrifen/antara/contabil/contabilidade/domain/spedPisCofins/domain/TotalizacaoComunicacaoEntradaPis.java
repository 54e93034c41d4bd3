/*
 * Accumulates one D501 record of PIS totals for a group of entry items that share a
 * GenericPisCofinsKey, and renders it as one line. The constructor copies the CST, credit base
 * code, rate and account from the key. When the key has no account, it falls back to the
 * optional-field constant. addItem is then called once per item to grow the three value sums, and
 * toString is read after the last item to format the running totals.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericPisCofinsKey;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoComunicacaoEntradaPis implements Registro {

    private String cst;
    private Double vlItens;
    private String cdBcCredito;
    /**
     * The base and PIS sums start at zero so that the first addItem adds onto a number. The rate
     * default is replaced by the key's rate in the constructor. For example, adding bases of 10.5
     * and 2.25 leaves 12.75.
     */
    private Double vlBcPis = 0.00d;
    private Double aliqPis = 0.00d;
    private Double vlPis = 0.00d;
    private String cdContaContabil = REGISTRO_FACULTATIVO;

    public TotalizacaoComunicacaoEntradaPis(GenericPisCofinsKey key){
        this.cst = key.getCst();
        this.cdBcCredito = key.getCdBaseCalculoCredito();
        this.aliqPis = key.getPeAliquota();
        this.cdContaContabil = key.getCdContaContabil() != null ? key.getCdContaContabil() : REGISTRO_FACULTATIVO;
    }

    /**
     * The column order is fixed: identifier, CST, item value, credit base code, base, rate, PIS,
     * account. All four amounts pass through SpedHelper.formatDecimal.
     */
    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(this.cst)
                .appendColumn(SpedHelper.formatDecimal(this.vlItens))
                .appendColumn(this.cdBcCredito)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPis))
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cdContaContabil);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "D501";
    }


    /**
     * Adds one entry item's merchandise value at the company index, PIS base and PIS amount, each
     * rounded to 4 places.
     */
    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa){
        this.vlItens = DecimalUtil.somar(vlItens,itemEntradaEscrita.getVlMercadorias(indiceEmpresa),4);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemEntradaEscrita.getVlBasePis(),4);
        this.vlPis = DecimalUtil.somar(this.vlPis, itemEntradaEscrita.getVlPis(),4);
    }

}
