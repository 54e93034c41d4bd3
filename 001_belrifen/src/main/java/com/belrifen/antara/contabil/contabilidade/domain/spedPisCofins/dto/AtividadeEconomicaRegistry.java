/*
 * Holds an economic-activity code with its rate and an optional bookkeeping period, and tells
 * whether a given activity code and bookkeeping date fall under it. All fields are final, so an
 * instance never changes after construction.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class AtividadeEconomicaRegistry implements Serializable {

    private final String cdAtividade  ;
    private final LocalDate dtInicioEscrituracao ;
    private final LocalDate dtFimEscrituracao ;
    private final Double peAliquota;

    /**
     * The rate comes before the two dates here, unlike the field order.
     */
    public AtividadeEconomicaRegistry(String cdAtividade, Double peAliquota,LocalDate dtInicioEscrituracao, LocalDate dtFimEscrituracao) {

        this.cdAtividade = cdAtividade;
        this.peAliquota = peAliquota;
        this.dtInicioEscrituracao = dtInicioEscrituracao;
        this.dtFimEscrituracao = dtFimEscrituracao;
    }


    public String getCdAtividade() {
        return cdAtividade;
    }

    public Double getPeAliquota() {
        return peAliquota;
    }

    public LocalDate getDtInicioEscrituracao() {
        return dtInicioEscrituracao;
    }

    public LocalDate getDtFimEscrituracao() {
        return dtFimEscrituracao;
    }

    /**
     * Returns true only when the code matches and the date passes both bound checks. A null bound
     * leaves that side open, so with neither a start nor an end any date of a matching code is
     * accepted. The stored code must not be null, since equals is called on it; a null argument
     * yields false.
     */
    public boolean accept(String cdAtividade, LocalDate dtEscrituracao) {
        return    this.cdAtividade.equals(cdAtividade) &&
                  ((dtInicioEscrituracao == null) || (DateUtils.afterEquals(dtEscrituracao,dtInicioEscrituracao))) &&
                  ((dtFimEscrituracao == null)  || (DateUtils.beforeEquals(dtEscrituracao,dtFimEscrituracao))) ;
    }
}
