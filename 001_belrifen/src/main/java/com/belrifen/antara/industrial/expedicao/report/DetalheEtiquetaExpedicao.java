/*
 * Plain serializable data holder for one detail line of a shipping label: article, colour and
 * class, each as a code and a name. It also holds the hide and package counts, a managerial
 * quantity, two unit-of-measure codes and a line counter. The accessors only read and write the
 * fields, with no checks or conversions.
 */
package com.belrifen.antara.industrial.expedicao.report;

import java.io.Serializable;

public class DetalheEtiquetaExpedicao implements Serializable {

    /**
     * Each descriptive item comes as a code and name pair: article here, colour and class below.
     */
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String cdClasse;
    private String nmClasse;
    /**
     * Stored as Double, so fractional counts are possible, while qtPacotes below is an Integer.
     */
    private Double qtPeles;
    private Integer qtPacotes;
    /**
     * Paired with cdUnidadeMedidaGer, in the same way as the quantity and unit pairs of the
     * box-assembly report.
     */
    private Double qtGerencial;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    /**
     * Wrapper type, like the other numeric fields, so it stays null until set, not zero.
     */
    private Integer vlContadorLinha;

    /**
     * @return the cdArtigo
     */
    public String getCdArtigo() {
        return cdArtigo;
    }

    /**
     * @param cdArtigo
     *            the cdArtigo to set
     */
    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    /**
     * @return the nmArtigo
     */
    public String getNmArtigo() {
        return nmArtigo;
    }

    /**
     * @param nmArtigo
     *            the nmArtigo to set
     */
    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    /**
     * @return the cdCor
     */
    public String getCdCor() {
        return cdCor;
    }

    /**
     * @param cdCor
     *            the cdCor to set
     */
    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    /**
     * @return the nmCor
     */
    public String getNmCor() {
        return nmCor;
    }

    /**
     * @param nmCor
     *            the nmCor to set
     */
    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    /**
     * Unlike the accessors above, the class accessors and the ones below have no doc comments and
     * list the setter before the getter. They behave the same, storing and returning the value as
     * given.
     */
    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    public Integer getQtPacotes() {
        return qtPacotes;
    }

    public void setQtPacotes(Integer qtPacotes) {
        this.qtPacotes = qtPacotes;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Integer getVlContadorLinha() {
        return vlContadorLinha;
    }

    public void setVlContadorLinha(Integer vlContadorLinha) {
        this.vlContadorLinha = vlContadorLinha;
    }

}
