/*
 * Holds an id, one DetalheCaracteristica and the user and date of the last change as a plain bean
 * with no change notification.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Setters only assign fields, so no listener hears of changes. equals and hashCode stay those of
 * Object, comparing by identity rather than by idClasseFinal.
 */
public class ClasseFinal implements Serializable {
    private Integer idClasseFinal;

    private DetalheCaracteristica detalheCaracteristica;
    
    private String usuarioStamp;    
    private Date dataStamp;
    
    public DetalheCaracteristica getDetalheCaracteristica() {
        return detalheCaracteristica;
    }
    public void setDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {
        this.detalheCaracteristica = detalheCaracteristica;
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
    public Integer getIdClasseFinal() {
        return idClasseFinal;
    }
    public void setIdClasseFinal(Integer idClasseFinal) {
        this.idClasseFinal = idClasseFinal;
    }
}
