/*
 * Plain holder pairing a fase string with four DetalheCaracteristica values (classe, tamanho,
 * subTipo, tipoPelo) and a Double peMateriaPrima. It carries no PropertyChangeSupport. Unlike the
 * bound beans beside it, its setters notify nobody, so any view showing it must be refreshed by
 * whoever changes it.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

public class MateriaPrimaOP implements Serializable {

    private String fase;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica tipoPelo;
    /**
     * Boxed Double, so it stays null until set, and arithmetic on it must handle that case.
     */
    private Double peMateriaPrima;

    public Double getPeMateriaPrima() {
        return peMateriaPrima;
    }

    public void setPeMateriaPrima(Double peMateriaPrima) {
        this.peMateriaPrima = peMateriaPrima;
    }

    public String getFase() {
        return fase;
    }

    public void setFase(String fase) {
        this.fase = fase;
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        this.classe = classe;
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        this.tamanho = tamanho;
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {
        this.subTipo = subTipo;
    }

    public DetalheCaracteristica getTipoPelo() {
        return tipoPelo;
    }

    public void setTipoPelo(DetalheCaracteristica tipoPelo) {
        this.tipoPelo = tipoPelo;
    }


}
