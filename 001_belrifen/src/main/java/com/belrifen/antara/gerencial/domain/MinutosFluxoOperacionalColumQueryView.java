/*
 * Serializable holder that pairs a report date with a Double minute count through plain getters
 * and setters; nothing in it is computed or checked.
 */
package com.belrifen.antara.gerencial.domain;

import java.io.Serializable;
import java.util.Date;

public class MinutosFluxoOperacionalColumQueryView implements Serializable {

    private Date dtInforme;
    private Double nrMinTrabalhados;

    public Date getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(Date dtInforme) {
        this.dtInforme = dtInforme;
    }

    public Double getNrMinTrabalhados() {
        return nrMinTrabalhados;
    }

    public void setNrMinTrabalhados(Double nrMinTrabalhados) {
        this.nrMinTrabalhados = nrMinTrabalhados;
    }

}
