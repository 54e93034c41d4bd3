/*
 * Carries what a return of pallets to stock needs: the assembly session, the destination stock
 * location, the movement date and the user stamp. Every setter reads the old value, stores the new
 * one and then fires a PropertyChangeEvent named after the field, so any registered listener sees
 * each change.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe de transferência para auxiliar a devolução de pallets para o estoque, pois é necessário além da sessão de montagem informar o destino dos pallets
 */
public class DevolucaoPalletParaEstoqueDTO implements Serializable {


    private SessaoClassificacaoVolume sessaoClassificacaoVolume;
    private LocalizacaoEstoque localizacaoEstoque;
    private LocalDate dtMovimento;
    private String usuarioStamp;


    /**
     * There is one support object per instance, and this bean is the event source. Listeners added
     * through the two methods below receive the events that every setter fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
        return sessaoClassificacaoVolume;
    }

    /**
     * The old value has to be read before the assignment so that the event carries both values.
     * firePropertyChange sends nothing when the old and new values are equal and non-null, so
     * setting the same session twice notifies listeners only once.
     */
    public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        SessaoClassificacaoVolume oldSessaoClassificacaoVolume = this.sessaoClassificacaoVolume;
        this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
        changeSupport.firePropertyChange("sessaoClassificacaoVolume", oldSessaoClassificacaoVolume, sessaoClassificacaoVolume);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldLocalizacaoEstoque = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldLocalizacaoEstoque, localizacaoEstoque);
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        LocalDate oldDtMovimento = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldDtMovimento, dtMovimento);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * The stamp is stored exactly as given, and no default is filled in here.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldUsuarioStamp = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
    }
}
