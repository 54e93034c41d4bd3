/*
 * Serializable holder for weighing report criteria: two LocalDate bounds, the string settings
 * dmTipoCusto and dmImprimeCusto, an IndiceEconomico and a company code. It has no logic and no
 * defaults, and each getter returns what its setter stored, so any criterion left unset reads as
 * null.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesagemReportFilter implements Serializable {

    /**
     * No check ties dtInicial to dtFinal: either may be null, and dtInicial may fall after
     * dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String dmTipoCusto;
    private String dmImprimeCusto;
    private IndiceEconomico indiceEconomico;
    /**
     * Boxed Integer, so an unset company reads as null rather than 0.
     */
    private Integer cdEmpresa;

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

    public String getDmTipoCusto() {
        return dmTipoCusto;
    }

    public void setDmTipoCusto(String dmTipoCusto) {
        this.dmTipoCusto = dmTipoCusto;
    }

    public String getDmImprimeCusto() {
        return dmImprimeCusto;
    }

    public void setDmImprimeCusto(String dmImprimeCusto) {
        this.dmImprimeCusto = dmImprimeCusto;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }
}
