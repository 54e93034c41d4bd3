/*
 * Holds, for one OrdemProducao, a grid of Double amounts: eleven cost groups, each recorded on
 * three bases named CustoMedio, PrecoReposicao and UltimaCompra. It derives one net total per
 * basis. Callers either set a value outright or grow it through the matching add method, which
 * reads the current value through its getter, passes it with the new amount to DecimalUtil.somar
 * and stores the result back. Every getter turns an unset field into 0, so the add methods and the
 * three totals never hand a null stored value to DecimalUtil. The totals add seven groups and
 * deduct two; Transferido and DesvalorizacaoDesclassificacao are stored and accumulated but enter
 * no total.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Serializable, so every field, the OrdemProducao reference included, is written with the object.
 * No constructor is declared, so a new instance starts with every Double field null, and the
 * getters report each of them as 0.
 */
public class ResumoCustoOP implements Serializable {

    /**
     * The production order these amounts belong to; no method here uses it beyond its own getter
     * and setter, so it only travels with the summary.
     */
    private OrdemProducao ordemProducao;
    /**
     * The fields come in triples, one per cost group, with the CustoMedio, PrecoReposicao and
     * UltimaCompra variants side by side. A field may stay null; only the getters below decide how
     * that reads.
     */
    private Double vlCustoMedioMateriaPrima;
    private Double vlPrecoReposicaoMateriaPrima;
    private Double vlUltimaCompraMateriaPrima;
    private Double vlCustoMedioRecurtimento;
    private Double vlPrecoReposicaoRecurtimento;
    private Double vlUltimaCompraRecurtimento;
    private Double vlCustoMedioAcabamento;
    private Double vlPrecoReposicaoAcabamento;
    private Double vlUltimaCompraAcabamento;
    private Double vlCustoMedioOperacional;
    private Double vlPrecoReposicaoOperacional;
    private Double vlUltimaCompraOperacional;
    private Double vlCustoMedioOperacionalIndireto;
    private Double vlPrecoReposicaoOperacionalIndireto;
    private Double vlUltimaCompraOperacionalIndireto;
    private Double vlCustoMedioSubProduto;
    private Double vlPrecoReposicaoSubProduto;
    private Double vlUltimaCompraSubProduto;
    private Double vlCustoMedioBeneficiamento;
    private Double vlPrecoReposicaoBeneficiamento;
    private Double vlUltimaCompraBeneficiamento;
    /**
     * The Transferido triple is kept and accumulated like the others, yet none of the three total
     * methods passes it to DecimalUtil, so changing it moves no total.
     */
    private Double vlCustoMedioTransferido;
    private Double vlPrecoReposicaoTransferido;
    private Double vlUltimaCompraTransferido;
    /**
     * Desclassificacao sits on the deduction side of each total, together with SubProduto, not
     * among the added groups.
     */
    private Double vlCustoMedioDesclassificacao;
    private Double vlPrecoReposicaoDesclassificacao;
    private Double vlUltimaCompraDesclassificacao;
    private Double vlCustoMedioDesvalorizacao;
    private Double vlPrecoReposicaoDesvalorizacao;
    private Double vlUltimaCompraDesvalorizacao;
    /**
     * Like Transferido, the DesvalorizacaoDesclassificacao triple is absent from the totals; only
     * Desvalorizacao, declared just above, is counted among the added groups.
     */
    private Double vlCustoMedioDesvalorizacaoDesclassificacao;
    private Double vlPrecoReposicaoDesvalorizacaoDesclassificacao;
    private Double vlUltimaCompraDesvalorizacaoDesclassificacao;

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    /**
     * The setters store the argument as given, null included. A null stored here later reads back
     * as 0 through the getter, so it cannot be told apart from an explicit zero. The add methods
     * also write their results through these setters.
     */
    public void setVlCustoMedioMateriaPrima(Double vlCustoMedioMateriaPrima) {
        this.vlCustoMedioMateriaPrima = vlCustoMedioMateriaPrima;
    }

