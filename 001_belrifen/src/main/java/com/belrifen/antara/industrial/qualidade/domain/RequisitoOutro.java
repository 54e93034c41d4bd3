/*
 * Mirrors RequisitoNota for the requisitosOutros list of a RequisitoFase: an id, a back-reference
 * to the phase requirement, a sequencia and the linked RequisitoAvaliacao, plus who changed it and
 * when. Every setter keeps the previous value, assigns the new one and fires a property change
 * through the shared PropertyChangeSupport, so bound listeners stay in step.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RequisitoOutro implements Serializable {

    private Integer idRequisitoOutro;
    /**
     * Setting this back-reference leaves the parent's requisitosOutros list untouched; keeping
     * both sides consistent is up to the caller.
     */
    private RequisitoFase requisitoFase;
    private Integer sequencia;
    private RequisitoAvaliacao requisitoAvaliacao;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Package-private, one per instance, with this object as the event source; listeners added
     * below receive every setter's event.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public RequisitoOutro() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdRequisitoOutro() {
        return idRequisitoOutro;
    }

    public void setIdRequisitoOutro(Integer idRequisitoOutro) {
        Integer oldValue = this.idRequisitoOutro;
        this.idRequisitoOutro = idRequisitoOutro;
        changeSupport.firePropertyChange("idRequisitoOutro", oldValue, idRequisitoOutro);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    /**
     * Any Integer, including null, is accepted; no ordering or uniqueness among siblings is
     * enforced here. Equal non-null values fire no event.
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
     * Stores only the reference; it is not compared with the parent phase's own
     * requisitoAvaliacao.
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
     * Prints id, sequencia and audit stamp; the parent phase and linked RequisitoAvaliacao are
     * left out, so no related object's text is included.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RequisitoOutro:");
        buffer.append(" idRequisitoOutro: ");
        buffer.append(idRequisitoOutro);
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
