/*
 * Serializable request holder for a company code and a production order number, each a nullable
 * Integer set and read through plain accessors with no validation.
 */
package com.belrifen.antara.android.aberturaop.domain;

import java.io.Serializable;

public class OrdemProducaoRequest implements Serializable {

	private Integer cdEmpresa;
    private Integer nrOrdemProducao;

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }
}
