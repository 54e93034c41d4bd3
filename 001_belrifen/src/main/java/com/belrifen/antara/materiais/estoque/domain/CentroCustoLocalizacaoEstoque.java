/*
 * Links one EstruturaGerencial to one LocalizacaoEstoque under its own id, together with the user
 * and date of the last change. Each setter stores the value and then reports old and new to
 * listeners through the shared changeSupport, which skips the event when both values are non-null
 * and equal. Equality is not overridden, so two instances with the same id are still different
 * objects to equals, hashCode and collections.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/*
 * Relaciona as estruturas gerenciais com as localizações de estoque.
 */
public class CentroCustoLocalizacaoEstoque implements Serializable {

    private Integer idCentroCustoLocalizacaoEstoque;
    private EstruturaGerencial estruturaGerencial;
    private LocalizacaoEstoque localizacaoEstoque;
    
    
    private String usuarioStamp;
    private Date dataStamp;
    
    /**
     * Uses this object as the event source; it is never replaced, since this class has no setter
     * for it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
     
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    //Metodos de SET e GET para cada atributos do objeto
    
    public Integer getIdCentroCustoLocalizacaoEstoque() {
        return idCentroCustoLocalizacaoEstoque;
    }
    
    public void setIdCentroCustoLocalizacaoEstoque(Integer idCentroCustoLocalizacaoEstoque) {
        Object oldValue = this.idCentroCustoLocalizacaoEstoque;
        this.idCentroCustoLocalizacaoEstoque = idCentroCustoLocalizacaoEstoque;
        changeSupport.firePropertyChange("idCentroCustoLocalizacaoEstoque",oldValue, idCentroCustoLocalizacaoEstoque);
    }
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }
    
    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        // The old value is captured before the assignment so that listeners receive both the
        // previous and the new structure.
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial",oldValue, estruturaGerencial);
    }
    
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }
    
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        // The event fires after the field is set, so a listener that calls getLocalizacaoEstoque
        // sees the new value.
        changeSupport.firePropertyChange("localizacaoEstoque",oldValue, localizacaoEstoque);
    }
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
    }
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
    }
}
