/*
 * A serializable holder pairing a month name and a machine name with a Double value, all set
 * through setters, with no logic of its own.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import java.io.Serializable;

public class HistoricoMaquinaCustoMensal implements Serializable{
    private String nmMes;
    private String nmMaquina;
    /**
     * Stays null until setValor is called.
     */
    private Double valor;

    public String getNmMes() {
        return nmMes;
    }

    public void setNmMes(String nmMes) {
        this.nmMes = nmMes;
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