    public void setVlPrecoReposicaoMateriaPrima(Double vlPrecoReposicaoMateriaPrima) {
        this.vlPrecoReposicaoMateriaPrima = vlPrecoReposicaoMateriaPrima;
    }

    public void setVlUltimaCompraMateriaPrima(Double vlUltimaCompraMateriaPrima) {
        this.vlUltimaCompraMateriaPrima = vlUltimaCompraMateriaPrima;
    }

    public void setVlCustoMedioRecurtimento(Double vlCustoMedioRecurtimento) {
        this.vlCustoMedioRecurtimento = vlCustoMedioRecurtimento;
    }

    public void setVlPrecoReposicaoRecurtimento(Double vlPrecoReposicaoRecurtimento) {
        this.vlPrecoReposicaoRecurtimento = vlPrecoReposicaoRecurtimento;
    }

    public void setVlUltimaCompraRecurtimento(Double vlUltimaCompraRecurtimento) {
        this.vlUltimaCompraRecurtimento = vlUltimaCompraRecurtimento;
    }

    public void setVlCustoMedioAcabamento(Double vlCustoMedioAcabamento) {
        this.vlCustoMedioAcabamento = vlCustoMedioAcabamento;
    }

    public void setVlPrecoReposicaoAcabamento(Double vlPrecoReposicaoAcabamento) {
        this.vlPrecoReposicaoAcabamento = vlPrecoReposicaoAcabamento;
    }

    public void setVlUltimaCompraAcabamento(Double vlUltimaCompraAcabamento) {
        this.vlUltimaCompraAcabamento = vlUltimaCompraAcabamento;
    }

    public void setVlCustoMedioOperacional(Double vlCustoMedioOperacional) {
        this.vlCustoMedioOperacional = vlCustoMedioOperacional;
    }

    public void setVlPrecoReposicaoOperacional(Double vlPrecoReposicaoOperacional) {
        this.vlPrecoReposicaoOperacional = vlPrecoReposicaoOperacional;
    }

    public void setVlUltimaCompraOperacional(Double vlUltimaCompraOperacional) {
        this.vlUltimaCompraOperacional = vlUltimaCompraOperacional;
    }

    public void setVlCustoMedioOperacionalIndireto(Double vlCustoMedioOperacionalIndireto) {
        this.vlCustoMedioOperacionalIndireto = vlCustoMedioOperacionalIndireto;
    }

    public void setVlPrecoReposicaoOperacionalIndireto(Double vlPrecoReposicaoOperacionalIndireto) {
        this.vlPrecoReposicaoOperacionalIndireto = vlPrecoReposicaoOperacionalIndireto;
    }

    public void setVlUltimaCompraOperacionalIndireto(Double vlUltimaCompraOperacionalIndireto) {
        this.vlUltimaCompraOperacionalIndireto = vlUltimaCompraOperacionalIndireto;
    }

    public void setVlCustoMedioSubProduto(Double vlCustoMedioSubProduto) {
        this.vlCustoMedioSubProduto = vlCustoMedioSubProduto;
    }

    public void setVlPrecoReposicaoSubProduto(Double vlPrecoReposicaoSubProduto) {
        this.vlPrecoReposicaoSubProduto = vlPrecoReposicaoSubProduto;
    }

    public void setVlUltimaCompraSubProduto(Double vlUltimaCompraSubProduto) {
        this.vlUltimaCompraSubProduto = vlUltimaCompraSubProduto;
    }

    public void setVlCustoMedioBeneficiamento(Double vlCustoMedioBeneficiamento) {
        this.vlCustoMedioBeneficiamento = vlCustoMedioBeneficiamento;
    }

    public void setVlPrecoReposicaoBeneficiamento(Double vlPrecoReposicaoBeneficiamento) {
        this.vlPrecoReposicaoBeneficiamento = vlPrecoReposicaoBeneficiamento;
    }

    public void setVlUltimaCompraBeneficiamento(Double vlUltimaCompraBeneficiamento) {
        this.vlUltimaCompraBeneficiamento = vlUltimaCompraBeneficiamento;
    }

