/*
 * Serializable row of totals keyed by a DetalheCaracteristica code and name, with an optional
 * movement date. Four quantities can be accumulated by soma methods, which pass the current value
 * and the increment to DecimalUtil.somar and store the result through the setter. peRecorteTotal
 * has only a setter, so it is filled in from outside rather than summed here.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class EvolucaoRecorteRepView implements Serializable {

    private String cdDetalheCaracteristica;
    private String nmDetalheCaracteristica;
    /**
     * The totals start at 0 rather than null, so the first soma call adds to zero instead of
     * handing a null current value to DecimalUtil.somar.
     */
    private Double qtRecorteIni = 0d;
    private Double qtRecorteSemi =0d;
    private Double qtRecorteExp = 0d;
    private Double vlPesoReal = 0d;
    private Double peRecorteTotal = 0d;
    private LocalDate dtMovimento;


    public String getCdDetalheCaracteristica() {
        return cdDetalheCaracteristica;
    }

    public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
        this.cdDetalheCaracteristica = cdDetalheCaracteristica;
    }

    public String getNmDetalheCaracteristica() {
        return nmDetalheCaracteristica;
    }

    public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
        this.nmDetalheCaracteristica = nmDetalheCaracteristica;
    }

    public Double getQtRecorteIni() {
        return qtRecorteIni;
    }

    public void setQtRecorteIni(Double qtRecorteIni) {
        this.qtRecorteIni = qtRecorteIni;
    }

    public void somaQtRecorteIni(Double qtRecorteIni) {
        // Reads through the getter and writes through the setter. No rounding or null check
        // happens here; both are left to DecimalUtil.somar.
        this.setQtRecorteIni(DecimalUtil.somar(this.getQtRecorteIni(), qtRecorteIni));
    }


    public Double getQtRecorteSemi() {
        return qtRecorteSemi;
    }

    public void setQtRecorteSemi(Double qtRecorteSemi) {
        this.qtRecorteSemi = qtRecorteSemi;
    }

    public void somaQtRecorteSemi(Double qtRecorteSemi) {
        this.setQtRecorteSemi(DecimalUtil.somar(this.getQtRecorteSemi(), qtRecorteSemi));
    }

    public Double getQtRecorteExp() {
        return qtRecorteExp;
    }

    public void setQtRecorteExp(Double qtRecorteExp) {
        this.qtRecorteExp = qtRecorteExp;
    }

    public void somaQtRecorteExp(Double qtRecorteExp) {
        this.setQtRecorteExp(DecimalUtil.somar(this.getQtRecorteExp(), qtRecorteExp));
    }

    public Double getVlPesoReal() {
        return vlPesoReal;
    }

    public void setVlPesoReal(Double vlPesoReal) {
        this.vlPesoReal = vlPesoReal;
    }

    public void somaVlPesoReal(Double vlPesoReal) {
        this.setVlPesoReal(DecimalUtil.somar(this.getVlPesoReal(), vlPesoReal));
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }

    /**
     * Setting any total to null through its setter removes the zero start, so a later soma call on
     * that total receives null as its current value.
     */
    public void setPeRecorteTotal(Double peRecorteTotal) {
        this.peRecorteTotal = peRecorteTotal;
    }

    public Double getPeRecorteTotal() {
        return peRecorteTotal;
    }
}
