/*
 * Holds one exported good's declarant and succeeded CNPJs, NCM, calculation base and Reintegra
 * value, copied from a note item, and lets several such goods be merged into running totals.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class BemExportadoReintegra {

    private String nrCNPJDeclarante;
    private String nrCNPJSucedida;
    private String nrNcm;
    private Double vlBaseCalculoReintegra;
    private Double vlReintegra;

    public BemExportadoReintegra() {

    }

    /**
     * Copies the item's fields as they are at this moment; later changes to the item do not reach
     * this object.
     */
    public BemExportadoReintegra(ItemNotaGeracaoReintegra itemNota) {
        this.nrCNPJDeclarante = itemNota.getNrCNPJDeclarante();
        this.nrCNPJSucedida = itemNota.getNrCNPJSucedida();
        this.nrNcm = itemNota.getNrNcm();
        this.vlBaseCalculoReintegra = itemNota.getVlBaseCalculoReintegra();
        this.vlReintegra = itemNota.getVlReintegra();
    }

    public String getNrCNPJDeclarante() {
        return this.nrCNPJDeclarante;
    }

    public void setNrCNPJDeclarante(String nrCNPJDeclarante) {
        this.nrCNPJDeclarante = nrCNPJDeclarante;
    }

    public String getNrCNPJSucedida() {
        return this.nrCNPJSucedida;
    }

    public void setNrCNPJSucedida(String nrCNPJSucedida) {
        this.nrCNPJSucedida = nrCNPJSucedida;
    }

    public String getNrNcm() {
        return this.nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    public Double getVlBaseCalculoReintegra() {
        return this.vlBaseCalculoReintegra;
    }

    public void setVlBaseCalculoReintegra(Double vlBaseCalculoReintegra) {
        this.vlBaseCalculoReintegra = vlBaseCalculoReintegra;
    }

    public Double getVlReintegra() {
        return this.vlReintegra;
    }

    public void setVlReintegra(Double vlReintegra) {
        this.vlReintegra = vlReintegra;
    }

    /**
     * Adds the other good's base and Reintegra value into this one through DecimalUtil.somar with
     * 3 as its first argument. It keeps this object's CNPJs and NCM and returns this, so it can
     * act as the accumulator of a reduction. The argument is left unchanged.
     */
    public BemExportadoReintegra combine(BemExportadoReintegra bemExportado) {
        this.vlBaseCalculoReintegra = DecimalUtil.somar(3, this.getVlBaseCalculoReintegra(), bemExportado.getVlBaseCalculoReintegra());
        this.vlReintegra = DecimalUtil.somar(3, this.getVlReintegra(), bemExportado.getVlReintegra());
        return this;
    }
}
