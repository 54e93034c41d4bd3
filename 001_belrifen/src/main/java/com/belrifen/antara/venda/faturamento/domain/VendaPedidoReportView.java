/*
 * Holds one serializable row: the company and its superior company, a unit, an issue date, a note
 * number, a month name, a year, vlDezenaCentena, an animal base detail and a value. Plain getters
 * and setters store and return each reference, with no computation or check between them.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class VendaPedidoReportView implements Serializable {
    private Companhia companhia;
    private Companhia companhiaSuperior;
    private UnidadeMedida unidadeMedida;
    private LocalDate dtEmissao;
    /**
     * valor is typed Number, so any boxed numeric type can be stored. Readers convert with methods
     * such as doubleValue and must handle null, since the field starts unset.
     */
    private Number valor;
    private Integer nrNota;
    /**
     * nmMes is a String set separately from dtEmissao and nrAno; nothing here keeps the three
     * consistent.
     */
    private String nmMes;
    private Integer nrAno;
    private Integer vlDezenaCentena;
    private DetalheCaracteristica animalBase;

    public String getNmMes() {
        return nmMes;
    }

    public void setNmMes(String nmMes) {
        this.nmMes = nmMes;
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        this.animalBase = animalBase;
    }

    public Integer getVlDezenaCentena() {
        return vlDezenaCentena;
    }

    public void setVlDezenaCentena(Integer vlDezenaCentena) {
        this.vlDezenaCentena = vlDezenaCentena;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    /**
     * companhiaSuperior is a separate reference; setting companhia does not fill it.
     */
    public Companhia getCompanhiaSuperior() {
        return companhiaSuperior;
    }

    public void setCompanhiaSuperior(Companhia companhiaSuperior) {
        this.companhiaSuperior = companhiaSuperior;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public Number getValor() {
        return valor;
    }

    public Integer getNrNota() {
        return nrNota;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public void setValor(Number valor) {
        this.valor = valor;
    }

    public void setNrNota(Integer nrNota) {
        this.nrNota = nrNota;
    }

    public Companhia getCompanhia() {
        return companhia;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setCompanhia(Companhia companhia) {
        this.companhia = companhia;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
}
