/*
 * Carries one row of report data: a period id with start and end dates, an item id and name, a
 * credit id with its tax code and name, one installment's sequence, value, credit date and SimNao
 * flag, and a separate group prefixed occi with its own dates, sequence, value and total. It is
 * the element type that ApuracaoValoresCiapReportDao's queries return through
 * ApuracaoValoresCiapReportFacade. Unlike the filter, its setters fire no events, and it defines
 * no equals or hashCode, so two rows compare by identity.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ApuracaoValoresCiapReportView implements Serializable {

    /**
     * Id of the period; the two date fields that follow are its start and end.
     */
    private Integer idPeriodoApuracao;
    private LocalDate dtInicialApuracao;
    private LocalDate dtFinalApuracao;
    /**
     * The item id is paired with the item's display name in the next field.
     */
    private Integer idItemImobilizado;
    private String nmItemImobilizado;
    /**
     * The credit id is followed by the tax's Integer code and its name; cdImposto is a code,
     * separate from the id fields.
     */
    private Integer idCreditoImposto;
    private Integer cdImposto;
    private String nmImposto;
    /**
     * These are the installment fields: sequence number, value as Double, credit date in
     * dtCreditoParcela, and dmRealizado as a SimNao flag.
     */
    private Integer sqParcelaCreditoImposto;
    private Double vlParcelaCreditoImposto;
    /**
     * LocalDate carries no time or zone, so these dates compare by calendar day.
     */
    private LocalDate dtCreditoParcela;
    private SimNao dmRealizado;
    /**
     * The occi fields are set independently of the installment fields above, and no setter copies
     * values between the two groups.
     */
    private LocalDate occiDtInicioApuracao;
    private LocalDate occiDtFimApuracao;
    private Integer occiSqParcela;
    private Double occiVlParcela;
    /**
     * Amounts are boxed Double, so an absent value stays null rather than zero, and callers that
     * add them must handle null.
     */
    private Double occiVlTotal;

    public Integer getIdPeriodoApuracao() {
        return idPeriodoApuracao;
    }

    public void setIdPeriodoApuracao(Integer idPeriodoApuracao) {
        this.idPeriodoApuracao = idPeriodoApuracao;
    }

    public LocalDate getDtInicialApuracao() {
        return dtInicialApuracao;
    }

    public void setDtInicialApuracao(LocalDate dtInicialApuracao) {
        this.dtInicialApuracao = dtInicialApuracao;
    }

    public LocalDate getDtFinalApuracao() {
        return dtFinalApuracao;
    }

    public void setDtFinalApuracao(LocalDate dtFinalApuracao) {
        this.dtFinalApuracao = dtFinalApuracao;
    }

    public Integer getIdItemImobilizado() {
        return idItemImobilizado;
    }

    public void setIdItemImobilizado(Integer idItemImobilizado) {
        this.idItemImobilizado = idItemImobilizado;
    }

    public String getNmItemImobilizado() {
        return nmItemImobilizado;
    }

    public void setNmItemImobilizado(String nmItemImobilizado) {
        this.nmItemImobilizado = nmItemImobilizado;
    }

    public Integer getIdCreditoImposto() {
        return idCreditoImposto;
    }

    public void setIdCreditoImposto(Integer idCreditoImposto) {
        this.idCreditoImposto = idCreditoImposto;
    }

    public Integer getCdImposto() {
        return cdImposto;
    }

    public void setCdImposto(Integer cdImposto) {
        this.cdImposto = cdImposto;
    }

    public String getNmImposto() {
        return nmImposto;
    }

    public void setNmImposto(String nmImposto) {
        this.nmImposto = nmImposto;
    }

    public Integer getSqParcelaCreditoImposto() {
        return sqParcelaCreditoImposto;
    }

    public void setSqParcelaCreditoImposto(Integer sqParcelaCreditoImposto) {
        this.sqParcelaCreditoImposto = sqParcelaCreditoImposto;
    }

    public Double getVlParcelaCreditoImposto() {
        return vlParcelaCreditoImposto;
    }

    public void setVlParcelaCreditoImposto(Double vlParcelaCreditoImposto) {
        this.vlParcelaCreditoImposto = vlParcelaCreditoImposto;
    }

    public SimNao getDmRealizado() {
        return dmRealizado;
    }

    public void setDmRealizado(SimNao dmRealizado) {
        this.dmRealizado = dmRealizado;
    }

    public LocalDate getOcciDtInicioApuracao() {
        return occiDtInicioApuracao;
    }

    public void setOcciDtInicioApuracao(LocalDate occiDtInicioApuracao) {
        this.occiDtInicioApuracao = occiDtInicioApuracao;
    }

    public LocalDate getOcciDtFimApuracao() {
        return occiDtFimApuracao;
    }

    public void setOcciDtFimApuracao(LocalDate occiDtFimApuracao) {
        this.occiDtFimApuracao = occiDtFimApuracao;
    }

    public Integer getOcciSqParcela() {
        return occiSqParcela;
    }

    public void setOcciSqParcela(Integer occiSqParcela) {
        this.occiSqParcela = occiSqParcela;
    }

    public Double getOcciVlParcela() {
        return occiVlParcela;
    }

    public void setOcciVlParcela(Double occiVlParcela) {
        this.occiVlParcela = occiVlParcela;
    }

    public Double getOcciVlTotal() {
        return occiVlTotal;
    }

    public void setOcciVlTotal(Double occiVlTotal) {
        this.occiVlTotal = occiVlTotal;
    }

    public void setDtCreditoParcela(LocalDate dtCreditoParcela) {
        this.dtCreditoParcela = dtCreditoParcela;
    }

    public LocalDate getDtCreditoParcela() {
        return dtCreditoParcela;
    }
}
