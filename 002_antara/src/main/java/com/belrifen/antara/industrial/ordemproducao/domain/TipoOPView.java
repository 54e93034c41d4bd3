/*
 * Serializable view of an OP type that holds its id, code and name; its toString joins code and
 * name with a dash.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class TipoOPView implements Serializable {

    private Integer idTipoOP;
    private String cdTipoOP;
    private String nmTipoOP;

    public Integer getIdTipoOP() {
        return idTipoOP;
    }

    public void setIdTipoOP(Integer idTipoOP) {
        this.idTipoOP = idTipoOP;
    }

    public String getCdTipoOP() {
        return cdTipoOP;
    }

    public void setCdTipoOP(String cdTipoOP) {
        this.cdTipoOP = cdTipoOP;
    }

    public String getNmTipoOP() {
        return nmTipoOP;
    }

    public void setNmTipoOP(String nmTipoOP) {
        this.nmTipoOP = nmTipoOP;
    }

    @Override
    public String toString() {
        // For code "A1" and name "Base" this gives "A1 - Base"; a null field prints as "null".
        return this.cdTipoOP + " - "+ this.nmTipoOP;
    }
}