    public void setVlCustoMedioTransferido(Double vlCustoMedioTransferido) {
        this.vlCustoMedioTransferido = vlCustoMedioTransferido;
    }

    public void setVlPrecoReposicaoTransferido(Double vlPrecoReposicaoTransferido) {
        this.vlPrecoReposicaoTransferido = vlPrecoReposicaoTransferido;
    }

    public void setVlUltimaCompraTransferido(Double vlUltimaCompraTransferido) {
        this.vlUltimaCompraTransferido = vlUltimaCompraTransferido;
    }

    public void setVlCustoMedioDesclassificacao(Double vlCustoMedioDesclassificacao) {
        this.vlCustoMedioDesclassificacao = vlCustoMedioDesclassificacao;
    }

    public void setVlPrecoReposicaoDesclassificacao(Double vlPrecoReposicaoDesclassificacao) {
        this.vlPrecoReposicaoDesclassificacao = vlPrecoReposicaoDesclassificacao;
    }

    public void setVlUltimaCompraDesclassificacao(Double vlUltimaCompraDesclassificacao) {
        this.vlUltimaCompraDesclassificacao = vlUltimaCompraDesclassificacao;
    }

    public void setVlCustoMedioDesvalorizacao(Double vlCustoMedioDesvalorizacao) {
        this.vlCustoMedioDesvalorizacao = vlCustoMedioDesvalorizacao;
    }

    public void setVlPrecoReposicaoDesvalorizacao(Double vlPrecoReposicaoDesvalorizacao) {
        this.vlPrecoReposicaoDesvalorizacao = vlPrecoReposicaoDesvalorizacao;
    }

    public void setVlUltimaCompraDesvalorizacao(Double vlUltimaCompraDesvalorizacao) {
        this.vlUltimaCompraDesvalorizacao = vlUltimaCompraDesvalorizacao;
    }

    public void setVlCustoMedioDesvalorizacaoDesclassificacao(Double vlCustoMedioDesvalorizacaoDesclassificacao) {
        this.vlCustoMedioDesvalorizacaoDesclassificacao = vlCustoMedioDesvalorizacaoDesclassificacao;
    }

    public void setVlPrecoReposicaoDesvalorizacaoDesclassificacao(Double vlPrecoReposicaoDesvalorizacaoDesclassificacao) {
        this.vlPrecoReposicaoDesvalorizacaoDesclassificacao = vlPrecoReposicaoDesvalorizacaoDesclassificacao;
    }

    public void setVlUltimaCompraDesvalorizacaoDesclassificacao(Double vlUltimaCompraDesvalorizacaoDesclassificacao) {
        this.vlUltimaCompraDesvalorizacaoDesclassificacao = vlUltimaCompraDesvalorizacaoDesclassificacao;
    }

    /**
     * Each getter maps a null field to 0. In the conditional, the int 0 and the unboxed Double
     * meet as double, so the caller gets a Double of 0.0 rather than null. When the field is set,
     * its value comes back unchanged in amount.
     */
    public Double getVlCustoMedioMateriaPrima() {
        return vlCustoMedioMateriaPrima == null ? 0 : vlCustoMedioMateriaPrima;
    }

    public Double getVlPrecoReposicaoMateriaPrima() {
        return vlPrecoReposicaoMateriaPrima == null ? 0 : vlPrecoReposicaoMateriaPrima;
    }

    public Double getVlUltimaCompraMateriaPrima() {
        return vlUltimaCompraMateriaPrima == null ? 0 : vlUltimaCompraMateriaPrima;
    }

    public Double getVlCustoMedioRecurtimento() {
        return vlCustoMedioRecurtimento == null ? 0 : vlCustoMedioRecurtimento;
    }

    public Double getVlPrecoReposicaoRecurtimento() {
        return vlPrecoReposicaoRecurtimento == null ? 0 : vlPrecoReposicaoRecurtimento;
    }

    public Double getVlUltimaCompraRecurtimento() {
        return vlUltimaCompraRecurtimento == null ? 0 : vlUltimaCompraRecurtimento;
    }

    public Double getVlCustoMedioAcabamento() {
        return vlCustoMedioAcabamento == null ? 0 : vlCustoMedioAcabamento;
    }

