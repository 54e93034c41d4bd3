/*
 * Holds one report row as flat fields, each written and read through plain accessors. Unlike the
 * filter classes, its setters fire no events, and nothing is derived, converted or checked.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DemonstrativoMensalDiferidoRepView implements Serializable {

    private String nrNotaFiscal;
    private String nrSerieNotaFiscal;
    /**
     * The Integer and Double wrapper types let any numeric column stay null. A row built without a
     * quantity or an amount therefore returns null, not zero.
     */
    private Integer sqItemEntradaEscrita;
    /**
     * Kept as a LocalDate, whereas ImpostoFunruralRepView stores its date as text, so formatting
     * is left to whoever reads this row.
     */
    private LocalDate dtEntrada;
    private String nmEmitente;
    private String nmGrupoProduto;
    private String nmMunicipioDmd;
    /**
     * cdMunicipioDmd and nmMunicipioDmd are separate fields, and nothing here keeps them matched.
     */
    private Integer cdMunicipioDmd;
    /**
     * qtItem and unidadeMedida are set independently, and the row does no unit conversion.
     */
    private Double qtItem;
    private Double vlContabil;
    private String unidadeMedida;


    /**
     * dmIdentificaPessoa is free text, and no allowed value is checked here.
     */
    private String dmIdentificaPessoa;

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public String getNrSerieNotaFiscal() {
        return nrSerieNotaFiscal;
    }

    public void setNrSerieNotaFiscal(String nrSerieNotaFiscal) {
        this.nrSerieNotaFiscal = nrSerieNotaFiscal;
    }

    public Integer getSqItemEntradaEscrita() {
        return sqItemEntradaEscrita;
    }

    public void setSqItemEntradaEscrita(Integer sqItemEntradaEscrita) {
        this.sqItemEntradaEscrita = sqItemEntradaEscrita;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public String getNmEmitente() {
        return nmEmitente;
    }

    public void setNmEmitente(String nmEmitente) {
        this.nmEmitente = nmEmitente;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public String getNmMunicipioDmd() {
        return nmMunicipioDmd;
    }

    public void setNmMunicipioDmd(String nmMunicipioDmd) {
        this.nmMunicipioDmd = nmMunicipioDmd;
    }

    public Integer getCdMunicipioDmd() {
        return cdMunicipioDmd;
    }

    public void setCdMunicipioDmd(Integer cdMunicipioDmd) {
        this.cdMunicipioDmd = cdMunicipioDmd;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getVlContabil() {
        return vlContabil;
    }

    public void setVlContabil(Double vlContabil) {
        this.vlContabil = vlContabil;
    }

    public String getDmIdentificaPessoa() {
        return dmIdentificaPessoa;
    }

    public void setDmIdentificaPessoa(String dmIdentificaPessoa) {
        this.dmIdentificaPessoa = dmIdentificaPessoa;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }
}
