/*
 * Request for a raw-material volume lookup: the volume's barcode string, a stock location id and a
 * company code. All fields are nullable wrappers, and none is checked here.
 */
package com.belrifen.antara.android.aberturaop.domain;

import java.io.Serializable;

public class MateriaPrimaRequest implements Serializable{
    private String barcodeVolume;
    private Integer idLocalizacaoEstoque;
    private Integer cdEmpresa;

    public String getBarcodeVolume() {
        return barcodeVolume;
    }

    public void setBarcodeVolume(String barcodeVolume) {
        this.barcodeVolume = barcodeVolume;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
    }
}
