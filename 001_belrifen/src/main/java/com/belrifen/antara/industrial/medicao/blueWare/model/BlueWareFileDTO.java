/*
 * Holds a file name, an order text, a date kept as unparsed text, and a list of text-only line
 * DTOs; there are no change events, so setters simply assign.
 */
package com.belrifen.antara.industrial.medicao.blueWare.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlueWareFileDTO implements Serializable {

    private String nmArquivo;
    private String txOrdemProducao;
    private String txData;

    private List<BlueWareFileLinhaDTO> linhas;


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

    public List<BlueWareFileLinhaDTO> getLinhas() {
        return linhas;
    }

    public void setLinhas(List<BlueWareFileLinhaDTO> linhas) {
        this.linhas = linhas;
    }

    /**
     * Creates an ArrayList when the list is null, then appends; a list passed to setLinhas is
     * appended to directly, so it must support add.
     */
    public void addLinha(BlueWareFileLinhaDTO linha){
        if(  getLinhas() == null  ){
            setLinhas( new ArrayList<BlueWareFileLinhaDTO>());

        }
        getLinhas().add(linha);
    }
}
