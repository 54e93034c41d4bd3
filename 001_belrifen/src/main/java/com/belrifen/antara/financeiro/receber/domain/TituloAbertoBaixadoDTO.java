package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * DTO definido para buscar informações sobre a data e o valor de um título de
 * contas a receber parcela.
 */
public class TituloAbertoBaixadoDTO implements Serializable {
    
    /**
     * Pairs a launch date and amount with the instalment's id, letting a query return one movement
     * per instalment without loading the entity; any field may be null.
     */
    private LocalDate dtLancamento;
    private Double vlLancamento;
    private Integer idTituloParcela;

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public Double getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    public Integer getIdTituloParcela() {
        return idTituloParcela;
    }

    public void setIdTituloParcela(Integer idTituloParcela) {
        this.idTituloParcela = idTituloParcela;
    }
}
