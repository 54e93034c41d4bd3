/*
 * Flattens one remittance payment into a plain bean a report can read, together with its document,
 * supplier, Portador and bank accounts. The raw fields are set through ordinary setters that fire
 * no change events. The report side then reads derived getters that format dates, join code and
 * name pairs, pull account data from the linked accounts and test dmPagamentoEscritural against
 * two constants. Every derived getter except getSituacao returns null or false when its source
 * field is missing, instead of failing.
 */
package com.belrifen.antara.financeiro.pagar.report;

import com.belrifen.antara.enums.PagamentoEscritural;
import com.belrifen.antara.enums.SituacaoRemessa;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.ContaCorrenteForn;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RemessaPagarReportView implements Serializable {

    private Integer idRemessaPagamento;
    private SituacaoRemessa dmSituacao;
    private Integer nrRemessa;
    private Double vlRemessa;
    private ContaCorrente contaCorrente;
    private LocalDate dtRemessa;
    private Empresa empresa;
    private String numeroDocumento;
    private LocalDate dtEmissao;
    private Pessoa fornecedor;
    private LocalDate dtVencimento;
    private Double vlDocumento;
    private Portador portador;
    private ContaCorrenteForn contaCorrenteForn;
    private PagamentoEscritural dmPagamentoEscritural;

    public Integer getIdRemessaPagamento() {
        return idRemessaPagamento;
    }

    public void setIdRemessaPagamento(Integer idRemessaPagamento) {
        this.idRemessaPagamento = idRemessaPagamento;
    }

    /**
     * Returns the text of the SituacaoRemessa value through its toString. There is no null check,
     * so dmSituacao must be set before the report reads this property.
     */
    public String getSituacao() {
        return this.dmSituacao.toString();
    }

    public SituacaoRemessa getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(SituacaoRemessa dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Integer getNrRemessa() {
        return nrRemessa;
    }

    public void setNrRemessa(Integer nrRemessa) {
        this.nrRemessa = nrRemessa;
    }

    public Double getVlRemessa() {
        return vlRemessa;
    }

    public void setVlRemessa(Double vlRemessa) {
        this.vlRemessa = vlRemessa;
    }

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    public LocalDate getDtRemessa() {
        return dtRemessa;
    }

    public void setDtRemessa(LocalDate dtRemessa) {
        this.dtRemessa = dtRemessa;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        this.fornecedor = fornecedor;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Double getVlDocumento() {
        return vlDocumento;
    }

    public void setVlDocumento(Double vlDocumento) {
        this.vlDocumento = vlDocumento;
    }

    public Portador getPortador() {
        return portador;
    }

    public void setPortador(Portador portador) {
        this.portador = portador;
    }

    public ContaCorrenteForn getContaCorrenteForn() {
        return contaCorrenteForn;
    }

    public void setContaCorrenteForn(ContaCorrenteForn contaCorrenteForn) {
        this.contaCorrenteForn = contaCorrenteForn;
    }

    public PagamentoEscritural getDmPagamentoEscritural() {
        return dmPagamentoEscritural;
    }

    public void setDmPagamentoEscritural(PagamentoEscritural dmPagamentoEscritural) {
        this.dmPagamentoEscritural = dmPagamentoEscritural;
    }

    /**
     * Calling equals on the constant, not on the field, makes this false instead of throwing when
     * dmPagamentoEscritural is null. getIsTed below relies on the same ordering.
     */
    public Boolean getIsDoc(){
        return PagamentoEscritural.SIMDOC.equals(dmPagamentoEscritural);
    }

    public Boolean getIsTed(){
        return PagamentoEscritural.SIMTED.equals(dmPagamentoEscritural);
    }

    /**
     * Delegates to the linked ContaCorrente and yields null when no account is attached.
     */
    public String getNrContaCorrente(){
        return this.contaCorrente != null? this.contaCorrente.getNrContaCorrente() :
            null;
    }

    /**
     * Formats with Joda's short date style for the default locale. The three date getters share
     * this pattern and return null, not an empty string, when the date is absent.
     */
    public String getDataRemessa(){
        return this.dtRemessa != null? DateTimeFormat.shortDate().print(this.dtRemessa) :
            null;
    }

    public String getDataVencimento(){
        return this.dtVencimento != null? DateTimeFormat.shortDate().print(this.dtVencimento) :
            null;
    }

    public String getDataDocumento(){
        return this.dtEmissao != null? DateTimeFormat.shortDate().print(this.dtEmissao) :
            null;
    }

    /**
     * Joins the code and getNmRazaoSocial with a spaced hyphen, so code 7 and name Alfa give 7 -
     * Alfa. A null empresa gives null.
     */
    public String getIdentificacaoEmpresa(){
        return empresa != null? empresa.getCdEmpresa() + " - " + empresa.getNmRazaoSocial():
            null;
    }

    /**
     * Same code and name pattern for the supplier, using getCdPessoa.
     */
    public String getIdentificacaoFornecedor(){
        return fornecedor != null? fornecedor.getCdPessoa() + " - " + fornecedor.getNmRazaoSocial():
            null;
    }

    /**
     * Same pattern for the Portador, using getCdPortador.
     */
    public String getIdentificacaoPortador(){
        return portador != null? portador.getCdPortador() + " - " + portador.getNmRazaoSocial():
            null;
    }

    /**
     * The three supplier account getters all read the same ContaCorrenteForn and all return null
     * when it is missing. The formatting itself comes from that class.
     */
    public String getNrContaFornecedor(){
        return contaCorrenteForn != null?
               contaCorrenteForn.getContaCorrenteFormat():
               null;
    }

    public String getNrAgenciaFornecedor(){
        return contaCorrenteForn != null?
               contaCorrenteForn.getAgenciaFormat():
               null;
    }

    /**
     * Returns the Integer that the supplier account reports through getPortador. This is a
     * separate value from the Portador object held in the portador field.
     */
    public Integer getPortadorFornecedor(){
        return contaCorrenteForn != null?
               contaCorrenteForn.getPortador():
               null;
    }
}
