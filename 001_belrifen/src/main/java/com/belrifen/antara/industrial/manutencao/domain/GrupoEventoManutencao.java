/*
 * A JavaBean holding an Integer id, a code, a name, a TipoGrupoEventoManutencao type, an
 * AtivoInativo situation, and a user and date stamp. Every setter stores its value and then
 * reports the change through one shared PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener therefore hear each change under the field's name, with its old and
 * new value. Identity for equals and hashCode rests on the id alone, and toFormattedString joins
 * the code and the name for display.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoGrupoEventoManutencao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoEventoManutencao implements Serializable {
    private Integer idGrupoEventoManutencao;

    @LookupFilter(maxLenght = 5)
    private String cdGrupoEventoManutencao;

    @LookupProperty(maxLenght = 50)
    private String nmGrupoEventoManutencao;

    private TipoGrupoEventoManutencao tipo;
    private AtivoInativo situacao;

    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Built with this object as the event source, so every event fired here names this instance. A
     * listener is told of a change only if it was added before that setter runs.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public GrupoEventoManutencao() {
    }

    public Integer getIdGrupoEventoManutencao() {
        return this.idGrupoEventoManutencao;
    }

    public void setIdGrupoEventoManutencao(Integer idGrupoEventoManutencao) {
        // The old value is captured before the assignment. Read after it, the field would already
        // hold the new value, and the event would carry the same value twice.
        Object oldValue = this.idGrupoEventoManutencao;
        this.idGrupoEventoManutencao = idGrupoEventoManutencao;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same id twice notifies listeners only once.
        changeSupport.firePropertyChange("idGrupoEventoManutencao", oldValue, idGrupoEventoManutencao);
    }

    public String getCdGrupoEventoManutencao() {
        return this.cdGrupoEventoManutencao;
    }

    public void setCdGrupoEventoManutencao(String cdGrupoEventoManutencao) {
        Object oldValue = this.cdGrupoEventoManutencao;
        this.cdGrupoEventoManutencao = cdGrupoEventoManutencao;
        changeSupport.firePropertyChange("cdGrupoEventoManutencao", oldValue, cdGrupoEventoManutencao);
    }

    public String getNmGrupoEventoManutencao() {
        return this.nmGrupoEventoManutencao;
    }

    public void setNmGrupoEventoManutencao(String nmGrupoEventoManutencao) {
        Object oldValue = this.nmGrupoEventoManutencao;
        this.nmGrupoEventoManutencao = nmGrupoEventoManutencao;
        changeSupport.firePropertyChange("nmGrupoEventoManutencao", oldValue, nmGrupoEventoManutencao);
    }

    public TipoGrupoEventoManutencao getTipo() {
        return this.tipo;
    }

    public void setTipo(TipoGrupoEventoManutencao tipo) {
        Object oldValue = this.tipo;
        this.tipo = tipo;
        changeSupport.firePropertyChange("tipo", oldValue, tipo);
    }

    public AtivoInativo getSituacao() {
        return this.situacao;
    }

    public void setSituacao(AtivoInativo situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public PropertyChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Uses instanceof, so an instance of a subclass can compare equal to this one when the ids
        // match.
        if (!(o instanceof GrupoEventoManutencao)) {
            return false;
        }
        GrupoEventoManutencao castedObj = (GrupoEventoManutencao) o;
        // Only two non-null ids are compared. If either id is null the result is false, so two
        // objects with null ids are never equal unless they are the same instance, which the first
        // check catches.
        if (this.idGrupoEventoManutencao != null && castedObj.getIdGrupoEventoManutencao() != null) {
            return this.idGrupoEventoManutencao.equals(castedObj.getIdGrupoEventoManutencao());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Passes only the class name and the id, matching equals, which also looks at nothing but
        // the id.
        return BeanUtils.calculateHashcode(getClass().getName(), idGrupoEventoManutencao);
    }

    public String toString() {
        // Prints the id, code, name and both stamps; tipo and situacao are left out of the text.
        java.lang.StringBuffer buffer = new java.lang.StringBuffer();
        buffer.append("[Grupo Evento Manutencao:");
        buffer.append(" idGrupoEventoManutencao: ");
        buffer.append(idGrupoEventoManutencao);
        buffer.append(" cdGrupoEventoManutencao: ");
        buffer.append(cdGrupoEventoManutencao);
        buffer.append(" nmGrupoEventoManutencao: ");
        buffer.append(nmGrupoEventoManutencao);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public String toFormattedString() {
        // Needs a non-null code and name, because String.concat is called on the code and throws
        // NullPointerException on a null argument. For example, code "A1" and name "Geral" give
        // "A1 - Geral".
        return getCdGrupoEventoManutencao().concat(" - ").concat(getNmGrupoEventoManutencao());
    }
}
