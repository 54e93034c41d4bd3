/*
 * A serializable bean that links a vehicle to a manifest and carries a selection flag and a
 * timestamp. Setters save the old value, assign the new one and fire a property change event named
 * after the field through a shared PropertyChangeSupport. The static build method makes a link
 * from a vehicle and a manifest through the same setters.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.transporte.domain.Veiculo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class VeiculoDocFiscal implements Serializable {

    private Integer idVeiculoDocFiscal;

    private Veiculo veiculo;

    private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

    /**
     * A primitive, so a new instance starts unselected (false) instead of null.
     */
    private boolean selected;

    private Date dataStamp;

    /**
     * Has package access and uses this object as the source of every event it fires.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdVeiculoDocFiscal() {
        return idVeiculoDocFiscal;
    }

    public void setIdVeiculoDocFiscal(Integer idVeiculoDocFiscal) {
        Object oldValue = this.idVeiculoDocFiscal;
        this.idVeiculoDocFiscal = idVeiculoDocFiscal;
        this.changeSupport
                .firePropertyChange("idVeiculoDocFiscal", oldValue, idVeiculoDocFiscal);
    }

    public Veiculo getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(Veiculo veiculo) {
        Object oldValue = this.veiculo;
        this.veiculo = veiculo;
        this.changeSupport
                .firePropertyChange("veiculo", oldValue, veiculo);
    }

    public ManifestoDocumentoFiscal getManifestoDocumentoFiscal() {
        return manifestoDocumentoFiscal;
    }

    public void setManifestoDocumentoFiscal(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        Object oldValue = this.manifestoDocumentoFiscal;
        this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
        this.changeSupport
                .firePropertyChange("manifestoDocumentoFiscal", oldValue, manifestoDocumentoFiscal);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport
                .firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The old flag is boxed into an Object, so the Object overload of firePropertyChange runs:
        // false to true fires Boolean.FALSE to Boolean.TRUE, and true over true fires nothing.
        Object oldValue = this.selected;
        this.selected = selected;
        this.changeSupport.firePropertyChange("selected", oldValue, selected);
    }

    /**
     * Goes through the setters, but a new instance has no listeners, so those events reach nobody.
     * The id and dataStamp stay null and selected stays false until set.
     */
    public static VeiculoDocFiscal build(Veiculo veiculo, ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        VeiculoDocFiscal veiculoDocFiscal = new VeiculoDocFiscal();

        veiculoDocFiscal.setVeiculo(veiculo);
        veiculoDocFiscal.setManifestoDocumentoFiscal(manifestoDocumentoFiscal);

        return veiculoDocFiscal;
    }
}
