/*
 * Carries one receivable instalment row for the maturity analysis report: title and instalment
 * identifiers, client, issuing company and head office, day counts, and money amounts including
 * aging buckets. All fields are boxed and start null, so an unset amount stays distinct from zero.
 * Apart from getVlVariacao, which derives a value on each call, the class only stores what it is
 * given.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class AnaliseVencimentosReportView implements Serializable {

    private Integer idTituloReceber;

    private Integer nrTituloReceber;

    /**
     * Held as a String rather than a number, so any leading zeros or letters in the instalment
     * identifier are kept as given.
     */
    private String nrParcelaReceber;

    private LocalDate dtEmissaoTitulo;

    private String nmRazaoSocialCliente;

    private Integer cdCliente;

    private LocalDate dtVencimentoParcela;

    private Integer cdEmpresa;

    private String nmRazaoSocialEmpr;

    private String nmFantasiaEmpr;

    /**
     * Kept apart from cdEmpresa and its names. Nothing here requires the two codes to differ, or
     * either of them to be set.
     */
    private Integer cdEmpresaMatriz;

    private String nmRazaoSocialMatriz;

    private String nmFantasiaMatriz;

    /**
     * Neither day count is computed here. Both come from whoever fills the view, and no check ties
     * them to the dates or to the buckets below.
     */
    private Integer nrDiasVencido;

    private Integer nrDiasAtrasado;

    private Double vlParcela;

    private Double vlRecebido;


    /**
     * The two variation amounts are stored separately and are combined only by getVlVariacao.
     */
    private Double vlVariacaoAtiva;

    private Double vlVariacaoPassiva;

    private Double vlLancamentoMovimentos;

    private Double vlLimiteCredito;

    /**
     * Stored beside the amounts as a plain Double. No amount in this class is converted with it.
     */
    private Double vlTaxaCambial;

    /**
     * Stored as given and not recalculated from vlParcela, vlRecebido or the variations, so
     * whoever produces the row must fill it consistently.
     */
    private Double vlSaldoAtualizado;

    /**
     * The aging buckets are independent fields. The class neither fills them from nrDiasVencido
     * nor checks that they add up to the balance.
     */
    private Double vlAVencer;

    private Double vl30DiasVencido;

    private Double vl45DiasVencido;

    private Double vl60DiasVencido;

    private Double vlAlem60DiasVencido;

    public Integer getIdTituloReceber() {
        return idTituloReceber;
    }

    public void setIdTituloReceber(Integer idTituloReceber) {
        this.idTituloReceber = idTituloReceber;
    }

    public Integer getNrTituloReceber() {
        return nrTituloReceber;
    }

    public void setNrTituloReceber(Integer nrTituloReceber) {
        this.nrTituloReceber = nrTituloReceber;
    }

    public String getNrParcelaReceber() {
        return nrParcelaReceber;
    }

    public void setNrParcelaReceber(String nrParcelaReceber) {
        this.nrParcelaReceber = nrParcelaReceber;
    }

    public LocalDate getDtEmissaoTitulo() {
        return dtEmissaoTitulo;
    }

    public void setDtEmissaoTitulo(LocalDate dtEmissaoTitulo) {
        this.dtEmissaoTitulo = dtEmissaoTitulo;
    }

    public String getNmRazaoSocialCliente() {
        return nmRazaoSocialCliente;
    }

    public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
        this.nmRazaoSocialCliente = nmRazaoSocialCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public LocalDate getDtVencimentoParcela() {
        return dtVencimentoParcela;
    }

    public void setDtVencimentoParcela(LocalDate dtVencimentoParcela) {
        this.dtVencimentoParcela = dtVencimentoParcela;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmRazaoSocialEmpr() {
        return nmRazaoSocialEmpr;
    }

    public void setNmRazaoSocialEmpr(String nmRazaoSocialEmpr) {
        this.nmRazaoSocialEmpr = nmRazaoSocialEmpr;
    }

    public String getNmFantasiaEmpr() {
        return nmFantasiaEmpr;
    }

    public void setNmFantasiaEmpr(String nmFantasiaEmpr) {
        this.nmFantasiaEmpr = nmFantasiaEmpr;
    }

    public Integer getCdEmpresaMatriz() {
        return cdEmpresaMatriz;
    }

    public void setCdEmpresaMatriz(Integer cdEmpresaMatriz) {
        this.cdEmpresaMatriz = cdEmpresaMatriz;
    }

    public String getNmRazaoSocialMatriz() {
        return nmRazaoSocialMatriz;
    }

    public void setNmRazaoSocialMatriz(String nmRazaoSocialMatriz) {
        this.nmRazaoSocialMatriz = nmRazaoSocialMatriz;
    }

    public String getNmFantasiaMatriz() {
        return nmFantasiaMatriz;
    }

    public void setNmFantasiaMatriz(String nmFantasiaMatriz) {
        this.nmFantasiaMatriz = nmFantasiaMatriz;
    }

    public Integer getNrDiasVencido() {
        return nrDiasVencido;
    }

    public void setNrDiasVencido(Integer nrDiasVencido) {
        this.nrDiasVencido = nrDiasVencido;
    }

    public Integer getNrDiasAtrasado() {
        return nrDiasAtrasado;
    }

    public void setNrDiasAtrasado(Integer nrDiasAtrasado) {
        this.nrDiasAtrasado = nrDiasAtrasado;
    }

    public Double getVlParcela() {
        return vlParcela;
    }

    public void setVlParcela(Double vlParcela) {
        this.vlParcela = vlParcela;
    }

    public Double getVlRecebido() {
        return vlRecebido;
    }

    public void setVlRecebido(Double vlRecebido) {
        this.vlRecebido = vlRecebido;
    }

    public Double getVlLancamentoMovimentos() {
        return vlLancamentoMovimentos;
    }

    public void setVlLancamentoMovimentos(Double vlLancamentoMovimentos) {
        this.vlLancamentoMovimentos = vlLancamentoMovimentos;
    }

    public Double getVlLimiteCredito() {
        return vlLimiteCredito;
    }

    public void setVlLimiteCredito(Double vlLimiteCredito) {
        this.vlLimiteCredito = vlLimiteCredito;
    }

    public Double getVlTaxaCambial() {
        return vlTaxaCambial;
    }

    public void setVlTaxaCambial(Double vlTaxaCambial) {
        this.vlTaxaCambial = vlTaxaCambial;
    }

    public Double getVlAVencer() {
        return vlAVencer;
    }

    public void setVlAVencer(Double vlAVencer) {
        this.vlAVencer = vlAVencer;
    }

    public Double getVl30DiasVencido() {
        return vl30DiasVencido;
    }

    public void setVl30DiasVencido(Double vl30DiasVencido) {
        this.vl30DiasVencido = vl30DiasVencido;
    }

    public Double getVl45DiasVencido() {
        return vl45DiasVencido;
    }

    public void setVl45DiasVencido(Double vl45DiasVencido) {
        this.vl45DiasVencido = vl45DiasVencido;
    }

    public Double getVl60DiasVencido() {
        return vl60DiasVencido;
    }

    public void setVl60DiasVencido(Double vl60DiasVencido) {
        this.vl60DiasVencido = vl60DiasVencido;
    }

    public Double getVlAlem60DiasVencido() {
        return vlAlem60DiasVencido;
    }

    public void setVlAlem60DiasVencido(Double vlAlem60DiasVencido) {
        this.vlAlem60DiasVencido = vlAlem60DiasVencido;
    }

    public Double getVlVariacaoAtiva() {
        return vlVariacaoAtiva;
    }

    public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
        this.vlVariacaoAtiva = vlVariacaoAtiva;
    }

    public Double getVlVariacaoPassiva() {
        return vlVariacaoPassiva;
    }

    public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
        this.vlVariacaoPassiva = vlVariacaoPassiva;
    }

    /**
     * Has no backing field or setter and is recomputed on every call, so to change it set the two
     * variation fields. It passes vlVariacaoPassiva first and vlVariacaoAtiva second to
     * DecimalUtil.subtrair, with 2 as the last argument. How null inputs come out is decided by
     * that helper.
     */
    public Double getVlVariacao() {
        return DecimalUtil.subtrair(vlVariacaoPassiva,vlVariacaoAtiva,2);
    }

    public Double getVlSaldoAtualizado() {
        return vlSaldoAtualizado;
    }

    public void setVlSaldoAtualizado(Double vlSaldoAtualizado) {
        this.vlSaldoAtualizado = vlSaldoAtualizado;
    }

}
