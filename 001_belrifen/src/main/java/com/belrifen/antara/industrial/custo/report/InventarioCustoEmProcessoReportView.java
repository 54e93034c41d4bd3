/*
 * A serializable row of an inventory report holding the production order, stock location, product,
 * quantities in two units, four per-unit cost components and a replacement value. Totals are
 * computed on every read rather than stored: each per-unit component is multiplied by qtPrincipal
 * and rounded to 2 decimals. getVlTotal sums the four component totals at 4 decimals and falls
 * back to the replacement total when that sum is not positive. The report facade fills the
 * per-unit components by dividing order costs by qtGerencial.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class InventarioCustoEmProcessoReportView implements Serializable {

    /**
     * This is null for rows not tied to a production order; the facade uses that to decide which
     * rows receive computed costs.
     */
    private Integer idOrdemProducao;
    private String txOrdemProducao;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    private String cdProduto;
    private String nmProduto;
    /**
     * The numeric fields start at 0, so a row the DAO only partly fills still takes part in the
     * total arithmetic with zeros instead of nulls.
     */
    private Double qtAberturaPrincipalOP = 0d;
    private Double qtAberturaGerencialOP = 0d;
    /**
     * qtPrincipal is the multiplier used by every *Total getter.
     */
    private Double qtPrincipal = 0d;
    private String cdUnidadeMedida;
    /**
     * qtGerencial is the divisor the facade uses to turn an order cost into a per-unit value.
     */
    private Double qtGerencial = 0d;
    private String cdUnidadeMedidaGer;
    private Double vlMateriaPrima = 0d;
    private Double vlRecurtimento = 0d;
    private Double vlAcabamento = 0d;
    private Double vlOperacional = 0d;
    private Double vlReposicao = 0d;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public Double getVlMateriaPrima() {
        return vlMateriaPrima;
    }

    /**
     * The per-unit raw material value times qtPrincipal, at 2 decimals; for example, 4.0 × 12.5
     * gives 50.00. The three other component totals below follow the same rule.
     */
    public Double getVlMateriaPrimaTotal() {
        return DecimalUtil.multiplicar(vlMateriaPrima, getQtPrincipal(), 2);
    }

    public Double getVlRecurtimento() {
        return vlRecurtimento;
    }

    public Double getVlRecurtimentoTotal() {
        return DecimalUtil.multiplicar(vlRecurtimento, getQtPrincipal(), 2);
    }

    public Double getVlAcabamento() {
        return vlAcabamento;
    }

    public Double getVlAcabamentoTotal() {
        return DecimalUtil.multiplicar(vlAcabamento, getQtPrincipal(), 2);
    }

    public Double getVlOperacional() {
        return vlOperacional;
    }

    public Double getVlOperacionalTotal() {
        return DecimalUtil.multiplicar(vlOperacional, getQtPrincipal(), 2);
    }

    /**
     * Any sum of zero or less, including a negative one, falls back to the replacement total. For
     * example, all components at 0 with a vlReposicao of 3.2 and a qtPrincipal of 10 give 32.00.
     * The facade's extractCdProdutos relies on this result being positive to skip the replacement
     * lookup.
     */
    public Double getVlTotal() {
        Double vlTotal = DecimalUtil.somar(4, getVlAcabamentoTotal(), getVlMateriaPrimaTotal(), getVlOperacionalTotal(), getVlRecurtimentoTotal());
        if (vlTotal <= 0) {
            vlTotal = getVlReposicaoTotal();
        }
        return vlTotal;
    }

    public Double getVlReposicao() {
        return vlReposicao;
    }

    /**
     * Used by getVlTotal as the fallback total; it is 0 until the facade or DAO sets vlReposicao.
     */
    public Double getVlReposicaoTotal() {
        return DecimalUtil.multiplicar(vlReposicao, getQtPrincipal(), 2);
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        this.txOrdemProducao = txOrdemProducao;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public void setVlMateriaPrima(Double vlMateriaPrima) {
        this.vlMateriaPrima = vlMateriaPrima;
    }

    public void setVlRecurtimento(Double vlRecurtimento) {
        this.vlRecurtimento = vlRecurtimento;
    }

    public void setVlAcabamento(Double vlAcabamento) {
        this.vlAcabamento = vlAcabamento;
    }

    public void setVlOperacional(Double vlOperacional) {
        this.vlOperacional = vlOperacional;
    }

    /**
     * The facade sets this only for products whose rows all had a non-positive total.
     */
    public void setVlReposicao(Double vlReposicao) {
        this.vlReposicao = vlReposicao;
    }

    /**
     * The opening quantities are only stored and returned here; no total in this class reads them.
     */
    public void setQtAberturaPrincipalOP(Double qtAberturaPrincipalOP) {
        this.qtAberturaPrincipalOP = qtAberturaPrincipalOP;
    }

    public Double getQtAberturaPrincipalOP() {
        return qtAberturaPrincipalOP;
    }

    public void setQtAberturaGerencialOP(Double qtAberturaGerencialOP) {
        this.qtAberturaGerencialOP = qtAberturaGerencialOP;
    }

    public Double getQtAberturaGerencialOP() {
        return qtAberturaGerencialOP;
    }

}
