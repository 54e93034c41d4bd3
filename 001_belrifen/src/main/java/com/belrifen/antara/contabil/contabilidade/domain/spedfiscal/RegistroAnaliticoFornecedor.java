/*
 * Accumulates one SPED C190 analytic line, summing the values of fiscal items added to it under
 * the nature of operation, ICMS situation and rate taken from the item given at construction. A
 * constructor copies nature, product and Tributacao from an entry or exit item and fixes the
 * observation code and text. configureValues then sets the grouping fields and zeroes the running
 * totals. Each item is then added through addItemNota, which grows the totals and, when the nature
 * transfers ICMS, separate transfer totals. toString writes the line's columns through the SPED
 * LineWriter.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.fiscal.escritafiscal.util.CalculadoraReducaoBaseIcms;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class RegistroAnaliticoFornecedor implements RegistroAnaliticoDocumentosNotaFiscalInterface {

    private Integer cdNaturezaOperacao;
    /**
     * Protected so the entry-item subclass can replace the rate after this class's constructor has
     * set it from the nature.
     */
    protected Double peIcms;
    private Double vlTotalItemNota;
    private Double vlTotalBaseCalculo;
    private Double vlTotalIcms;
    private Double vlTotalReducaoBaseCalculo;
    private Double vlTotalIpi;
    /**
     * Also overwritten by the entry-item subclass when the item has a Tributacao.
     */
    protected String cstIcms;
    /**
     * Observation code written as the last C190 column; empty unless the nature transfers ICMS.
     */
    private String cdObs;
    private String dmTransfereIcms;

    private AjusteDocumentoFiscal ajusteDocumentoFiscal;

    /**
     * Set only for transferring natures; otherwise stays null.
     */
    private String codigoProduto;

    /**
     * Transfer totals start null and are touched only when transfereIcms() holds, so for
     * non-transferring natures they stay null.
     */
    private Double vlTransferenciaIcmsBaseCalculo;
    private Double vlTransferenciaIcms;

    private ItemNatureza itemNatureza;
    private Produto produto;
    private String txObservacao;
    private Tributacao tributacao;

    public RegistroAnaliticoFornecedor(ItemEntradaEscrita itemEntradaEscrita) {

        this.itemNatureza = itemEntradaEscrita.getItemNatureza();
        this.produto = itemEntradaEscrita.getProduto();
        this.tributacao = itemEntradaEscrita.getTributacao();
        // dmTransfereIcms must be assigned before getCodigoTextoGeral runs, because that call
        // checks transfereIcms(); with the assignment moved after it, every record would get an
        // empty observation code.
        this.dmTransfereIcms = itemNatureza.getDmTransfereIcms();
        this.cdObs = getCodigoTextoGeral(itemEntradaEscrita.getTextoGeralNota());
        this.txObservacao = getTxObservacao(itemEntradaEscrita);

        // configureValues runs last because it reads itemNatureza, produto and tributacao assigned
        // above.
        configureValues();
    }

    public RegistroAnaliticoFornecedor(ItemSaidaEscrita itemSaidaEscrita) {

        this.itemNatureza = itemSaidaEscrita.getItemNatureza();
        this.produto = itemSaidaEscrita.getProduto();
        this.tributacao = itemSaidaEscrita.getTributacao();
        this.dmTransfereIcms = itemNatureza.getDmTransfereIcms();
        this.cdObs = getCodigoTextoGeral(itemSaidaEscrita.getTextoGeralNota());
        this.txObservacao = getTxObservacao(itemSaidaEscrita);

        configureValues();
    }

    /**
     * Reads the grouping values from the nature and resets every total to zero, so the
     * construction item's amounts are not counted until addItemNota is also called with it.
     */
    private void configureValues() {
        this.cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
        this.peIcms = itemNatureza.getPeIcms();
        this.cstIcms = getSituacaoTributariaICMS();
        this.dmTransfereIcms = itemNatureza.getDmTransfereIcms();
        this.ajusteDocumentoFiscal = itemNatureza.getAjusteDocumentoFiscal();
        this.vlTotalItemNota = new Double(0);
        this.vlTotalBaseCalculo = new Double(0);
        this.vlTotalIcms = new Double(0);
        this.vlTotalReducaoBaseCalculo = new Double(0);
        this.vlTotalIpi = new Double(0);
        if (transfereIcms()) {
            this.codigoProduto = produto.getCdProduto();
        }
    }

    /**
     * Prefers the item's Tributacao for the CST; without one, the situation comes from the product
     * and the item nature.
     */
    private String getSituacaoTributariaICMS() {
        if (tributacao != null) {
            return SpedHelper.getSituacaoTributariaIcms(produto, tributacao);
        }
        return SpedHelper.getSituacaoTributariaIcms(produto, itemNatureza);
    }

    /**
     * Writes the columns in fixed order: identifier, CST, nature code, rate, item total, ICMS
     * base, ICMS, two literal zeros, base reduction, IPI and the observation code. Decimals go
     * through SpedHelper.formatDecimal, while cdObs is written as is, empty for non-transferring
     * natures.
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
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalIpi))
                .appendColumn(this.cdObs);

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C190";
    }

    /**
     * Adds one entry item to the totals. These are getVlContabil,
     * getVlBaseIcmsTributadoComDiferimento, the ICMS from getVlIcmsTributado adjusted by
     * SpedHelper.getValorIcms, the base reduction and getVlIPIDestacado. Each is summed via
     * DecimalUtil.somar with the extra argument 2. The ICMS adjustment uses the added item's own
     * nature, not the one stored at construction.
     */
    public void addItemNota(ItemEntradaEscrita itemEntradaEscrita) {
        this.vlTotalItemNota = DecimalUtil.somar(this.vlTotalItemNota, itemEntradaEscrita.getVlContabil(), 2);
        this.vlTotalBaseCalculo = DecimalUtil.somar(this.vlTotalBaseCalculo, itemEntradaEscrita.getVlBaseIcmsTributadoComDiferimento(), 2);
        this.vlTotalIcms = DecimalUtil.somar(this.vlTotalIcms, SpedHelper.getValorIcms(itemEntradaEscrita.getVlIcmsTributado(), itemEntradaEscrita.getItemNatureza()), 2);
        this.vlTotalReducaoBaseCalculo = DecimalUtil.somar(this.vlTotalReducaoBaseCalculo, getVlReducaoBaseCalculo(itemEntradaEscrita), 2);
        this.vlTotalIpi = DecimalUtil.somar(this.vlTotalIpi, itemEntradaEscrita.getVlIPIDestacado(), 2);
        // Transfer totals use the plain getVlBaseIcms and getVlIcms, summed without the argument
        // 2, and only when the stored nature transfers ICMS.
        if (transfereIcms()) {
            this.vlTransferenciaIcmsBaseCalculo = DecimalUtil.somar(this.vlTransferenciaIcmsBaseCalculo, itemEntradaEscrita.getVlBaseIcms());
            this.vlTransferenciaIcms = DecimalUtil.somar(this.vlTransferenciaIcms, itemEntradaEscrita.getVlIcms());
        }

    }

    /**
     * Same as the entry overload except that the ICMS amount passed to getValorIcms is getVlIcms
     * rather than getVlIcmsTributado.
     */
    public void addItemNota(ItemSaidaEscrita itemSaidaEscrita) {
        this.vlTotalItemNota = DecimalUtil.somar(this.vlTotalItemNota, itemSaidaEscrita.getVlContabil(), 2);
        this.vlTotalBaseCalculo = DecimalUtil.somar(this.vlTotalBaseCalculo, itemSaidaEscrita.getVlBaseIcmsTributadoComDiferimento(), 2);
        this.vlTotalIcms = DecimalUtil.somar(this.vlTotalIcms, SpedHelper.getValorIcms(itemSaidaEscrita.getVlIcms(), itemSaidaEscrita.getItemNatureza()), 2);
        this.vlTotalReducaoBaseCalculo = DecimalUtil.somar(this.vlTotalReducaoBaseCalculo, getVlReducaoBaseCalculo(itemSaidaEscrita), 2);
        this.vlTotalIpi = DecimalUtil.somar(this.vlTotalIpi, itemSaidaEscrita.getVlIPIDestacado(), 2);
        if (transfereIcms()) {
            this.vlTransferenciaIcmsBaseCalculo = DecimalUtil.somar(this.vlTransferenciaIcmsBaseCalculo, itemSaidaEscrita.getVlBaseIcms());
            this.vlTransferenciaIcms = DecimalUtil.somar(this.vlTransferenciaIcms, itemSaidaEscrita.getVlIcms());
        }
    }

    public Double getVlTotalIpi() {
        return this.vlTotalIpi;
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
     * A new calculator is built per call; CalculadoraReducaoBaseIcms computes the reduction for
     * each item.
     */
    private Number getVlReducaoBaseCalculo(ItemEntradaEscrita itemEntradaEscrita) {
        CalculadoraReducaoBaseIcms calculadora = new CalculadoraReducaoBaseIcms();
        return calculadora.calculaReducaoBase(itemEntradaEscrita);
    }

    private Number getVlReducaoBaseCalculo(ItemSaidaEscrita itemSaidaEscrita) {
        CalculadoraReducaoBaseIcms calculadora = new CalculadoraReducaoBaseIcms();
        return calculadora.calculaReducaoBase(itemSaidaEscrita);
    }

    /**
     * True only for the exact value "S"; null, "N" or lowercase "s" give false.
     */
    public boolean transfereIcms() {
        return this.dmTransfereIcms != null && "S".equals(this.dmTransfereIcms);
    }

    public AjusteDocumentoFiscal getAjusteDocumentoFiscal() {
        return ajusteDocumentoFiscal;
    }

    public Double getVlTransferenciaIcmsBaseCalculo() {
        return vlTransferenciaIcmsBaseCalculo;
    }

    public Double getVlTransferenciaIcms() {
        return vlTransferenciaIcms;
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getCdObs() {
        return cdObs;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * Examples: with dmTransfereIcms "N" the result is ""; with "S" and a TextoGeral whose id is
     * 12 it is "12"; with "S" and no TextoGeral it falls back to "999999".
     */
    private String getCodigoTextoGeral(TextoGeral textoGeral) {

        if (!transfereIcms()) {
            return "";
        }

        if (textoGeral != null) {
            return String.valueOf(textoGeral.getIdTextoGeral());
        }

        return "999999"; //Debito Transferencia ICMS
    }

    /**
     * Uses the supplier note of the entry record. With no note the fixed transfer-debit text is
     * returned; otherwise the note's TextoGeral name, or else its own observation, or "" when both
     * are absent.
     */
    private String getTxObservacao(ItemEntradaEscrita itemEntradaEscrita) {
        NotaFornecedor notaFornecedor = itemEntradaEscrita.getNotaEntradaEscrita().getNotaFornecedor();

        if (notaFornecedor == null) {
            return "DEBITO TRANSFERENCIA ICMS";
        }

        TextoGeral textoGeral = notaFornecedor.getTextoGeral();
        if (textoGeral != null) {
            return textoGeral.getNmTextoGeral();
        } else {
            return notaFornecedor.getTxObservacao() == null ? "" : notaFornecedor.getTxObservacao();
        }
    }

    /**
     * Exit counterpart using the customer note; here the TextoGeral's getTxTextoGeral value is
     * returned instead of getNmTextoGeral.
     */
    private String getTxObservacao(ItemSaidaEscrita itemSaidaEscrita) {
        NotaCliente notaCliente = itemSaidaEscrita.getNotaSaidaEscrita().getNotaCliente();

        if (notaCliente == null) {
            return "DEBITO TRANSFERENCIA ICMS";
        }

        TextoGeral textoGeral = notaCliente.getTextoGeral();
        if (textoGeral != null) {
            return textoGeral.getTxTextoGeral();
        } else {
            return notaCliente.getTxObservacao() == null ? "" : notaCliente.getTxObservacao();
        }
    }


}
