/*
 * Serializable wrapper that groups ConferenciaVolumeRomaneioDTO entries under one idRomaneio,
 * together with a usuarioStamp string.
 */
package com.belrifen.antara.android.boardingchecking.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConferenciaVolumeRomaneioListDTO implements Serializable {

    private Integer idRomaneio;
    /**
     * Starts as an empty ArrayList, so getList is non-null unless setList is given null. getList
     * returns this same list, so adding to it changes this object.
     */
    private List<ConferenciaVolumeRomaneioDTO> list = new ArrayList<>();
    private String usuarioStamp;

    public Integer getIdRomaneio() {
        return idRomaneio;
    }

    public void setIdRomaneio(Integer idRomaneio) {
        this.idRomaneio = idRomaneio;
    }

    public List<ConferenciaVolumeRomaneioDTO> getList() {
        return list;
    }

    public void setList(List<ConferenciaVolumeRomaneioDTO> list) {
        this.list = list;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
}
