/*
 * Serializable set of query criteria: a date range from dtInicial to dtFinal, one Empresa, and
 * company codes held both as a single String and as a List of Strings.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EscalaAbateDiariaFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    /**
     * cdsEmpresas and listCdsEmpresas are independent fields; neither setter updates the other, so
     * the two can disagree unless the caller fills both consistently.
     */
    private String cdsEmpresas;
    private List<String> listCdsEmpresas;

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        this.dtFinal = dtFinal;
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        this.dtInicial = dtInicial;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }


    public List<String> getListCdsEmpresas() {
        return listCdsEmpresas;
    }

    public void setListCdsEmpresas(List<String> listCdsEmpresas) {
        this.listCdsEmpresas = listCdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        this.cdsEmpresas = cdsEmpresas;
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

}
