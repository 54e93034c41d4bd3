/*
 * Serializable set of inputs for invoice effectivation. The logged-in company, user name and
 * currency index are fixed by the constructor. Departure date and time start null and are filled
 * afterwards through setters. Date and time are kept apart, one as a Joda LocalDate and one as a
 * java.util.Date.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class EfetivacaoNotaFiscalFilter implements Serializable {

    private Empresa empresaLogada;
    private String nmUsuario;
    private IndiceEconomico indiceEconomico;

    /**
     * Both departure fields are null until set, so readers must allow for that.
     */
    private LocalDate dtSaida;
    private Date hrSaida;

    public EfetivacaoNotaFiscalFilter(Empresa empresaLogada, String nmUsuario, IndiceEconomico indiceEconomico) {
        this.empresaLogada = empresaLogada;
        this.nmUsuario = nmUsuario;
        this.indiceEconomico = indiceEconomico;
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public void setEmpresaLogada(Empresa empresaLogada) {
        this.empresaLogada = empresaLogada;
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public LocalDate getDtSaida() {
        return dtSaida;
    }

    public void setDtSaida(LocalDate dtSaida) {
        this.dtSaida = dtSaida;
    }

    public Date getHrSaida() {
        return hrSaida;
    }

    public void setHrSaida(Date hrSaida) {
        this.hrSaida = hrSaida;
    }

}
