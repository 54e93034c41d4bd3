/*
 * Holds one nota fiscal line linked to a DrawbackSiscomex, with its number, date, exported
 * quantity, value and user and time stamps, as a serializable bean. Each setter stores the value
 * first, then fires a change named after the field through the shared PropertyChangeSupport.
 * Registered listeners receive the old and new values.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class NotaFiscalSiscomex
    implements
    Serializable {

  private Integer idNotaFiscalSiscomex;
  private DrawbackSiscomex drawbackSiscomex;
  private String numero;
  private LocalDate data;
  private Double quantidadeExportada;
  private Double valor;
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * This field is declared without private, so classes in this package can reach it directly; its
   * event source is this bean.
   */
  PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

  public void addPropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.addPropertyChangeListener( listener );
  }

  public void removePropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.removePropertyChangeListener( listener );
  }

  public Integer getIdNotaFiscalSiscomex () {
    return idNotaFiscalSiscomex;
  }

  public void setIdNotaFiscalSiscomex ( Integer idNotaFiscalSiscomex ) {
    Object oldValue = this.idNotaFiscalSiscomex;
    this.idNotaFiscalSiscomex = idNotaFiscalSiscomex;
    changeSupport.firePropertyChange( "idNotaFiscalSiscomex",
                                      oldValue,
                                      idNotaFiscalSiscomex );
  }

  public DrawbackSiscomex getDrawbackSiscomex () {
    return drawbackSiscomex;
  }

  public void setDrawbackSiscomex ( DrawbackSiscomex drawbackSiscomex ) {
    Object oldValue = this.drawbackSiscomex;
    this.drawbackSiscomex = drawbackSiscomex;
    changeSupport.firePropertyChange( "drawbackSiscomex",
                                      oldValue,
                                      drawbackSiscomex );
  }

  public String getNumero () {
    return numero;
  }

  /**
   * numero is text, so leading zeros are kept, and setting "0012" over "12" fires a change.
   */
  public void setNumero ( String numero ) {
    Object oldValue = this.numero;
    this.numero = numero;
    changeSupport.firePropertyChange( "numero",
                                      oldValue,
                                      numero );
  }

  public LocalDate getData () {
    return data;
  }

  /**
   * Joda LocalDate is immutable and compared by value, so setting a different instance that holds
   * the same date fires no event.
   */
  public void setData ( LocalDate data ) {
    Object oldValue = this.data;
    this.data = data;
    changeSupport.firePropertyChange( "data",
                                      oldValue,
                                      data );
  }

  public Double getQuantidadeExportada () {
    return quantidadeExportada;
  }

  /**
   * Double.equals decides whether the event fires: 3.0 over 3.0 is silent, while 0.0 over -0.0
   * fires.
   */
  public void setQuantidadeExportada ( Double quantidadeExportada ) {
    Object oldValue = this.quantidadeExportada;
    this.quantidadeExportada = quantidadeExportada;
    changeSupport.firePropertyChange( "quantidadeExportada",
                                      oldValue,
                                      quantidadeExportada );
  }

  public Double getValor () {
    return valor;
  }

  public void setValor ( Double valor ) {
    Object oldValue = this.valor;
    this.valor = valor;
    changeSupport.firePropertyChange( "valor",
                                      oldValue,
                                      valor );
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
   * Unlike data, java.util.Date is mutable. Passing the same instance back after changing it sends
   * no event, because old and new are the same object.
   */
  public void setDataStamp ( Date dataStamp ) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange( "dataStamp",
                                      oldValue,
                                      dataStamp );
  }

}
