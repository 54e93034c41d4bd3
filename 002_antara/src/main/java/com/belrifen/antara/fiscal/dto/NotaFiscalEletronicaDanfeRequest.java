/*
 * Holds the empresa, chaveNFe, emission date and contingency flag of a request, each set through
 * setters. dtEmissaoNFe is a Joda LocalDate, a date with no time or zone.
 */
package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaFiscalEletronicaDanfeRequest implements Serializable {
    private Empresa empresa;
    private String chaveNFe;
    private LocalDate dtEmissaoNFe;
    /**
     * This is a boxed Boolean that stays null until set, so a caller unboxing getDmContingencia()
     * to boolean needs a value set first.
     */
    private Boolean dmContingencia;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public String getChaveNFe() {
        return chaveNFe;
    }

    public void setChaveNFe(String chaveNFe) {
        this.chaveNFe = chaveNFe;
    }

    public LocalDate getDtEmissaoNFe() {
        return dtEmissaoNFe;
    }

    public void setDtEmissaoNFe(LocalDate dtEmissaoNFe) {
        this.dtEmissaoNFe = dtEmissaoNFe;
    }

    public Boolean getDmContingencia() {
        return dmContingencia;
    }

    public void setDmContingencia(Boolean dmContingencia) {
        this.dmContingencia = dmContingencia;
    }


}
