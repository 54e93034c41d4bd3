/*
 * Groups the goods block of one export registration: a key, the parent DadosSiscomex, a
 * manufacturer flag, classification strings, payment term, quota category, notes, audit stamp and
 * the list of DadosMercadoriaItemSiscomex lines. Every setter stores its value and then passes old
 * and new to changeSupport. Nothing here is derived or validated.
 * DadosMercadoriaSiscomexItemNotaBuilder fills an instance and links each line back to it.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DadosMercadoriaSiscomex implements Serializable {

    /**
     * DadosMercadoriaSiscomexItemNotaBuilder leaves this null, as well as dadosSiscomex, naladi,
     * categoriaCota, observacao and dataStamp.
     */
    private Integer idDadosSiscomex;
    private DadosSiscomex dadosSiscomex;
    /**
     * Set to SimNao.SIM by the builder.
     */
    private SimNao condicaoFabricante;
    /**
     * The builder fills it from the extractor's getNrNcm.
     */
    private String mercadoriaDestaque;
    private String naladi;
    private String descricaoUnmeComercial;
    private Integer prazoPagamento;
    private Integer categoriaCota;
    private String observacao;
    /**
     * Each line built by the builder points back here through setDadosMercadoriaSiscomex; this
     * class does not maintain that link itself.
     */
    private List<DadosMercadoriaItemSiscomex> itensMercadorias;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Events fire unless old and new values are equal and both non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l){ this.changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l){this.changeSupport.removePropertyChangeListener(l);}


    public Integer getIdDadosSiscomex() {
        return idDadosSiscomex;
    }

    public void setIdDadosSiscomex(Integer idDadosSiscomex) {
        Object oldValue = this.idDadosSiscomex;
        this.idDadosSiscomex = idDadosSiscomex;
        this.changeSupport.firePropertyChange("idDadosSiscomex", oldValue, idDadosSiscomex);
    }

    public DadosSiscomex getDadosSiscomex() {
        return dadosSiscomex;
    }

    public void setDadosSiscomex(DadosSiscomex dadosSiscomex) {
        Object oldValue = this.dadosSiscomex;
        this.dadosSiscomex = dadosSiscomex;
        this.changeSupport.firePropertyChange("dadosSiscomex", oldValue, dadosSiscomex);
    }

    public SimNao getCondicaoFabricante() {
        return condicaoFabricante;
    }

    public void setCondicaoFabricante(SimNao condicaoFabricante) {
        Object oldValue = this.condicaoFabricante;
        this.condicaoFabricante = condicaoFabricante;
        this.changeSupport.firePropertyChange("condicaoFabricante", oldValue, condicaoFabricante);
    }

    public String getMercadoriaDestaque() {
        return mercadoriaDestaque;
    }

    public void setMercadoriaDestaque(String mercadoriaDestaque) {
        Object oldValue = this.mercadoriaDestaque;
        this.mercadoriaDestaque = mercadoriaDestaque;
        this.changeSupport.firePropertyChange("mercadoriaDestaque", oldValue, mercadoriaDestaque);
    }

    public String getNaladi() {
        return naladi;
    }

    public void setNaladi(String naladi) {
        Object oldValue = this.naladi;
        this.naladi = naladi;
        this.changeSupport.firePropertyChange("naladi", oldValue, naladi);
    }

    public String getDescricaoUnmeComercial() {
        return descricaoUnmeComercial;
    }

    public void setDescricaoUnmeComercial(String descricaoUnmeComercial) {
        Object oldValue = this.descricaoUnmeComercial;
        this.descricaoUnmeComercial = descricaoUnmeComercial;
        this.changeSupport.firePropertyChange("descricaoUnmeComercial", oldValue, descricaoUnmeComercial);
    }

    public Integer getPrazoPagamento() {
        return prazoPagamento;
    }

    public void setPrazoPagamento(Integer prazoPagamento) {
        Object oldValue = this.prazoPagamento;
        this.prazoPagamento = prazoPagamento;
        this.changeSupport.firePropertyChange("prazoPagamento", oldValue, prazoPagamento);
    }

    /**
     * Returns the stored list itself, so adding or removing lines through it fires no event.
     */
    public List<DadosMercadoriaItemSiscomex> getItensMercadorias() {
        return itensMercadorias;
    }

    /**
     * Passing the same list again, or another list equal element by element, sends no event,
     * because PropertyChangeSupport drops changes whose old and new values are equal and non-null.
     */
    public void setItensMercadorias(List<DadosMercadoriaItemSiscomex> itensMercadorias) {
        Object oldValue = this.itensMercadorias;
        this.itensMercadorias = itensMercadorias;
        this.changeSupport.firePropertyChange("itensMercadorias", oldValue, itensMercadorias);
    }

    public Integer getCategoriaCota() {
        return categoriaCota;
    }

    /**
     * Both null or an equal Integer fires nothing; null over null still fires.
     */
    public void setCategoriaCota(Integer categoriaCota) {
        Object oldValue = this.categoriaCota;
        this.categoriaCota = categoriaCota;
        this.changeSupport.firePropertyChange("categoriaCota", oldValue, categoriaCota);
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        Object oldValue = this.observacao;
        this.observacao = observacao;
        this.changeSupport.firePropertyChange("observacao", oldValue, observacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
