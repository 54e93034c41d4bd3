/*
 * Holds one tax line of a note item as a serializable bean: the item id, a tax code, and the
 * vlBaseCalculo, peImposto and vlImposto amounts. All accessors are plain reads and writes, and
 * vlImposto is stored rather than computed from the other two amounts.
 */
package com.belrifen.antara.fiscal.sinco.view;

import java.io.Serializable;

public class ImpostoItemNotaSincoView implements Serializable {

    /**
     * Has the same name and Integer type as idItemNota in ItemNotaEscritaSincoView, which lets tax
     * lines be matched to item rows by that value.
     */
    private Integer idItemNota;
    /**
     * Kept as a bare Integer code rather than an enum, so any number is accepted.
     */
    private Integer cdImposto;
    private Double vlBaseCalculo;
    private Double peImposto;
    private Double vlImposto;

    public Integer getIdItemNota() {
        return idItemNota;
    }

    public void setIdItemNota(Integer idItemNota) {
        this.idItemNota = idItemNota;
    }

    public Integer getCdImposto() {
        return cdImposto;
    }

    public void setCdImposto(Integer cdImposto) {
        this.cdImposto = cdImposto;
    }

    public Double getVlBaseCalculo() {
        return vlBaseCalculo;
    }

    public void setVlBaseCalculo(Double vlBaseCalculo) {
        this.vlBaseCalculo = vlBaseCalculo;
    }

    public Double getPeImposto() {
        return peImposto;
    }

    public void setPeImposto(Double peImposto) {
        this.peImposto = peImposto;
    }

    public Double getVlImposto() {
        return vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        this.vlImposto = vlImposto;
    }
}
