/*
 * Holds one link between a GrupoOrcamento and a GrupoProduto, with an id and two stamp fields.
 * Each setter stores the value, then fires a property change named after the field through the
 * per-instance changeSupport. No equals or hashCode is declared, so two instances with the same id
 * are still distinct.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoOrcamentoItem implements Serializable {
  
  private Integer idGrupoOrcamentoItem; 
  /**
   * A back reference to the owning record. Setting it does not add this item to that record's
   * lista, and being in a lista does not set it here.
   */
  private GrupoOrcamento grupoOrcamento;        
  private GrupoProduto grupoProduto;            
  private String usuarioStamp;                  
  private Date dataStamp;
  
  /**
   * Created with this as the source, and it fires no event when the old and new values are equal
   * and non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * @see PropertyChangeSupport#addPropertyChangeListener(PropertyChangeListener)
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.addPropertyChangeListener(l);
  }

  /**
   * @see PropertyChangeSupport#removePropertyChangeListener(PropertyChangeListener)
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdGrupoOrcamentoItem() {
    return idGrupoOrcamentoItem;
  }

  public GrupoOrcamento getGrupoOrcamento() {
    return grupoOrcamento;
  }

  public GrupoProduto getGrupoProduto() {
    return grupoProduto;
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setIdGrupoOrcamentoItem(Integer idGrupoOrcamentoItem) {
    Object oldValue = this.idGrupoOrcamentoItem;
    this.idGrupoOrcamentoItem = idGrupoOrcamentoItem;
    // Assigned before the event, so a listener reading getIdGrupoOrcamentoItem sees the new id.
    this.changeSupport.firePropertyChange("idGrupoOrcamentoItem", oldValue, idGrupoOrcamentoItem);
  }

  public void setGrupoOrcamento(GrupoOrcamento grupoOrcamento) {
    Object oldValue = this.grupoOrcamento;
    this.grupoOrcamento = grupoOrcamento;
    // Changing the owner here fires only on this item; the old and new owners get no event, and
    // their lists stay unchanged.
    this.changeSupport.firePropertyChange("grupoOrcamento", oldValue, grupoOrcamento);
  }

  public void setGrupoProduto(GrupoProduto grupoProduto) {
    Object oldValue = this.grupoProduto;
    this.grupoProduto = grupoProduto;
    this.changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
  }

  public void setUsuarioStamp(String usuarioStamp) {
    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public void setDataStamp(Date dataStamp) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    // The Date is kept by reference, so changing it in place later fires nothing.
    this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  
}
