/*
 * Accumulates one SPED C590 analytic line for entry items, holding nature code, rate and CST fixed
 * at construction and summing accounting value, ICMS base, ICMS and base reduction. The
 * two-argument constructor derives the CST from product and nature and delegates to the
 * three-argument one, which starts every total at zero. Items are then added with addItemNota
 * before toString renders the line.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.util.CalculadoraReducaoBaseIcms;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;

public class RegistroAnaliticoNotaEnergiaEletrica implements RegistroAnaliticoDocumentosNotaFiscalInterface {

    private Integer cdNaturezaOperacao;
    private Double peIcms;
    private Double vlTotalItemNota;
    private Double vlTotalBaseCalculo;
    private Double vlTotalIcms;
    private Double vlTotalReducaoBaseCalculo;
    private String cstIcms;

    public RegistroAnaliticoNotaEnergiaEletrica(Produto produto, ItemNatureza itemNatureza) {
        this(produto, itemNatureza, SpedHelper.getSituacaoTributariaIcms(produto, itemNatureza));
    }

    /**
     * Accepts an already derived CST, which is written unchanged as the second column.
     */
    public RegistroAnaliticoNotaEnergiaEletrica(Produto produto, ItemNatureza itemNatureza, String cstIcms) {
        this.cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
        this.peIcms = itemNatureza.getPeIcms();
        this.cstIcms = cstIcms;
        this.vlTotalItemNota = new Double(0);
        this.vlTotalBaseCalculo = new Double(0);
        this.vlTotalIcms = new Double(0);
        this.vlTotalReducaoBaseCalculo = new Double(0);
    }

    /**
     * Column order follows the supplier C190 line without its IPI column: identifier, CST, nature
     * code, rate, item total, base, ICMS, two literal zeros, base reduction, and the interface's
     * REGISTRO_FACULTATIVO constant last.
     */
    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(this.cstIcms)
                .appendColumn(String.valueOf(this.cdNaturezaOperacao))
                .appendColumn(SpedHelper.formatDecimal(this.peIcms))
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalItemNota))
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalBaseCalculo))
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalIcms))
                .appendColumn(String.valueOf(0))
                .appendColumn(String.valueOf(0))
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalReducaoBaseCalculo))
                .appendColumn(REGISTRO_FACULTATIVO);

        return writer.toString();

    }

    @Override
    public String getIdentificador() {
        return "C590";
    }


    /**
     * Uses getVlBaseIcmsTributado and getVlIcmsTributado as returned by the item, with no
     * SpedHelper.getValorIcms adjustment as in the supplier record; each sum goes through
     * DecimalUtil.somar with the extra argument 2.
     */
    public void addItemNota(ItemEntradaEscrita itemEntradaEscrita) {
        this.vlTotalItemNota = DecimalUtil.somar(this.vlTotalItemNota, itemEntradaEscrita.getVlContabil(), 2);
        this.vlTotalBaseCalculo = DecimalUtil.somar(this.vlTotalBaseCalculo, itemEntradaEscrita.getVlBaseIcmsTributado(), 2);
        this.vlTotalIcms = DecimalUtil.somar(this.vlTotalIcms, itemEntradaEscrita.getVlIcmsTributado(), 2);
        this.vlTotalReducaoBaseCalculo = DecimalUtil.somar(this.vlTotalReducaoBaseCalculo, getVlReducaoBaseCalculo(itemEntradaEscrita), 2);
    }

    @Override
    public Double getVlTotalIcms() {
        return this.vlTotalIcms;
    }

    @Override
    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    /**
     * Builds a fresh calculator per item to get the ICMS base reduction.
     */
    private Number getVlReducaoBaseCalculo(ItemEntradaEscrita itemEntradaEscrita) {
        CalculadoraReducaoBaseIcms calculadora = new CalculadoraReducaoBaseIcms();
        return calculadora.calculaReducaoBase(itemEntradaEscrita);
    }
}
