/*
 * Serializable record linking one TipoOrdemProducao to one GrupoTeste, with the user and date
 * stamps of the link. TipoOrdemProducaoGrupoTesteService.link builds one record per pair and sets
 * the type, group and user stamp before saving it; unlink fetches the record for a pair and
 * deletes it.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;
import java.util.Date;

public class TipoOrdemProducaoGrupoTeste implements Serializable {
    /**
     * Identifier of the link record; link leaves it unset when it hands the new record to the
     * DAO's save.
     */
    private Integer idTipoOrdemProducaoGrupoTeste;
    private TipoOrdemProducao tipoOrdemProducao;
    private GrupoTeste grupoTeste;
    private String usuarioStamp;
    private Date dataStamp;

    public Integer getIdTipoOrdemProducaoGrupoTeste() {
        return idTipoOrdemProducaoGrupoTeste;
    }

    public void setIdTipoOrdemProducaoGrupoTeste(Integer idTipoOrdemProducaoGrupoTeste) {
        this.idTipoOrdemProducaoGrupoTeste = idTipoOrdemProducaoGrupoTeste;
    }

    public TipoOrdemProducao getTipoOrdemProducao() {
        return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        this.tipoOrdemProducao = tipoOrdemProducao;
    }

    public GrupoTeste getGrupoTeste() {
        return grupoTeste;
    }

    public void setGrupoTeste(GrupoTeste grupoTeste) {
        this.grupoTeste = grupoTeste;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }
}
