/*
 * Plain serializable holder for one step of an operational flow: its sequence, operation code and
 * name, status code and the date it was carried out. The date is a Joda LocalDate, so it has no
 * time of day and no zone.
 */
package com.belrifen.antara.industrial.controleproducao.view;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class FluxoOperacionalOpClassificacaoView implements Serializable {

    /**
     * No serialVersionUID is declared, so the serialization id is computed from the class shape
     * and changes whenever the fields change.
     */
    private Integer sequencia;
    private Integer cdOperacao;
    private String nmOperacao;
    private String dmStatus;
    private LocalDate dataRealizado;

    public Integer getSequencia() {
	return sequencia;
    }

    public void setSequencia(final Integer sequencia) {
	this.sequencia = sequencia;
    }

    public Integer getCdOperacao() {
	return cdOperacao;
    }

    public void setCdOperacao(final Integer cdOperacao) {
	this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
	return nmOperacao;
    }

    public void setNmOperacao(final String nmOperacao) {
	this.nmOperacao = nmOperacao;
    }

    public String getDmStatus() {
	return dmStatus;
    }

    public void setDmStatus(final String dmStatus) {
	this.dmStatus = dmStatus;
    }

    public LocalDate getDataRealizado() {
	return dataRealizado;
    }

    public void setDataRealizado(final LocalDate dataRealizado) {
	this.dataRealizado = dataRealizado;
    }

}
