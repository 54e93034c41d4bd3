/*
 * Holds one flat row of a report on production orders: order number, company letter, year letter,
 * order type, entry date, article and colour names, a record number, company name, origin, and
 * pairs of main and managerial quantities for the semi-finished stage, the order and shipping.
 * Every field has only a plain getter and setter, with no change events, no checks and no derived
 * values apart from toFormatedString. Quantities are boxed Double, so any of them may be null when
 * the source has no value.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * The field prefixes group the values by the record each one describes, such as orpr, empr, lean,
 * tiop, arti, cor and expe.
 */
public class QuebraMetragemBeneficiamentoRep implements Serializable {

    private Integer orprNrOrdemProducao;

    private String emprCdLetraEmpresa;

    private String leanTxLetraAno;

    private String tiopCdTipoOrdemProducao;

    private LocalDate orprDtEntrada;

    private String artiNmDetalheCaracteristica;

    /**
     * The semi-finished quantities sit next to the finished-order quantities, orprQtPrincipal and
     * orprQtGerencial, and the shipped quantities, so one row carries the figures a report
     * compares across stages.
     */
    private Double orprQtPrincipalSemi;

    private Double orprQtGerencialSemi;

    private Double orprQtPrincipal;

    private Double orprQtGerencial;

    private Double orprQtExpedicao;

    private Double orprQtExpedicaoGer;

    private String corNmDetalheCaracteristica;

    /**
     * Kept as Long, while the order number is Integer, so the two may come from columns with
     * different ranges.
     */
    private Long expeNrExpediente;

    private String orprNmRazaoSocial;
    
    private String orprNmProcedencia;

    /**
     * Empty no-argument constructor, so each field starts as null until its setter is called.
     */
    public QuebraMetragemBeneficiamentoRep() {

    }

    public Long getExpeNrExpediente() {
        return expeNrExpediente;
    }

    public void setExpeNrExpediente(Long expeNrExpediente) {
        this.expeNrExpediente = expeNrExpediente;
    }

    public String getCorNmDetalheCaracteristica() {
        return corNmDetalheCaracteristica;
    }

    public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
        this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
    }

    public Integer getOrprNrOrdemProducao() {
        return orprNrOrdemProducao;
    }

    public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
        this.orprNrOrdemProducao = orprNrOrdemProducao;
    }

    public String getEmprCdLetraEmpresa() {
        return emprCdLetraEmpresa;
    }

    public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
        this.emprCdLetraEmpresa = emprCdLetraEmpresa;
    }

    public String getLeanTxLetraAno() {
        return leanTxLetraAno;
    }

    public void setLeanTxLetraAno(String leanTxLetraAno) {
        this.leanTxLetraAno = leanTxLetraAno;
    }

    public String getTiopCdTipoOrdemProducao() {
        return tiopCdTipoOrdemProducao;
    }

    public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
        this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
    }

    public LocalDate getOrprDtEntrada() {
        return orprDtEntrada;
    }

    public void setOrprDtEntrada(LocalDate orprDtEntrada) {
        this.orprDtEntrada = orprDtEntrada;
    }

    public String getArtiNmDetalheCaracteristica() {
        return artiNmDetalheCaracteristica;
    }

    public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
        this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
    }

    public Double getOrprQtPrincipal() {
        return orprQtPrincipal;
    }

    public void setOrprQtPrincipal(Double orprQtPrincipal) {
        this.orprQtPrincipal = orprQtPrincipal;
    }

    public Double getOrprQtGerencial() {
        return orprQtGerencial;
    }

    public void setOrprQtGerencial(Double orprQtGerencial) {
        this.orprQtGerencial = orprQtGerencial;
    }

    public Double getOrprQtExpedicao() {
        return orprQtExpedicao;
    }

    public void setOrprQtExpedicao(Double orprQtExpedicao) {
        this.orprQtExpedicao = orprQtExpedicao;
    }


    public Double getOrprQtExpedicaoGer() {
        return orprQtExpedicaoGer;
    }

    public void setOrprQtExpedicaoGer(Double orprQtExpedicaoGer) {
        this.orprQtExpedicaoGer = orprQtExpedicaoGer;
    }

    /**
     * Joins order number, year letter, company letter and order type with hyphens, in that order,
     * which differs from the order the fields are declared in. Because this is plain string
     * concatenation, a null part prints as "null" rather than failing; for example order 123 with
     * parts "A", "B" and "C" gives "123-A-B-C", and with no type set it gives "123-A-B-null".
     */
    public String toFormatedString(){

        return this.getOrprNrOrdemProducao() + "-" +
            this.getLeanTxLetraAno() + "-" +
            this.getEmprCdLetraEmpresa() + "-" +
            this.getTiopCdTipoOrdemProducao() ;

    }

    public Double getOrprQtPrincipalSemi() {
        return orprQtPrincipalSemi;
    }

    public void setOrprQtPrincipalSemi(Double orprQtPrincipalSemi) {
        this.orprQtPrincipalSemi = orprQtPrincipalSemi;
    }

    public Double getOrprQtGerencialSemi() {
        return orprQtGerencialSemi;
    }

    public void setOrprQtGerencialSemi(Double orprQtGerencialSemi) {
        this.orprQtGerencialSemi = orprQtGerencialSemi;
    }

    public String getOrprNmRazaoSocial() {
        return orprNmRazaoSocial;
    }

    public void setOrprNmRazaoSocial(String orprNmRazaoSocial) {
        this.orprNmRazaoSocial = orprNmRazaoSocial;
    }

    public String getOrprNmProcedencia() {
        return orprNmProcedencia;
    }

    public void setOrprNmProcedencia(String orprNmProcedencia) {
        this.orprNmProcedencia = orprNmProcedencia;
    }
}
