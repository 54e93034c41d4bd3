/*
 * Carries one line of a measurement file as text only. All nine fields, from the raw line in
 * txLinha to txVolume, are String, so quantity or sequence values are not parsed, trimmed or
 * validated here. Setters only assign, with no change events and no link back to a file object,
 * and empty or malformed text passes through unchanged.
 */
package com.belrifen.antara.industrial.medicao.blueWare.model;

import java.io.Serializable;

public class BlueWareFileLinhaDTO implements Serializable {

    private String txLinha ;
    private String txOrdemProducao;
    private String txSubConPO;
    private String txTamanho;
    private String txData;
    private String txPesQuadrados;
    private String txEspPele;
    /**
     * Kept as text, so a value like "007" is stored as given and compares as a string, not as the
     * number 7.
     */
    private String txSqPele;
    private String txVolume;

    public String getTxLinha() {
        return txLinha;
    }

    public void setTxLinha(String txLinha) {
        this.txLinha = txLinha;
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        this.txOrdemProducao = txOrdemProducao;
    }

    public String getTxSubConPO() {
        return txSubConPO;
    }

    public void setTxSubConPO(String txSubConPO) {
        this.txSubConPO = txSubConPO;
    }

    public String getTxTamanho() {
        return txTamanho;
    }

    public void setTxTamanho(String txTamanho) {
        this.txTamanho = txTamanho;
    }

    public String getTxData() {
        return txData;
    }

    public void setTxData(String txData) {
        this.txData = txData;
    }

    public String getTxPesQuadrados() {
        return txPesQuadrados;
    }

    public void setTxPesQuadrados(String txPesQuadrados) {
        this.txPesQuadrados = txPesQuadrados;
    }

    public String getTxEspPele() {
        return txEspPele;
    }

    public void setTxEspPele(String txEspPele) {
        this.txEspPele = txEspPele;
    }

    public String getTxSqPele() {
        return txSqPele;
    }

    public void setTxSqPele(String txSqPele) {
        this.txSqPele = txSqPele;
    }

    public String getTxVolume() {
        return txVolume;
    }

    public void setTxVolume(String txVolume) {
        this.txVolume = txVolume;
    }
}
