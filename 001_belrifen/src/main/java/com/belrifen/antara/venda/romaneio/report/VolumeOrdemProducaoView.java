/*
 * Row bean that links a volume id to the production order parts used in reports. Those parts can
 * be read separately, or joined into one code by getOrdemProducaoFormatted.
 */
package com.belrifen.antara.venda.romaneio.report;

import java.io.Serializable;

public class VolumeOrdemProducaoView implements Serializable {
    private Integer idVolume;
    private Integer nrOrdemProducao;
    private String cdLetraEmpresa;
    private String letraAno;
    private String cdTipoOP;


    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getLetraAno() {
        return letraAno;
    }

    public void setLetraAno(String letraAno) {
        this.letraAno = letraAno;
    }

    public String getCdTipoOP() {
        return cdTipoOP;
    }

    public void setCdTipoOP(String cdTipoOP) {
        this.cdTipoOP = cdTipoOP;
    }

    /**
     * The four parts are joined with hyphens in a fixed order. For example, 150, "A", "X" and "T"
     * give "150-A-X-T". A null part appears as the text "null", because string concatenation
     * converts it that way.
     */
    public String getOrdemProducaoFormatted() {
        return nrOrdemProducao + "-" + cdLetraEmpresa + "-" + letraAno + "-" + cdTipoOP;
    }

}
