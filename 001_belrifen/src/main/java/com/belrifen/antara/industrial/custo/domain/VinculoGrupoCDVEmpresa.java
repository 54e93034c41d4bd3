/*
 * Bean linking an Empresa to a GrupoCDV, with an id, a stamp date and a stamp user. Every setter
 * saves the old value, assigns the new one, then fires a PropertyChangeEvent named after the
 * field. Listeners registered through the two listener methods therefore see each change after the
 * field already holds the new value.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class VinculoGrupoCDVEmpresa implements Serializable {

    private Integer idVinculoGrupoCDV;
    private Empresa empresa;
    private GrupoCDV grupo;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Created with this object as the event source, so listeners receive this instance from
     * getSource. PropertyChangeSupport skips the event when the old and new values are equal and
     * not null, so setting an unchanged value notifies no one.
     */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // The event fires after the assignment, so a listener that calls getEmpresa already sees
        // the new value.
        support.firePropertyChange("empresa", oldValue, empresa);
    }

    public GrupoCDV getGrupo() {
        return grupo;
    }

    public void setGrupo(GrupoCDV grupo) {
        GrupoCDV oldValue = this.grupo;
        this.grupo = grupo;
        support.firePropertyChange("grupo", oldValue, grupo);
    }

    public Integer getIdVinculoGrupoCDV() {
        return idVinculoGrupoCDV;
    }

    public void setIdVinculoGrupoCDV(Integer idVinculoGrupoCDV) {
        Integer oldValue = this.idVinculoGrupoCDV;
        this.idVinculoGrupoCDV = idVinculoGrupoCDV;
        support.firePropertyChange("idVinculoGrupoCDV", oldValue, idVinculoGrupoCDV);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The same Date object is stored and returned, not copied, so changing it outside goes
     * unnoticed and fires no event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        support.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        support.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

}
