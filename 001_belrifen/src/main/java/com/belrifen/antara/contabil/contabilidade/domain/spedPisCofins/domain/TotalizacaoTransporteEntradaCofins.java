/*
 * Builds one D105 line that totals COFINS on transport entries. The item can be a booked entry
 * (ItemEntradaEscrita) or a supplier note item (ItemNotaFornecedor). Either constructor fixes the
 * freight-nature indicator, situation code, credit base code, rate and account from that one item.
 * The matching addItem overload adds the item's total, base and COFINS into the running fields,
 * and toString writes fixed fields and totals as positional columns. Nothing is added at
 * construction, so every item, including the first, must be passed to addItem.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoTransporteEntradaCofins implements Registro {
    private String indNaturezaFrete;
    private Double vlTotalItens = 0.0;
    private String cstCofins;
    private String natBcCred;
    private Double vlBcCofins = 0.0;
    /**
     * Set once from the first item through SpedHelper.getPeAliquotaCofins and never revised, so a
     * later item at another rate still adds its amounts under this rate.
     */
    private Double aliqCofins;
    private Double vlCofins = 0.0;
    private String cdContaContabilAnalitica;

    public TotalizacaoTransporteEntradaCofins(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController pisCofinsController) {
        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita);
        this.natBcCred =  SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza());
        this.aliqCofins =SpedHelper.getPeAliquotaCofins(pisCofinsController, itemEntradaEscrita);
        this.indNaturezaFrete = SpedHelper.getCdIndicadornaturezaFrete(itemEntradaEscrita.getItemNatureza());
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaEscrita, pisCofinsController.getParametroSped());
    }

    /**
     * Mirrors the other constructor for supplier note items, reading the same codes through the
     * SpedHelper overloads that take ItemNotaFornecedor.
     */
    public TotalizacaoTransporteEntradaCofins(ItemNotaFornecedor itemEntradaSemEscrita, PisCofinsController pisCofinsController) {
        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaSemEscrita);
        this.natBcCred =  SpedHelper.getCdBaseDeCalculoCredito(itemEntradaSemEscrita.getItemNatureza());
        this.aliqCofins =SpedHelper.getPeAliquotaCofins(pisCofinsController, itemEntradaSemEscrita);
        this.indNaturezaFrete = SpedHelper.getCdIndicadornaturezaFrete(itemEntradaSemEscrita.getItemNatureza());
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaSemEscrita, pisCofinsController.getParametroSped());
    }

    public String toString() {
        LineWriter sb = SpedHelper.createWriter();
        // Column order is the record layout: the freight indicator and item total come before the
        // situation code, and the account comes last.
        sb.appendColumn(getIdentificador())
                .appendColumn(this.indNaturezaFrete)
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalItens))
                .appendColumn(this.cstCofins)
                .appendColumn(this.natBcCred)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.aliqCofins))
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(this.cdContaContabilAnalitica)
        ;
        return sb.toString();
    }

    public String getIdentificador() {
        return "D105";
    }

    /**
     * For booked entries only the goods total is read with the index ieEscrituracao; base and
     * COFINS are taken from the item directly.
     */
    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico ieEscrituracao) {
        this.vlTotalItens = DecimalUtil.somar(this.vlTotalItens, itemEntradaEscrita.getVlMercadorias(ieEscrituracao), 4);
        this.vlBcCofins = DecimalUtil.somar(this.vlBcCofins, itemEntradaEscrita.getVlBaseCofins(), 4);
        this.vlCofins = DecimalUtil.somar(this.vlCofins, itemEntradaEscrita.getVlCofins(), 4);
    }

    public void addItem(ItemNotaFornecedor itemEntradaSemEscrita, IndiceEconomico ieEscrituracao) {
        // The indexed view from getItemNotaFornecedorIdx is fetched again for each of the three
        // amounts, and all three sums pass 4 as their last argument.
        this.vlTotalItens = DecimalUtil.somar(this.vlTotalItens, itemEntradaSemEscrita.getItemNotaFornecedorIdx(ieEscrituracao).getVlItem(), 4);
        this.vlBcCofins = DecimalUtil.somar(this.vlBcCofins, itemEntradaSemEscrita.getItemNotaFornecedorIdx(ieEscrituracao).getVlBaseCofins(), 4);
        this.vlCofins = DecimalUtil.somar(this.vlCofins, itemEntradaSemEscrita.getItemNotaFornecedorIdx(ieEscrituracao).getVlCofins(), 4);
    }
}
