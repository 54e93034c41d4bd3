/*
 * One defect entry for a lot: defect name and rejected quantity keyed by idLoteExpediente.
 * InspecaoCouroView keeps these in defeitosOps.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import java.io.Serializable;

public class OpDefeitoView implements Serializable{
    
    private Integer idLoteExpediente;
    private String nmDefeito;
    private Double qtRejeitada;

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }


    public Double getQtRejeitada() {
        return qtRejeitada;
    }

    public void setQtRejeitada(Double qtRejeitada) {
        this.qtRejeitada = qtRejeitada;
    }

    
    public String getNmDefeito() {
        return nmDefeito;
    }

    
    public void setNmDefeito(String nmDefeito) {
        this.nmDefeito = nmDefeito;
    }


    
}
