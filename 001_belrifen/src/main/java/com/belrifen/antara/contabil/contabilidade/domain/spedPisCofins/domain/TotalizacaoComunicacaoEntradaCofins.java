/*
 * Accumulates COFINS totals for one group of entry items and writes them as a D505 line. An
 * instance is created from a GenericPisCofinsKey, which fixes the tax situation, credit base code,
 * rate and account. addItem must be called for the group's items before toString, since the three
 * value totals change only there.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericPisCofinsKey;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoComunicacaoEntradaCofins implements Registro {

    private String cst;
    private Double vlItens;
    private String cdBcCredito;
    private Double vlBcCofins = 0.0;
    private Double aliqCofins = 0.0;
    private Double vlCofins = 0.0;
    /**
     * Overwritten in the constructor, which also falls back to the optional-field constant when
     * the key has no account, so null is never written here.
     */
    private String cdContaContabil = REGISTRO_FACULTATIVO;

    public TotalizacaoComunicacaoEntradaCofins(GenericPisCofinsKey key) {
        this.cst = key.getCst();
        this.cdBcCredito = key.getCdBaseCalculoCredito();
        // The rate is taken from the key and never accumulated, so all items added to one instance
        // are expected to share it.
        this.aliqCofins = key.getPeAliquota();
        this.cdContaContabil = key.getCdContaContabil() != null ? key.getCdContaContabil() : REGISTRO_FACULTATIVO;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(cst)
                .appendColumn(SpedHelper.formatDecimal(vlItens))
                .appendColumn(cdBcCredito)
                .appendColumn(SpedHelper.formatDecimal(vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(aliqCofins))
                .appendColumn(SpedHelper.formatDecimal(vlCofins))
                .appendColumn(cdContaContabil);
        return writer.toString();

    }

    @Override
    public String getIdentificador() {
        return "D505";
    }

    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa) {

        // Each call folds the item's goods value, COFINS base and COFINS amount into the totals
        // through DecimalUtil.somar, with 4 as the last argument. Only the goods value is
        // converted with the company index; the base and amount are read without it.
        vlItens = DecimalUtil.somar(vlItens, itemEntradaEscrita.getVlMercadorias(indiceEmpresa), 4);
        vlBcCofins = DecimalUtil.somar(vlBcCofins, itemEntradaEscrita.getVlBaseCofins(), 4);
        vlCofins = DecimalUtil.somar(vlCofins, itemEntradaEscrita.getVlCofins(), 4);
    }
}
