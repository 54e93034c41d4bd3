/*
 * Groups phase-4 cost values under one article and supplier. The values list starts empty, so
 * getValues is non-null until someone passes null to setValues.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustoMedioSemiAcabadoOpFase4View implements Serializable {

    private String cdArtigo;
    private String nmArtigo;
    private String nmFornecedor;
    private List<CustoMedioSemiAcabadoFase4View> values = new ArrayList<CustoMedioSemiAcabadoFase4View>();

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public List<CustoMedioSemiAcabadoFase4View> getValues() {
        return values;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes through either
     * reference are seen by both, and the list keeps the add and remove limits of whatever list
     * was passed.
     */
    public void setValues(List<CustoMedioSemiAcabadoFase4View> values) {
        this.values = values;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }
}
