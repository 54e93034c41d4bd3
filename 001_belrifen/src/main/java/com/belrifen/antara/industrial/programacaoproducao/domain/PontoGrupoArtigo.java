/*
 * Links a PontoProgramacao to one grupo artigo, held as a DetalheCaracteristica, with every
 * setter, stamps included, firing a property change event through one PropertyChangeSupport.
 * Identity rests on idPontoGrupoArtigo alone: equals and hashCode ignore the referenced objects,
 * and toString prints only the id and stamp fields. Unlike PontoGrupoAnimal, it offers no code or
 * name shortcut, so callers reach the group through getGrupoArtigo.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PontoGrupoArtigo implements Serializable {

    private PontoProgramacao pontoProgramacao;
    private DetalheCaracteristica grupoArtigo;
    private Integer idPontoGrupoArtigo;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Event source for all setters; no event is fired when old and new values are equal and
     * non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adds a listener.
     *
     * @param l The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a listener.
     *
     * @param l The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public PontoProgramacao getPontoProgramacao() {
        return pontoProgramacao;
    }

    public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
        Object oldValue = this.pontoProgramacao;
        this.pontoProgramacao = pontoProgramacao;
        changeSupport.firePropertyChange("pontoProgramacao", oldValue, pontoProgramacao);
    }

    public DetalheCaracteristica getGrupoArtigo() {
        return grupoArtigo;
    }

    /**
     * Replacing the group changes nothing in equals or hashCode, which depend only on the id.
     */
    public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        Object oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
    }

    public Integer getIdPontoGrupoArtigo() {
        return idPontoGrupoArtigo;
    }

    /**
     * Setting the id changes the value that equals compares, so assign it before relying on
     * equality between copies of the same link.
     */
    public void setIdPontoGrupoArtigo(Integer idPontoGrupoArtigo) {
        Object oldValue = this.idPontoGrupoArtigo;
        this.idPontoGrupoArtigo = idPontoGrupoArtigo;
        changeSupport.firePropertyChange("idPontoGrupoArtigo", oldValue, idPontoGrupoArtigo);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public int hashCode() {
        // Built from the class name and idPontoGrupoArtigo, matching the id-only equals.
        return BeanUtils.calculateHashcode(getClass().getName(), idPontoGrupoArtigo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof PontoGrupoArtigo))
            return false;
        PontoGrupoArtigo castedObj = (PontoGrupoArtigo) o;
        // A missing id on either side makes distinct instances unequal, even when they point to
        // the same ponto and group.
        if (idPontoGrupoArtigo != null && castedObj.getIdPontoGrupoArtigo() != null)
            return idPontoGrupoArtigo.equals(castedObj.getIdPontoGrupoArtigo());
        return false;
    }

    /**
     * @see Object#toString
     */
    @Override
    public String toString() {
        // Omits pontoProgramacao and grupoArtigo; null fields print as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PontoGrupoArtigo:");
        buffer.append(" idPontoGrupoArtigo: ");
        buffer.append(idPontoGrupoArtigo);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
