/*
 * Report bean for one cheque with its company, supplier, bank account, value, payee text and city.
 * It also holds a list of ChequesEmitidosSubView detail rows set through setSubRepView.
 * getTitulosChequeEmitido, getCopiaTitulosChequeEmitido and getSubRepView all return that same
 * list object, so a change made through one is seen through the others. Money values are formatted
 * by a per-instance DecimalFormat. The movement date is split into day, uppercased month name and
 * year, and those getters need dtMovimentoTitulo set first.
 */
package com.belrifen.antara.financeiro.tesouraria.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.LocalDate;

public class ChequesEmitidosView implements Serializable {

    private Integer cdEmpresa;
    private String nmRazaoSocialEmpresa;
    private String nmRazaoSocialFornecedor;
    private Integer cdPessoaFornecedor;
    private String cdAgencia;
    private String nmPortador;
    private String nrContaCorrente;
    private Integer nrCheque;
    private Double vlCheque;
    private String nrTitulo;
    private String nrParcelaTitulo;
    private LocalDate dtMovimentoTitulo;
    private Double vlTitulo;
    private String txNominalA;
    private String nmCidade;
    private Integer idCheque;
    /**
     * Only stored here, never derived from vlCheque, so whoever fills the bean must supply the
     * written-out value.
     */
    private String vlChequeExtenso;
    // USADO PARA IDENTIFICAR A INSTITUICAO FINANCEIRA (PORTADOR)
    private Integer cdPortador;

    /**
     * Null until setSubRepView is called; every list getter hands back this reference as is, not a
     * copy.
     */
    private List<ChequesEmitidosSubView> subRepView;
    /**
     * Groups thousands and always prints two decimals using default locale symbols, rounding
     * half-even past the second decimal.
     */
    private DecimalFormat df = new DecimalFormat("#,###,##0.00");

    public List<ChequesEmitidosSubView> getTitulosChequeEmitido() {
        return subRepView;
    }



    /**
     * Returns the very same list as getTitulosChequeEmitido; nothing is duplicated.
     */
    public List<ChequesEmitidosSubView> getCopiaTitulosChequeEmitido() {
        return subRepView;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmRazaoSocialEmpresa() {
        return nmRazaoSocialEmpresa;
    }

    public void setNmRazaoSocialEmpresa(String nmRazaoSocialEmpresa) {
        this.nmRazaoSocialEmpresa = nmRazaoSocialEmpresa;
    }

    public Integer getCdPessoaFornecedor() {
        return cdPessoaFornecedor;
    }

    public void setCdPessoaFornecedor(Integer cdPessoaFornecedor) {
        this.cdPessoaFornecedor = cdPessoaFornecedor;
    }

    public String getNmRazaoSocialFornecedor() {
        return nmRazaoSocialFornecedor;
    }

    public void setNmRazaoSocialFornecedor(String nmRazaoSocialFornecedor) {
        this.nmRazaoSocialFornecedor = nmRazaoSocialFornecedor;
    }

    public String getNmPortador() {
        return nmPortador;
    }

    public void setNmPortador(String nmPortador) {
        this.nmPortador = nmPortador;
    }

    public String getNrContaCorrente() {
        return nrContaCorrente;
    }

    public void setNrContaCorrente(String nrContaCorrente) {
        this.nrContaCorrente = nrContaCorrente;
    }

    public Integer getNrCheque() {
        return nrCheque;
    }

    public void setNrCheque(Integer nrCheque) {
        this.nrCheque = nrCheque;
    }

    public Double getVlCheque() {
        return vlCheque;
    }

    /**
     * vlCheque must be set before this is read; for example, 1500.0 prints as 1,500.00 under an
     * English locale.
     */
    public String getVlChequeFormatted() {
        return df.format(vlCheque);
    }

    public void setVlCheque(Double vlCheque) {
        this.vlCheque = vlCheque;
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(String nrTitulo) {
        this.nrTitulo = nrTitulo;
    }

    public String getNrParcelaTitulo() {
        return nrParcelaTitulo;
    }

    public void setNrParcelaTitulo(String nrParcelaTitulo) {
        this.nrParcelaTitulo = nrParcelaTitulo;
    }

    public LocalDate getDtMovimentoTitulo() {
        return dtMovimentoTitulo;
    }



    public void setDtMovimentoTitulo(LocalDate dtMovimentoTitulo) {
        this.dtMovimentoTitulo = dtMovimentoTitulo;
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        this.vlTitulo = vlTitulo;
    }

    public String getTxNominalA() {
        return txNominalA;
    }

    public void setTxNominalA(String txNominalA) {
        this.txNominalA = txNominalA;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public Integer getIdCheque() {
        return idCheque;
    }

    public void setIdCheque(Integer idCheque) {
        this.idCheque = idCheque;
    }

    public String getVlChequeExtenso() {
        return vlChequeExtenso;
    }

    public void setVlChequeExtenso(String vlChequeExtenso) {
        this.vlChequeExtenso = vlChequeExtenso;
    }

    public String getMesExtensoMovimento() {
        // The month's option code is its number as text, e.g. March (3) reads option "3"; the name
        // is uppercased.
        return DomainFactory.mesesAno().getDomainOption(String.valueOf(dtMovimentoTitulo.getMonthOfYear())).toString().toUpperCase();
    }

    /**
     * This getter and the one below read dtMovimentoTitulo directly, so it must be set first; the
     * Joda int is autoboxed to Integer.
     */
    public Integer getAnoMovimento() {
        return dtMovimentoTitulo.getYear();
    }

    public Integer getDiaMovimento() {
        return dtMovimentoTitulo.getDayOfMonth();
    }


    public List<ChequesEmitidosSubView> getSubRepView() {
        return subRepView;
    }

    public void setSubRepView(List<ChequesEmitidosSubView> subRepView) {
        this.subRepView = subRepView;
    }

    public void setCdAgencia(String cdAgencia) {
        this.cdAgencia = cdAgencia;
    }

    public String getCdAgencia() {
        return cdAgencia;
    }
    /**
     * Null-safe, unlike getVlChequeFormatted: a missing value gives null instead of reaching the
     * formatter.
     */
    public String getVlTituloFormatted() {
        return vlTitulo == null ? null : df.format(vlTitulo);
    }

    public void setCdPortador(Integer cdPortador) {
        this.cdPortador = cdPortador;
    }

    public Integer getCdPortador() {
        return cdPortador;
    }
}
