/*
 * Holds one link between an Enquadramento and the EnquadramentoSiscomex it belongs to, with an id
 * and a timestamp, as a serializable bean. Every setter stores the new value and then reports the
 * change through the shared PropertyChangeSupport. Listeners added with addPropertyChangeListener
 * therefore see each update with its old and new value.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.venda.exportacao.domain.Enquadramento;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EnquadramentoSiscomexItem
    implements
    Serializable {

  private Integer idItemEnquadramento;
  private Enquadramento enquadramento;
  private EnquadramentoSiscomex enquadramentoSiscomex;
  private Date dataStamp;

  /**
   * Uses this bean as the event source, and holds the listener list that the add and remove
   * methods manage.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

  public void addPropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.addPropertyChangeListener( listener );
  }

  public void removePropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.removePropertyChangeListener( listener );
  }

  public Integer getIdItemEnquadramento () {
    return idItemEnquadramento;
  }

  public void setIdItemEnquadramento ( Integer idItemEnquadramento ) {
    Object oldValue = this.idItemEnquadramento;
    this.idItemEnquadramento = idItemEnquadramento;
    // PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
    // setting the same id twice notifies listeners once; a change from null to null still fires.
    changeSupport.firePropertyChange( "idItemEnquadramento",
                                      oldValue,
                                      idItemEnquadramento );
  }

  public String getCodigoEnquadramento () {
    // Returns an empty string instead of null when no Enquadramento is set, so callers can show or
    // compare the code without a null check.
    return enquadramento != null ?  enquadramento.getCdEnquadramento() : "";
  }

  public Enquadramento getEnquadramento () {
    return enquadramento;
  }

  public void setEnquadramento ( Enquadramento enquadramento ) {
    Object oldValue = this.enquadramento;
    this.enquadramento = enquadramento;
    changeSupport.firePropertyChange( "enquadramento",
                                      oldValue,
                                      enquadramento );
  }

  public EnquadramentoSiscomex getEnquadramentoSiscomex () {
    return enquadramentoSiscomex;
  }

  public void setEnquadramentoSiscomex ( EnquadramentoSiscomex enquadramentoSiscomex ) {
    Object oldValue = this.enquadramentoSiscomex;
    this.enquadramentoSiscomex = enquadramentoSiscomex;
    changeSupport.firePropertyChange( "enquadramentoSiscomex",
                                      oldValue,
                                      enquadramentoSiscomex );
  }

  public Date getDataStamp () {
    return dataStamp;
  }

  public void setDataStamp ( Date dataStamp ) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange( "dataStamp",
                                      oldValue,
                                      dataStamp );
  }

}
