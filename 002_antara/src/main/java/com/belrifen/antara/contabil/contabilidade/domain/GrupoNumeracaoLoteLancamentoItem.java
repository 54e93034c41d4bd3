/*
 * A bound bean linking one numbering group to one system origin, with a date stamp. Each setter
 * fires a property change through the shared changeSupport. Setting the origin also fires a
 * derived nmOrigemContabil event, so views bound to that text refresh from getNmOrigemContabil.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoNumeracaoLoteLancamentoItem implements Serializable {


    private Integer idGrupoNumeracaoLoteLancItem;

    private GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento;

    private OrigemSistema origemSistema;

    private Date dataStamp;

    /**
     * The change support is per instance, with this item as the event source, and is shared by
     * every setter.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdGrupoNumeracaoLoteLancItem() {
        return this.idGrupoNumeracaoLoteLancItem;
    }

    public void setIdGrupoNumeracaoLoteLancItem(Integer idGrupoNumeracaoLoteLancItem) {
        Object oldValue = this.idGrupoNumeracaoLoteLancItem;
        this.idGrupoNumeracaoLoteLancItem = idGrupoNumeracaoLoteLancItem;
        this.changeSupport.firePropertyChange("idGrupoNumeracaoLoteLancItem", oldValue, idGrupoNumeracaoLoteLancItem);
    }

    public OrigemSistema getOrigemSistema() {
        return this.origemSistema;
    }

    public void setOrigemSistema(OrigemSistema origemSistema) {
        Object oldValue = this.origemSistema;
        this.origemSistema = origemSistema;
        this.changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
        // The old value is passed as null and getNmOrigemContabil never returns null, so this
        // derived event always fires, even when the origin has not changed.
        this.changeSupport.firePropertyChange("nmOrigemContabil", null, getNmOrigemContabil());
    }

    public GrupoNumeracaoLoteLancamento getGrupoNumeracaoLoteLancamento() {
        return this.grupoNumeracaoLoteLancamento;
    }

    public void setGrupoNumeracaoLoteLancamento(GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento) {
        Object oldValue = this.grupoNumeracaoLoteLancamento;
        this.grupoNumeracaoLoteLancamento = grupoNumeracaoLoteLancamento;
        this.changeSupport.firePropertyChange("grupoNumeracaoLoteLancamento", oldValue, grupoNumeracaoLoteLancamento);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Returns the text of the origin's accounting origin. It returns "" when either the origin or
     * its accounting origin is null, so callers never get null.
     */
    public String getNmOrigemContabil(){
        if(this.origemSistema != null && this.origemSistema.getOrigemContabil() != null)
            return this.origemSistema.getOrigemContabil().toString();
        return "";
    }

}
