/*
 * Links one PackingItem to one MedicaoPacote as a mutable JavaBean, with dmSelecionada and stamp
 * fields alongside. Each setter stores the value and then fires a property change through this
 * instance's PropertyChangeSupport. equals and hashCode depend on idPackingItemMedPacote alone.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PackingItemMedPacote implements Serializable, CheckTableInterface{

  private Integer idPackingItemMedPacote;

  private PackingItem packingItem;

  private MedicaoPacote medicaoPacote;

  private String dmSelecionada;
  private java.util.Date dataStamp;
  private java.lang.String usuarioStamp;
  /**
   * The support object is per instance and not transient, so it is serialized with the link, and
   * only Serializable listeners survive.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdPackingItemMedPacote() {
    return idPackingItemMedPacote;
  }

  public void setIdPackingItemMedPacote(Integer newValue) {
    Integer oldValue = this.idPackingItemMedPacote;
    this.idPackingItemMedPacote = newValue;
    changeSupport.firePropertyChange("idPackingItemMedPacote", oldValue, newValue);
  }

  public PackingItem getPackingItem() {
    return packingItem;
  }

  /**
   * Setting the owner here does not add this link to the PackingItem's packingItensMedPacotes
   * list. Both sides of the relation have to be updated by the caller.
   */
  public void setPackingItem(PackingItem newValue) {
    PackingItem oldValue = this.packingItem;
    this.packingItem = newValue;
    changeSupport.firePropertyChange("packingItem", oldValue, newValue);
  }

  public MedicaoPacote getMedicaoPacote() {
    return medicaoPacote;
  }

  /**
   * The event fires only when the MedicaoPacote reference differs by equals from the one held, or
   * when either value is null.
   */
  public void setMedicaoPacote(MedicaoPacote newValue) {
    MedicaoPacote oldValue = this.medicaoPacote;
    this.medicaoPacote = newValue;
    changeSupport.firePropertyChange("medicaoPacote", oldValue, newValue);
  }

  public String getDmSelecionada() {
    return dmSelecionada;
  }

  public void setDmSelecionada(String newValue) {
    String oldValue = this.dmSelecionada;
    this.dmSelecionada = newValue;
    changeSupport.firePropertyChange("dmSelecionada", oldValue, newValue);
  }

  public java.util.Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(java.util.Date newValue) {
    java.util.Date oldValue = this.dataStamp;
    this.dataStamp = newValue;
    changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
  }

  public java.lang.String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(java.lang.String newValue) {
    java.lang.String oldValue = this.usuarioStamp;
    this.usuarioStamp = newValue;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
  }

  /**
   * The hash is computed from the class name and the id only, matching equals; every link with a
   * null id passes the same inputs.
   */
  public int hashCode() {
    return BeanUtils.calculateHashcode(this.getClass().getName(), idPackingItemMedPacote);
  }

  /**
   * Equality is by id only, so a link with a null id equals nothing but itself. Two new links
   * pointing to the same PackingItem and MedicaoPacote are still different to List.contains or a
   * HashSet.
   */
  public boolean equals(Object o) {
    if(this == o) return true;
    if(o == null) return false;

    if(!(o instanceof PackingItemMedPacote)){
        return false;
    }

    PackingItemMedPacote castedObj = (PackingItemMedPacote) o;

    if(idPackingItemMedPacote == null || castedObj.getIdPackingItemMedPacote() == null){
        return false;
    }else{
        return idPackingItemMedPacote.equals(castedObj.getIdPackingItemMedPacote());
    }
  }

  /**
   * Leaves out packingItem and medicaoPacote, so printing a link never calls toString on the item
   * it belongs to.
   */
  public String toString(){
    StringBuffer buffer = new StringBuffer();
    buffer.append("[PackingItemMedPacote:")
      .append(" idPackingItemMedPacote: ").append(idPackingItemMedPacote)
      .append(" dataStamp: ").append(dataStamp)
      .append(" usuarioStamp: ").append(usuarioStamp)
      .append("]");
    return buffer.toString();
  }

}
