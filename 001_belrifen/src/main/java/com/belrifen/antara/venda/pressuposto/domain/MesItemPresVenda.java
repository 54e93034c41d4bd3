package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe de representação
 */
public class MesItemPresVenda implements Serializable {
  private Integer idMesItemPresVenda;
  private ItemPresVenda itemPresVenda;
  private Integer nrMes;
  private Double qtPressuposto;
  private Integer qtPeles;
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * Listeners are kept per instance, with this bean as the source of each event.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Construtor padrão
   */
  public MesItemPresVenda() {
    super();
  }

  /** 
   * Add a property change listener for all properties 
   * @param l PropertyChangeListener
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  /** 
   * Remove a property change listener from all properties 
   * @param l PropertyChangeListener
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * Get the idMesItemPresVenda property: 
   *
   * @return Integer
   */
  public Integer getIdMesItemPresVenda() {
    return this.idMesItemPresVenda;
  }

  /**
   * Set the idMesItemPresVenda property: 
   *
   * @param idMesItemPresVenda Integer
   */
  public void setIdMesItemPresVenda(Integer idMesItemPresVenda) {
    Integer oldValue = this.idMesItemPresVenda;
    this.idMesItemPresVenda = idMesItemPresVenda;
    changeSupport.firePropertyChange("idMesItemPresVenda", oldValue, idMesItemPresVenda);
  }

  /**
   * Get the itemPresVenda property: 
   *
   * @return ItemPresVenda
   */
  public ItemPresVenda getItemPresVenda() {
    return this.itemPresVenda;
  }

  /**
   * Set the itemPresVenda property: 
   *
   * @param itemPresVenda ItemPresVenda
   */
  public void setItemPresVenda(ItemPresVenda itemPresVenda) {
    ItemPresVenda oldValue = this.itemPresVenda;
    this.itemPresVenda = itemPresVenda;
    // Replacing the parent reference fires an event but never touches the parent's own state;
    // keeping both sides consistent is left to the caller.
    changeSupport.firePropertyChange("itemPresVenda", oldValue, itemPresVenda);
  }

  /**
   * Get the nrMes property: 
   *
   * @return Integer
   */
  public Integer getNrMes() {
    return this.nrMes;
  }

  /**
   * Set the nrMes property (the change event is fired as "nrMes"): 
   *
   * @param nrMes Integer
   */
  public void setNrMes(Integer nrMes) {
    Integer oldValue = this.nrMes;
    this.nrMes = nrMes;
    // Listeners watching "nrMes" get the event from this setter, because the event name here
    // matches the field name.
    changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
  }

  /**
   * Get the qtPressuposto property: 
   *
   * @return Double
   */
  public Double getQtPressuposto() {
    return this.qtPressuposto;
  }

  /**
   * Set the qtPressuposto property: 
   *
   * @param qtPressuposto Double
   */
  public void setQtPressuposto(Double qtPressuposto) {
    Double oldValue = this.qtPressuposto;
    this.qtPressuposto = qtPressuposto;
    changeSupport.firePropertyChange("qtPressuposto", oldValue, qtPressuposto);
  }

  /**
   * Get the qtPeles property: 
   *
   * @return Integer
   */
  public Integer getQtPeles() {
    return this.qtPeles;
  }

  /**
   * Set the qtPeles property: 
   *
   * @param qtPeles Integer
   */
  public void setQtPeles(Integer qtPeles) {
    Integer oldValue = this.qtPeles;
    this.qtPeles = qtPeles;
    changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
  }

  /**
   * Get the usuarioStamp property: 
   *
   * @return String
   */
  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  /**
   * Set the usuarioStamp property: 
   *
   * @param usuarioStamp String
   */
  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  /**
   * Get the dataStamp property: 
   *
   * @return Date
   */
  public Date getDataStamp() {
    return this.dataStamp;
  }

  /**
   * Set the dataStamp property: 
   *
   * @param dataStamp Date
   */
  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  /** 
   * @return int
   */
  public int hashCode() {
    // The hash covers only the class name and the id, so it changes once an id is assigned; add
    // the bean to hash-based collections only after that.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idMesItemPresVenda);
  }

  /** 
   * @param o Object
   * @return boolean
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;

    if (o == null)
      return false;

    if (!(o instanceof MesItemPresVenda))
      return false;

    MesItemPresVenda castedObj = (MesItemPresVenda) o;
    // Beans without an id are equal only to themselves.
    if ((this.idMesItemPresVenda == null) || (castedObj.getIdMesItemPresVenda() == null))
      return false;

    return this.idMesItemPresVenda.equals(castedObj.getIdMesItemPresVenda());
  }

  /**
   * @return String
   */
  public String toString() {
    // The parent item is left out, so printing this bean never walks up to its ItemPresVenda.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[MesItemPresVenda:");

    buffer.append(" idMesItemPresVenda: ");
    buffer.append(idMesItemPresVenda);
    buffer.append(" nrMes: ");
    buffer.append(nrMes);
    buffer.append(" qtPressuposto: ");
    buffer.append(qtPressuposto);
    buffer.append(" qtPeles: ");
    buffer.append(qtPeles);
    buffer.append(" usuarioStamp: ");
    buffer.append(usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(dataStamp);
    buffer.append("]");
    return buffer.toString();
  }

}
