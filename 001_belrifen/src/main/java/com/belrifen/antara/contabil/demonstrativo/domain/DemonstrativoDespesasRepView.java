/*
 * Holds one row of data with a yearly breakdown as a plain Serializable bean. It has a subset of
 * the line, origin and structure fields of DemonstrativoContabilRepView, plus a year number,
 * twelve monthly values and a total. There are no events and no validation. Only getFont maps null
 * to zero; every other getter returns whatever was set, including null.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import java.io.Serializable;

public class DemonstrativoDespesasRepView implements Serializable {

    private Integer idDemonstrativoOrigem;
    private String nmDemonstrativoOrigem;
    private String cdEstruturaDemonstrativoOrigem;
    private Integer cdDemonstrativo;
    private Integer idDemonstrativo;
    private String  nmDemonstrativo;
    private String cdEstruturaDemonstrativo;
    private String cdEstrutura;
    private String dmAnaliticoSintetico;    
    private String dmSubTotal;
    private String dmImprime;
    /**
     * Starts as false so an unset row reads false; setting null makes the getter return null.
     */
    private Boolean hasValue = false;
    /**
     * Stored possibly null; getFont turns null into 0 for readers.
     */
    private Integer  font;

    /**
     * Stored alone; nothing checks the monthly values against this year or requires it to be set.
     */
    private Integer nrAno;
    /**
     * Monthly values are boxed Doubles that start null, and their getters do not default them, so
     * a month never set reads null rather than 0.0.
     */
    private Double vlJaneiro;
    private Double vlFevereiro;
    private Double vlMarco;
    private Double vlAbril;
    private Double vlMaio;
    private Double vlJunho;
    private Double vlJulho;
    private Double vlAgosto;
    private Double vlSetembro;
    private Double vlOutubro;
    private Double vlNovembro;
    private Double vlDezembro;
    /**
     * Stored independently of the twelve months. Setting a month leaves it unchanged, and no code
     * keeps it equal to their sum.
     */
    private Double vlTotal;

    public Integer getIdDemonstrativo() {
        return idDemonstrativo;
    }

    public void setIdDemonstrativo(Integer idDemonstrativo) {
        this.idDemonstrativo = idDemonstrativo;
    }

    public String getNmDemonstrativo() {
        return nmDemonstrativo;
    }

    public void setNmDemonstrativo(String nmDemonstrativo) {
        this.nmDemonstrativo = nmDemonstrativo;
    }

    public Integer getIdDemonstrativoOrigem() {
        return idDemonstrativoOrigem;
    }

    public void setIdDemonstrativoOrigem(Integer idDemonstrativoOrigem) {
        this.idDemonstrativoOrigem = idDemonstrativoOrigem;
    }

    public String getNmDemonstrativoOrigem() {
        return nmDemonstrativoOrigem;
    }

    public void setNmDemonstrativoOrigem(String nmDemonstrativoOrigem) {
        this.nmDemonstrativoOrigem = nmDemonstrativoOrigem;
    }

    public void setCdEstruturaDemonstrativo(String cdEstruturaDemonstrativo) {
        this.cdEstruturaDemonstrativo = cdEstruturaDemonstrativo;
    }

    public String getCdEstruturaDemonstrativo() {
        return cdEstruturaDemonstrativo;
    }

    public void setCdEstrutura(String cdEstrutura) {
        this.cdEstrutura = cdEstrutura;
    }

    public String getCdEstrutura() {
        return cdEstrutura;
    }

    public void setCdEstruturaDemonstrativoOrigem(String cdEstruturaDemonstrativoOrigem) {
        this.cdEstruturaDemonstrativoOrigem = cdEstruturaDemonstrativoOrigem;
    }

    public String getCdEstruturaDemonstrativoOrigem() {
        return cdEstruturaDemonstrativoOrigem;
    }

    public void setHasValue(Boolean hasValue) {
        this.hasValue = hasValue;
    }

    public Boolean getHasValue() {
        return hasValue;
    }

    public void setCdDemonstrativo(Integer cdDemonstrativo) {
        this.cdDemonstrativo = cdDemonstrativo;
    }

    public Integer getCdDemonstrativo() {
        return cdDemonstrativo;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
    }

    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    public void setDmSubTotal(String dmSubTotal) {
        this.dmSubTotal = dmSubTotal;
    }

    public String getDmSubTotal() {
        return dmSubTotal;
    }

    public String getDmImprime() {
        return dmImprime;
    }

    public void setDmImprime(String dmImprime) {
        this.dmImprime = dmImprime;
    }

    /**
     * Returns 0 for a font that was never set or was set to null, so callers can unbox the result
     * directly.
     */
    public Integer getFont() {
        return (font != null) ? font : new Integer(0);
    }

    public void setFont(Integer font) {
        this.font = font;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public Double getVlJaneiro() {
        return vlJaneiro;
    }

    public void setVlJaneiro(Double vlJaneiro) {
        this.vlJaneiro = vlJaneiro;
    }

    public Double getVlFevereiro() {
        return vlFevereiro;
    }

    public void setVlFevereiro(Double vlFevereiro) {
        this.vlFevereiro = vlFevereiro;
    }

    public Double getVlMarco() {
        return vlMarco;
    }

    public void setVlMarco(Double vlMarco) {
        this.vlMarco = vlMarco;
    }

    public Double getVlAbril() {
        return vlAbril;
    }

    public void setVlAbril(Double vlAbril) {
        this.vlAbril = vlAbril;
    }

    public Double getVlMaio() {
        return vlMaio;
    }

    public void setVlMaio(Double vlMaio) {
        this.vlMaio = vlMaio;
    }

    public Double getVlJunho() {
        return vlJunho;
    }

    public void setVlJunho(Double vlJunho) {
        this.vlJunho = vlJunho;
    }

    public Double getVlJulho() {
        return vlJulho;
    }

    public void setVlJulho(Double vlJulho) {
        this.vlJulho = vlJulho;
    }

    public Double getVlAgosto() {
        return vlAgosto;
    }

    public void setVlAgosto(Double vlAgosto) {
        this.vlAgosto = vlAgosto;
    }

    public Double getVlSetembro() {
        return vlSetembro;
    }

    public void setVlSetembro(Double vlSetembro) {
        this.vlSetembro = vlSetembro;
    }

    public Double getVlOutubro() {
        return vlOutubro;
    }

    public void setVlOutubro(Double vlOutubro) {
        this.vlOutubro = vlOutubro;
    }

    public Double getVlNovembro() {
        return vlNovembro;
    }

    public void setVlNovembro(Double vlNovembro) {
        this.vlNovembro = vlNovembro;
    }

    public Double getVlDezembro() {
        return vlDezembro;
    }

    public void setVlDezembro(Double vlDezembro) {
        this.vlDezembro = vlDezembro;
    }

    /**
     * Example: after setVlJaneiro(100.0) and setVlFevereiro(50.0), with no call to setVlTotal,
     * this returns null, not 150.0.
     */
    public Double getVlTotal() {
        return vlTotal;
    }

    /**
     * Whoever fills the row must compute the total and set it here. A later change to any month
     * makes this value stale until it is set again.
     */
    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }
}
