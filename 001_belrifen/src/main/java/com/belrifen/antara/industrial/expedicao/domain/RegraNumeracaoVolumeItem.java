/*
 * Holds one ordered step of a volume numbering rule: a VolumeNumberRule, a digit count and a
 * position (seq) inside its parent RegraNumeracaoVolume. Every setter fires a PropertyChangeEvent
 * through the shared changeSupport, so bound listeners see each edit. configureSeq and the up/down
 * moves read the parent's items, so the parent must be set before they are called. Ordering
 * follows seq, while equality and hashing follow only the id.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.VolumeNumberRule;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RegraNumeracaoVolumeItem implements Serializable, Comparable<RegraNumeracaoVolumeItem>   {
  
  private Integer idRegraNumeracaoVolumeItem;

  private Integer seq;

  private VolumeNumberRule volumeNumberRule;

  private Integer nroDigits;

  private RegraNumeracaoVolume regraNumeracaoVolume;

  private String usuarioStamp;

  private Date dataStamp;

  /**
   * Created per instance with this item as the event source; like any PropertyChangeSupport it
   * stays silent when old and new values are equal and non-null.
   */
  PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  public Integer getIdRegraNumeracaoVolumeItem() {
    return idRegraNumeracaoVolumeItem;
  }

  public void setIdRegraNumeracaoVolumeItem(final Integer idRegraNumeracaoVolumeItem) {
    final Object oldValue = this.idRegraNumeracaoVolumeItem;
    this.idRegraNumeracaoVolumeItem = idRegraNumeracaoVolumeItem;
    changeSupport.firePropertyChange("idRegraNumeracaoVolumeItem", oldValue, idRegraNumeracaoVolumeItem);
  }
  public Integer getSeq() {
    return seq;
  }

  public void setSeq(final Integer seq) {
    final Object oldValue = this.seq;
    this.seq = seq;
    changeSupport.firePropertyChange("seq", oldValue, seq);
  }
  public VolumeNumberRule getVolumeNumberRule() {
    return volumeNumberRule;
  }

  public void setVolumeNumberRule(final VolumeNumberRule volumeNumberRule) {
    final Object oldValue = this.volumeNumberRule;
    this.volumeNumberRule = volumeNumberRule;
    changeSupport.firePropertyChange("volumeNumberRule", oldValue, volumeNumberRule);
  }
  public Integer getNroDigits() {
    return nroDigits;
  }

  public void setNroDigits(final Integer nroDigits) {
    final Object oldValue = this.nroDigits;
    this.nroDigits = nroDigits;
    changeSupport.firePropertyChange("nroDigits", oldValue, nroDigits);
  }
  public RegraNumeracaoVolume getRegraNumeracaoVolume() {
    return regraNumeracaoVolume;
  }

  public void setRegraNumeracaoVolume(final RegraNumeracaoVolume regraNumeracaoVolume) {
    final Object oldValue = this.regraNumeracaoVolume;
    this.regraNumeracaoVolume = regraNumeracaoVolume;
    changeSupport.firePropertyChange("regraNumeracaoVolume", oldValue, regraNumeracaoVolume);
  }
  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(final String usuarioStamp) {
    final Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }
  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(final Date dataStamp) {
    final Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  
  /**
   * Appends the item after the parent's current items. With a parent holding 3 items, seq becomes
   * 4; with no parent or an empty item collection, seq is 1. The size is read at call time, so if
   * this item is already in that collection it is counted too.
   */
  public void configureSeq() {
    if(getRegraNumeracaoVolume()!=null && CollectionsUtil.isNotEmpty(getRegraNumeracaoVolume().getItens())) {
      setSeq(getRegraNumeracaoVolume().getItens().size()+1);
    } else {
      setSeq(1);
    }
  }
  
  /**
   * Swaps places with the item one position earlier. At seq 3 it looks up the seq 2 item, gives it
   * 3 and takes 2. At seq 1 no neighbour is found and nothing changes. A null parent or null seq
   * throws NullPointerException.
   */
  public void upSequence() {
    RegraNumeracaoVolumeItem item = getRegraNumeracaoVolume().getItemBySequence(getSeq()-1);
    if(item!=null) {
      // The neighbour must take the current seq before this item's seq is changed, because
      // getSeq() is read again on the next line.
      item.setSeq(getSeq());
      setSeq(getSeq()-1);
    }
  }

  /**
   * Mirror of upSequence. With 4 items and this one at seq 3, item 4 becomes 3 and this becomes 4.
   * At the last position no neighbour exists, so nothing moves.
   */
  public void downSequence() {
    RegraNumeracaoVolumeItem item = getRegraNumeracaoVolume().getItemBySequence(getSeq()+1);
    if(item!=null) {
      item.setSeq(getSeq());
      setSeq(getSeq()+1);
    }
  }
  
  @Override
  public int compareTo(RegraNumeracaoVolumeItem o) {
    // Sorts by ascending seq; a null seq on either side throws NullPointerException.
    return getSeq().compareTo(o.getSeq());
  }
  
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only the id feeds the hash, so every unsaved item with a null id hashes to 31.
    result = prime * result + ((idRegraNumeracaoVolumeItem == null) ? 0 : idRegraNumeracaoVolumeItem.hashCode());
    return result;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    RegraNumeracaoVolumeItem other = (RegraNumeracaoVolumeItem) obj;
    // Two distinct instances without an id are never equal, even when all their other fields
    // match. Only the same reference counts as equal, and that case is caught earlier.
    if (idRegraNumeracaoVolumeItem == null || other.idRegraNumeracaoVolumeItem == null)
      return false;
    else if (!idRegraNumeracaoVolumeItem.equals(other.idRegraNumeracaoVolumeItem))
      return false;
    return true;
  }
}
