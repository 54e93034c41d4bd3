/*
 * Carries one incoming invoice: its key, number, closing date, list of MovimentoFaturaEntrada, and
 * the user and date stamps. Each setter stores its value and then fires a property change through
 * a shared PropertyChangeSupport. Listeners registered with addPropertyChangeListener therefore
 * see only changes made through these setters.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
  * Classe que contem as informações de uma fatura de entrada (de suprimentos).
*/
public class FaturaEntrada implements Serializable {

  //pk
  private Integer idFaturaEntrada;

  private Integer nrFatura;
  private LocalDate dtEncerramento;
  /**
   * Held by reference: the getter returns the same list the setter received, so adding or removing
   * movements on it changes this object without firing any event.
   */
  private List<MovimentoFaturaEntrada> movimentosFaturaEntrada;

  
  /**
  * Suport to fire property change events
  */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
  
  /**
   * Date is mutable and the getter returns this same object, so altering it through the returned
   * value changes the stamp with no event.
   */
  private Date dataStamp;
  private String usuarioStamp;

  public Integer getNrFatura() {
    return nrFatura;
  }
  public void setNrFatura(Integer value) {
    Integer oldValue = nrFatura;  
    this.nrFatura = value;
    changeSupport.firePropertyChange("nrFatura", oldValue, this.nrFatura);
  }

  public LocalDate getDtEncerramento() {
    return dtEncerramento;
  }
  public void setDtEncerramento(LocalDate value) {
    LocalDate oldValue = dtEncerramento;  
    this.dtEncerramento = value;
    changeSupport.firePropertyChange("dtEncerramento", oldValue, this.dtEncerramento);
  }

  public List<MovimentoFaturaEntrada> getMovimentosFaturaEntrada() {
    return movimentosFaturaEntrada;
  }
  /**
   * The event check uses List.equals, so replacing the list with another that holds equal elements
   * in the same order fires nothing.
   */
  public void setMovimentosFaturaEntrada(List<MovimentoFaturaEntrada> value) {
    List<MovimentoFaturaEntrada> oldValue = movimentosFaturaEntrada;  
    this.movimentosFaturaEntrada = value;
    changeSupport.firePropertyChange("movimentosFaturaEntrada", oldValue, this.movimentosFaturaEntrada);
  }
  
  public void setIdFaturaEntrada(Integer value) {
    Integer oldValue = idFaturaEntrada;  
    this.idFaturaEntrada = value;
    changeSupport.firePropertyChange("idFaturaEntrada", oldValue, this.idFaturaEntrada);
  }
  public Integer getIdFaturaEntrada() {
    return this.idFaturaEntrada;
  }
   
  public void setDataStamp(Date value) {
    Date oldValue = dataStamp;  
    this.dataStamp = value;
    changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
  }
  public Date getDataStamp() {
    return this.dataStamp;
  }
   
  public void setUsuarioStamp(String value) {
    String oldValue = usuarioStamp;  
    this.usuarioStamp = value;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
  }
  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }
   
}
