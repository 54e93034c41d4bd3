/*
 * Holds the manufacturer figures attached to one DadosSiscomex record, with user and time stamps,
 * as a serializable bean. Every setter follows one pattern: keep the old value, store the new one,
 * then fire a change named after the field through the shared PropertyChangeSupport. Listeners
 * added with addPropertyChangeListener receive each old and new value.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FabricanteSiscomex
    implements
    Serializable {

  private Integer idFabricanteSiscomex;
  private DadosSiscomex dadosSiscomex;
  private String cpfCnpj;
  private String siglaUfFabricante;
  private Double qtdeEstatisticaFabric;
  private Double pesoLiquidoFabricante;
  private Double valorMoedaLocalEmbarque;
  private String obsFabricante;
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * All setters share this object, and it uses this bean as the event source; listeners are
   * registered and removed through the two methods below.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

  public Integer getIdFabricanteSiscomex () {
    return idFabricanteSiscomex;
  }

  public void setIdFabricanteSiscomex ( Integer idFabricanteSiscomex ) {
    Object oldValue = this.idFabricanteSiscomex;
    this.idFabricanteSiscomex = idFabricanteSiscomex;
    // The event fires after the field is assigned, so a listener that calls the getter during the
    // event already sees the new value.
    changeSupport.firePropertyChange( "idFabricanteSiscomex",
                                      oldValue,
                                      idFabricanteSiscomex );
  }

  public DadosSiscomex getDadosSiscomex () {
    return dadosSiscomex;
  }

  public void setDadosSiscomex ( DadosSiscomex dadosSiscomex ) {
    Object oldValue = this.dadosSiscomex;
    this.dadosSiscomex = dadosSiscomex;
    changeSupport.firePropertyChange( "dadosSiscomex",
                                      oldValue,
                                      dadosSiscomex );
  }

  public void addPropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.addPropertyChangeListener( listener );
  }

  public void removePropertyChangeListener ( PropertyChangeListener listener ) {
    changeSupport.removePropertyChangeListener( listener );
  }

  public String getCpfCnpj () {
    return cpfCnpj;
  }

  public void setCpfCnpj ( String cpfCnpj ) {
    Object oldValue = this.cpfCnpj;
    this.cpfCnpj = cpfCnpj;
    // No event fires when the old and new values are equal and non-null, for example when the same
    // cpfCnpj text is set again. Going from null to a value or back does fire.
    changeSupport.firePropertyChange( "cpfCnpj",
                                      oldValue,
                                      cpfCnpj );
  }

  public String getSiglaUfFabricante () {
    return siglaUfFabricante;
  }

  public void setSiglaUfFabricante ( String siglaUfFabricante ) {
    Object oldValue = this.siglaUfFabricante;
    this.siglaUfFabricante = siglaUfFabricante;
    changeSupport.firePropertyChange( "siglaUfFabricante",
                                      oldValue,
                                      siglaUfFabricante );
  }

  public Double getQtdeEstatisticaFabric () {
    return qtdeEstatisticaFabric;
  }

  /**
   * The comparison uses Double.equals: 12.5 set over 12.5 fires nothing, but 0.0 over -0.0 fires
   * because the two are not equal under Double.equals.
   */
  public void setQtdeEstatisticaFabric ( Double qtdeEstatisticaFabric ) {
    Object oldValue = this.qtdeEstatisticaFabric;
    this.qtdeEstatisticaFabric = qtdeEstatisticaFabric;
    changeSupport.firePropertyChange( "qtdeEstatisticaFabric",
                                      oldValue,
                                      qtdeEstatisticaFabric );
  }

  public Double getPesoLiquidoFabricante () {
    return pesoLiquidoFabricante;
  }

  public void setPesoLiquidoFabricante ( Double pesoLiquidoFabricante ) {
    Object oldValue = this.pesoLiquidoFabricante;
    this.pesoLiquidoFabricante = pesoLiquidoFabricante;
    changeSupport.firePropertyChange( "pesoLiquidoFabricante",
                                      oldValue,
                                      pesoLiquidoFabricante );
  }

  public Double getValorMoedaLocalEmbarque () {
    return valorMoedaLocalEmbarque;
  }

  public void setValorMoedaLocalEmbarque ( Double valorMoedaLocalEmbarque ) {
    Object oldValue = this.valorMoedaLocalEmbarque;
    this.valorMoedaLocalEmbarque = valorMoedaLocalEmbarque;
    changeSupport.firePropertyChange( "valorMoedaLocalEmbarque",
                                      oldValue,
                                      valorMoedaLocalEmbarque );
  }

  public String getObsFabricante () {
    return obsFabricante;
  }

  public void setObsFabricante ( String obsFabricante ) {
    Object oldValue = this.obsFabricante;
    this.obsFabricante = obsFabricante;
    changeSupport.firePropertyChange( "obsFabricante",
                                      oldValue,
                                      obsFabricante );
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
   * The Date is stored by reference. If a caller mutates the Date returned by getDataStamp and
   * passes the same instance back, old and new are the same object, so no change event is sent.
   */
  public void setDataStamp ( Date dataStamp ) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange( "dataStamp",
                                      oldValue,
                                      dataStamp );
  }

}