    public Double getVlPrecoReposicaoAcabamento() {
        return vlPrecoReposicaoAcabamento == null ? 0 : vlPrecoReposicaoAcabamento;
    }

    public Double getVlUltimaCompraAcabamento() {
        return vlUltimaCompraAcabamento == null ? 0 : vlUltimaCompraAcabamento;
    }

    public Double getVlCustoMedioOperacional() {
        return vlCustoMedioOperacional == null ? 0 : vlCustoMedioOperacional;
    }

    public Double getVlPrecoReposicaoOperacional() {
        return vlPrecoReposicaoOperacional == null ? 0 : vlPrecoReposicaoOperacional;
    }

    public Double getVlUltimaCompraOperacional() {
        return vlUltimaCompraOperacional == null ? 0 : vlUltimaCompraOperacional;
    }

    public Double getVlCustoMedioOperacionalIndireto() {
        return vlCustoMedioOperacionalIndireto == null ? 0 : vlCustoMedioOperacionalIndireto;
    }

    public Double getVlPrecoReposicaoOperacionalIndireto() {
        return vlPrecoReposicaoOperacionalIndireto == null ? 0 : vlPrecoReposicaoOperacionalIndireto;
    }

    public Double getVlUltimaCompraOperacionalIndireto() {
        return vlUltimaCompraOperacionalIndireto == null ? 0 : vlUltimaCompraOperacionalIndireto;
    }

    public Double getVlCustoMedioSubProduto() {
        return vlCustoMedioSubProduto == null ? 0 : vlCustoMedioSubProduto;
    }

    public Double getVlPrecoReposicaoSubProduto() {
        // Written with 0d instead of 0, but both branches become double either way, so this getter
        // behaves like its neighbours.
        return vlPrecoReposicaoSubProduto == null ? 0d : vlPrecoReposicaoSubProduto;
    }

    public Double getVlUltimaCompraSubProduto() {
        return vlUltimaCompraSubProduto == null ? 0 : vlUltimaCompraSubProduto;
    }

    public Double getVlCustoMedioBeneficiamento() {
        return vlCustoMedioBeneficiamento == null ? 0 : vlCustoMedioBeneficiamento;
    }

    public Double getVlPrecoReposicaoBeneficiamento() {
        return vlPrecoReposicaoBeneficiamento == null ? 0 : vlPrecoReposicaoBeneficiamento;
    }

    public Double getVlUltimaCompraBeneficiamento() {
        return vlUltimaCompraBeneficiamento == null ? 0 : vlUltimaCompraBeneficiamento;
    }

    public Double getVlCustoMedioTransferido() {
        return vlCustoMedioTransferido == null ? 0 : vlCustoMedioTransferido;
    }

    public Double getVlPrecoReposicaoTransferido() {
        return vlPrecoReposicaoTransferido == null ? 0 : vlPrecoReposicaoTransferido;
    }

    public Double getVlUltimaCompraTransferido() {
        return vlUltimaCompraTransferido == null ? 0 : vlUltimaCompraTransferido;
    }

    public Double getVlCustoMedioDesclassificacao() {
        return vlCustoMedioDesclassificacao == null ? 0 : vlCustoMedioDesclassificacao;
    }

    public Double getVlPrecoReposicaoDesclassificacao() {
        return vlPrecoReposicaoDesclassificacao == null ? 0 : vlPrecoReposicaoDesclassificacao;
    }

    public Double getVlUltimaCompraDesclassificacao() {
        return vlUltimaCompraDesclassificacao == null ? 0 : vlUltimaCompraDesclassificacao;
    }

    public Double getVlCustoMedioDesvalorizacao() {
        return vlCustoMedioDesvalorizacao == null ? 0 : vlCustoMedioDesvalorizacao;
    }

    public Double getVlPrecoReposicaoDesvalorizacao() {
        return vlPrecoReposicaoDesvalorizacao == null ? 0 : vlPrecoReposicaoDesvalorizacao;
    }

