/*
 * Holds one GER file line split into String fields, with no parsing, trimming or validation.
 * Numeric-looking values such as txSqPele or txVolume stay text until a caller converts them.
 */
package com.belrifen.antara.industrial.medicao.ger.model;

import java.io.Serializable;

public class GERFileLinhaDTO implements Serializable {
    /**
     * Stored beside the split fields, and nothing here checks that they agree with it.
     */
    private String txLinha;
    /**
     * Separate from GERFileDTO's txOrdemProducao and txData, and nothing keeps the line and file
     * values in sync.
     */
    private String txOrdemProducao;
    private String txSubConPO;
    private String txTamanho;
    private String txData;
    private String txPesQuadrados;
    private String txEspPele;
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
