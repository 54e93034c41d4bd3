/*
 * Holds one expense line of an export invoice for display, keeping raw values and exposing
 * view-ready forms of them. Money amounts are stored as Money but read as plain doubles that fall
 * back to 0, alongside index-converted doubles that are set from outside. Freight and transport
 * codes are stored raw and translated through DomainFactory on each read. A caller fills the
 * fields, may call updateValuesFromNotas to build the linked-notes text, and reads per-note totals
 * through the lazily created totalizadores list.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.domain.Money;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Uma instância desta classe é uma despesa de uma invoice.
 */

public class DespesaInvoiceView implements Serializable{

    private Integer idDespesaInvoice;
    private Integer idInvoiceExportacao;
    private Integer nrInvoice;
    private LocalDate dtEmissao;
    private String nmTipoDespesaExportacao;
    private Money vlPrevisto;
    private Money vlRealizado;
    private LocalDate dtPrevista;
    private LocalDate dtRealizada;
    private String nmFantasiaCliente;
    private String notaObservacao;
    private String dmSiglaFrete;
    private String nmCondicaoPagamento;
    private String nmCliente;
    private String dmViaTransporte;
    private String notasVinculadasFormatted;

    /**
     * Index-converted amounts. The two ByTax getters read null as 0, but getVlAverageTax returns
     * null unchanged.
     */
    private Double vlAverageTax;
    private Double vlPrevistoByTax;
    private Double vlRealizadoByTax;

    private Integer idIndiceEconomicoNota;
    private List<NotaInvoiceDespesasView> totalizadores;

    public Integer getIdInvoiceExportacao() {
        return idInvoiceExportacao;
    }

    public void setIdInvoiceExportacao(Integer idInvoiceExportacao) {
        this.idInvoiceExportacao = idInvoiceExportacao;
    }

    /**
     * Creates and keeps an empty list on first read, so callers can add rows to the returned list
     * and never get null, even after setTotalizadores(null).
     */
    public List<NotaInvoiceDespesasView> getTotalizadores() {

        if ( null == totalizadores){
            totalizadores = new ArrayList<NotaInvoiceDespesasView>();
        }
        return totalizadores;
    }

    public void setTotalizadores(List<NotaInvoiceDespesasView> totalizadores) {
        this.totalizadores = totalizadores;
    }

    public Integer getIdDespesaInvoice() {
        return idDespesaInvoice;
    }

    public void setIdDespesaInvoice(Integer idDespesaInvoice) {
        this.idDespesaInvoice = idDespesaInvoice;
    }

    public Integer getNrInvoice() {
        return nrInvoice;
    }