    public Double getVlUltimaCompraDesvalorizacao() {
        return vlUltimaCompraDesvalorizacao == null ? 0 : vlUltimaCompraDesvalorizacao;
    }

    public Double getVlCustoMedioDesvalorizacaoDesclassificacao() {
        return vlCustoMedioDesvalorizacaoDesclassificacao == null ? 0 : vlCustoMedioDesvalorizacaoDesclassificacao;
    }

    public Double getVlPrecoReposicaoDesvalorizacaoDesclassificacao() {
        return vlPrecoReposicaoDesvalorizacaoDesclassificacao == null ? 0 : vlPrecoReposicaoDesvalorizacaoDesclassificacao;
    }

    public Double getVlUltimaCompraDesvalorizacaoDesclassificacao() {
        return vlUltimaCompraDesvalorizacaoDesclassificacao == null ? 0 : vlUltimaCompraDesvalorizacaoDesclassificacao;
    }


    /**
     * Net total on the CustoMedio basis: seven groups go into the first DecimalUtil.somar call,
     * and Desclassificacao and SubProduto go into the second. subtrair then receives the first
     * result, then the second. Reading through the getters means a group never set contributes 0.0
     * instead of null. For instance, with only MateriaPrima set, the deduction call receives two
     * 0.0 values.
     */
    public Number getVlCustoTotalCustoMedio() {
        // The leading 2 is passed to DecimalUtil ahead of the values here, and again as the last
        // argument to subtrair. somarValores passes 16 instead for the running sums kept in the
        // fields.
        Double vlTotal = DecimalUtil.somar(2, getVlCustoMedioMateriaPrima(), getVlCustoMedioRecurtimento(), getVlCustoMedioAcabamento()
                , getVlCustoMedioOperacional(), getVlCustoMedioOperacionalIndireto(), getVlCustoMedioBeneficiamento(), getVlCustoMedioDesvalorizacao());
        Double vlTotalDeducao = DecimalUtil.somar(2, getVlCustoMedioDesclassificacao(), getVlCustoMedioSubProduto());
        // Declared to return Number, so callers see only that type, whatever concrete value
        // subtrair yields.
        return DecimalUtil.subtrair(vlTotal, vlTotalDeducao, 2);
    }

    /**
     * Same arrangement as the CustoMedio total, built from the PrecoReposicao getters: the same
     * seven groups added, the same two deducted and the same 2 passed to DecimalUtil. A change to
     * which groups count must be made in all three total methods to keep them aligned.
     */
    public Number getVlCustoTotalPrecoReposicao() {
        Double vlTotal = DecimalUtil.somar(2, getVlPrecoReposicaoMateriaPrima(), getVlPrecoReposicaoRecurtimento(), getVlPrecoReposicaoAcabamento()
                , getVlPrecoReposicaoOperacional(), getVlPrecoReposicaoOperacionalIndireto(), getVlPrecoReposicaoBeneficiamento(), getVlPrecoReposicaoDesvalorizacao());
        Double vlTotalDeducao = DecimalUtil.somar(2, getVlPrecoReposicaoDesclassificacao(), getVlPrecoReposicaoSubProduto());
        return DecimalUtil.subtrair(vlTotal, vlTotalDeducao, 2);
    }

    /**
     * UltimaCompra counterpart of the two totals above, with identical grouping. The three methods
     * differ only in which member of each triple they read.
     */
    public Number getVlCustoTotalUltimaCompra() {
        Double vlTotal = DecimalUtil.somar(2, getVlUltimaCompraMateriaPrima(), getVlUltimaCompraRecurtimento(), getVlUltimaCompraAcabamento()
                , getVlUltimaCompraOperacional(), getVlUltimaCompraOperacionalIndireto(), getVlUltimaCompraBeneficiamento(), getVlUltimaCompraDesvalorizacao());
        Double vlTotalDeducao = DecimalUtil.somar(2, getVlUltimaCompraDesclassificacao(), getVlUltimaCompraSubProduto());
        return DecimalUtil.subtrair(vlTotal, vlTotalDeducao, 2);
    }


