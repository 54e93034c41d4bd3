/*
 * Represents one entry of a GrupoIndiceLucro, holding a name, a Double value peIndiceLucro and
 * audit stamps. It is a JavaBean whose setters each fire a PropertyChangeEvent to registered
 * listeners. The entry links to its group through grupoIndiceLucro, while the group lists its
 * entries in indicesLucros, and neither setter updates the other side. Equality and hashing depend
 * only on idIndiceLucro.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class IndiceLucro implements Serializable {

    private Integer idIndiceLucro;
    /**
     * Back-reference to the owning group. setGrupoIndiceLucro changes only this field, so keeping
     * the group's indicesLucros list in step is left to the caller.
     */
    private GrupoIndiceLucro grupoIndiceLucro;
    private String nmIndiceLucro;
    private Double peIndiceLucro;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Created with this entry as the event source. PropertyChangeSupport drops events whose old
     * and new values are equal and non-null, so setting an unchanged value notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdIndiceLucro() {
      return this.idIndiceLucro;
    }

    public void setIdIndiceLucro(Integer idIndiceLucro) {
        Integer oldValue = this.idIndiceLucro;
        this.idIndiceLucro = idIndiceLucro;
        changeSupport.firePropertyChange("idIndiceLucro", oldValue, idIndiceLucro);
    }

    public GrupoIndiceLucro getGrupoIndiceLucro() {
        return grupoIndiceLucro;
    }

    public void setGrupoIndiceLucro(GrupoIndiceLucro grupoIndiceLucro) {
        GrupoIndiceLucro oldValue = this.grupoIndiceLucro;
        this.grupoIndiceLucro = grupoIndiceLucro;
        changeSupport.firePropertyChange("grupoIndiceLucro", oldValue, grupoIndiceLucro);
    }

    public String getNmIndiceLucro(){
        return this.nmIndiceLucro;
    }

    public void setNmIndiceLucro(String nmIndiceLucro){
        String oldValue = this.nmIndiceLucro;
        this.nmIndiceLucro = nmIndiceLucro;
        changeSupport.firePropertyChange("nmIndiceLucro", oldValue, nmIndiceLucro);
    }

    public Double getPeIndiceLucro(){
        return this.peIndiceLucro;
    }

    /**
     * A null value is accepted and passed to listeners as it is, and changing from a value to null
     * or back still fires an event.
     */
    public void setPeIndiceLucro(Double peIndiceLucro){
        Double oldValue = this.peIndiceLucro;
        this.peIndiceLucro = peIndiceLucro;
        changeSupport.firePropertyChange("peIndiceLucro", oldValue, peIndiceLucro);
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

    /**
     * Requires both ids to be non-null, so an entry with no id yet is unequal to every other
     * instance. Assign the id before storing an entry in a hash-based collection, since hashCode
     * reads the same field.
     */
    public boolean equals(Object obj) {
       if (obj == this) return true;
       if (obj == null) return false;
       if (! (obj instanceof IndiceLucro)) return false;
       final IndiceLucro castedObj = (IndiceLucro)obj;
       if (getIdIndiceLucro() != null && castedObj.getIdIndiceLucro() != null) {
         return ((getIdIndiceLucro().equals(castedObj.getIdIndiceLucro())));
       }
       return false;
    }

    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idIndiceLucro);
    }

    @Override
    public String toString() {
        // Omits grupoIndiceLucro, so the output shows only this entry's own fields.
        StringBuffer buffer =  new StringBuffer();
        buffer.append("[");
        buffer.append("IndiceLucro:");
        buffer.append(" idIndiceLucro: ");
        buffer.append(idIndiceLucro);
        buffer.append(" nmIndiceLucro: ");
        buffer.append(nmIndiceLucro);
        buffer.append(" peIndiceLucro: ");
        buffer.append(peIndiceLucro);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
