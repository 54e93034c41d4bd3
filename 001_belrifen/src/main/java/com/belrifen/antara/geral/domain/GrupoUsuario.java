/*
 * Holds one user group record: an id, a numeric code, a name, and the date and user of the last
 * change. Each setter stores the value first and then reports the property name, old value and new
 * value to listeners added through addPropertyChangeListener, so a listener that calls the getter
 * already sees the new value. No equals or hashCode is defined, so two instances match only when
 * they are the same object.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * <strong>GrupoUsuario</strong> - Este domain bean contem as informacoes dos grupos de usuario do sistema.
 */
public class GrupoUsuario implements Serializable {

  private Integer idGrupoUsuario;
  @LookupFilter(maxLenght = 5)
  private Integer cdGrupoUsuario;
  @LookupProperty(maxLenght = 50)
  private String nmGrupoUsuario;
  private Date dataStamp;
  private String usuarioStamp;

  /**
   * Support for property change listeners
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
      this);

  /**
   * Registra um listener para mudancas de dados para este componente
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  /**
   * Retira um listener para mudancas de dados para este componente
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdGrupoUsuario() {
    return this.idGrupoUsuario;
  }

  public void setIdGrupoUsuario(Integer idGrupoUsuario) {
    Object oldValue = this.idGrupoUsuario;
    this.idGrupoUsuario = idGrupoUsuario;
    // PropertyChangeSupport sends no event when both values are non-null and equal, so setting 7
    // over 7 is silent while setting null over null still fires; every setter here works the same
    // way.
    changeSupport.firePropertyChange("idGrupoUsuario", oldValue, idGrupoUsuario);
  }

  public Integer getCdGrupoUsuario() {
    return this.cdGrupoUsuario;
  }

  public void setCdGrupoUsuario(Integer cdGrupoUsuario) {
    Object oldValue = this.cdGrupoUsuario;
    this.cdGrupoUsuario = cdGrupoUsuario;
    changeSupport.firePropertyChange("cdGrupoUsuario", oldValue, cdGrupoUsuario);
  }

  public String getNmGrupoUsuario() {
    return this.nmGrupoUsuario;
  }

  public void setNmGrupoUsuario(String nmGrupoUsuario) {
    Object oldValue = this.nmGrupoUsuario;
    this.nmGrupoUsuario = nmGrupoUsuario;
    changeSupport.firePropertyChange("nmGrupoUsuario", oldValue, nmGrupoUsuario);
  }

  public Date getDataStamp() {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    // The Date reference is stored as given, so a caller that later changes that Date in place
    // alters this bean without any event being fired.
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  /**
   * String representation
   */
  public String toString() {
    // Null fields appear as the text null and the listener support is left out; for example, id 1,
    // code 10 and name Admin give "[GrupoUsuario: idGrupoUsuario: 1 cdGrupoUsuario: 10
    // nmGrupoUsuario: Admin dataStamp: null usuarioStamp: null]".
    StringBuffer buffer = new StringBuffer();
    buffer.append("[GrupoUsuario:");
    buffer.append(" idGrupoUsuario: ");
    buffer.append(idGrupoUsuario);
    buffer.append(" cdGrupoUsuario: ");
    buffer.append(cdGrupoUsuario);
    buffer.append(" nmGrupoUsuario: ");
    buffer.append(nmGrupoUsuario);
    buffer.append(" dataStamp: ");
    buffer.append(dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

}