    /**
     * Shared by every add method. Stored running sums go to DecimalUtil with 16 as the first
     * argument, while the totals pass 2 when they combine those stored sums.
     */
    private Double somarValores(Double... valores) {
        return DecimalUtil.somar(16, valores);
    }

    /**
     * Reads the current amount through the getter, so the first call on an unset field passes 0.0
     * and the argument. The result replaces the field through the setter. Two calls with 10.0 and
     * 5.5 pass (0.0, 10.0) and then (stored result, 5.5) to somarValores. A null argument is
     * passed on unchanged, so what happens then rests on DecimalUtil.
     */
    public void addVlCustoMedioTransferido(Double vlCustoMedioTransferido) {
        setVlCustoMedioTransferido(somarValores(getVlCustoMedioTransferido(), vlCustoMedioTransferido));
    }

    public void addVlPrecoReposicaoTransferido(Double valor) {
        setVlPrecoReposicaoTransferido(somarValores(getVlPrecoReposicaoTransferido(), valor));
    }

    /**
     * Every add method has this shape: getter, somarValores, setter. Because the getter supplies
     * the old amount, replacing it with direct field access would pass null into DecimalUtil for
     * an unset field.
     */
    public void addVlUltimaCompraTransferido(Double valor) {
        setVlUltimaCompraTransferido(somarValores(getVlUltimaCompraTransferido(), valor));

    }

    /**
     * Whatever accumulates here reaches each total on the matching basis through the deduction
     * call, not the addition call.
     */
    public void addVlCustoMedioDesclassificacao(Double valor) {
        setVlCustoMedioDesclassificacao(somarValores(getVlCustoMedioDesclassificacao(), valor));
    }

    public void addVlPrecoReposicaoDesclassificacao(Double valor) {
        setVlPrecoReposicaoDesclassificacao(somarValores(getVlPrecoReposicaoDesclassificacao(), valor));
    }

    public void addVlUltimaCompraDesclassificacao(Double valor) {
        setVlUltimaCompraDesclassificacao(somarValores(getVlUltimaCompraDesclassificacao(), valor));
    }

    /**
     * Acabamento is one of the seven groups added in each total on its basis.
     */
    public void addVlCustoMedioAcabamento(Double valor) {
        setVlCustoMedioAcabamento(somarValores(getVlCustoMedioAcabamento(), valor));
    }

    public void addVlPrecoReposicaoAcabamento(Double valor) {
        setVlPrecoReposicaoAcabamento(somarValores(getVlPrecoReposicaoAcabamento(), valor));
    }

    public void addVlUltimaCompraAcabamento(Double valor) {
        setVlUltimaCompraAcabamento(somarValores(getVlUltimaCompraAcabamento(), valor));
    }

    public void addVlCustoMedioBeneficiamento(Double valor) {
        setVlCustoMedioBeneficiamento(somarValores(getVlCustoMedioBeneficiamento(), valor));
    }

    public void addVlPrecoReposicaoBeneficiamento(Double valor) {
        setVlPrecoReposicaoBeneficiamento(somarValores(getVlPrecoReposicaoBeneficiamento(), valor));
    }

    public void addVlUltimaCompraBeneficiamento(Double valor) {
        setVlUltimaCompraBeneficiamento(somarValores(getVlUltimaCompraBeneficiamento(), valor));
    }

    public void addVlCustoMedioMateriaPrima(Double valor) {
        setVlCustoMedioMateriaPrima(somarValores(getVlCustoMedioMateriaPrima(), valor));
    }

    public void addVlPrecoReposicaoMateriaPrima(Double valor) {
        setVlPrecoReposicaoMateriaPrima(somarValores(getVlPrecoReposicaoMateriaPrima(), valor));
    }

    public void addVlUltimaCompraMateriaPrima(Double valor) {
        setVlUltimaCompraMateriaPrima(somarValores(getVlUltimaCompraMateriaPrima(), valor));
    }

    public void addVlCustoMedioOperacional(Double valor) {
        setVlCustoMedioOperacional(somarValores(getVlCustoMedioOperacional(), valor));
    }

