package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One row of the credit appropriation report. The query fills the columns from company code to tax
 * code through aliases, and the facade fills the three totals on the grouped rows.
 */
public class ApropriacaoCreditoCiapView implements Serializable {
    private Integer cdEmpresa;
    private String nmFantasia;
    private LocalDate dtCredito;
    /**
     * This field is not filled by the facade query.
     */
    private String dtCriditoFormatada;
    private String nmImposto;
    private Integer cdImposto;
    /**
     * The query alias is "VlParcela", which differs in case from this property name.
     */
    private Double vlParcela;
    /**
     * The query fills this from the installment sequence under the alias "sq".
     */
    private Integer sq;
    private SimNao realizado;
    /**
     * Sum of installments from the start date to the final date, inclusive.
     */
    private Double vlPeriodo;
    /**
     * Sum of installments from the first day of the final month to the final date, inclusive.
     */
    private Double vlMesFinal;
    /**
     * Sum of installments credited after the final date.
     */
    private Double vlFuturo;


    //<editor-fold defaultstate="collapsed" desc="gets and sets">
    /**
     * @return the cdEmpresa
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * @param cdEmpresa the cdEmpresa to set
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    /**
     * @return the nmFantasia
     */
    public String getNmFantasia() {
        return nmFantasia;
    }

    /**
     * @param nmFantasia the nmFantasia to set
     */
    public void setNmFantasia(String nmFantasia) {
        this.nmFantasia = nmFantasia;
    }

    /**
     * @return the dtCredito
     */
    public LocalDate getDtCredito() {
        return dtCredito;
    }

    /**
     * @param dtCredito the dtCredito to set
     */
    public void setDtCredito(LocalDate dtCredito) {
        this.dtCredito = dtCredito;
    }

    /**
     * @return the nmImposto
     */
    public String getNmImposto() {
        return nmImposto;
    }

    /**
     * @param nmImposto the nmImposto to set
     */
    public void setNmImposto(String nmImposto) {
        this.nmImposto = nmImposto;
    }

    /**
     * @return the vlParcela
     */
    public Double getVlParcela() {
        return vlParcela;
    }

    /**
     * @param vlParcela the vlParcela to set
     */
    public void setVlParcela(Double vlParcela) {
        this.vlParcela = vlParcela;
    }

    /**
     * @return the sq
     */
    public Integer getSq() {
        return sq;
    }

    /**
     * @param sq the sq to set
     */
    public void setSq(Integer sq) {
        this.sq = sq;
    }

    /**
     * @return the realizado
     */
    public SimNao getRealizado() {
        return realizado;
    }

    /**
     * @param realizado the realizado to set
     */
    public void setRealizado(SimNao realizado) {
        this.realizado = realizado;
    }

    /**
     * @return the vlPeriodo
     */
    public Double getVlPeriodo() {
        return vlPeriodo;
    }

    /**
     * @param vlPeriodo the vlPeriodo to set
     */
    public void setVlPeriodo(Double vlPeriodo) {
        this.vlPeriodo = vlPeriodo;
    }

    /**
     * @return the vlMesFinal
     */
    public Double getVlMesFinal() {
        return vlMesFinal;
    }

    /**
     * @param vlMesFinal the vlMesFinal to set
     */
    public void setVlMesFinal(Double vlMesFinal) {
        this.vlMesFinal = vlMesFinal;
    }

    /**
     * @return the vlFuturo
     */
    public Double getVlFuturo() {
        return vlFuturo;
    }

    /**
     * @param vlFuturo the vlFuturo to set
     */
    public void setVlFuturo(Double vlFuturo) {
        this.vlFuturo = vlFuturo;
    }

    /**
     * @return the dtCriditoFormatada
     */
    public String getDtCriditoFormatada() {
        return dtCriditoFormatada;
    }

    /**
     * @param dtCriditoFormatada the dtCriditoFormatada to set
     */
    public void setDtCriditoFormatada(String dtCriditoFormatada) {
        this.dtCriditoFormatada = dtCriditoFormatada;
    }

    /**
     * @return the cdImposto
     */
    public Integer getCdImposto() {
        return cdImposto;
    }

    /**
     * @param cdImposto the cdImposto to set
     */
    public void setCdImposto(Integer cdImposto) {
        this.cdImposto = cdImposto;
    }
    //</editor-fold>
}
