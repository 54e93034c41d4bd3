/*
 * Serializable holder pairing a volume barcode text with idVolume, cdEmpresa and idRomaneio. All
 * four fields start as null and are read and written only through their getters and setters.
 */
package com.belrifen.antara.android.boardingchecking.domain;

import java.io.Serializable;

public class ConferenciaVolumeRomaneioValidateDTO implements Serializable {

    private String txVolumeBarcode;
    private Integer idVolume;
    private Integer cdEmpresa;
    private Integer idRomaneio;

    public String getTxVolumeBarcode() {
        return txVolumeBarcode;
    }

    public void setTxVolumeBarcode(String txVolumeBarcode) {
        this.txVolumeBarcode = txVolumeBarcode;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getIdRomaneio() {
        return idRomaneio;
    }

    public void setIdRomaneio(Integer idRomaneio) {
        this.idRomaneio = idRomaneio;
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }
}
