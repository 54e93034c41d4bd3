/*
 * Carries one row of a commission provision listing as plain mutable state. Company,
 * representative, client, title and installment identify the row, and three Double amounts give
 * its own provision, released and blocked values. Two more triples hold totals: the plain vlTotal
 * fields and the Geral ones. No field is computed here: each value comes in through a setter and
 * goes out unchanged through its getter. The two dates also have formatted getters that turn a
 * Joda LocalDate into short-style text.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * POJO utilizado para visão de Provisão de Comissão.
 */
public class ProvisaoComissaoView implements Serializable {

    private Integer cdEmpresa;
    private String nmEmpresa;

    private Integer cdRepresentante;
    private String nmRepresentante;

    private LocalDate dtEmissao;
    private LocalDate dtVencimento;

    private Integer cdCliente;
    private String nmCliente;

    private Integer titulo;
    /**
     * The installment is kept as text rather than a number, so leading zeros or letters in it
     * survive exactly as given.
     */
    private String parcela;

    /**
     * Row amounts are boxed Doubles, so an unset amount stays null rather than zero, and code that
     * adds them must check for null first.
     */
    private Double provisao;
    private Double liberadas;
    private Double bloqueadas;

    /**
     * These totals are stored on each row instead of being summed from the row amounts, so whoever
     * fills the view must set them, and an unset row returns null.
     */
    private Double vlTotalBloqueadas;
    private Double vlTotalLiberadas;
    private Double vlTotalProvisao;


    /**
     * A second, separate set of totals, also stored per row and not derived from the row amounts
     * or from the vlTotal fields above.
     */
    private Double vlTotalBloqueadasGeral;
    private Double vlTotalLiberadasGeral;
    private Double vlTotalProvisaoGeral;


    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    /**
     * Returns null when dtEmissao is unset. Otherwise it formats with Joda's short date style,
     * whose pattern follows the default locale, so the same date can print differently on machines
     * with different locale settings.
     */
    public String getDtEmissaoFormatted() {
        if (dtEmissao != null) {
            return DateTimeFormat.shortDate().print(dtEmissao);
        }
        return null;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    /**
     * Follows the same rule as the emission date: null gives null, otherwise short-style text in
     * the default locale.
     */
    public String getDtVencimentoFormatted() {
        if (dtVencimento != null) {
            return DateTimeFormat.shortDate().print(dtVencimento);
        }
        return null;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public Integer getTitulo() {
        return titulo;
    }

    public void setTitulo(Integer titulo) {
        this.titulo = titulo;
    }

    public String getParcela() {
        return parcela;
    }

    public void setParcela(String parcela) {
        this.parcela = parcela;
    }

    public Double getProvisao() {
        return provisao;
    }

    public void setProvisao(Double provisao) {
        this.provisao = provisao;
    }

    public Double getLiberadas() {
        return liberadas;
    }

    public void setLiberadas(Double liberadas) {
        this.liberadas = liberadas;
    }

    public Double getBloqueadas() {
        return bloqueadas;
    }

    public void setBloqueadas(Double bloqueadas) {
        this.bloqueadas = bloqueadas;
    }

    public Double getVlTotalBloqueadas() {
        return vlTotalBloqueadas;
    }

    public void setVlTotalBloqueadas(Double vlTotalBloqueadas) {
        this.vlTotalBloqueadas = vlTotalBloqueadas;
    }

    public Double getVlTotalLiberadas() {
        return vlTotalLiberadas;
    }

    public void setVlTotalLiberadas(Double vlTotalLiberadas) {
        this.vlTotalLiberadas = vlTotalLiberadas;
    }

    public Double getVlTotalProvisao() {
        return vlTotalProvisao;
    }

    public void setVlTotalProvisao(Double vlTotalProvisao) {
        this.vlTotalProvisao = vlTotalProvisao;
    }

    public Double getVlTotalBloqueadasGeral() {
        return vlTotalBloqueadasGeral;
    }

    public void setVlTotalBloqueadasGeral(Double vlTotalBloqueadasGeral) {
        this.vlTotalBloqueadasGeral = vlTotalBloqueadasGeral;
    }

    public Double getVlTotalLiberadasGeral() {
        return vlTotalLiberadasGeral;
    }

    public void setVlTotalLiberadasGeral(Double vlTotalLiberadasGeral) {
        this.vlTotalLiberadasGeral = vlTotalLiberadasGeral;
    }

    public Double getVlTotalProvisaoGeral() {
        return vlTotalProvisaoGeral;
    }

    public void setVlTotalProvisaoGeral(Double vlTotalProvisaoGeral) {
        this.vlTotalProvisaoGeral = vlTotalProvisaoGeral;
    }
}
