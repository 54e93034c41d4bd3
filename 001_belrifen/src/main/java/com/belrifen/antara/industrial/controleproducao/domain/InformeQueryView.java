/*
 * Holds a smaller set of queried fields (id, entry and exit dates and four names). It renders both
 * dates as "dd-MM-yy HH:mm" text, or "" when a date is null, through one formatter created with
 * each instance.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InformeQueryView implements Serializable {
    /**
     * Created once per object and reused by both text getters, unlike InformeQueryDTO, which
     * builds a formatter on each call. As a non-transient field it is also part of the serialized
     * state.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm");
    private Integer idInforme;
    private Date dtInforme;
    private Date dtInformeSaida;
    private String nmFuncionario;
    private String nmMaquina;
    private String nmOperacao;
    private String nmEventoParada;

    public Integer getIdInforme() {
        return idInforme;
    }

    public void setIdInforme(Integer idInforme) {
        this.idInforme = idInforme;
    }

    public Date getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(Date dtInforme) {
        this.dtInforme = dtInforme;
    }

    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    public void setDtInformeSaida(Date dtInformeSaida) {
        this.dtInformeSaida = dtInformeSaida;
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public String getNmEventoParada() {
        return nmEventoParada;
    }

    public void setNmEventoParada(String nmEventoParada) {
        this.nmEventoParada = nmEventoParada;
    }

    /**
     * The null check comes first because formatting a null date would fail, so an unset date
     * yields empty text instead.
     */
    public String getTxDtInforme() {
        return getDtInforme() == null ? "" : dateFormat.format(getDtInforme());
    }

    /**
     * Same null handling for dtInformeSaida, reusing this instance's formatter.
     */
    public String getTxDtInformeSaida() {
        return getDtInformeSaida() == null ? "" : dateFormat.format(getDtInformeSaida());
    }
}
