/*
 * Holds one step of an approval flow version as a JavaBean. It carries an id, the approving user,
 * the owning FluxoAprovacaoVersao, an order number and audit stamps. Every setter saves the old
 * value, assigns the new one, then notifies listeners through a shared PropertyChangeSupport, so a
 * listener sees the field already changed. Identity rests only on idFluxoAprovacaoItem, which
 * hashCode and equals both read. The back-reference to the version is filled in when
 * FluxoAprovacaoVersao.addItem is used.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FluxoAprovacaoItem implements Serializable{

    private java.lang.Integer idFluxoAprovacaoItem;
    private UsuarioAntara aprovador;
    private FluxoAprovacaoVersao fluxoAprovacaoVersao;
    private java.lang.Integer nrOrdem;
    private java.lang.String usuarioStamp;
    private java.util.Date dataStamp;
    
    /**
     * One per instance, with this bean as the event source. PropertyChangeSupport skips the event
     * when the old and new values are equal and non-null, so setting the same value again notifies
     * nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public java.lang.Integer getIdFluxoAprovacaoItem() {
        return this.idFluxoAprovacaoItem;
    }
    
    public void setIdFluxoAprovacaoItem(java.lang.Integer idFluxoAprovacaoItem) {
        java.lang.Integer oldValue = this.idFluxoAprovacaoItem;
        this.idFluxoAprovacaoItem = idFluxoAprovacaoItem;
        changeSupport.firePropertyChange("idFluxoAprovacaoItem", oldValue, idFluxoAprovacaoItem);
    }

    public UsuarioAntara getAprovador() {
        return aprovador;
    }

    public void setAprovador(UsuarioAntara aprovador) {
        UsuarioAntara oldValue = this.aprovador;
        this.aprovador = aprovador;
        changeSupport.firePropertyChange("aprovador", oldValue, aprovador);
    }

    public FluxoAprovacaoVersao getFluxoAprovacaoVersao() {
        return fluxoAprovacaoVersao;
    }

    public void setFluxoAprovacaoVersao(FluxoAprovacaoVersao fluxoAprovacaoVersao) {
        FluxoAprovacaoVersao oldValue = this.fluxoAprovacaoVersao;
        this.fluxoAprovacaoVersao = fluxoAprovacaoVersao;
        changeSupport.firePropertyChange("fluxoAprovacaoVersao", oldValue, fluxoAprovacaoVersao);
    }

    public java.lang.Integer getNrOrdem() {
        return nrOrdem;
    }

    public void setNrOrdem(java.lang.Integer nrOrdem) {
        java.lang.Integer oldValue = this.nrOrdem;
        this.nrOrdem = nrOrdem;
        changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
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
        // Built from the class name and the id only. An item with a null id still hashes, and
        // assigning the id changes the hash, so the id should not change while the item is a
        // hash-set member or map key.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idFluxoAprovacaoItem);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        
        if (o == null) {
            return false;
        }
        
        // This check also rejects null. Subclass instances pass, since instanceof is used rather
        // than getClass.
        if (!(o instanceof FluxoAprovacaoItem)) {
            return false;
        }
        
        FluxoAprovacaoItem castedObj = (FluxoAprovacaoItem) o;
        // Two distinct items are equal only when both ids are set and match. If either id is null
        // the result is false, so unsaved items equal only themselves even when their hash codes
        // agree.
        if (this.idFluxoAprovacaoItem != null && castedObj.getIdFluxoAprovacaoItem() != null) {
            return this.idFluxoAprovacaoItem.equals(castedObj.getIdFluxoAprovacaoItem());
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Prints only the scalar fields. Leaving out aprovador and fluxoAprovacaoVersao means
        // building the text never calls toString on the related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FluxoAprovacaoItem:");
        buffer.append(" idFluxoAprovacaoItem:");
        buffer.append(this.idFluxoAprovacaoItem);
        buffer.append(" nrOrdem: ");
        buffer.append(this.nrOrdem);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