    public void addVlPrecoReposicaoOperacional(Double valor) {
        setVlPrecoReposicaoOperacional(somarValores(getVlPrecoReposicaoOperacional(), valor));
    }

    public void addVlUltimaCompraOperacional(Double valor) {
        setVlUltimaCompraOperacional(somarValores(getVlUltimaCompraOperacional(), valor));

    }

    public void addVlCustoMedioOperacionalIndireto(Double valor) {
        setVlCustoMedioOperacionalIndireto(somarValores(getVlCustoMedioOperacionalIndireto(), valor));
    }

    public void addVlPrecoReposicaoOperacionalIndireto(Double valor) {
        setVlPrecoReposicaoOperacionalIndireto(somarValores(getVlPrecoReposicaoOperacionalIndireto(), valor));
    }

    public void addVlUltimaCompraOperacionalIndireto(Double valor) {
        setVlUltimaCompraOperacionalIndireto(somarValores(getVlUltimaCompraOperacionalIndireto(), valor));
    }

    public void addVlCustoMedioRecurtimento(Double valor) {
        setVlCustoMedioRecurtimento(somarValores(getVlCustoMedioRecurtimento(), valor));
    }

    public void addVlPrecoReposicaoRecurtimento(Double valor) {
        setVlPrecoReposicaoRecurtimento(somarValores(getVlPrecoReposicaoRecurtimento(), valor));
    }

    public void addVlUltimaCompraRecurtimento(Double valor) {
        setVlUltimaCompraRecurtimento(somarValores(getVlUltimaCompraRecurtimento(), valor));
    }

    /**
     * SubProduto is the second deduction group, so what accumulates here is taken off the totals
     * alongside Desclassificacao rather than added.
     */
    public void addVlCustoMedioSubProduto(Double valor) {
        setVlCustoMedioSubProduto(somarValores(getVlCustoMedioSubProduto(), valor));
    }

    public void addVlPrecoReposicaoSubProduto(Double valor) {
        setVlPrecoReposicaoSubProduto(somarValores(getVlPrecoReposicaoSubProduto(), valor));
    }

    public void addVlUltimaCompraSubProduto(Double valor) {
        setVlUltimaCompraSubProduto(somarValores(getVlUltimaCompraSubProduto(), valor));
    }


    /**
     * Updates a triple that no total reads, so these amounts are visible only through their own
     * getters.
     */
    public void addVlCustoMedioDesvalorizacaoDesclassificacao(Double valor) {
        setVlCustoMedioDesvalorizacaoDesclassificacao(somarValores(getVlCustoMedioDesvalorizacaoDesclassificacao(), valor));
    }

    public void addVlPrecoReposicaoDesvalorizacaoDesclassificacao(Double valor) {
        setVlPrecoReposicaoDesvalorizacaoDesclassificacao(somarValores(getVlPrecoReposicaoDesvalorizacaoDesclassificacao(), valor));
    }

    public void addVlUltimaCompraDesvalorizacaoDesclassificacao(Double valor) {
        setVlUltimaCompraDesvalorizacaoDesclassificacao(somarValores(getVlUltimaCompraDesvalorizacaoDesclassificacao(), valor));
    }

    /**
     * Desvalorizacao, unlike the combined DesvalorizacaoDesclassificacao above, is added into each
     * total on the matching basis.
     */
    public void addVlCustoMedioDesvalorizacao(Double valor) {
        setVlCustoMedioDesvalorizacao(somarValores(getVlCustoMedioDesvalorizacao(), valor));
    }

    public void addVlPrecoReposicaoDesvalorizacao(Double valor) {
        setVlPrecoReposicaoDesvalorizacao(somarValores(getVlPrecoReposicaoDesvalorizacao(), valor));
    }

    /**
     * Last of the add methods. A new cost group needs its own field, setter, null-to-zero getter
     * and add method, plus a decision on which side of the three totals it joins.
     */
    public void addVlUltimaCompraDesvalorizacao(Double valor) {
        setVlUltimaCompraDesvalorizacao(somarValores(getVlUltimaCompraDesvalorizacao(), valor));
    }

}
