/*
 * Defines the type held in a RequisitoFase's requisitosNotas list: a back-reference to that phase
 * requirement, a sequencia number and the RequisitoAvaliacao it uses, plus an audit stamp. Each
 * setter records the old value and fires a property change through the shared
 * PropertyChangeSupport, so bound views see every assignment.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RequisitoNota implements Serializable {

    private Integer idRequisitoNota;
    /**
     * Back-reference to the owning RequisitoFase; setting it does not add this object to that
     * phase's requisitosNotas list, which must be updated separately.
     */
    private RequisitoFase requisitoFase;
    private Integer sequencia;
    private RequisitoAvaliacao requisitoAvaliacao;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Package-private and created with this object as the event source; listeners attach through
     * the two methods below.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public RequisitoNota() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdRequisitoNota() {
        return idRequisitoNota;
    }

    public void setIdRequisitoNota(Integer idRequisitoNota) {
        Integer oldValue = this.idRequisitoNota;
        this.idRequisitoNota = idRequisitoNota;
        changeSupport.firePropertyChange("idRequisitoNota", oldValue, idRequisitoNota);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    /**
     * An equal non-null sequencia fires no event, while null over null still does, because
     * PropertyChangeSupport only skips equal non-null pairs.
     */
    public void setSequencia(Integer sequencia) {
        Integer oldValue = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    public RequisitoFase getRequisitoFase() {
        return requisitoFase;
    }

    public void setRequisitoFase(RequisitoFase requisitoFase) {
        RequisitoFase oldValue = this.requisitoFase;
        this.requisitoFase = requisitoFase;
        changeSupport.firePropertyChange("requisitoFase", oldValue, requisitoFase);
    }

    public RequisitoAvaliacao getRequisitoAvaliacao() {
        return requisitoAvaliacao;
    }

    /**
     * Stores the reference only; nothing checks that it matches the requisitoAvaliacao of the
     * parent RequisitoFase.
     */
    public void setRequisitoAvaliacao(RequisitoAvaliacao requisitoAvaliacao) {
        RequisitoAvaliacao oldValue = this.requisitoAvaliacao;
        this.requisitoAvaliacao = requisitoAvaliacao;
        changeSupport.firePropertyChange("requisitoAvaliacao", oldValue, requisitoAvaliacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Prints id, sequencia and audit stamp only; requisitoFase and requisitoAvaliacao are omitted,
     * so the output holds no nested object text.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RequisitoNota:");
        buffer.append(" idRequisitoNota: ");
        buffer.append(idRequisitoNota);
        buffer.append(" sequencia: ");
        buffer.append(sequencia);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
