/*
 * Holds one release type inside a quality release: its id, the owning LiberacaoQualidade, a
 * sequence number, a TipoLiberacao value, user and date stamps, and the list of
 * LiberacaoQualidadeItem entries under it. Each setter assigns the field and then fires a property
 * change with the old and new values to listeners added through addPropertyChangeListener. The
 * item list is kept by reference, so replacing it through its setter is announced, while adding to
 * or removing from the list returned by the getter is not. No equals or hashCode is declared, so
 * instances compare by identity.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.TipoLiberacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LiberacaoQualidadeTipo implements Serializable {
    private Integer idLiberacaoQualidadeTipo;
    /**
     * Parent reference; setting it does not register this type in the parent, and setting items
     * here does not set their liberacaoQualidadeTipo field.
     */
    private LiberacaoQualidade liberacaoQualidade;
    private Integer sequencia;
    private TipoLiberacao tipoLiberacao;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Stays null until a list is set; nothing in this class creates one, so readers must handle
     * null.
     */
    private List<LiberacaoQualidadeItem> liberacoesQualidadesItens;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdLiberacaoQualidadeTipo() {
        return idLiberacaoQualidadeTipo;
    }

    public void setIdLiberacaoQualidadeTipo(
            Integer idLiberacaoQualidadeTipo) {
        Object oldValue = this.idLiberacaoQualidadeTipo;
        this.idLiberacaoQualidadeTipo = idLiberacaoQualidadeTipo;
        changeSupport.firePropertyChange("idLiberacaoQualidadeTipo", oldValue, idLiberacaoQualidadeTipo);
    }

    public LiberacaoQualidade getLiberacaoQualidade() {
        return liberacaoQualidade;
    }

    public void setLiberacaoQualidade(
            LiberacaoQualidade liberacaoQualidade) {
        // Captured before assignment so the event carries the previous parent rather than the new
        // one.
        Object oldValue = this.liberacaoQualidade;
        this.liberacaoQualidade = liberacaoQualidade;
        changeSupport.firePropertyChange("liberacaoQualidade", oldValue, liberacaoQualidade);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    public TipoLiberacao getTipoLiberacao() {
        return tipoLiberacao;
    }

    public void setTipoLiberacao(
            TipoLiberacao tipoLiberacao) {
        Object oldValue = this.tipoLiberacao;
        this.tipoLiberacao = tipoLiberacao;
        changeSupport.firePropertyChange("tipoLiberacao", oldValue, tipoLiberacao);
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

    public List<LiberacaoQualidadeItem> getLiberacoesQualidadesItens() {
        return liberacoesQualidadesItens;
    }

    public void setLiberacoesQualidadesItens(
            List<LiberacaoQualidadeItem> liberacoesQualidadesItens) {
        Object oldValue = this.liberacoesQualidadesItens;
        this.liberacoesQualidadesItens = liberacoesQualidadesItens;
        // The lists are compared with equals before firing: passing the same list instance, or a
        // new list holding the same items in the same order, fires no event.
        changeSupport.firePropertyChange("liberacoesQualidadesItens", oldValue, liberacoesQualidadesItens);
    }

    /**
     * Prints only the scalar fields; the parent release and the item list are left out, so
     * printing does not pull in related objects.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("LiberacaoQualidadeTipo").append(":");
        buffer.append(" idLiberacaoQualidadeTipo: ").append(idLiberacaoQualidadeTipo);
        buffer.append(" sequencia: ").append(sequencia);
        buffer.append(" tipoLiberacao: ").append(tipoLiberacao);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
