/*
 * Links a ConsumoListaComponente to an OrdemProducao, the order's OpOperacional, a Maquina, and
 * user and time stamps. Each setter keeps the old value, stores the new one and then notifies
 * registered PropertyChangeListeners under the field's name, so bound views follow every change.
 * Identity rests only on the id: equals and hashCode ignore all other fields.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ConsumoListaComponenteOP implements Serializable {

    /**
     * Identifier that equals and hashCode rely on. It stays null until its setter is called, and
     * while it is null this instance equals only itself.
     */
    private Integer idConsumoListaComponenteOP;

    private ConsumoListaComponente consumoListaComponente;

    private OrdemProducao ordemProducao;

    private OpOperacional opOperacional;

    private Maquina maquina;

    private String usuarioStamp;

    private Date dataStamp;

    //region Implementation of PropertyChangeListeners
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive an event from every setter. PropertyChangeSupport skips
     * the event when the old and new values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    //endregion


    public ConsumoListaComponenteOP() {
    }

    /**
     * Takes the OpOperacional from the order once, at construction. A null order throws
     * NullPointerException here, and a later setOrdemProducao call leaves opOperacional unchanged.
     */
    public ConsumoListaComponenteOP(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
        this.opOperacional = ordemProducao.getOpOperacionalConsumoListaComponente();
    }

    public Integer getIdConsumoListaComponenteOP() {
        return idConsumoListaComponenteOP;
    }

    public void setIdConsumoListaComponenteOP(Integer idConsumoListaComponenteOP) {
        // The old value is captured before the assignment so the fired event carries both states.
        // Every setter below follows the same read, assign and fire order.
        Object oldValue = this.idConsumoListaComponenteOP;
        this.idConsumoListaComponenteOP = idConsumoListaComponenteOP;
        this.changeSupport.firePropertyChange("idConsumoListaComponenteOP", oldValue, idConsumoListaComponenteOP);
    }

    public ConsumoListaComponente getConsumoListaComponente() {
        return consumoListaComponente;
    }

    public void setConsumoListaComponente(ConsumoListaComponente consumoListaComponente) {
        Object oldValue = this.consumoListaComponente;
        this.consumoListaComponente = consumoListaComponente;
        this.changeSupport.firePropertyChange("consumoListaComponente", oldValue, consumoListaComponente);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public OpOperacional getOpOperacional() {
        return opOperacional;
    }

    public void setOpOperacional(OpOperacional opOperacional) {
        Object oldValue = this.opOperacional;
        this.opOperacional = opOperacional;
        this.changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Object oldValue = this.maquina;
        this.maquina = maquina;
        this.changeSupport.firePropertyChange("maquina", oldValue, maquina);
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

    /**
     * Two different instances are equal only when both ids are non-null and equal. A pair where
     * either id is null is never equal, even when every other field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ConsumoListaComponenteOP)) {
            return false;
        }

        ConsumoListaComponenteOP castedObj = (ConsumoListaComponenteOP) o;
        if ((this.getIdConsumoListaComponenteOP() != null) && (castedObj.getIdConsumoListaComponenteOP() != null))
            return this.getIdConsumoListaComponenteOP().equals(castedObj.getIdConsumoListaComponenteOP());
        else
            return false;

    }


    /**
     * The hash is computed from the class name and the id alone, the same field that equals
     * compares, so equal objects hash alike.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getIdConsumoListaComponenteOP());
    }


}
