/*
 * Holds a coded, named group of IndiceLucro entries, along with an active/inactive state and audit
 * stamp fields. It is a JavaBean whose setters each report the change to registered
 * PropertyChangeListeners. A listener attached through addPropertyChangeListener then receives the
 * property name plus the old and new values whenever a setter changes a field. Identity rests only
 * on idGrupoIndiceLucro: equals and hashCode both use it, so an instance works as a key only once
 * its id is set.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GrupoIndiceLucro implements Serializable {

    private Integer idGrupoIndiceLucro;
    private String cdGrupoIndiceLucro;
    private String nmGrupoIndiceLucro;
    private AtivoInativo dmSituacao;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Child entries. Each IndiceLucro also points back through its own grupoIndiceLucro field, and
     * nothing here keeps the two sides in step.
     */
    private List<IndiceLucro> indicesLucros;

    /**
     * Shared by all setters and created with this bean as the event source, so listeners see this
     * instance from getSource(). When the bean is serialized, PropertyChangeSupport skips any
     * listener that is not Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdGrupoIndiceLucro() {
      return this.idGrupoIndiceLucro;
    }

    public void setIdGrupoIndiceLucro(Integer idGrupoIndiceLucro) {
        Integer oldValue = this.idGrupoIndiceLucro;
        this.idGrupoIndiceLucro = idGrupoIndiceLucro;
        changeSupport.firePropertyChange("idGrupoIndiceLucro", oldValue, idGrupoIndiceLucro);
    }

    public String getCdGrupoIndiceLucro(){
        return this.cdGrupoIndiceLucro;
    }

    public void setCdGrupoIndiceLucro(String cdGrupoIndiceLucro){
        String oldValue = this.cdGrupoIndiceLucro;
        this.cdGrupoIndiceLucro = cdGrupoIndiceLucro;
        changeSupport.firePropertyChange("cdGrupoIndiceLucro", oldValue, cdGrupoIndiceLucro);
    }

    public String getNmGrupoIndiceLucro(){
        return this.nmGrupoIndiceLucro;
    }

    public void setNmGrupoIndiceLucro(String nmGrupoIndiceLucro){
        String oldValue = this.nmGrupoIndiceLucro;
        this.nmGrupoIndiceLucro = nmGrupoIndiceLucro;
        changeSupport.firePropertyChange("nmGrupoIndiceLucro", oldValue, nmGrupoIndiceLucro);
    }

    public Date getDataStamp(){
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp){
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp(){
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp){
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<IndiceLucro> getIndicesLucros() {
        return indicesLucros;
    }

    /**
     * Replacing the list fires an event, but adding items to or removing items from the returned
     * list fires none. Passing the same list reference fires nothing, because
     * PropertyChangeSupport ignores old and new values that are equal and non-null.
     */
    public void setIndicesLucros(List<IndiceLucro> indicesLucros) {
        List<IndiceLucro> oldValue = this.indicesLucros;
        this.indicesLucros = indicesLucros;
        changeSupport.firePropertyChange("indicesLucros", oldValue, indicesLucros);
    }

    public AtivoInativo getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(AtivoInativo dmSituacao) {
        AtivoInativo oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * Two distinct instances are equal only when both ids are non-null and equal. If either id is
     * null the result is false, so two unsaved groups with the same code still differ; an instance
     * always equals itself through the reference check.
     */
    public boolean equals(Object obj) {
       if (obj == this) return true;
       if (obj == null) return false;
       if (! (obj instanceof GrupoIndiceLucro)) return false;
       final GrupoIndiceLucro castedObj = (GrupoIndiceLucro)obj;
       if (getIdGrupoIndiceLucro() != null && castedObj.getIdGrupoIndiceLucro() != null) {
         return ((getIdGrupoIndiceLucro().equals(castedObj.getIdGrupoIndiceLucro())));
       }
       return false;
    }

    /**
     * Built from the class name and the id only, the same field equals relies on, so groups that
     * are equal by id hash alike.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idGrupoIndiceLucro);
    }

    @Override
    public String toString() {
        // Leaves out dmSituacao and indicesLucros, so printing a group does not walk its child
        // entries.
        StringBuffer buffer =  new StringBuffer();
        buffer.append("[");
        buffer.append("GrupoIndiceLucro:");
        buffer.append(" idGrupoIndiceLucro: ");
        buffer.append(idGrupoIndiceLucro);
        buffer.append(" cdGrupoIndiceLucro: ");
        buffer.append(cdGrupoIndiceLucro);
        buffer.append(" nmGrupoIndiceLucro: ");
        buffer.append(nmGrupoIndiceLucro);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
