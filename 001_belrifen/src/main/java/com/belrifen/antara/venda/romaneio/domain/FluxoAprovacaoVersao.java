/*
 * Models one numbered version of an approval flow. It holds a release flag, a creation date, audit
 * stamps and the list of FluxoAprovacaoItem entries. The constructor starts with an empty list.
 * addItem appends an item only after pointing the item's fluxoAprovacaoVersao back at this
 * version, so both sides of the link are set. Setters store the old value, assign, then fire a
 * PropertyChangeSupport event named after the property. equals and hashCode depend only on
 * idFluxoAprovacaoVersao.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class FluxoAprovacaoVersao implements Serializable{

    private java.lang.Integer idFluxoAprovacaoVersao;
    private FluxoAprovacao fluxoAprovacao;
    private java.lang.Integer nrVersao;
    private java.lang.String dmLiberado;
    private LocalDate dtCriacao;
    private java.lang.String usuarioStamp;
    private java.util.Date dataStamp;
    /**
     * Kept in insertion order, and duplicates are not checked. The getter returns this same list,
     * so items added directly through it miss the back-reference that addItem sets.
     */
    private List<FluxoAprovacaoItem> fluxosAprovacoesItens;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public FluxoAprovacaoVersao() {
        // Goes through the setter, so an event fires, but no listener can be registered yet. The
        // list stays non-null unless a caller later sets null.
        this.setFluxosAprovacoesItens(new ArrayList<FluxoAprovacaoItem>());
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public java.lang.Integer getIdFluxoAprovacaoVersao() {
        return this.idFluxoAprovacaoVersao;
    }
    
    public void setIdFluxoAprovacaoVersao(java.lang.Integer idFluxoAprovacaoVersao) {
        java.lang.Integer oldValue = this.idFluxoAprovacaoVersao;
        this.idFluxoAprovacaoVersao = idFluxoAprovacaoVersao;
        changeSupport.firePropertyChange("idFluxoAprovacaoVersao", oldValue, idFluxoAprovacaoVersao);
    }

    public FluxoAprovacao getFluxoAprovacao() {
        return fluxoAprovacao;
    }

    public void setFluxoAprovacao(FluxoAprovacao fluxoAprovacao) {
        FluxoAprovacao oldValue = this.fluxoAprovacao;
        this.fluxoAprovacao = fluxoAprovacao;
        changeSupport.firePropertyChange("fluxoAprovacao", oldValue, fluxoAprovacao);
    }

    public java.lang.Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(java.lang.Integer nrVersao) {
        java.lang.Integer oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public java.lang.String getDmLiberado() {
        return dmLiberado;
    }

    public void setDmLiberado(java.lang.String dmLiberado) {
        java.lang.String oldValue = this.dmLiberado;
        this.dmLiberado = dmLiberado;
        changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
    }

    public LocalDate getDtCriacao() {
        return dtCriacao;
    }

    public void setDtCriacao(LocalDate dtCriacao) {
        LocalDate oldValue = this.dtCriacao;
        this.dtCriacao = dtCriacao;
        changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
    }

    public List<FluxoAprovacaoItem> getFluxosAprovacoesItens() {
        return fluxosAprovacoesItens;
    }

    /**
     * Replacing the list fires an event. Lists are compared with equals, so a new list holding the
     * same items in the same order sends nothing. Items in the new list keep whatever version
     * reference they already had.
     */
    public void setFluxosAprovacoesItens(List<FluxoAprovacaoItem> fluxosAprovacoesItens) {
        List<FluxoAprovacaoItem> oldValue = this.fluxosAprovacoesItens;
        this.fluxosAprovacoesItens = fluxosAprovacoesItens;
        changeSupport.firePropertyChange("fluxosAprovacoesItens", oldValue, fluxosAprovacoesItens);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    
    @Override
    public int hashCode() {
        // Uses the same scheme as the item, class name plus id, so the hash changes when the id is
        // assigned.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idFluxoAprovacaoVersao);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        
        if (o == null) {
            return false;
        }
        
        if (!(o instanceof FluxoAprovacaoVersao)) {
            return false;
        }
        
        FluxoAprovacaoVersao castedObj = (FluxoAprovacaoVersao) o;
        // Equal only when both ids are non-null and match; a version without an id equals nothing
        // but itself.
        if (this.idFluxoAprovacaoVersao != null && castedObj.getIdFluxoAprovacaoVersao() != null) {
            return this.idFluxoAprovacaoVersao.equals(castedObj.getIdFluxoAprovacaoVersao());
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Leaves out fluxoAprovacao and the item list, so the text does not grow with the number
        // of items.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FluxoAprovacaoVersao:");
        buffer.append(" idFluxoAprovacaoVersao:");
        buffer.append(this.idFluxoAprovacaoVersao);
        buffer.append(" nrVersao: ");
        buffer.append(this.nrVersao);
        buffer.append(" dmLiberado: ");
        buffer.append(this.dmLiberado);
        buffer.append(" dtCriacao: ");
        buffer.append(this.dtCriacao);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

    public void addItem(FluxoAprovacaoItem item) {
        // Recreates the list if a caller has set it to null, so addItem still works after
        // setFluxosAprovacoesItens(null).
        if (this.fluxosAprovacoesItens == null){
            this.fluxosAprovacoesItens = new ArrayList<FluxoAprovacaoItem>();
        }
        
        // A null item fails here with a NullPointerException before the list is touched. The list
        // is changed in place, so adding an item fires no fluxosAprovacoesItens event.
        item.setFluxoAprovacaoVersao(this);
        this.fluxosAprovacoesItens.add(item);
    }
}
