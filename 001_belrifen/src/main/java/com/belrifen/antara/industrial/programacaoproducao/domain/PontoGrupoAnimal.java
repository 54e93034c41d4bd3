/*
 * Links a PontoProgramacao to one grupo animal, held as a DetalheCaracteristica, as a JavaBean
 * whose setters, stamp fields included, all report changes through one PropertyChangeSupport.
 * Identity rests on idPontoGrupoAnimal: equals and hashCode ignore both references, and toString
 * prints only the id and the stamp fields. The getTx accessors expose the group's code and name
 * for display, giving an empty string when no group is set.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PontoGrupoAnimal implements Serializable {

    private PontoProgramacao pontoProgramacao;
    private DetalheCaracteristica grupoAnimal;
    private Integer idPontoGrupoAnimal;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Event source for every setter here; PropertyChangeSupport fires nothing when old and new
     * values are equal and non-null.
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

    public DetalheCaracteristica getGrupoAnimal() {
        return grupoAnimal;
    }

    public void setGrupoAnimal(DetalheCaracteristica grupoAnimal) {
        Object oldValue = this.grupoAnimal;
        this.grupoAnimal = grupoAnimal;
        changeSupport.firePropertyChange("grupoAnimal", oldValue, grupoAnimal);
    }

    public Integer getIdPontoGrupoAnimal() {
        return idPontoGrupoAnimal;
    }

    public void setIdPontoGrupoAnimal(Integer idPontoGrupoAnimal) {
        Object oldValue = this.idPontoGrupoAnimal;
        this.idPontoGrupoAnimal = idPontoGrupoAnimal;
        changeSupport.firePropertyChange("idPontoGrupoAnimal", oldValue, idPontoGrupoAnimal);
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
        // Uses only the class name and idPontoGrupoAnimal, consistent with equals.
        return BeanUtils.calculateHashcode(getClass().getName(), idPontoGrupoAnimal);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof PontoGrupoAnimal))
            return false;
        PontoGrupoAnimal castedObj = (PontoGrupoAnimal) o;
        // Distinct instances are equal only when both ids are present and equal, so two unsaved
        // links to the same ponto and group are still unequal.
        if (idPontoGrupoAnimal != null && castedObj.getIdPontoGrupoAnimal() != null)
            return idPontoGrupoAnimal.equals(castedObj.getIdPontoGrupoAnimal());
        return false;
    }

    /**
     * @see Object#toString
     */
    @Override
    public String toString() {
        // Leaves out pontoProgramacao and grupoAnimal, so the text shows nothing of the linked
        // objects; a null id or stamp appears as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PontoGrupoAnimal:");
        buffer.append(" idPontoGrupoAnimal: ");
        buffer.append(idPontoGrupoAnimal);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Null-safe shortcut to the group's code: an empty string when grupoAnimal is null, otherwise
     * getCdDetalheCaracteristica, which may itself be null.
     */
    public String getTxCdGrupoAnimal() {
        return getGrupoAnimal() == null ? "" : getGrupoAnimal().getCdDetalheCaracteristica();
    }

    /**
     * Same null handling as getTxCdGrupoAnimal, but returns the group's name.
     */
    public String getTxNmGrupoAnimal() {
        return getGrupoAnimal() == null ? "" : getGrupoAnimal().getNmDetalheCaracteristica();
    }

}
