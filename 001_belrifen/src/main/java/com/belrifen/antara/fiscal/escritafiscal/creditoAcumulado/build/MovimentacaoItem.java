/*
 * Serializable record for one movement line of an item. It holds the date, document type, series
 * and number, participant, history text, quantity and values, and up to three optional detail
 * objects: a return, a credit-generating operation and a non-generating Ficha 6F operation. It has
 * only accessors. tipoDocumento starts as "01" and every other field starts null until set.
 * OperacaoPrestacaoItem.addMovimentoItem fills nrLancamento when it is still null.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.DevolucaoSaida;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoGeradoraCreditoAcumulado;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentacaoItem implements Serializable {
    /**
     * Sequence number inside the owning item's movement list. If left null, it is assigned when
     * the line is added to the item.
     */
    private Integer                             nrLancamento;
    private LocalDate                           dtMovimentacao;
    /**
     * Every new instance starts with "01"; callers set it only to use another type.
     */
    private String                              tipoDocumento                   = "01";
    private String                              serie;
    private String                              numero;
    private Integer                             codParticipante;
    private Integer                             codigoLancamento;
    private String                              txHistorico;
    private Integer                             cdNaturezaOperacao;
    /**
     * Numeric values are boxed, so null means unset, and unboxing one in arithmetic throws
     * NullPointerException.
     */
    private Double                              qtItem;
    private Double                              vlItem;
    private Double                              vlIcms;
    /**
     * The granted-credit rate and amount are stored separately; nothing here derives one from the
     * other.
     */
    private Double                              peCreditoOutorgado;
    private Double                              vlCreditoOutorgado;
    /**
     * The three detail objects are independent references, and any of them may stay null.
     */
    private DevolucaoSaida                      devolucaoSaida;
    private OperacaoGeradoraCreditoAcumulado    operacaoGeradoraCreditoAcumulado;
    private OperacaoNaoGeradoraFicha6F          operacaoNaoGeradoraFicha6F;

    public Integer getNrLancamento() {
        return nrLancamento;
    }

    /**
     * A non-null value set before the line is added to an OperacaoPrestacaoItem is kept, and its
     * list position is then ignored.
     */
    public void setNrLancamento(Integer nrLancamento) {
        this.nrLancamento = nrLancamento;
    }

    public LocalDate getDtMovimentacao() {
        return dtMovimentacao;
    }

    public void setDtMovimentacao(LocalDate dtMovimentacao) {
        this.dtMovimentacao = dtMovimentacao;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    /**
     * Replaces the "01" default; passing null leaves the field null.
     */
    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Integer getCodParticipante() {
        return codParticipante;
    }

    public void setCodParticipante(Integer codParticipante) {
        this.codParticipante = codParticipante;
    }

    public Double getPeCreditoOutorgado() {
        return peCreditoOutorgado;
    }

    public void setPeCreditoOutorgado(Double peCreditoOutorgado) {
        this.peCreditoOutorgado = peCreditoOutorgado;
    }

    public Double getVlCreditoOutorgado() {
        return vlCreditoOutorgado;
    }

    public void setVlCreditoOutorgado(Double vlCreditoOutorgado) {
        this.vlCreditoOutorgado = vlCreditoOutorgado;
    }

    public DevolucaoSaida getDevolucaoSaida() {
        return devolucaoSaida;
    }

    public void setDevolucaoSaida(DevolucaoSaida devolucaoSaida) {
        this.devolucaoSaida = devolucaoSaida;
    }

    public OperacaoGeradoraCreditoAcumulado getOperacaoGeradoraCreditoAcumulado() {
        return operacaoGeradoraCreditoAcumulado;
    }

    public void setOperacaoGeradoraCreditoAcumulado(OperacaoGeradoraCreditoAcumulado operacaoGeradoraCreditoAcumulado) {
        this.operacaoGeradoraCreditoAcumulado = operacaoGeradoraCreditoAcumulado;
    }

    public OperacaoNaoGeradoraFicha6F getOperacaoNaoGeradoraFicha6F() {
        return operacaoNaoGeradoraFicha6F;
    }

    public void setOperacaoNaoGeradoraFicha6F(OperacaoNaoGeradoraFicha6F operacaoNaoGeradoraFicha6F) {
        this.operacaoNaoGeradoraFicha6F = operacaoNaoGeradoraFicha6F;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(Double vlIcms) {
        this.vlIcms = vlIcms;
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public Integer getCodigoLancamento() {
        return codigoLancamento;
    }

    public void setCodigoLancamento(Integer codigoLancamento) {
        this.codigoLancamento = codigoLancamento;
    }

    public String getTxHistorico() {
        return txHistorico;
    }

    public void setTxHistorico(String txHistorico) {
        this.txHistorico = txHistorico;
    }
}