    public void setNrInvoice(Integer nrInvoice) {
        this.nrInvoice = nrInvoice;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getNmTipoDespesaExportacao() {
        return nmTipoDespesaExportacao;
    }

    public void setNmTipoDespesaExportacao(String nmTipoDespesaExportacao) {
        this.nmTipoDespesaExportacao = nmTipoDespesaExportacao;
    }

    /**
     * Returns 0.0 when no planned amount is set; use getVlPrevistoMoney to tell an unset amount
     * from a zero one. getVlRealizado follows the same rule for the realized amount.
     */
    public Double getVlPrevisto() {
        return vlPrevisto == null ? 0 : vlPrevisto.getValue().doubleValue();
    }

    public Money getVlPrevistoMoney(){
        return vlPrevisto;
    }
    public void setVlPrevisto(Money vlPrevisto) {
        this.vlPrevisto = vlPrevisto;
    }

    public Double getVlRealizado() {
        return vlRealizado == null ? 0 :vlRealizado.getValue().doubleValue();
    }
    public Money getVlRealizadoMoney(){
        return vlRealizado;
    }

    public void setVlRealizado(Money vlRealizado) {
        this.vlRealizado = vlRealizado;
    }

    public LocalDate getDtPrevista() {
        return dtPrevista;
    }

    public void setDtPrevista(LocalDate dtPrevista) {
        this.dtPrevista = dtPrevista;
    }

    public LocalDate getDtRealizada() {
        return dtRealizada;
    }

    public void setDtRealizada(LocalDate dtRealizada) {
        this.dtRealizada = dtRealizada;
    }

    public String getNmFantasiaCliente() {
        return nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public Integer getIdIndiceEconomicoNota() {
        return idIndiceEconomicoNota;
    }

    public void setIdIndiceEconomicoNota(Integer idIndiceEconomicoNota) {
        this.idIndiceEconomicoNota = idIndiceEconomicoNota;
    }

    public Double getVlPrevistoByTax(){
        return vlPrevistoByTax == null ? 0: vlPrevistoByTax.doubleValue();
    }

    public void setVlPrevistoByTax(Double vlPrevistoByTax){
        this.vlPrevistoByTax = vlPrevistoByTax;
    }

    public Double getVlRealizadoByTax(){
        return vlRealizadoByTax == null ? 0 : vlRealizadoByTax;
    }

    public void setVlRealizadoByTax(Double vlRealizadoByTax){
        this.vlRealizadoByTax = vlRealizadoByTax;
    }

    public Double getVlAverageTax(){
        return vlAverageTax;
    }

    public void setVlAverageTax(Double vlAverageTax) {
        this.vlAverageTax = vlAverageTax;
    }

    public String getNotasVinculadasFormatted() {
        return notasVinculadasFormatted;
    }

    public void setNotasVinculadasFormatted(String notasVinculadasFormatted) {
        this.notasVinculadasFormatted = notasVinculadasFormatted;
    }

    public String getNotaObservacao() {
        return notaObservacao;
    }

    public void setNotaObservacao(String notaObservacao) {
        this.notaObservacao = notaObservacao;
    }

    /**
     * Translates the stored code into its display option through the freight domain on every call;
     * a null code yields null without a lookup. getDmViaTransporte does the same through the
     * transport-mode domain.
     */
    public String getDmSiglaFrete() {
        return dmSiglaFrete == null ? null : DomainFactory.siglaFrete().getDomainOption(dmSiglaFrete).toString();
    }

    public void setDmSiglaFrete(String dmSiglaFrete) {
        this.dmSiglaFrete = dmSiglaFrete;
    }

    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getDmViaTransporte() {
        return dmViaTransporte == null ? null : DomainFactory.viaTransporte().getDomainOption(dmViaTransporte).toString();
    }

    public void setDmViaTransporte(String dmViaTransporte) {
        this.dmViaTransporte = dmViaTransporte;
    }

    /**
     * Joins the invoice number and the emission date printed as MMyy, so invoice 57 emitted in
     * month 03 of a year ending in 15 shows as 57/0315. If either part is null the result is an
     * empty string.
     */
    public String getNrInvoiceExibicao() {
        if ( getNrInvoice()!= null && getDtEmissao() != null) {
            return getNrInvoice().toString() + "/" + getDtEmissao().toString("MMyy");
        }
        return "";
    }

    /**
     * Prints the date in Joda's short style for the default locale, or an empty string when no
     * date is set; getDtEmissaoFormatted follows the same rule.
     */
    public String getDtRealizadaFormatted(){
        if (getDtRealizada() == null ){
            return "";
        }
        return DateTimeFormat.shortDate().print(getDtRealizada());
    }

    public String getDtEmissaoFormatted(){
        return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
    }

    /**
     * Gives the change from planned to realized index-converted amounts as a fraction:
     * DecimalUtil.dividir of realized by planned with scale 2, minus 1, so planned 100 and
     * realized 120 give 0.2. Returns null unless both amounts are above zero, which also keeps the
     * divisor nonzero.
     */
    public Double getPeVariacaoRealizadoPrevisto(){

        if (getVlPrevistoByTax() > 0 && getVlRealizadoByTax() > 0 ){
            return DecimalUtil.dividir( getVlRealizadoByTax() , getVlPrevistoByTax(), 2) - 1 ;
        }

        return null;

    }

    /**
     * Sets only the linked-notes text. Each note's client invoice number is added in list order,
     * joined by ", " with nothing after the last, so notes 10, 11 and 12 give "10, 11, 12" and an
     * empty list gives an empty string. The list must not be null.
     */
    public void updateValuesFromNotas(List<NotaInvoiceValorIndiceEconomico> notasInvoiceValorIndice) {

        StringBuilder formattedNotas = new StringBuilder();
        for ( Iterator<NotaInvoiceValorIndiceEconomico> iterator = notasInvoiceValorIndice.iterator(); iterator.hasNext(); ){
           NotaInvoiceValorIndiceEconomico nota = iterator.next();
            formattedNotas.append(nota.getNrNotaFiscalCliente());
            formattedNotas.append( (iterator.hasNext() ? ", " : "" ) );

        }

        setNotasVinculadasFormatted(formattedNotas.toString());
    }
}
