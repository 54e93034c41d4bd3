/*
 * Carries a set of report filter values (company, base animal code, skin state, index, situation,
 * break-by code, user and a date range) as a serializable bean. It can be filled through the
 * nine-argument constructor or through the empty constructor plus setters. Nothing is validated or
 * defaulted, so any field may stay null.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoExpedienteMailParameters implements Serializable {

    private Integer idEmpresa;
    private String cdAnimalBase;
    private String cdEstadoPele;
    private Integer idIndice;
    private String dmSituacao;
    private String cdQuebraPor;
    private Integer idUsuario;
    
    /**
     * Both ends of the range are Joda LocalDate values, so they carry no time of day or time zone;
     * nothing here checks that dtInicial comes before dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    public ResumoExpedienteMailParameters(final Integer idEmpresa,
                                          final String cdAnimalBase,
                                          final String cdEstadoPele,
                                          final Integer idIndice,
                                          final String dmSituacao,
                                          final String cdQuebraPor,
                                          final Integer idUsuario,
                                          final LocalDate dtInicial,
                                          final LocalDate dtFinal
    ) {
        // Delegates to the empty constructor, which sets nothing. Every field therefore ends up
        // exactly as passed, nulls included.
        this();
        this.idEmpresa = idEmpresa;
        this.cdAnimalBase = cdAnimalBase;
        this.cdEstadoPele = cdEstadoPele;
        this.idIndice = idIndice;
        this.dmSituacao = dmSituacao;
        this.cdQuebraPor = cdQuebraPor;

        this.idUsuario = idUsuario;
        this.dtInicial = dtInicial;
        this.dtFinal = dtFinal;
    }

    /**
     * Leaves every field null; callers using this form set the values afterwards through the
     * setters.
     */
    public ResumoExpedienteMailParameters(){
    }

    public Integer getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        this.cdEstadoPele = cdEstadoPele;
    }

    public Integer getIdIndice() {
        return idIndice;
    }

    public void setIdIndice(Integer idIndice) {
        this.idIndice = idIndice;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getCdQuebraPor() {
        return cdQuebraPor;
    }

    public void setCdQuebraPor(String cdQuebraPor) {
        this.cdQuebraPor = cdQuebraPor;
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Integer idUsuario) {
        this.idUsuario = idUsuario;
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        this.dtInicial = dtInicial;
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        this.dtFinal = dtFinal;
    }
}
