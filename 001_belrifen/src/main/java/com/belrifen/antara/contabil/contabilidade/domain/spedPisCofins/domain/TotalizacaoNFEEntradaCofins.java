/*
 * Accumulates one C195 record of COFINS totals for one participant over entry items and renders it
 * as one line. Two sources feed it: fiscal entry items (ItemEntradaEscrita) and supplier-note
 * items (ItemNotaFornecedor). Each source has a constructor that fixes the participant document,
 * tax situation, CFOP and rate from a first item. Each also has a matching addItemNota overload
 * that adds one item's value, base, COFINS and positive discount, rounded to 2 places. The
 * constructors add no amounts, so every item, the first included, must go through addItemNota.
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

public class TotalizacaoNFEEntradaCofins implements Registro {
    /**
     * Participant CNPJ or CPF, taken from the note's person in both constructors.
     */
    private String cpfCnpjParticipante;
    private String cdSTCOfins;
    private String cdCfop;
    private Double vlItem;
    /**
     * The discount, base and COFINS sums start at zero. The rate default is replaced in both
     * constructors.
     */
    private Double vlDescCom = 0.00d;
    private Double vlBcCofins = 0.00d;
    private Double aliqCofins = 0.00d;
    private Double vlCofins = 0.00d;
    private String codContaContabilAnalitica;

    /**
     * Fiscal-entry form: the account is resolved by SpedHelper from the item and the controller's
     * SPED parameters.
     */
    public TotalizacaoNFEEntradaCofins(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController controller) {
        this.cpfCnpjParticipante = itemEntradaEscrita.getNotaEntradaEscrita().getPessoa().getDmCnpjCpf();
        this.cdSTCOfins = SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita);
        this.cdCfop =itemEntradaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString();
        this.aliqCofins = SpedHelper.getPeAliquotaCofins(controller,itemEntradaEscrita);
        this.codContaContabilAnalitica =SpedHelper.getCdContaContabil(itemEntradaEscrita,controller.getParametroSped()) ;
    }

    /**
     * Supplier-note form: the rate is looked up through the controller for this item, and the
     * account column is written as the optional-field constant. indiceEmpresa is not read by this
     * constructor.
     */
    public TotalizacaoNFEEntradaCofins(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEmpresa,PisCofinsController controller) {
        this.cpfCnpjParticipante = itemNotaFornecedor.getNotaFornecedor().getPessoa().getDmCnpjCpf();
        this.cdSTCOfins = SpedHelper.getSituacaoTributariaCofins(itemNotaFornecedor);
        this.cdCfop =itemNotaFornecedor.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString();
        this.aliqCofins = SpedHelper.getPeAliquotaCofins(controller,itemNotaFornecedor);
        this.codContaContabilAnalitica =REGISTRO_FACULTATIVO;
    }


    /**
     * Twelve columns: identifier, participant, tax situation, CFOP, item value, discount, base,
     * rate, two optional-field columns, COFINS amount, account.
     */
    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(this.cpfCnpjParticipante)
                .appendColumn(this.cdSTCOfins)
                .appendColumn(this.cdCfop)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(SpedHelper.formatDecimal(this.vlDescCom))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.aliqCofins))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(this.codContaContabilAnalitica);

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C195";
    }


    /**
     * The item value comes from getVlMercadorias at the company index, while base and COFINS are
     * read without an index. All four sums round to 2 places, not the 4 used by the C501 and C505
     * totals.
     */
    public void addItemNota(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa){
        this.vlItem = DecimalUtil.somar(this.vlItem, itemEntradaEscrita.getVlMercadorias(indiceEmpresa),2);
        this.vlBcCofins = DecimalUtil.somar(this.vlBcCofins, itemEntradaEscrita.getVlBaseCofins(),2);
        this.vlCofins=DecimalUtil.somar(this.vlCofins, itemEntradaEscrita.getVlCofins(),2);
        // Each item's discount is made positive before it is added. So with 5 already held, an
        // item discount of -8 gives a sum of 13.
        Double vlDescontoItem = itemEntradaEscrita.getVlDesconto(indiceEmpresa);
        if(vlDescontoItem != null && vlDescontoItem <0.00d){
            vlDescontoItem = vlDescontoItem * -1d;
        }
        this.vlDescCom = DecimalUtil.somar(this.vlDescCom, vlDescontoItem,2);

    }

    /**
     * Every amount is read from the item's company-index view,
     * getItemNotaFornecedorIdx(indiceEmpresa), which is fetched once for each amount.
     */
    public void addItemNota(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEmpresa){
        this.vlItem = DecimalUtil.somar(this.vlItem, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlItem(),2);
        this.vlBcCofins = DecimalUtil.somar(this.vlBcCofins, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlBaseCofins(),2);
        this.vlCofins=DecimalUtil.somar(this.vlCofins, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlCofins(),2);
        // The discount-or-surcharge value is folded into the discount column by the same sign
        // flip, made on each item's value before it is added.
        Double vlDescontoItem = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlDescontoAcrescimo();
        if(vlDescontoItem != null && vlDescontoItem < 0d){
            vlDescontoItem = vlDescontoItem * -1d;
        }
        this.vlDescCom = DecimalUtil.somar(this.vlDescCom, vlDescontoItem,2);
    }
}
