/*
 * Carries one item of a fixed asset: its patrimony numbers, accounts and installment count, and
 * whether it is a BEM or a COMPONENTE, which ImobilizadoSpedView uses to split items. Most setters
 * notify registered PropertyChangeListeners with the old and new value, while setIdImobilizado
 * assigns without an event.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.enums.BemComponente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ItemImobilizadoSpedView implements Serializable
{
  private String nrPatrimonioItem;
  private BemComponente bemComponente;
  private String nmItemImobilizado;
  private String nrPatrimonioImobilizado;
  private Integer cdConta;
  private Integer cdEstruturaGerencial;
  private Integer idImobilizado;
  private String nmImobilizado;
  private Number countParcelas;
  private Integer idItemImobilizado;
  /**
   * Package-private, so classes in this package can register listeners or fire events through it
   * directly.
   */
  PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

 public ItemImobilizadoSpedView()
 {
 }

 public void addPropertyChangeListener(PropertyChangeListener l)
 {
  changeSupport.addPropertyChangeListener(l);
 }

 /**
  * Removes a listener added through addPropertyChangeListener.
  */
 public void removePr(PropertyChangeListener l)
 {
  changeSupport.removePropertyChangeListener(l);
 }

 public String getNrPatrimonioItem()
 {
  return nrPatrimonioItem;
 }

 public void setNrPatrimonioItem(String nrPatrimonioItem)
 {
  // Java evaluates arguments left to right, so this.nrPatrimonioItem is read as the old value
  // before the assignment expression stores and yields the new one. The later setters rely on the
  // same order.
  changeSupport.firePropertyChange("nrPatrimonioItem", this.nrPatrimonioItem, this.nrPatrimonioItem = nrPatrimonioItem);
 }

 public BemComponente getBemComponente()
 {
  return bemComponente;
 }

 public void setBemComponente(BemComponente bemComponente)
 {
  changeSupport.firePropertyChange("bemComponente", this.bemComponente, this.bemComponente = bemComponente);
 }

 public String getNmItemImobilizado()
 {
  return nmItemImobilizado;
 }

 public Integer getIdImobilizado()
 {
  return idImobilizado;
 }

 public void setIdImobilizado(Integer idImobilizado)
 {
  // No change event is fired for this property, unlike the other setters.
  this.idImobilizado = idImobilizado;
 }

 public void setNmItemImobilizado(String nmItemImobilizado)
 {
  changeSupport.firePropertyChange("nmItemImobilizado", this.nmItemImobilizado, this.nmItemImobilizado = nmItemImobilizado);
 }

 public String getNrPatrimonioImobilizado()
 {
  return nrPatrimonioImobilizado;
 }

 public void setNrPatrimonioImobilizado(String nrPatrimonioImobilizado)
 {
  changeSupport.firePropertyChange("nrPatrimonioImobilizado", this.nrPatrimonioImobilizado, this.nrPatrimonioImobilizado = nrPatrimonioImobilizado);
 }

 public Integer getCdConta()
 {
  return cdConta;
 }

 public void setCdConta(Integer cdConta)
 {
  changeSupport.firePropertyChange("cdConta", this.cdConta, this.cdConta = cdConta);
 }

 public Integer getCdEstruturaGerencial()
 {
  return cdEstruturaGerencial;
 }

 public void setCdEstruturaGerencial(Integer cdEstruturaGerencial)
 {
  changeSupport.firePropertyChange("cdEstruturaGerencial", this.cdEstruturaGerencial, this.cdEstruturaGerencial = cdEstruturaGerencial);
 }

 public String getNmImobilizado()
 {
  return nmImobilizado;
 }

 public void setNmImobilizado(String nmImobilizado)
 {
  changeSupport.firePropertyChange("nmImobilizado", this.nmImobilizado, this.nmImobilizado = nmImobilizado);
 }

 public Number getCountParcelas()
 {
  return countParcelas;
 }

 public void setCountParcelas(Number countParcelas)
 {
  // Number allows any numeric type. PropertyChangeSupport compares old and new with equals, so an
  // Integer 3 replaced by a Long 3 still fires an event.
  changeSupport.firePropertyChange("countParcelas", this.countParcelas, this.countParcelas = countParcelas);
 }

 public Integer getIdItemImobilizado()
 {
  return idItemImobilizado;
 }

 public void setIdItemImobilizado(Integer idItemImobilizado)
 {
  changeSupport.firePropertyChange("idItemImobilizado", this.idItemImobilizado, this.idItemImobilizado = idItemImobilizado);
 }

 public boolean isBem()
 {
  // Calling equals on the constant makes a null bemComponente give false, here and in
  // isComponente, so an unmarked item is neither a bem nor a componente.
  return BemComponente.BEM.equals(getBemComponente());
 }

 public boolean isComponente()
 {
  return BemComponente.COMPONENTE.equals(getBemComponente());
 }
}
