/*
 * Accumulates one C191 record of PIS totals for one participant over entry items and renders it as
 * one line, with the same layout as the C195 COFINS total. Fiscal entry items and supplier-note
 * items each have two things: a constructor that fixes the participant, PIS tax situation, CFOP,
 * rate and account from a first item, and an addItemNota overload that adds value, PIS base and
 * PIS, rounded to 2 places. No constructor adds amounts, so every item must be passed to
 * addItemNota before toString.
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

public class TotalizacaoNFEEntradaPis implements Registro {

    private String cpfCnpjParticipante;
    private String cdSTPis;
    private String cdCfop;
    /**
     * The value, base and PIS sums start at zero so that the first addItemNota adds onto a number.
     * aliqPis is set only by the constructors.
     */
    private Double vlItem = 0.00d;
    private Double vlDescCom= 0.00d;
    private Double vlBcPis= 0.00d;
    private Double aliqPis;
    private Double vlPis = 0.00d;
    private String cdContaContabilAnalitica;

    public TotalizacaoNFEEntradaPis(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController controller) {
        // Here the participant comes from the item's own person, while the supplier-note form goes
        // through the note's person.
        this.cpfCnpjParticipante = itemEntradaEscrita.getPessoa().getDmCnpjCpf();
        this.cdSTPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
        this.cdCfop = itemEntradaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString();
        this.aliqPis = SpedHelper.getPeAliquotaPis(controller,itemEntradaEscrita);
        this.cdContaContabilAnalitica = SpedHelper.getCdContaContabil(itemEntradaEscrita,controller.getParametroSped());

    }

    public TotalizacaoNFEEntradaPis(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEmpresa,PisCofinsController controller) {
        this.cpfCnpjParticipante = itemNotaFornecedor.getNotaFornecedor().getPessoa().getDmCnpjCpf();
        this.cdSTPis = SpedHelper.getSituacaoTributariaPis(itemNotaFornecedor);
        this.cdCfop = itemNotaFornecedor.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString();
        this.aliqPis = SpedHelper.getPeAliquotaPis(controller,itemNotaFornecedor);
        // Supplier-note items write the optional-field constant as the account. indiceEmpresa is
        // not used by this constructor.
        this.cdContaContabilAnalitica = REGISTRO_FACULTATIVO;
    }


    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The same twelve columns as C195: identifier, participant, situation, CFOP, value,
        // discount, base, rate, two optional-field columns, PIS, account.
        writer.appendColumn(getIdentificador())
                .appendColumn(this.cpfCnpjParticipante)
                .appendColumn(this.cdSTPis)
                .appendColumn(this.cdCfop)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(SpedHelper.formatDecimal(this.vlDescCom))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPis))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cdContaContabilAnalitica);

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C191";
    }

    /**
     * The item value uses the company index through getVlMercadorias, while base and PIS are read
     * without it. For example, a held value of 100.00 plus an item of 50.10 gives 150.10.
     */
    public void addItemNota(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa){
        this.vlItem = DecimalUtil.somar(this.vlItem, itemEntradaEscrita.getVlMercadorias(indiceEmpresa),2);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemEntradaEscrita.getVlBasePis(),2);
        this.vlPis=DecimalUtil.somar(this.vlPis, itemEntradaEscrita.getVlPis(),2);
    }

    /**
     * Each amount is read from getItemNotaFornecedorIdx at the company index, so value, base and
     * PIS all come from the same indexed view.
     */
    public void addItemNota(ItemNotaFornecedor itemNotaFornecedor,IndiceEconomico indiceEmpresa){
        this.vlItem = DecimalUtil.somar(this.vlItem, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlItem(),2);
        this.vlBcPis = DecimalUtil.somar(this.vlBcPis, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlBasePis(),2);
        this.vlPis=DecimalUtil.somar(this.vlPis, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlPis(),2);

    }
}
