/*
 * Groups seven characteristic detail values into one serializable transfer object, with one slot
 * for each kind of characteristic. It has only plain getters and setters and no logic of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

/**
 * Unlike the two view classes beside it, these setters fire no change events. All seven slots
 * start null, and any slot that is never set stays null.
 */
public class SugestoesCaracteristicasDTO implements Serializable {
    /**
     * Serializing this object also writes each non-null DetalheCaracteristica, so that type has to
     * be serializable for serialization to succeed.
     */
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica tipoPelo;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica artigo;

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        this.estadoPele = estadoPele;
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

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        this.espessura = espessura;
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        this.artigo = artigo;
    }
}
