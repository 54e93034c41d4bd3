/*
 * Builds one D101 line that totals PIS on transport entries, fed by either booked entry items or
 * supplier note items. A constructor fixes the freight-nature indicator, PIS situation code,
 * credit base code, rate and account from one item. The addItem overload of the same type adds
 * that item's total, base and PIS into the running fields, which toString writes as positional
 * columns through SpedHelper. Construction adds no amounts, so every item, the first included,
 * must go through addItem.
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

public class TotalizacaoTransporteEntradaPis implements Registro {
    private String indNaturezaFrete;
    private Double vlTotalItens = 0.0;
    private String cdSTPis;
    private String natBcCred;
    private Double vlBcPis = 0.0;
    /**
     * Taken once from the first item by SpedHelper.getPeAliquotaPis; addItem never checks later
     * items against it.
     */
    private Double aliqPis;
    private Double vlPis = 0.0;
    private String cdContaContabilAnalitica;


    public TotalizacaoTransporteEntradaPis(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController pisCofinsController) {
        this.cdSTPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
        this.natBcCred =  SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza());
        this.aliqPis =SpedHelper.getPeAliquotaPis(pisCofinsController, itemEntradaEscrita);
        this.indNaturezaFrete = SpedHelper.getCdIndicadornaturezaFrete(itemEntradaEscrita.getItemNatureza());
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaEscrita, pisCofinsController.getParametroSped());
    }

    /**
     * Same fields as the booked-entry constructor, drawn from a supplier note item through the
     * ItemNotaFornecedor overloads of SpedHelper.
     */
    public TotalizacaoTransporteEntradaPis(ItemNotaFornecedor itemEntradaSemEscrita, PisCofinsController pisCofinsController) {
        this.cdSTPis = SpedHelper.getSituacaoTributariaPis(itemEntradaSemEscrita);
        this.natBcCred =  SpedHelper.getCdBaseDeCalculoCredito(itemEntradaSemEscrita.getItemNatureza());
        this.aliqPis =SpedHelper.getPeAliquotaPis(pisCofinsController, itemEntradaSemEscrita);
        this.indNaturezaFrete = SpedHelper.getCdIndicadornaturezaFrete(itemEntradaSemEscrita.getItemNatureza());
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaSemEscrita, pisCofinsController.getParametroSped());
    }
    public String toString() {
        LineWriter sb = SpedHelper.createWriter();
        // Positional columns in record order: freight indicator, item total, situation code,
        // credit base code, base, rate, PIS, account.
        sb.appendColumn(getIdentificador())
                .appendColumn(this.indNaturezaFrete)
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalItens))
                .appendColumn(this.cdSTPis)
                .appendColumn(this.natBcCred)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPis))
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cdContaContabilAnalitica)
        ;
        return sb.toString();
    }

    public String getIdentificador() {
        return "D101";
    }

    /**
     * Only the goods total uses ieEscrituracao here; base and PIS come straight from the booked
     * item.
     */
    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico ieEscrituracao) {
        this.vlTotalItens = DecimalUtil.somar(this.vlTotalItens, itemEntradaEscrita.getVlMercadorias(ieEscrituracao), 4);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemEntradaEscrita.getVlBasePis(), 4);
        this.vlPis = DecimalUtil.somar(this.vlPis, itemEntradaEscrita.getVlPis(), 4);
    }
    /**
     * Every amount is read from the indexed view returned by getItemNotaFornecedorIdx, which is
     * requested once per amount.
     */
    public void addItem(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico ieEscrituracao) {
        this.vlTotalItens = DecimalUtil.somar(this.vlTotalItens, itemNotaFornecedor.getItemNotaFornecedorIdx(ieEscrituracao).getVlItem(), 4);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemNotaFornecedor.getItemNotaFornecedorIdx(ieEscrituracao).getVlBasePis(), 4);
        this.vlPis = DecimalUtil.somar(this.vlPis, itemNotaFornecedor.getItemNotaFornecedorIdx(ieEscrituracao).getVlPis(), 4);
    }
}
