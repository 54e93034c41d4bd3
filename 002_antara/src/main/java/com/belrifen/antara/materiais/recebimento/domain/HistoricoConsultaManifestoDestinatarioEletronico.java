/*
 * Serializable record of one query run for a company, holding the NSU reached, any error text, and
 * the user and date that stamped it.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;
import java.util.Date;

public class HistoricoConsultaManifestoDestinatarioEletronico implements Serializable {
    private Integer id;

    private Integer cdEmpresa;

    /**
     * The service in this document asks its DAO for the latest of these per cdEmpresa.
     */
    private Long nsu;

    /**
     * Error text for this query, when one was recorded.
     */
    private String erro;

    /**
     * The setters do no checks, so any field may be null until it is set.
     */
    private String usuarioStamp;

    private Date dataStamp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Long getNsu() {
        return nsu;
    }

    public void setNsu(Long nsu) {
        this.nsu = nsu;
    }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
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
