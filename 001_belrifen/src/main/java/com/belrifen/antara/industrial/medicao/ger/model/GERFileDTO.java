/*
 * A plain container for a GER file, holding its name, order, date text and lines. It has no events
 * or validation.
 */
package com.belrifen.antara.industrial.medicao.ger.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GERFileDTO implements Serializable {
    private String nmArquivo;
    private String txOrdemProducao;
    private String txData;
    private List<GERFileLinhaDTO> linhas;

    public String getNmArquivo() {
        return nmArquivo;
    }

    public void setNmArquivo(String nmArquivo) {
        this.nmArquivo = nmArquivo;
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        this.txOrdemProducao = txOrdemProducao;
    }

    public String getTxData() {
        return txData;
    }

    public void setTxData(String txData) {
        this.txData = txData;
    }

    public List<GERFileLinhaDTO> getLinhas() {
        return linhas;
    }

    public void setLinhas(List<GERFileLinhaDTO> linhas) {
        this.linhas = linhas;
    }

    /**
     * The first call creates an ArrayList. After setLinhas(null), the next call starts a fresh
     * list. If an unmodifiable list was set, add throws UnsupportedOperationException.
     */
    public void addLinha(GERFileLinhaDTO linha) {
        if(this.getLinhas() == null)
            this.setLinhas(new ArrayList<>());
        this.getLinhas().add(linha);
    }

}
