/*
 * Holds one scanned volume of a separation list: the barcode text read on the device and a
 * validation result text, which the owning list treats as an error whenever it is non-null.
 */
package com.belrifen.antara.android.venda.romaneio.domain;

import java.io.Serializable;

public class ListaSeparacaoItemDTO implements Serializable
{
    private String txValidacaoVolumeResult;
    private String txBarcodeVolume;

    public String getTxValidacaoVolumeResult() {
        return txValidacaoVolumeResult;
    }

    public void setTxValidacaoVolumeResult(String txValidacaoVolumeResult) {
        this.txValidacaoVolumeResult = txValidacaoVolumeResult;
    }

    public String getTxBarcodeVolume() {
        return txBarcodeVolume;
    }

    public void setTxBarcodeVolume(String txBarcodeVolume) {
        this.txBarcodeVolume = txBarcodeVolume;
    }
}
