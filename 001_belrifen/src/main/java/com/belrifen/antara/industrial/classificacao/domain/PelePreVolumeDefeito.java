/*
 * Links one PelePreVolume to one DetalheCaracteristica held as its defeito, together with user and
 * date stamp fields. Like PelePreVolume, each setter assigns first and then fires a change event
 * through the instance's own PropertyChangeSupport. It defines no equals, hashCode or toString, so
 * instances compare by reference.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PelePreVolumeDefeito implements Serializable {

    private Integer idPelePreVolumeDefeito;
    private PelePreVolume pelePreVolume;
    private DetalheCaracteristica defeito;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Every setter reports through this object. An event is skipped when the old and new values
     * are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPelePreVolumeDefeito() {
        return idPelePreVolumeDefeito;
    }

    public void setIdPelePreVolumeDefeito(Integer idPelePreVolumeDefeito) {
        Object oldValue = this.idPelePreVolumeDefeito;
        this.idPelePreVolumeDefeito = idPelePreVolumeDefeito;
        changeSupport.firePropertyChange("idPelePreVolumeDefeito", oldValue, idPelePreVolumeDefeito);
    }

    public PelePreVolume getPelePreVolume() {
        return pelePreVolume;
    }

    /**
     * Only this side of the link changes; the parent's defeitos list is left as it was. A caller
     * that wants both sides to agree sets each one separately.
     */
    public void setPelePreVolume(PelePreVolume pelePreVolume) {
        Object oldValue = this.pelePreVolume;
        this.pelePreVolume = pelePreVolume;
        changeSupport.firePropertyChange("pelePreVolume", oldValue, pelePreVolume);
    }

    public DetalheCaracteristica getDefeito() {
        return defeito;
    }

    public void setDefeito(DetalheCaracteristica defeito) {
        Object oldValue = this.defeito;
        this.defeito = defeito;
        changeSupport.firePropertyChange("defeito", oldValue, defeito);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
