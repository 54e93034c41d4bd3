/*
 * Holds one insumo line that belongs to a CcptcCcromSiscomex, with certificate text, NCM,
 * statistical quantity and user and time stamps, as a serializable bean. Each setter stores the
 * new value, then fires a change named after the field through the shared PropertyChangeSupport.
 * Registered listeners receive the old and new values.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InsumoCcptcSiscomex
    implements
    Serializable {

  private Integer idInsumoCcptcSiscomex;
  private CcptcCcromSiscomex ccptcCcromSiscomex;
  private String certificado;
  private Integer ncm;
  private Double qtdeEstatistica;
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * This field is declared without private, so classes in this package can reach the support
   * object directly; its event source is this bean.
   */
  PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

  public void addPropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.addPropertyChangeListener( listener );
  }

  public void removePropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.removePropertyChangeListener( listener );
  }

  public Integer getIdInsumoCcptcSiscomex () {
    return idInsumoCcptcSiscomex;
  }

  public void setIdInsumoCcptcSiscomex ( Integer idInsumoCcptcSiscomex ) {
    Object oldValue = this.idInsumoCcptcSiscomex;
    this.idInsumoCcptcSiscomex = idInsumoCcptcSiscomex;
    // Fires only when the id really changes: because Integer.equals is used, equal non-null values
    // such as 7 set over 7 raise no event.
    changeSupport.firePropertyChange( "idInsumoCcptcSiscomex",
                                      oldValue,
                                      idInsumoCcptcSiscomex );
  }

  public CcptcCcromSiscomex getCcptcCcromSiscomex () {
    return ccptcCcromSiscomex;
  }

  /**
   * Whether an event fires here depends on CcptcCcromSiscomex's equals when both the old and new
   * values are non-null.
   */
  public void setCcptcCcromSiscomex ( CcptcCcromSiscomex ccptcCcromSiscomex ) {
    Object oldValue = this.ccptcCcromSiscomex;
    this.ccptcCcromSiscomex = ccptcCcromSiscomex;
    changeSupport.firePropertyChange( "ccptcCcromSiscomex",
                                      oldValue,
                                      ccptcCcromSiscomex );
  }

  public String getCertificado () {
    return certificado;
  }

  public void setCertificado ( String certificado ) {
    Object oldValue = this.certificado;
    this.certificado = certificado;
    changeSupport.firePropertyChange( "certificado",
                                      oldValue,
                                      certificado );
  }

  public Integer getNcm () {
    return ncm;
  }

  /**
   * ncm is held as an Integer, so leading zeros are not kept: a value parsed from 01012100 is
   * stored as 1012100.
   */
  public void setNcm ( Integer ncm ) {
    Object oldValue = this.ncm;
    this.ncm = ncm;
    changeSupport.firePropertyChange( "ncm",
                                      oldValue,
                                      ncm );
  }

  public Double getQtdeEstatistica () {
    return qtdeEstatistica;
  }

  public void setQtdeEstatistica ( Double qtdeEstatistica ) {
    Object oldValue = this.qtdeEstatistica;
    this.qtdeEstatistica = qtdeEstatistica;
    changeSupport.firePropertyChange( "qtdeEstatistica",
                                      oldValue,
                                      qtdeEstatistica );
  }

  public String getUsuarioStamp () {
    return usuarioStamp;
  }

  public void setUsuarioStamp ( String usuarioStamp ) {
    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange( "usuarioStamp",
                                      oldValue,
                                      usuarioStamp );
  }

  public Date getDataStamp () {
    return dataStamp;
  }

  /**
   * The Date is kept by reference. Passing back the same instance after mutating it sends no
   * event, because old and new are the same object.
   */
  public void setDataStamp ( Date dataStamp ) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange( "dataStamp",
                                      oldValue,
                                      dataStamp );
  }

}
