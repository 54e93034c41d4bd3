/*
 * Serializable holder pairing an economic index and a company with a date and two numeric values,
 * valor and vlIndice; it has no logic, only accessors.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; serializing also
 * requires any non-null IndiceEconomico and Empresa to be serializable, or writing fails.
 */
public class ValorIndiceEconomicoDTO implements Serializable {

    private Double valor;

    private Double vlIndice;

    private LocalDate dtIndice;

    private IndiceEconomico indiceEconomico;

    private Empresa empresa;

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Double getVlIndice() {
        return vlIndice;
    }

    public void setVlIndice(Double vlIndice) {
        this.vlIndice = vlIndice;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public LocalDate getDtIndice() {
        return dtIndice;
    }

    public void setDtIndice(LocalDate dtIndice) {
        this.dtIndice = dtIndice;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

}
